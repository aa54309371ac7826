/*
 * Wraps the optional mention payload of a comment content entity under the JSON key "mention".
 * Equality, hashing and the text form all derive from that one field. As a result, two instances
 * that both lack a mention are equal.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * Data of a comment content entity.
 */
public class EntityMapData implements Serializable {

  @SerializedName("mention")
  private Mention mention = null;

  public EntityMapData mention(Mention mention) {
    this.mention = mention;
    return this;
  }

  @ApiModelProperty(value = "")
  public Mention getMention() {
    return mention;
  }

  public void setMention(Mention mention) {
    this.mention = mention;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EntityMapData entityMapData = (EntityMapData) o;
    // Objects.equals treats two null mentions as equal; otherwise it delegates to Mention.equals,
    // which compares id and name.
    return Objects.equals(this.mention, entityMapData.mention);
  }

  @Override
  public int hashCode() {
    // Hashes only the mention, matching the single field used by equals.
    return Objects.hash(mention);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class EntityMapData {\n");
    sb.append("    mention: ").append(toIndentedString(mention)).append("\n");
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
    // Indenting every newline pushes the nested Mention's lines four spaces deeper than the
    // "mention:" label.
    return o.toString().replace("\n", "\n    ");
  }
}
