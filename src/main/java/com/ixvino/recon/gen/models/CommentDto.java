/*
 * Gson-mapped request body for a comment: target vehicle and recon task ids, plain text content
 * and structured contentData, all null until set. Fluent methods return this so a payload can be
 * built in one chain before it is serialized. Unlike the query-result models it does not implement
 * Serializable, so Java serialization of it throws NotSerializableException.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;
import java.util.UUID;

/**
 * Payload for updating a comment.
 */
public class CommentDto {

  /**
   * Both ids are optional at this level; nothing in this class requires either one before sending.
   */
  @SerializedName("vehicleId")
  private UUID vehicleId = null;

  @SerializedName("reconTaskId")
  private UUID reconTaskId = null;

  /**
   * content and contentData are independent: setting one neither derives nor clears the other, so
   * the two can disagree if only one is changed.
   */
  @SerializedName("content")
  private String content = null;

  @SerializedName("contentData")
  private CommentData contentData = null;

  public CommentDto vehicleId(UUID vehicleId) {
    this.vehicleId = vehicleId;
    return this;
  }

  @ApiModelProperty(value = "")
  public UUID getVehicleId() {
    return vehicleId;
  }

  public void setVehicleId(UUID vehicleId) {
    this.vehicleId = vehicleId;
  }

  public CommentDto reconTaskId(UUID reconTaskId) {
    this.reconTaskId = reconTaskId;
    return this;
  }

  @ApiModelProperty(value = "")
  public UUID getReconTaskId() {
    return reconTaskId;
  }

  public void setReconTaskId(UUID reconTaskId) {
    this.reconTaskId = reconTaskId;
  }

  public CommentDto content(String content) {
    this.content = content;
    return this;
  }

  @ApiModelProperty(value = "")
  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public CommentDto contentData(CommentData contentData) {
    this.contentData = contentData;
    return this;
  }

  @ApiModelProperty(value = "")
  public CommentData getContentData() {
    return contentData;
  }

  public void setContentData(CommentData contentData) {
    this.contentData = contentData;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CommentDto commentDto = (CommentDto) o;
    // contentData is compared through CommentData.equals, so equality descends into its blocks and
    // entity map.
    return Objects.equals(this.vehicleId, commentDto.vehicleId) &&
        Objects.equals(this.reconTaskId, commentDto.reconTaskId) &&
        Objects.equals(this.content, commentDto.content) &&
        Objects.equals(this.contentData, commentDto.contentData);
  }

  @Override
  public int hashCode() {
    // Hashing also descends into contentData, so its cost grows with the size of the structured
    // content.
    return Objects.hash(vehicleId, reconTaskId, content, contentData);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CommentDto {\n");
    sb.append("    vehicleId: ").append(toIndentedString(vehicleId)).append("\n");
    sb.append("    reconTaskId: ").append(toIndentedString(reconTaskId)).append("\n");
    sb.append("    content: ").append(toIndentedString(content)).append("\n");
    // Nested contentData output spans several lines and is shifted four spaces further to nest
    // under its field name.
    sb.append("    contentData: ").append(toIndentedString(contentData)).append("\n");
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
