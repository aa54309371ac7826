/*
 * Wraps one page of user notifications: the list of items together with a count and a limit, all
 * bound by Gson to the annotated keys and left null when absent. Each field has a getter, a setter
 * and a chaining method that returns this. equals compares the three fields with explicit null
 * checks, which gives the same result as Objects.equals, and hashCode and toString use the same
 * three fields.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Objects;

/**
 * A page of user notifications with count and limit.
 */
public class ReconUserNotificationsQueryResultListQueryResult {

    
    /**
     * The count is a boxed Integer, so an absent count stays null, and unboxing it to int throws
     * NullPointerException. Neither count nor limit is checked against the size of items here.
     */
    @SerializedName("count")

    private Integer count = null;
    
    
    @SerializedName("items")

    private List<ReconUserNotificationsQueryResult> items = null;
    
    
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
  public ReconUserNotificationsQueryResultListQueryResult count(Integer count) {
    this.count = count;
    return this;
  }

    
    /**
   * Get items
   */
  @ApiModelProperty("")
  public List<ReconUserNotificationsQueryResult> getItems() {
    return items;
  }
  public void setItems(List<ReconUserNotificationsQueryResult> items) {
    this.items = items;
  }
  public ReconUserNotificationsQueryResultListQueryResult items(List<ReconUserNotificationsQueryResult> items) {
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
  public ReconUserNotificationsQueryResultListQueryResult limit(Integer limit) {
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
      ReconUserNotificationsQueryResultListQueryResult reconUserNotificationsQueryResultListQueryResult = (ReconUserNotificationsQueryResultListQueryResult) o;
      // Each term is true when both sides are null or when the left side's equals accepts the
      // right. For example, a null count against a count of 0 gives false. items is compared by
      // List.equals, element by element in order.
      return (this.count == null ? reconUserNotificationsQueryResultListQueryResult.count == null : this.count.equals(reconUserNotificationsQueryResultListQueryResult.count)) &&
          (this.items == null ? reconUserNotificationsQueryResultListQueryResult.items == null : this.items.equals(reconUserNotificationsQueryResultListQueryResult.items)) &&
          (this.limit == null ? reconUserNotificationsQueryResultListQueryResult.limit == null : this.limit.equals(reconUserNotificationsQueryResultListQueryResult.limit));
    }

    @Override
    public int hashCode() {
      // Objects.hash covers the same fields that equals compares, so equal pages hash alike.
      return Objects.hash(count, items, limit);
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("class ReconUserNotificationsQueryResultListQueryResult {\n");
      
      sb.append("    count: ").append(toIndentedString(count)).append("\n");
      // The items list prints as one bracketed run, and the lines of each nested notification get
      // four more spaces here, so every level of nesting shifts further right.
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
