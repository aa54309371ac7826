/*
 * Carries a dealer id, a vehicle id and a list of task groups that Gson maps to "dealerId",
 * "vehicleId" and "taskGroups". Fields are filled by chained methods returning this or by setters,
 * and the list can also be filled one element at a time with addTaskGroupsItem. equals, hashCode
 * and toString all use the same three fields.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * Data to update the recon plan of a vehicle.
 */
public class ReconPlanDto {
  @SerializedName("dealerId")
  private UUID dealerId = null;

  @SerializedName("vehicleId")
  private UUID vehicleId = null;

  /**
   * Starts null, not empty; addTaskGroupsItem is the only place that creates a list on its own.
   */
  @SerializedName("taskGroups")
  private List<ReconTaskGroupDto> taskGroups = null;

  public ReconPlanDto dealerId(UUID dealerId) {
    this.dealerId = dealerId;
    return this;
  }

   /**
   * Get dealerId
   * @return dealerId
  **/
  @ApiModelProperty(value = "")
  public UUID getDealerId() {
    return dealerId;
  }

  public void setDealerId(UUID dealerId) {
    this.dealerId = dealerId;
  }

  public ReconPlanDto vehicleId(UUID vehicleId) {
    this.vehicleId = vehicleId;
    return this;
  }

   /**
   * Get vehicleId
   * @return vehicleId
  **/
  @ApiModelProperty(value = "")
  public UUID getVehicleId() {
    return vehicleId;
  }

  public void setVehicleId(UUID vehicleId) {
    this.vehicleId = vehicleId;
  }

  public ReconPlanDto taskGroups(List<ReconTaskGroupDto> taskGroups) {
    this.taskGroups = taskGroups;
    return this;
  }

  /**
   * Creates an ArrayList on the first call when none is held, so two calls on a fresh object give
   * a two-element list. Otherwise it adds into whatever list was passed to taskGroups or
   * setTaskGroups, which must then accept add.
   */
  public ReconPlanDto addTaskGroupsItem(ReconTaskGroupDto taskGroupsItem) {
    if (this.taskGroups == null) {
      this.taskGroups = new ArrayList<ReconTaskGroupDto>();
    }
    this.taskGroups.add(taskGroupsItem);
    return this;
  }

   /**
   * Get taskGroups
   * @return taskGroups
  **/
  @ApiModelProperty(value = "")
  public List<ReconTaskGroupDto> getTaskGroups() {
    return taskGroups;
  }

  public void setTaskGroups(List<ReconTaskGroupDto> taskGroups) {
    this.taskGroups = taskGroups;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // The exact class check keeps subclass instances unequal to this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ReconPlanDto reconPlanDto = (ReconPlanDto) o;
    // Each field is compared null-safely; the task group lists must hold equal elements in the
    // same order.
    return Objects.equals(this.dealerId, reconPlanDto.dealerId) &&
        Objects.equals(this.vehicleId, reconPlanDto.vehicleId) &&
        Objects.equals(this.taskGroups, reconPlanDto.taskGroups);
  }

  @Override
  public int hashCode() {
    return Objects.hash(dealerId, vehicleId, taskGroups);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ReconPlanDto {\n");
    
    sb.append("    dealerId: ").append(toIndentedString(dealerId)).append("\n");
    sb.append("    vehicleId: ").append(toIndentedString(vehicleId)).append("\n");
    sb.append("    taskGroups: ").append(toIndentedString(taskGroups)).append("\n");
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
    // Indents the continuation lines of nested output by four spaces so child objects line up
    // under their field label; null prints as "null".
    return o.toString().replace("\n", "\n    ");
  }

}
