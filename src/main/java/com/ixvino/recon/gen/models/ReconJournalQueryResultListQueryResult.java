/*
 * Wraps a list of ReconJournalQueryResult records together with two integers, count and limit, all
 * three mapped by Gson through @SerializedName, and each offering a getter, a setter and a fluent
 * method that returns this. The class does not relate count or limit to the list: setting items
 * leaves count untouched, and nothing caps items at limit, so each field holds whatever the JSON
 * or the caller supplied.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ReconJournalQueryResultListQueryResult {
  @SerializedName("count")
  private Integer count = null;

  @SerializedName("items")
  private List<ReconJournalQueryResult> items = null;

  @SerializedName("limit")
  private Integer limit = null;

  public ReconJournalQueryResultListQueryResult count(Integer count) {
    this.count = count;
    return this;
  }

  @ApiModelProperty("")
  public Integer getCount() {
    return count;
  }

  public void setCount(Integer count) {
    this.count = count;
  }

  public ReconJournalQueryResultListQueryResult items(List<ReconJournalQueryResult> items) {
    this.items = items;
    return this;
  }

  /**
   * On the first call with a null list this creates an ArrayList, so adding one record to a fresh
   * instance gives an items list of size 1 while count still reads null.
   */
  public ReconJournalQueryResultListQueryResult addItemsItem(ReconJournalQueryResult itemsItem) {
    if (this.items == null) {
      this.items = new ArrayList<>();
    }
    this.items.add(itemsItem);
    return this;
  }

  @ApiModelProperty("")
  public List<ReconJournalQueryResult> getItems() {
    return items;
  }

  public void setItems(List<ReconJournalQueryResult> items) {
    this.items = items;
  }

  public ReconJournalQueryResultListQueryResult limit(Integer limit) {
    this.limit = limit;
    return this;
  }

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
    ReconJournalQueryResultListQueryResult reconJournalQueryResultListQueryResult = (ReconJournalQueryResultListQueryResult) o;
    // Two results are equal only when count, limit and the items list all match, with items
    // compared element by element in order through ReconJournalQueryResult.equals.
    return Objects.equals(this.count, reconJournalQueryResultListQueryResult.count) &&
        Objects.equals(this.items, reconJournalQueryResultListQueryResult.items) &&
        Objects.equals(this.limit, reconJournalQueryResultListQueryResult.limit);
  }

  @Override
  public int hashCode() {
    // Uses the same three fields as equals, so a change to count, limit or any record in items
    // changes the hash.
    return Objects.hash(count, items, limit);
  }


  @Override
  public java.lang.String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ReconJournalQueryResultListQueryResult {\n");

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
  private java.lang.String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
