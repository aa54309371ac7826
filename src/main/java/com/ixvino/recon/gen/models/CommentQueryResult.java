/*
 * Gson-mapped comment as the API returns it: ids of the comment and what it is attached to, text
 * in plain and structured form, author names, creation and update times, and attached images. Each
 * field starts null and stays null when the JSON lacks it, so readers must allow for missing
 * values. Fluent methods return this and void setters serve bean access; getters return the stored
 * objects themselves. equals and hashCode cover all eleven fields, and toString prints one
 * indented line per field, nesting the CommentData and image output.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * A comment on a vehicle or a recon task.
 */
public class CommentQueryResult implements Serializable {

  /**
   * equals does not rest on the id alone, so two results with the same id but a changed updatedOn
   * are unequal.
   */
  @SerializedName("id")
  private UUID id = null;

  /**
   * vehicleId and reconTaskId are independent fields; nothing here ties one to the other or
   * requires either.
   */
  @SerializedName("vehicleId")
  private UUID vehicleId = null;

  @SerializedName("reconTaskId")
  private UUID reconTaskId = null;

  /**
   * Kept alongside reconTaskId as a plain String; nothing here checks it against the task the id
   * names.
   */
  @SerializedName("reconTaskTypeName")
  private String reconTaskTypeName = null;

  /**
   * content and contentData are parsed separately, so the plain text and the structured blocks can
   * differ; this class never derives one from the other.
   */
  @SerializedName("content")
  private String content = null;

  @SerializedName("contentData")
  private CommentData contentData = null;

  @SerializedName("username")
  private String username = null;

  @SerializedName("fullName")
  private String fullName = null;

  /**
   * java.util.Date is mutable and stored by reference, so changing the Date that getCreatedOn
   * returns changes this object and its hash. How the JSON date text is parsed depends on the Gson
   * instance's date settings.
   */
  @SerializedName("createdOn")
  private Date createdOn = null;

  @SerializedName("updatedOn")
  private Date updatedOn = null;

  /**
   * Null and an empty list are different for equals, so a missing images key and an empty array
   * give unequal results. Java serialization writes this list and every image, succeeding only
   * when the list implementation is serializable.
   */
  @SerializedName("images")
  private List<CommentImageSimpleQueryResult> images = null;

  public CommentQueryResult id(UUID id) {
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

  public CommentQueryResult vehicleId(UUID vehicleId) {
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

  public CommentQueryResult reconTaskId(UUID reconTaskId) {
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

  public CommentQueryResult reconTaskTypeName(String reconTaskTypeName) {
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

  public CommentQueryResult content(String content) {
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

  public CommentQueryResult contentData(CommentData contentData) {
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

  public CommentQueryResult username(String username) {
    this.username = username;
    return this;
  }

  @ApiModelProperty(value = "")
  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public CommentQueryResult fullName(String fullName) {
    this.fullName = fullName;
    return this;
  }

  @ApiModelProperty(value = "")
  public String getFullName() {
    return fullName;
  }

  public void setFullName(String fullName) {
    this.fullName = fullName;
  }

  public CommentQueryResult createdOn(Date createdOn) {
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

  public CommentQueryResult updatedOn(Date updatedOn) {
    this.updatedOn = updatedOn;
    return this;
  }

  @ApiModelProperty(value = "")
  public Date getUpdatedOn() {
    return updatedOn;
  }

  public void setUpdatedOn(Date updatedOn) {
    this.updatedOn = updatedOn;
  }

  public CommentQueryResult images(List<CommentImageSimpleQueryResult> images) {
    this.images = images;
    return this;
  }

  @ApiModelProperty(value = "")
  public List<CommentImageSimpleQueryResult> getImages() {
    return images;
  }

  public void setImages(List<CommentImageSimpleQueryResult> images) {
    this.images = images;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CommentQueryResult commentQueryResult = (CommentQueryResult) o;
    // The && chain stops at the first mismatch, so contentData and images are only walked when all
    // earlier fields match.
    return Objects.equals(this.id, commentQueryResult.id) &&
        Objects.equals(this.vehicleId, commentQueryResult.vehicleId) &&
        Objects.equals(this.reconTaskId, commentQueryResult.reconTaskId) &&
        Objects.equals(this.reconTaskTypeName, commentQueryResult.reconTaskTypeName) &&
        Objects.equals(this.content, commentQueryResult.content) &&
        Objects.equals(this.contentData, commentQueryResult.contentData) &&
        Objects.equals(this.username, commentQueryResult.username) &&
        Objects.equals(this.fullName, commentQueryResult.fullName) &&
        Objects.equals(this.createdOn, commentQueryResult.createdOn) &&
        Objects.equals(this.updatedOn, commentQueryResult.updatedOn) &&
        Objects.equals(this.images, commentQueryResult.images);
  }

  @Override
  public int hashCode() {
    // All eleven fields are hashed on each call, including the nested CommentData and every image;
    // nothing is cached.
    return Objects.hash(id, vehicleId, reconTaskId, reconTaskTypeName, content, contentData, username, fullName, createdOn, updatedOn, images);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CommentQueryResult {\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    vehicleId: ").append(toIndentedString(vehicleId)).append("\n");
    sb.append("    reconTaskId: ").append(toIndentedString(reconTaskId)).append("\n");
    sb.append("    reconTaskTypeName: ").append(toIndentedString(reconTaskTypeName)).append("\n");
    sb.append("    content: ").append(toIndentedString(content)).append("\n");
    sb.append("    contentData: ").append(toIndentedString(contentData)).append("\n");
    sb.append("    username: ").append(toIndentedString(username)).append("\n");
    sb.append("    fullName: ").append(toIndentedString(fullName)).append("\n");
    // Dates print through Date.toString, which uses the JVM's default time zone, so the same
    // instant can read differently on different devices.
    sb.append("    createdOn: ").append(toIndentedString(createdOn)).append("\n");
    sb.append("    updatedOn: ").append(toIndentedString(updatedOn)).append("\n");
    // Each image's multi-line toString is shifted four spaces further by toIndentedString so it
    // nests under the images field.
    sb.append("    images: ").append(toIndentedString(images)).append("\n");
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
