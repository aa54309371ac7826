/*
 * Gson-mapped pair of task counts for one assignee, both boxed Integers that stay null when absent
 * from the JSON. Setters come in fluent and void forms; equals and hashCode cover both counts, and
 * toString prints them one per line.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * Number of active and pending tasks of an assignee.
 */
public class AssigneeWorkload implements Serializable {

  /**
   * Null is not zero: arithmetic on getActive() unboxes and throws NullPointerException when the
   * count was never sent.
   */
  @SerializedName("active")
  private Integer active = null;

  @SerializedName("pending")
  private Integer pending = null;

  public AssigneeWorkload active(Integer active) {
    this.active = active;
    return this;
  }

  @ApiModelProperty(value = "")
  public Integer getActive() {
    return active;
  }

  public void setActive(Integer active) {
    this.active = active;
  }

  public AssigneeWorkload pending(Integer pending) {
    this.pending = pending;
    return this;
  }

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
    AssigneeWorkload assigneeWorkload = (AssigneeWorkload) o;
    return Objects.equals(this.active, assigneeWorkload.active) &&
        Objects.equals(this.pending, assigneeWorkload.pending);
  }

  @Override
  public int hashCode() {
    // Example: active 2 and pending 3 hash to 31 * (31 * 1 + 2) + 3 = 1026, since an Integer
    // hashes to its own value.
    return Objects.hash(active, pending);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AssigneeWorkload {\n");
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
