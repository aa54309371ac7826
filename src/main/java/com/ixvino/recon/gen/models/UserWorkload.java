/*
 * Carries two nullable Integer counts, "active" and "pending", which Gson maps, and is
 * Serializable so the object can pass through Java serialization. Each count has a chaining method
 * that returns this and a bean setter, and both write the same field. A count absent from the JSON
 * stays null rather than 0. Equality and hashing cover both counts, and toString prints one
 * indented line per count.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * Number of active and pending tasks of a user.
 */
public class UserWorkload implements Serializable {
  /**
   * Integer rather than int lets null mean that no value was sent, which is distinct from a real
   * 0.
   */
  @SerializedName("active")
  private Integer active = null;

  @SerializedName("pending")
  private Integer pending = null;

  public UserWorkload active(Integer active) {
    this.active = active;
    return this;
  }

   /**
   * Get active
   * @return active
  **/
  @ApiModelProperty(value = "")
  public Integer getActive() {
    return active;
  }

  public void setActive(Integer active) {
    this.active = active;
  }

  public UserWorkload pending(Integer pending) {
    this.pending = pending;
    return this;
  }

   /**
   * Get pending
   * @return pending
  **/
  @ApiModelProperty(value = "")
  public Integer getPending() {
    return pending;
  }

  public void setPending(Integer pending) {
    this.pending = pending;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UserWorkload userWorkload = (UserWorkload) o;
    // Both counts must match, and null equals only null, so a workload with active null differs
    // from one with active 0.
    return Objects.equals(this.active, userWorkload.active) &&
        Objects.equals(this.pending, userWorkload.pending);
  }

  @Override
  public int hashCode() {
    // Objects.hash over the same two fields keeps hashCode consistent with equals; for example,
    // active 2 with pending 3 hashes the same on every call.
    return Objects.hash(active, pending);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UserWorkload {\n");
    
    sb.append("    active: ").append(toIndentedString(active)).append("\n");
    sb.append("    pending: ").append(toIndentedString(pending)).append("\n");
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
