/*
 * Gson-mapped group filter with three optional fields, each null until set. Fluent methods return
 * this so a filter can be built in one chain, while void setters and getters give bean-style
 * access. equals and hashCode both cover all three fields, so two filters with the same group, the
 * same members in the same order and the same flag act as one key in a map or set. toString
 * renders one indented line per field.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * Task filter entry for an internal group, sent as JSON in the assignedToGroupFilter query.
 */
public class AssignedToGroupFilterDto {

  /**
   * Gson skips null fields when writing unless the Gson instance enables serializeNulls, so an
   * unset field is normally left out of the JSON.
   */
  @SerializedName("assignedToGroup")
  private UUID assignedToGroup = null;

  /**
   * Stored by reference, not copied: later changes to the caller's list show up here and in equals
   * and hashCode.
   */
  @SerializedName("assignedToMembers")
  private List<UUID> assignedToMembers = null;

  /**
   * Boxed Boolean gives three states: true, false, and null for not set.
   */
  @SerializedName("unassigned")
  private Boolean unassigned = null;

  public AssignedToGroupFilterDto assignedToGroup(UUID assignedToGroup) {
    this.assignedToGroup = assignedToGroup;
    return this;
  }

  @ApiModelProperty(value = "")
  public UUID getAssignedToGroup() {
    return assignedToGroup;
  }

  public void setAssignedToGroup(UUID assignedToGroup) {
    this.assignedToGroup = assignedToGroup;
  }

  public AssignedToGroupFilterDto assignedToMembers(List<UUID> assignedToMembers) {
    this.assignedToMembers = assignedToMembers;
    return this;
  }

  @ApiModelProperty(value = "")
  public List<UUID> getAssignedToMembers() {
    return assignedToMembers;
  }

  public void setAssignedToMembers(List<UUID> assignedToMembers) {
    this.assignedToMembers = assignedToMembers;
  }

  public AssignedToGroupFilterDto unassigned(Boolean unassigned) {
    this.unassigned = unassigned;
    return this;
  }

  @ApiModelProperty(value = "")
  public Boolean getUnassigned() {
    return unassigned;
  }

  public void setUnassigned(Boolean unassigned) {
    this.unassigned = unassigned;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AssignedToGroupFilterDto assignedToGroupFilterDto = (AssignedToGroupFilterDto) o;
    // Objects.equals counts two nulls as equal, so two fresh instances with nothing set are equal.
    return Objects.equals(this.assignedToGroup, assignedToGroupFilterDto.assignedToGroup) &&
        Objects.equals(this.assignedToMembers, assignedToGroupFilterDto.assignedToMembers) &&
        Objects.equals(this.unassigned, assignedToGroupFilterDto.unassigned);
  }

  @Override
  public int hashCode() {
    // Mutating any field after the object is placed in a HashSet or used as a HashMap key changes
    // its hash, and lookups then miss it.
    return Objects.hash(assignedToGroup, assignedToMembers, unassigned);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AssignedToGroupFilterDto {\n");
    sb.append("    assignedToGroup: ").append(toIndentedString(assignedToGroup)).append("\n");
    sb.append("    assignedToMembers: ").append(toIndentedString(assignedToMembers)).append("\n");
    sb.append("    unassigned: ").append(toIndentedString(unassigned)).append("\n");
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
