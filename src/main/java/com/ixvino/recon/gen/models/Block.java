/*
 * Gson-mapped text block: a string plus a list of EntityRange entries, both null until set or read
 * from JSON. equals and hashCode combine the text and the list, so two blocks match only when the
 * text and every range, in order, are equal. Java serialization needs the list and its elements to
 * be serializable as well.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A text block of comment content with the ranges of its tagged entities.
 */
public class Block implements Serializable {

  @SerializedName("text")
  private String text = null;

  /**
   * The list is stored as given, so edits the caller makes afterward change this block.
   */
  @SerializedName("entityRanges")
  private List<EntityRange> entityRanges = null;

  public Block text(String text) {
    this.text = text;
    return this;
  }

  @ApiModelProperty(value = "")
  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public Block entityRanges(List<EntityRange> entityRanges) {
    this.entityRanges = entityRanges;
    return this;
  }

  @ApiModelProperty(value = "")
  public List<EntityRange> getEntityRanges() {
    return entityRanges;
  }

  public void setEntityRanges(List<EntityRange> entityRanges) {
    this.entityRanges = entityRanges;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Block block = (Block) o;
    return Objects.equals(this.text, block.text) &&
        Objects.equals(this.entityRanges, block.entityRanges);
  }

  @Override
  public int hashCode() {
    return Objects.hash(text, entityRanges);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Block {\n");
    // A multi-line text such as "Hi\nthere" prints as "Hi" then "    there", keeping continuation
    // lines under the field's indent.
    sb.append("    text: ").append(toIndentedString(text)).append("\n");
    sb.append("    entityRanges: ").append(toIndentedString(entityRanges)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
