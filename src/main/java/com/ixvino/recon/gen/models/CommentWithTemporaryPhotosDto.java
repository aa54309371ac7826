package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * Payload for adding a comment together with already uploaded temporary photos.
 */
public class CommentWithTemporaryPhotosDto {

  @SerializedName("vehicleId")
  private UUID vehicleId = null;

  @SerializedName("reconTaskId")
  private UUID reconTaskId = null;

  @SerializedName("content")
  private String content = null;

  @SerializedName("contentData")
  private CommentData contentData = null;

  @SerializedName("temporaryPhotoObjectNames")
  private List<String> temporaryPhotoObjectNames = null;

  public CommentWithTemporaryPhotosDto vehicleId(UUID vehicleId) {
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

  public CommentWithTemporaryPhotosDto reconTaskId(UUID reconTaskId) {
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

  public CommentWithTemporaryPhotosDto content(String content) {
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

  public CommentWithTemporaryPhotosDto contentData(CommentData contentData) {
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

  public CommentWithTemporaryPhotosDto temporaryPhotoObjectNames(List<String> temporaryPhotoObjectNames) {
    this.temporaryPhotoObjectNames = temporaryPhotoObjectNames;
    return this;
  }

  @ApiModelProperty(value = "")
  public List<String> getTemporaryPhotoObjectNames() {
    return temporaryPhotoObjectNames;
  }

  public void setTemporaryPhotoObjectNames(List<String> temporaryPhotoObjectNames) {
    this.temporaryPhotoObjectNames = temporaryPhotoObjectNames;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CommentWithTemporaryPhotosDto commentWithTemporaryPhotosDto = (CommentWithTemporaryPhotosDto) o;
    return Objects.equals(this.vehicleId, commentWithTemporaryPhotosDto.vehicleId) &&
        Objects.equals(this.reconTaskId, commentWithTemporaryPhotosDto.reconTaskId) &&
        Objects.equals(this.content, commentWithTemporaryPhotosDto.content) &&
        Objects.equals(this.contentData, commentWithTemporaryPhotosDto.contentData) &&
        Objects.equals(this.temporaryPhotoObjectNames, commentWithTemporaryPhotosDto.temporaryPhotoObjectNames);
  }

  @Override
  public int hashCode() {
    return Objects.hash(vehicleId, reconTaskId, content, contentData, temporaryPhotoObjectNames);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CommentWithTemporaryPhotosDto {\n");
    sb.append("    vehicleId: ").append(toIndentedString(vehicleId)).append("\n");
    sb.append("    reconTaskId: ").append(toIndentedString(reconTaskId)).append("\n");
    sb.append("    content: ").append(toIndentedString(content)).append("\n");
    sb.append("    contentData: ").append(toIndentedString(contentData)).append("\n");
    sb.append("    temporaryPhotoObjectNames: ").append(toIndentedString(temporaryPhotoObjectNames)).append("\n");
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
