/*
 * Wraps one page of image results for Gson: the items list together with the count and limit
 * values sent alongside it. A caller can set the list whole through setItems or items, or grow it
 * one entry at a time through addItemsItem, which creates the list on first use. equals, hashCode
 * and toString all cover the same three fields.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VehicleImagesQueryResultListQueryResult {

    
    @SerializedName("count")

    private Integer count = null;
    
    
    /**
     * items stays null until something assigns it or addItemsItem first runs; count is a separate
     * value, and nothing here keeps it equal to items.size().
     */
    @SerializedName("items")

    private List<VehicleImagesQueryResult> items = null;
    
    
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
  public VehicleImagesQueryResultListQueryResult count(Integer count) {
    this.count = count;
    return this;
  }

    
    /**
   * Get items
   */
  @ApiModelProperty("")
  public List<VehicleImagesQueryResult> getItems() {
    // Returns the held list itself, so any change a caller makes to it shows up in this object and
    // in its equals and hashCode.
    return items;
  }
  public void setItems(List<VehicleImagesQueryResult> items) {
    this.items = items;
  }
  public VehicleImagesQueryResultListQueryResult items(List<VehicleImagesQueryResult> items) {
    this.items = items;
    return this;
  }

  /**
   * When items is null, the first call creates an ArrayList and then appends, so two calls on a
   * fresh instance leave a list of size 2. If items was set to an unmodifiable list, add throws.
   */
  public VehicleImagesQueryResultListQueryResult addItemsItem(VehicleImagesQueryResult itemsItem) {
    if (this.items == null) {
      this.items = new ArrayList<VehicleImagesQueryResult>();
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
  public VehicleImagesQueryResultListQueryResult limit(Integer limit) {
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
      VehicleImagesQueryResultListQueryResult vehicleImagesQueryResultListQueryResult = (VehicleImagesQueryResultListQueryResult) o;
      // items is compared with List.equals, which goes element by element in order using each
      // element's equals; a null list and an empty list are not equal.
      return (this.count == null ? vehicleImagesQueryResultListQueryResult.count == null : this.count.equals(vehicleImagesQueryResultListQueryResult.count)) &&
          (this.items == null ? vehicleImagesQueryResultListQueryResult.items == null : this.items.equals(vehicleImagesQueryResultListQueryResult.items)) &&
          (this.limit == null ? vehicleImagesQueryResultListQueryResult.limit == null : this.limit.equals(vehicleImagesQueryResultListQueryResult.limit));
    }

    @Override
    public int hashCode() {
      return Objects.hash(count, items, limit);
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("class VehicleImagesQueryResultListQueryResult {\n");
      
      sb.append("    count: ").append(toIndentedString(count)).append("\n");
      // The list's own toString puts each element's multi-line text inside brackets, and
      // toIndentedString then indents those inner lines under the items label.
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
