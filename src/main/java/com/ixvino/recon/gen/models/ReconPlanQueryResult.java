/*
 * Wraps a single task group page object under the JSON key "reconTaskGroups", settable by a
 * chained method or a setter. It implements Serializable so instances can go through Java
 * serialization. equals, hashCode and toString all defer to that one nested field.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * Recon plan of a vehicle.
 */
public class ReconPlanQueryResult implements Serializable {
  /**
   * Null until set; Gson leaves it null when the key is absent from the JSON.
   */
  @SerializedName("reconTaskGroups")
  private ReconTaskGroupQueryResultListQueryResult reconTaskGroups = null;

  public ReconPlanQueryResult reconTaskGroups(ReconTaskGroupQueryResultListQueryResult reconTaskGroups) {
    this.reconTaskGroups = reconTaskGroups;
    return this;
  }

   /**
   * Get reconTaskGroups
   * @return reconTaskGroups
  **/
  @ApiModelProperty(value = "")
  public ReconTaskGroupQueryResultListQueryResult getReconTaskGroups() {
    return reconTaskGroups;
  }

  public void setReconTaskGroups(ReconTaskGroupQueryResultListQueryResult reconTaskGroups) {
    this.reconTaskGroups = reconTaskGroups;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ReconPlanQueryResult reconPlanQueryResult = (ReconPlanQueryResult) o;
    // Two results are equal when both fields are null or the nested page objects are equal.
    return Objects.equals(this.reconTaskGroups, reconPlanQueryResult.reconTaskGroups);
  }

  @Override
  public int hashCode() {
    return Objects.hash(reconTaskGroups);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ReconPlanQueryResult {\n");
    
    // The nested page prints its own multi-line block; toIndentedString shifts its later lines
    // four spaces right.
    sb.append("    reconTaskGroups: ").append(toIndentedString(reconTaskGroups)).append("\n");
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
