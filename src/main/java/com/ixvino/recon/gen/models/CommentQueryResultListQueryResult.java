package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A page of comments with count and limit.
 */
public class CommentQueryResultListQueryResult implements Serializable {

  @SerializedName("count")
  private Integer count = null;

  @SerializedName("items")
  private List<CommentQueryResult> items = null;

  @SerializedName("limit")
  private Integer limit = null;

  public CommentQueryResultListQueryResult count(Integer count) {
    this.count = count;
    return this;
  }

  @ApiModelProperty(value = "")
  public Integer getCount() {
    return count;
  }

  public void setCount(Integer count) {
    this.count = count;
  }

  public CommentQueryResultListQueryResult items(List<CommentQueryResult> items) {
    this.items = items;
    return this;
  }

  @ApiModelProperty(value = "")
  public List<CommentQueryResult> getItems() {
    return items;
  }

  public void setItems(List<CommentQueryResult> items) {
    this.items = items;
  }

  public CommentQueryResultListQueryResult limit(Integer limit) {
    this.limit = limit;
    return this;
  }

  @ApiModelProperty(value = "")
  public Integer getLimit() {
    return limit;
  }

  public void setLimit(Integer limit) {
    this.limit = limit;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CommentQueryResultListQueryResult commentQueryResultListQueryResult = (CommentQueryResultListQueryResult) o;
    return Objects.equals(this.count, commentQueryResultListQueryResult.count) &&
        Objects.equals(this.items, commentQueryResultListQueryResult.items) &&
        Objects.equals(this.limit, commentQueryResultListQueryResult.limit);
  }

  @Override
  public int hashCode() {
    return Objects.hash(count, items, limit);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CommentQueryResultListQueryResult {\n");
    sb.append("    count: ").append(toIndentedString(count)).append("\n");
    sb.append("    items: ").append(toIndentedString(items)).append("\n");
    sb.append("    limit: ").append(toIndentedString(limit)).append("\n");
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
