package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import java.util.UUID;

/**
 * A document attached to a vehicle or a recon task.
 */
public class DocumentQueryResult implements Serializable {

  @SerializedName("id")
  private UUID id = null;

  @SerializedName("taskId")
  private UUID taskId = null;

  @SerializedName("reconTaskTypeName")
  private String reconTaskTypeName = null;

  @SerializedName("originalFileName")
  private String originalFileName = null;

  @SerializedName("originalUrl")
  private String originalUrl = null;

  @SerializedName("createdBy")
  private String createdBy = null;

  @SerializedName("createdOn")
  private Date createdOn = null;

  public DocumentQueryResult id(UUID id) {
    this.id = id;
    return this;
  }

  @ApiModelProperty(value = "")
  public UUID getId() {
    return id;
  }

  public void setId(UUID id) {
    this.id = id;
  }

  public DocumentQueryResult taskId(UUID taskId) {
    this.taskId = taskId;
    return this;
  }

  @ApiModelProperty(value = "")
  public UUID getTaskId() {
    return taskId;
  }

  public void setTaskId(UUID taskId) {
    this.taskId = taskId;
  }

  public DocumentQueryResult reconTaskTypeName(String reconTaskTypeName) {
    this.reconTaskTypeName = reconTaskTypeName;
    return this;
  }

  @ApiModelProperty(value = "")
  public String getReconTaskTypeName() {
    return reconTaskTypeName;
  }

  public void setReconTaskTypeName(String reconTaskTypeName) {
    this.reconTaskTypeName = reconTaskTypeName;
  }

  public DocumentQueryResult originalFileName(String originalFileName) {
    this.originalFileName = originalFileName;
    return this;
  }

  @ApiModelProperty(value = "")
  public String getOriginalFileName() {
    return originalFileName;
  }

  public void setOriginalFileName(String originalFileName) {
    this.originalFileName = originalFileName;
  }

  public DocumentQueryResult originalUrl(String originalUrl) {
    this.originalUrl = originalUrl;
    return this;
  }

  @ApiModelProperty(value = "")
  public String getOriginalUrl() {
    return originalUrl;
  }

  public void setOriginalUrl(String originalUrl) {
    this.originalUrl = originalUrl;
  }

  public DocumentQueryResult createdBy(String createdBy) {
    this.createdBy = createdBy;
    return this;
  }

  @ApiModelProperty(value = "")
  public String getCreatedBy() {
    return createdBy;
  }

  public void setCreatedBy(String createdBy) {
    this.createdBy = createdBy;
  }

  public DocumentQueryResult createdOn(Date createdOn) {
    this.createdOn = createdOn;
    return this;
  }

  @ApiModelProperty(value = "")
  public Date getCreatedOn() {
    return createdOn;
  }

  public void setCreatedOn(Date createdOn) {
    this.createdOn = createdOn;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DocumentQueryResult documentQueryResult = (DocumentQueryResult) o;
    return Objects.equals(this.id, documentQueryResult.id) &&
        Objects.equals(this.taskId, documentQueryResult.taskId) &&
        Objects.equals(this.reconTaskTypeName, documentQueryResult.reconTaskTypeName) &&
        Objects.equals(this.originalFileName, documentQueryResult.originalFileName) &&
        Objects.equals(this.originalUrl, documentQueryResult.originalUrl) &&
        Objects.equals(this.createdBy, documentQueryResult.createdBy) &&
        Objects.equals(this.createdOn, documentQueryResult.createdOn);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, taskId, reconTaskTypeName, originalFileName, originalUrl, createdBy, createdOn);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DocumentQueryResult {\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    taskId: ").append(toIndentedString(taskId)).append("\n");
    sb.append("    reconTaskTypeName: ").append(toIndentedString(reconTaskTypeName)).append("\n");
    sb.append("    originalFileName: ").append(toIndentedString(originalFileName)).append("\n");
    sb.append("    originalUrl: ").append(toIndentedString(originalUrl)).append("\n");
    sb.append("    createdBy: ").append(toIndentedString(createdBy)).append("\n");
    sb.append("    createdOn: ").append(toIndentedString(createdOn)).append("\n");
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
