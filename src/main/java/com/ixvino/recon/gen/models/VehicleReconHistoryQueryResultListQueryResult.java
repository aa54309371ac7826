/*
 * Wraps one page of VehicleReconHistoryQueryResult entries for Gson, with count, items and limit
 * read from and written to the JSON keys of the same names. All three fields start null. items can
 * be filled by handing over a whole list or by appending single entries with addItemsItem, which
 * creates the list on first use. equals, hashCode and toString cover all three fields, and
 * comparing items calls each entry's own equals.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VehicleReconHistoryQueryResultListQueryResult {
  @SerializedName("count")
  private Integer count = null;

  @SerializedName("items")
  private List<VehicleReconHistoryQueryResult> items = null;

  @SerializedName("limit")
  private Integer limit = null;

  public VehicleReconHistoryQueryResultListQueryResult count(Integer count) {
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
   * Stores the given list itself, not a copy, so later changes through either reference are seen
   * by both, including entries appended by addItemsItem.
   */
  public VehicleReconHistoryQueryResultListQueryResult items(List<VehicleReconHistoryQueryResult> items) {
    this.items = items;
    return this;
  }

  public VehicleReconHistoryQueryResultListQueryResult addItemsItem(VehicleReconHistoryQueryResult itemsItem) {
    // Creating the list lazily lets callers append without first calling items(). For example, two
    // addItemsItem calls on a fresh object leave a two-element ArrayList. If a list passed in
    // earlier rejects add, the call throws here.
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
  public List<VehicleReconHistoryQueryResult> getItems() {
    return items;
  }

  public void setItems(List<VehicleReconHistoryQueryResult> items) {
    this.items = items;
  }

  public VehicleReconHistoryQueryResultListQueryResult limit(Integer limit) {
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


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    VehicleReconHistoryQueryResultListQueryResult vehicleReconHistoryQueryResultListQueryResult = (VehicleReconHistoryQueryResultListQueryResult) o;
    // List equality is order-sensitive and element by element, so the same entries in a different
    // order are not equal.
    return Objects.equals(this.count, vehicleReconHistoryQueryResultListQueryResult.count) &&
        Objects.equals(this.items, vehicleReconHistoryQueryResultListQueryResult.items) &&
        Objects.equals(this.limit, vehicleReconHistoryQueryResultListQueryResult.limit);
  }

  @Override
  public int hashCode() {
    return Objects.hash(count, items, limit);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class VehicleReconHistoryQueryResultListQueryResult {\n");
    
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
