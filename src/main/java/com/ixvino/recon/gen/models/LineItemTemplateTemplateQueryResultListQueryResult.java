/*
 * Carries a list of LineItemTemplateTemplateQueryResult objects with a count and a limit, as Gson
 * maps them from JSON. The items field starts as null. items and setItems store the caller's list
 * as-is, while addItemsItem creates an ArrayList when none exists and then appends. equals,
 * hashCode and toString use count, items and limit, so comparing two results compares their lists
 * element by element in order.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * LineItemTemplateTemplateQueryResultListQueryResult
 */
public class LineItemTemplateTemplateQueryResultListQueryResult {
  @SerializedName("count")
  private Integer count = null;

  @SerializedName("items")
  private List<LineItemTemplateTemplateQueryResult> items = null;

  @SerializedName("limit")
  private Integer limit = null;

  public LineItemTemplateTemplateQueryResultListQueryResult count(Integer count) {
    this.count = count;
    return this;
  }

  /**
   * Get count
   * @return count
   **/
  @ApiModelProperty("")
  public Integer getCount() {
    return count;
  }

  public void setCount(Integer count) {
    this.count = count;
  }

  /**
   * Keeps a reference to the caller's list rather than copying it, so both sides see each other's
   * changes.
   */
  public LineItemTemplateTemplateQueryResultListQueryResult items(List<LineItemTemplateTemplateQueryResult> items) {
    this.items = items;
    return this;
  }

  /**
   * The null check lets appends work on a fresh object or after setItems(null). For example,
   * adding three templates to a new object leaves an ArrayList of size three. Adding to a list
   * that was installed through items mutates the caller's list.
   */
  public LineItemTemplateTemplateQueryResultListQueryResult addItemsItem(LineItemTemplateTemplateQueryResult itemsItem) {
    if (this.items == null) {
      this.items = new ArrayList<LineItemTemplateTemplateQueryResult>();
    }
    this.items.add(itemsItem);
    return this;
  }

  /**
   * Get items
   * @return items
   **/
  @ApiModelProperty("")
  public List<LineItemTemplateTemplateQueryResult> getItems() {
    // May return null when no list was set or deserialized, so callers must check before
    // iterating.
    return items;
  }

  public void setItems(List<LineItemTemplateTemplateQueryResult> items) {
    this.items = items;
  }

  public LineItemTemplateTemplateQueryResultListQueryResult limit(Integer limit) {
    this.limit = limit;
    return this;
  }

  /**
   * Get limit
   * @return limit
   **/
  @ApiModelProperty("")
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
    LineItemTemplateTemplateQueryResultListQueryResult lineItemTemplateTemplateQueryResultListQueryResult = (LineItemTemplateTemplateQueryResultListQueryResult) o;
    // Lists are equal only with the same elements in the same order, each judged by
    // LineItemTemplateTemplateQueryResult.equals.
    return Objects.equals(this.count, lineItemTemplateTemplateQueryResultListQueryResult.count) &&
        Objects.equals(this.items, lineItemTemplateTemplateQueryResultListQueryResult.items) &&
        Objects.equals(this.limit, lineItemTemplateTemplateQueryResultListQueryResult.limit);
  }

  @Override
  public int hashCode() {
    return Objects.hash(count, items, limit);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class LineItemTemplateTemplateQueryResultListQueryResult {\n");
    
    sb.append("    count: ").append(toIndentedString(count)).append("\n");
    // Each element's multi-line text comes through the list's toString, and toIndentedString
    // indents it four more spaces.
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
