/*
 * Holds one default assignee entry as two nullable UUIDs, a user id and a group id, which Gson
 * maps to and from the JSON keys named in the annotations. Values are set through the chaining
 * methods, which return this so calls can be strung together, or through the plain setters.
 * equals, hashCode and toString all read both fields, so two entries match only when both ids
 * match, with null matching only null.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;
import java.util.UUID;

/**
 * A default assignee (user or group) of a recon task type.
 */
public class ReconTaskTypeAssigneeQueryResult {
  @SerializedName("userId")
  private UUID userId = null;

  @SerializedName("assignedToGroupId")
  private UUID assignedToGroupId = null;

  public ReconTaskTypeAssigneeQueryResult userId(UUID userId) {
    this.userId = userId;
    return this;
  }

   /**
   * Get userId
   * @return userId
  **/
  @ApiModelProperty(value = "")
  public UUID getUserId() {
    return userId;
  }

  public void setUserId(UUID userId) {
    this.userId = userId;
  }

  public ReconTaskTypeAssigneeQueryResult assignedToGroupId(UUID assignedToGroupId) {
    this.assignedToGroupId = assignedToGroupId;
    return this;
  }

   /**
   * Get assignedToGroupId
   * @return assignedToGroupId
  **/
  @ApiModelProperty(value = "")
  public UUID getAssignedToGroupId() {
    return assignedToGroupId;
  }

  public void setAssignedToGroupId(UUID assignedToGroupId) {
    this.assignedToGroupId = assignedToGroupId;
  }


  /**
   * The classes must match exactly, so an instance of a subclass never equals a plain instance,
   * even when both ids are the same.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ReconTaskTypeAssigneeQueryResult reconTaskTypeAssigneeQueryResult = (ReconTaskTypeAssigneeQueryResult) o;
    return Objects.equals(this.userId, reconTaskTypeAssigneeQueryResult.userId) &&
        Objects.equals(this.assignedToGroupId, reconTaskTypeAssigneeQueryResult.assignedToGroupId);
  }

  @Override
  public int hashCode() {
    return Objects.hash(userId, assignedToGroupId);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ReconTaskTypeAssigneeQueryResult {\n");
    
    sb.append("    userId: ").append(toIndentedString(userId)).append("\n");
    sb.append("    assignedToGroupId: ").append(toIndentedString(assignedToGroupId)).append("\n");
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
    // Null becomes the text "null". Otherwise each newline gains four spaces, so nested multi-line
    // output lines up under its label.
    return o.toString().replace("\n", "\n    ");
  }

}
