/*
 * Wraps one page of vehicle results for Gson: the items list plus the count and limit values sent
 * with it. A caller can set the list whole with setItems or items, or grow it with addItemsItem,
 * which creates the list on first use. equals, hashCode and toString cover all three fields.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VehicleQueryResultListQueryResult {

    
    @SerializedName("count")

    private Integer count = null;
    
    
    /**
     * items stays null until it is assigned or until addItemsItem first runs; nothing here keeps
     * count or limit in line with items.size().
     */
    @SerializedName("items")

    private List<VehicleQueryResult> items = null;
    
    
    @SerializedName("limit")

    private Integer limit = null;

  
    /**
   * Get count
   */
  @ApiModelProperty("")
  public Integer getCount() {
    return count;
  }
  public void setCount(Integer count) {
    this.count = count;
  }
  public VehicleQueryResultListQueryResult count(Integer count) {
    this.count = count;
    return this;
  }

    
    /**
   * Get items
   */
  @ApiModelProperty("")
  public List<VehicleQueryResult> getItems() {
    // Returns the stored list and not a copy, so a caller's edits change this object's equality
    // and hash.
    return items;
  }
  public void setItems(List<VehicleQueryResult> items) {
    this.items = items;
  }
  public VehicleQueryResultListQueryResult items(List<VehicleQueryResult> items) {
    this.items = items;
    return this;
  }

  /**
   * On a null list it creates a new ArrayList before adding, so two calls on a fresh instance
   * leave two entries; null elements are accepted, since ArrayList allows them.
   */
  public VehicleQueryResultListQueryResult addItemsItem(VehicleQueryResult itemsItem) {
    if (this.items == null) {
      this.items = new ArrayList<VehicleQueryResult>();
    }
    this.items.add(itemsItem);
    return this;
  }

    
    /**
   * Get limit
   */
  @ApiModelProperty("")
  public Integer getLimit() {
    return limit;
  }
  public void setLimit(Integer limit) {
    this.limit = limit;
  }
  public VehicleQueryResultListQueryResult limit(Integer limit) {
    this.limit = limit;
    return this;
  }

    

    @Override
    public boolean equals(java.lang.Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      VehicleQueryResultListQueryResult vehicleQueryResultListQueryResult = (VehicleQueryResultListQueryResult) o;
      // List.equals compares element by element in order, so the same items in another order are
      // unequal, and a null list never equals an empty one.
      return (this.count == null ? vehicleQueryResultListQueryResult.count == null : this.count.equals(vehicleQueryResultListQueryResult.count)) &&
          (this.items == null ? vehicleQueryResultListQueryResult.items == null : this.items.equals(vehicleQueryResultListQueryResult.items)) &&
          (this.limit == null ? vehicleQueryResultListQueryResult.limit == null : this.limit.equals(vehicleQueryResultListQueryResult.limit));
    }

    @Override
    public int hashCode() {
      // count, items and limit are hashed in the same order that equals compares them, so equal
      // pages hash alike.
      return Objects.hash(count, items, limit);
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("class VehicleQueryResultListQueryResult {\n");
      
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
