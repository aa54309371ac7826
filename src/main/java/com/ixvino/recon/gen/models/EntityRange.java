/*
 * Describes where an entity sits inside a block of comment content using three nullable integers:
 * key, offset and length. Gson binds each field by its SerializedName key. Chaining setters,
 * getters and plain setters all work on the same three fields. equals and hashCode use all three
 * fields, and no method checks that the numbers are consistent with each other.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * Position of an entity inside a comment content block.
 */
public class EntityRange implements Serializable {

  /**
   * Boxed Integer so that a key missing from the JSON stays null instead of becoming 0; code that
   * unboxes it must check for null first.
   */
  @SerializedName("key")
  private Integer key = null;

  /**
   * Stored as given with no range check, so negative values or offsets past the end of the text
   * are kept unchanged.
   */
  @SerializedName("offset")
  private Integer offset = null;

  /**
   * Like offset, it may be null or any int; nothing ties offset plus length to the size of the
   * content.
   */
  @SerializedName("length")
  private Integer length = null;

  public EntityRange key(Integer key) {
    this.key = key;
    return this;
  }

  @ApiModelProperty(value = "")
  public Integer getKey() {
    return key;
  }

  public void setKey(Integer key) {
    this.key = key;
  }

  public EntityRange offset(Integer offset) {
    this.offset = offset;
    return this;
  }

  @ApiModelProperty(value = "")
  public Integer getOffset() {
    return offset;
  }

  public void setOffset(Integer offset) {
    this.offset = offset;
  }

  public EntityRange length(Integer length) {
    this.length = length;
    return this;
  }

  @ApiModelProperty(value = "")
  public Integer getLength() {
    return length;
  }

  public void setLength(Integer length) {
    this.length = length;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EntityRange entityRange = (EntityRange) o;
    // Objects.equals compares the Integer values rather than their references. For example, two
    // separately parsed values of 1000 are equal even though == on the boxed objects could be
    // false.
    return Objects.equals(this.key, entityRange.key) &&
        Objects.equals(this.offset, entityRange.offset) &&
        Objects.equals(this.length, entityRange.length);
  }

  @Override
  public int hashCode() {
    // Combines the same three fields as equals, so equal ranges always produce the same hash.
    return Objects.hash(key, offset, length);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class EntityRange {\n");
    // An Integer prints as its decimal text and a null field prints as "null", so an unset range
    // shows key, offset and length all as null.
    sb.append("    key: ").append(toIndentedString(key)).append("\n");
    sb.append("    offset: ").append(toIndentedString(offset)).append("\n");
    sb.append("    length: ").append(toIndentedString(length)).append("\n");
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
