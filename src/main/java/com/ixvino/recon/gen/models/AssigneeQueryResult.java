/*
 * Gson-mapped response holding two assignee lists, one of groups and one of users, each null when
 * the JSON omits it. Fluent methods return this for chaining, and getters hand out the stored list
 * itself. equals and hashCode use both lists, so element order matters when two results are
 * compared.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Internal groups and internal users a task can be assigned to.
 */
public class AssigneeQueryResult implements Serializable {

  /**
   * Null and empty differ: a missing key leaves null, while an empty JSON array gives an empty
   * list, and equals treats the two as unequal.
   */
  @SerializedName("internalGroups")
  private List<InternalGroupQueryResult> internalGroups = null;

  @SerializedName("internalUsers")
  private List<InternalUserQueryResult> internalUsers = null;

  public AssigneeQueryResult internalGroups(List<InternalGroupQueryResult> internalGroups) {
    this.internalGroups = internalGroups;
    return this;
  }

  @ApiModelProperty(value = "")
  public List<InternalGroupQueryResult> getInternalGroups() {
    return internalGroups;
  }

  public void setInternalGroups(List<InternalGroupQueryResult> internalGroups) {
    this.internalGroups = internalGroups;
  }

  public AssigneeQueryResult internalUsers(List<InternalUserQueryResult> internalUsers) {
    this.internalUsers = internalUsers;
    return this;
  }

  @ApiModelProperty(value = "")
  public List<InternalUserQueryResult> getInternalUsers() {
    return internalUsers;
  }

  public void setInternalUsers(List<InternalUserQueryResult> internalUsers) {
    this.internalUsers = internalUsers;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AssigneeQueryResult assigneeQueryResult = (AssigneeQueryResult) o;
    return Objects.equals(this.internalGroups, assigneeQueryResult.internalGroups) &&
        Objects.equals(this.internalUsers, assigneeQueryResult.internalUsers);
  }

  @Override
  public int hashCode() {
    // Java serialization writes both lists as fields, so it succeeds only when the list objects
    // and their elements are serializable too.
    return Objects.hash(internalGroups, internalUsers);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AssigneeQueryResult {\n");
    // Each list prints through its own toString, and any element output spanning lines is indented
    // under the field name.
    sb.append("    internalGroups: ").append(toIndentedString(internalGroups)).append("\n");
    sb.append("    internalUsers: ").append(toIndentedString(internalUsers)).append("\n");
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
