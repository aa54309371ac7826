/*
 * Wraps one page of line item query results: Gson fills items from the JSON array and count and
 * limit from their keys, and the class implements Serializable so it can also travel through Java
 * serialization. Nothing links the three fields, so count is not checked against items.size() and
 * limit does not cap the list.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * LineItemQueryResultListQueryResult
 */

public class LineItemQueryResultListQueryResult implements Serializable {
  @SerializedName("count")
  private Integer count = null;

  /**
   * The list starts null rather than empty, so callers must check for null before iterating a
   * result that Gson read without an items key.
   */
  @SerializedName("items")
  private List<LineItemQueryResult> items = null;

  @SerializedName("limit")
  private Integer limit = null;

  public LineItemQueryResultListQueryResult count(Integer count) {
    this.count = count;
    return this;
  }

   /**
   * Get count
   * @return count
  **/
  @ApiModelProperty(value = "")
  public Integer getCount() {
    return count;
  }

  public void setCount(Integer count) {
    this.count = count;
  }

  /**
   * Stores the caller's list itself, not a copy, so later changes through either reference are
   * seen by both.
   */
  public LineItemQueryResultListQueryResult items(List<LineItemQueryResult> items) {
    this.items = items;
    return this;
  }

  /**
   * Creates an ArrayList on first use, so adding to a fresh object works; if an unmodifiable list
   * was set earlier, add throws UnsupportedOperationException.
   */
  public LineItemQueryResultListQueryResult addItemsItem(LineItemQueryResult itemsItem) {
    if (this.items == null) {
      this.items = new ArrayList<>();
    }
    this.items.add(itemsItem);
    return this;
  }

   /**
   * Get items
   * @return items
  **/
  @ApiModelProperty(value = "")
  public List<LineItemQueryResult> getItems() {
    return items;
  }

  public void setItems(List<LineItemQueryResult> items) {
    this.items = items;
  }

  public LineItemQueryResultListQueryResult limit(Integer limit) {
    this.limit = limit;
    return this;
  }

   /**
   * Get limit
   * @return limit
  **/
  @ApiModelProperty(value = "")
  public Integer getLimit() {
    return limit;
  }

  public void setLimit(Integer limit) {
    this.limit = limit;
  }


  /**
   * Lists compare element by element in order through LineItemQueryResult.equals, so two pages
   * holding the same items in a different order are not equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LineItemQueryResultListQueryResult lineItemQueryResultListQueryResult = (LineItemQueryResultListQueryResult) o;
    return Objects.equals(this.count, lineItemQueryResultListQueryResult.count) &&
        Objects.equals(this.items, lineItemQueryResultListQueryResult.items) &&
        Objects.equals(this.limit, lineItemQueryResultListQueryResult.limit);
  }

  @Override
  public int hashCode() {
    return Objects.hash(count, items, limit);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class LineItemQueryResultListQueryResult {\n");
    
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
