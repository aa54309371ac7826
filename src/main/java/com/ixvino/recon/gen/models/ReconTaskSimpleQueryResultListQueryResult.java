/*
 * Holds one page of simple recon tasks as an items list together with count and limit, each mapped
 * by Gson to the key named in its @SerializedName. Fields are set through setters or chained
 * methods returning this, and addItemsItem appends one task at a time. The class implements
 * Serializable and builds equals, hashCode and toString from the same three fields.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A page of simple recon tasks with count and limit.
 */
public class ReconTaskSimpleQueryResultListQueryResult implements Serializable {

    
    /**
     * Null until set or read from JSON; count is stored as given and is never derived from items.
     */
    @SerializedName("count")

    private Integer count = null;
    
    
    @SerializedName("items")

    private List<ReconTaskSimpleQueryResult> items = null;
    
    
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
  public ReconTaskSimpleQueryResultListQueryResult count(Integer count) {
    this.count = count;
    return this;
  }

    
    /**
   * Get items
   */
  @ApiModelProperty("")
  public List<ReconTaskSimpleQueryResult> getItems() {
    return items;
  }
  public void setItems(List<ReconTaskSimpleQueryResult> items) {
    this.items = items;
  }
  public ReconTaskSimpleQueryResultListQueryResult items(List<ReconTaskSimpleQueryResult> items) {
    this.items = items;
    return this;
  }

  /**
   * Creates an ArrayList when items is null, so new
   * ReconTaskSimpleQueryResultListQueryResult().addItemsItem(t1).addItemsItem(t2) yields items
   * [t1, t2]. With an existing list it appends to that same list object, which must support add.
   */
  public ReconTaskSimpleQueryResultListQueryResult addItemsItem(ReconTaskSimpleQueryResult itemsItem) {
    if (this.items == null) {
      this.items = new ArrayList<ReconTaskSimpleQueryResult>();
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
  public ReconTaskSimpleQueryResultListQueryResult limit(Integer limit) {
    this.limit = limit;
    return this;
  }

    

    /**
     * Checks identity first, then requires an exact class match, so subclasses never compare
     * equal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      ReconTaskSimpleQueryResultListQueryResult reconTaskSimpleQueryResultListQueryResult = (ReconTaskSimpleQueryResultListQueryResult) o;
      // Gives the same outcome as Objects.equals on each field: nulls match nulls, and item lists
      // must be equal in order.
      return (this.count == null ? reconTaskSimpleQueryResultListQueryResult.count == null : this.count.equals(reconTaskSimpleQueryResultListQueryResult.count)) &&
          (this.items == null ? reconTaskSimpleQueryResultListQueryResult.items == null : this.items.equals(reconTaskSimpleQueryResultListQueryResult.items)) &&
          (this.limit == null ? reconTaskSimpleQueryResultListQueryResult.limit == null : this.limit.equals(reconTaskSimpleQueryResultListQueryResult.limit));
    }

    @Override
    public int hashCode() {
      return Objects.hash(count, items, limit);
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("class ReconTaskSimpleQueryResultListQueryResult {\n");
      
      sb.append("    count: ").append(toIndentedString(count)).append("\n");
      // The list's output may span several lines; toIndentedString shifts each later line four
      // spaces so it stays inside this block.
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
