/*
 * Holds one patch instruction for a line item: an operation, the UUID of the target line item, and
 * a LineItemDto payload. Gson binds these under the JSON keys op, path and value. Chaining
 * setters, getters and plain setters work on the same three fields, and equals and hashCode
 * compare all three. Unlike several sibling models, this class does not implement Serializable.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;
import java.util.UUID;

/**
 * One patch operation on a line item, addressed by the line item id.
 */
public class GuidNullableLineItemDtoPatchDto {

  @SerializedName("op")
  private PatchOperation op = null;

  /**
   * The target is a UUID rather than a textual path, so Gson reads it from a JSON string in
   * standard UUID form; a string that is not a valid UUID fails to parse.
   */
  @SerializedName("path")
  private UUID path = null;

  /**
   * Stays null when the JSON omits the value key; equality then treats two missing payloads as
   * equal.
   */
  @SerializedName("value")
  private LineItemDto value = null;

  public GuidNullableLineItemDtoPatchDto op(PatchOperation op) {
    this.op = op;
    return this;
  }

  @ApiModelProperty(value = "")
  public PatchOperation getOp() {
    return op;
  }

  public void setOp(PatchOperation op) {
    this.op = op;
  }

  /**
   * Returns this so an instruction can be built in one chain, e.g. new
   * GuidNullableLineItemDtoPatchDto().op(o).path(id).value(item).
   */
  public GuidNullableLineItemDtoPatchDto path(UUID path) {
    this.path = path;
    return this;
  }

  @ApiModelProperty(value = "")
  public UUID getPath() {
    return path;
  }

  public void setPath(UUID path) {
    this.path = path;
  }

  public GuidNullableLineItemDtoPatchDto value(LineItemDto value) {
    this.value = value;
    return this;
  }

  @ApiModelProperty(value = "")
  public LineItemDto getValue() {
    return value;
  }

  public void setValue(LineItemDto value) {
    this.value = value;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GuidNullableLineItemDtoPatchDto guidNullableLineItemDtoPatchDto = (GuidNullableLineItemDtoPatchDto) o;
    // Two instructions are equal only when the operation, the target id and the payload all match;
    // the payload comparison relies on LineItemDto.equals.
    return Objects.equals(this.op, guidNullableLineItemDtoPatchDto.op) &&
        Objects.equals(this.path, guidNullableLineItemDtoPatchDto.path) &&
        Objects.equals(this.value, guidNullableLineItemDtoPatchDto.value);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares, so equal instructions always share a
    // hash.
    return Objects.hash(op, path, value);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class GuidNullableLineItemDtoPatchDto {\n");
    // Each nested value's own text is indented, so a multi-line LineItemDto sits four spaces under
    // the "value:" label.
    sb.append("    op: ").append(toIndentedString(op)).append("\n");
    sb.append("    path: ").append(toIndentedString(path)).append("\n");
    sb.append("    value: ").append(toIndentedString(value)).append("\n");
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
