/*
 * Gson-mapped pair of image URL strings, originalUrl and thumbnailUrl, each stored raw and null
 * when absent. No parsing or checking of the URLs happens here, so any text passes through
 * unchanged. equals and hashCode compare both strings exactly, case included, and Java
 * serialization works because both fields are Strings.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * An image attached to a comment.
 */
public class CommentImageSimpleQueryResult implements Serializable {

  /**
   * Either URL can be null while the other is set; nothing here falls back from one to the other.
   */
  @SerializedName("originalUrl")
  private String originalUrl = null;

  @SerializedName("thumbnailUrl")
  private String thumbnailUrl = null;

  public CommentImageSimpleQueryResult originalUrl(String originalUrl) {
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

  public CommentImageSimpleQueryResult thumbnailUrl(String thumbnailUrl) {
    this.thumbnailUrl = thumbnailUrl;
    return this;
  }

  @ApiModelProperty(value = "")
  public String getThumbnailUrl() {
    return thumbnailUrl;
  }

  public void setThumbnailUrl(String thumbnailUrl) {
    this.thumbnailUrl = thumbnailUrl;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CommentImageSimpleQueryResult commentImageSimpleQueryResult = (CommentImageSimpleQueryResult) o;
    // A difference of case in either URL alone makes equals return false.
    return Objects.equals(this.originalUrl, commentImageSimpleQueryResult.originalUrl) &&
        Objects.equals(this.thumbnailUrl, commentImageSimpleQueryResult.thumbnailUrl);
  }

  @Override
  public int hashCode() {
    return Objects.hash(originalUrl, thumbnailUrl);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CommentImageSimpleQueryResult {\n");
    // Null URLs print as the word null, which keeps unset fields visible in logs.
    sb.append("    originalUrl: ").append(toIndentedString(originalUrl)).append("\n");
    sb.append("    thumbnailUrl: ").append(toIndentedString(thumbnailUrl)).append("\n");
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
