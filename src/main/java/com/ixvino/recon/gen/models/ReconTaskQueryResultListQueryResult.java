/*
 * Holds one page of recon tasks as an items list with count and limit, mapped by Gson to "count",
 * "items" and "limit". Each field has a getter, a setter and a chained method returning this.
 * There is no method to add a single item, so items must be supplied as a whole list. It
 * implements Serializable, and equals, hashCode and toString use all three fields.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A page of recon tasks with count and limit.
 */
public class ReconTaskQueryResultListQueryResult implements Serializable {

    
    @SerializedName("count")

    private Integer count = null;
    
    
    /**
     * Stores the caller's list reference, so changes made to that list after items or setItems
     * show up here.
     */
    @SerializedName("items")

    private List<ReconTaskQueryResult> items = null;
    
    
    /**
     * Boxed Integer; an absent limit stays null and is distinct from 0.
     */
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
  public ReconTaskQueryResultListQueryResult count(Integer count) {
    this.count = count;
    return this;
  }

    
    /**
   * Get items
   */
  @ApiModelProperty("")
  public List<ReconTaskQueryResult> getItems() {
    return items;
  }
  public void setItems(List<ReconTaskQueryResult> items) {
    this.items = items;
  }
  public ReconTaskQueryResultListQueryResult items(List<ReconTaskQueryResult> items) {
    this.items = items;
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
  public ReconTaskQueryResultListQueryResult limit(Integer limit) {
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
      ReconTaskQueryResultListQueryResult reconTaskQueryResultListQueryResult = (ReconTaskQueryResultListQueryResult) o;
      // A null field equals only a null field; otherwise Integer.equals and List.equals decide,
      // and List.equals needs the same order.
      return (this.count == null ? reconTaskQueryResultListQueryResult.count == null : this.count.equals(reconTaskQueryResultListQueryResult.count)) &&
          (this.items == null ? reconTaskQueryResultListQueryResult.items == null : this.items.equals(reconTaskQueryResultListQueryResult.items)) &&
          (this.limit == null ? reconTaskQueryResultListQueryResult.limit == null : this.limit.equals(reconTaskQueryResultListQueryResult.limit));
    }

    @Override
    public int hashCode() {
      // Uses the same three fields as equals so equal pages hash alike; a page with every field
      // null still hashes consistently.
      return Objects.hash(count, items, limit);
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("class ReconTaskQueryResultListQueryResult {\n");
      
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
      // A null field prints as "null"; multi-line nested output gets four extra spaces on each
      // later line.
      return o.toString().replace("\n", "\n    ");
    }

}
