/*
 * Gson-mapped technician filter holding one id and two optional flags; each field starts null and
 * is written either by a fluent method that returns this or by a void setter. equals compares all
 * three fields after an exact class check, and hashCode hashes the same three, so the two stay
 * consistent. toString lists each field on its own line.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;
import java.util.UUID;

/**
 * Task filter entry for a technician, sent as JSON in the assignedToTechnicianFilter query.
 */
public class AssignedToTechnicianFilterDto {

  /**
   * Null means never set; Gson leaves null fields out on write unless the Gson instance serializes
   * nulls.
   */
  @SerializedName("assignedTo")
  private UUID assignedTo = null;

  /**
   * Boxed so false and unset stay distinct; unboxing getAssignedDirectly or getAssignedThruGroup
   * into a boolean throws NullPointerException when the value is null.
   */
  @SerializedName("assignedDirectly")
  private Boolean assignedDirectly = null;

  @SerializedName("assignedThruGroup")
  private Boolean assignedThruGroup = null;

  public AssignedToTechnicianFilterDto assignedTo(UUID assignedTo) {
    this.assignedTo = assignedTo;
    return this;
  }

  @ApiModelProperty(value = "")
  public UUID getAssignedTo() {
    return assignedTo;
  }

  public void setAssignedTo(UUID assignedTo) {
    this.assignedTo = assignedTo;
  }

  public AssignedToTechnicianFilterDto assignedDirectly(Boolean assignedDirectly) {
    this.assignedDirectly = assignedDirectly;
    return this;
  }

  @ApiModelProperty(value = "")
  public Boolean getAssignedDirectly() {
    return assignedDirectly;
  }

  public void setAssignedDirectly(Boolean assignedDirectly) {
    this.assignedDirectly = assignedDirectly;
  }

  public AssignedToTechnicianFilterDto assignedThruGroup(Boolean assignedThruGroup) {
    this.assignedThruGroup = assignedThruGroup;
    return this;
  }

  @ApiModelProperty(value = "")
  public Boolean getAssignedThruGroup() {
    return assignedThruGroup;
  }

  public void setAssignedThruGroup(Boolean assignedThruGroup) {
    this.assignedThruGroup = assignedThruGroup;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // getClass comparison rather than instanceof keeps equals symmetric if a subclass adds fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AssignedToTechnicianFilterDto assignedToTechnicianFilterDto = (AssignedToTechnicianFilterDto) o;
    return Objects.equals(this.assignedTo, assignedToTechnicianFilterDto.assignedTo) &&
        Objects.equals(this.assignedDirectly, assignedToTechnicianFilterDto.assignedDirectly) &&
        Objects.equals(this.assignedThruGroup, assignedToTechnicianFilterDto.assignedThruGroup);
  }

  @Override
  public int hashCode() {
    return Objects.hash(assignedTo, assignedDirectly, assignedThruGroup);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AssignedToTechnicianFilterDto {\n");
    sb.append("    assignedTo: ").append(toIndentedString(assignedTo)).append("\n");
    sb.append("    assignedDirectly: ").append(toIndentedString(assignedDirectly)).append("\n");
    sb.append("    assignedThruGroup: ").append(toIndentedString(assignedThruGroup)).append("\n");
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
    // Example: a value whose toString is "x\ny" comes back as "x\n    y", so its second line sits
    // under the field's four-space indent.
    return o.toString().replace("\n", "\n    ");
  }
}
