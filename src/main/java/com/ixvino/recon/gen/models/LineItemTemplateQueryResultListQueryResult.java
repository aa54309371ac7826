/*
 * Wraps a list of LineItemTemplateQueryResult objects with a count and a limit, as Gson maps them
 * from JSON. The items list starts as null. items or setItems installs the caller's list by
 * reference, while addItemsItem creates an ArrayList on first use and then appends to whichever
 * list is in place. equals, hashCode and toString cover count, items and limit, so list equality
 * depends on element order and on each element's own equals.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * LineItemTemplateQueryResultListQueryResult
 */
public class LineItemTemplateQueryResultListQueryResult {
  @SerializedName("count")
  private Integer count = null;

  @SerializedName("items")
  private List<LineItemTemplateQueryResult> items = null;

  @SerializedName("limit")
  private Integer limit = null;

  public LineItemTemplateQueryResultListQueryResult count(Integer count) {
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
   * Stores the given list itself, not a copy, so later changes by the caller show up here, and
   * addItemsItem appends into the caller's list.
   */
  public LineItemTemplateQueryResultListQueryResult items(List<LineItemTemplateQueryResult> items) {
    this.items = items;
    return this;
  }

  public LineItemTemplateQueryResultListQueryResult addItemsItem(LineItemTemplateQueryResult itemsItem) {
    // Creates the list lazily so the first add works on a fresh object or after setItems(null).
    // For example, two calls on a new object leave a two-element ArrayList.
    if (this.items == null) {
      this.items = new ArrayList<LineItemTemplateQueryResult>();
    }
    this.items.add(itemsItem);
    return this;
  }

  /**
   * Get items
   * @return items
   **/
  @ApiModelProperty("")
  public List<LineItemTemplateQueryResult> getItems() {
    // Returns the live list or null, so callers must check for null before iterating, and their
    // edits change this object.
    return items;
  }

  public void setItems(List<LineItemTemplateQueryResult> items) {
    this.items = items;
  }

  public LineItemTemplateQueryResultListQueryResult limit(Integer limit) {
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
    LineItemTemplateQueryResultListQueryResult lineItemTemplateQueryResultListQueryResult = (LineItemTemplateQueryResultListQueryResult) o;
    // Lists compare element by element in order, so the same templates in a different order make
    // two results unequal.
    return Objects.equals(this.count, lineItemTemplateQueryResultListQueryResult.count) &&
        Objects.equals(this.items, lineItemTemplateQueryResultListQueryResult.items) &&
        Objects.equals(this.limit, lineItemTemplateQueryResultListQueryResult.limit);
  }

  @Override
  public int hashCode() {
    return Objects.hash(count, items, limit);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class LineItemTemplateQueryResultListQueryResult {\n");
    
    sb.append("    count: ").append(toIndentedString(count)).append("\n");
    // The list prints through its own toString, and toIndentedString pushes each element's inner
    // lines four spaces further in.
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
