/*
 * Holds a named, ordered group of recon tasks for one dealer and vehicle as a mutable object that
 * Gson maps to and from JSON by the @SerializedName keys. Its fields are set through chaining
 * methods or void setters, and the task list can also be grown one item at a time. equals,
 * hashCode and toString cover all six fields and reach into each contained ReconTaskDto.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class ReconTaskGroupDto {
  @SerializedName("id")
  private UUID id = null;

  @SerializedName("name")
  private String name = null;

  @SerializedName("sequence")
  private Integer sequence = null;

  @SerializedName("dealerId")
  private UUID dealerId = null;

  @SerializedName("vehicleId")
  private UUID vehicleId = null;

  /**
   * Starts null rather than empty, so a group built without tasks has no list at all. getTasks
   * then returns null, and under Gson's default settings the tasks key is left out.
   */
  @SerializedName("tasks")
  private List<ReconTaskDto> tasks = null;

  public ReconTaskGroupDto id(UUID id) {
    this.id = id;
    return this;
  }

  /**
   * The unique identifier of the recon task group.
   * @return id
   **/
  @ApiModelProperty(value = "The unique identifier of the recon task group.")
  public UUID getId() {
    return id;
  }

  public void setId(UUID id) {
    this.id = id;
  }

  public ReconTaskGroupDto name(String name) {
    this.name = name;
    return this;
  }

  /**
   * The name of the recon task group.
   * @return name
   **/
  @ApiModelProperty(value = "The name of the recon task group.")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public ReconTaskGroupDto sequence(Integer sequence) {
    this.sequence = sequence;
    return this;
  }

  /**
   * The position of the recon task group in the recon plan.
   * @return sequence
   **/
  @ApiModelProperty(value = "The position of the recon task group in the recon plan.")
  public Integer getSequence() {
    return sequence;
  }

  public void setSequence(Integer sequence) {
    this.sequence = sequence;
  }

  public ReconTaskGroupDto dealerId(UUID dealerId) {
    this.dealerId = dealerId;
    return this;
  }

  /**
   * The unique dealer identifier the recon plan is for.
   * @return dealerId
   **/
  @ApiModelProperty(value = "The unique dealer identifier the recon plan is for.")
  public UUID getDealerId() {
    return dealerId;
  }

  public void setDealerId(UUID dealerId) {
    this.dealerId = dealerId;
  }

  public ReconTaskGroupDto vehicleId(UUID vehicleId) {
    this.vehicleId = vehicleId;
    return this;
  }

  /**
   * The unique vehicle identifier the recon plan is for.
   * @return vehicleId
   **/
  @ApiModelProperty(value = "The unique vehicle identifier the recon plan is for.")
  public UUID getVehicleId() {
    return vehicleId;
  }

  public void setVehicleId(UUID vehicleId) {
    this.vehicleId = vehicleId;
  }

  public ReconTaskGroupDto tasks(List<ReconTaskDto> tasks) {
    // Keeps the caller's list object itself rather than a copy, so later changes to that list show
    // up here, and changes made here show up in the caller's list.
    this.tasks = tasks;
    return this;
  }

  public ReconTaskGroupDto addTasksItem(ReconTaskDto tasksItem) {
    // Creates the list only on the first add, so a null list becomes a one-element ArrayList. If
    // the list came from tasks or setTasks and does not support add, such as one from List.of, the
    // add below throws UnsupportedOperationException.
    if (this.tasks == null) {
      this.tasks = new ArrayList<ReconTaskDto>();
    }
    this.tasks.add(tasksItem);
    return this;
  }

  /**
   * The recon tasks contained by the recon task group.
   * @return tasks
   **/
  @ApiModelProperty(value = "The recon tasks contained by the recon task group.")
  public List<ReconTaskDto> getTasks() {
    return tasks;
  }

  public void setTasks(List<ReconTaskDto> tasks) {
    this.tasks = tasks;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ReconTaskGroupDto _ReconTaskGroupDto = (ReconTaskGroupDto) o;
    // The tasks lists compare element by element, in order, through ReconTaskDto.equals. The same
    // tasks in a different order make two groups unequal, and a null list differs from an empty
    // one.
    return Objects.equals(this.id, _ReconTaskGroupDto.id) &&
        Objects.equals(this.name, _ReconTaskGroupDto.name) &&
        Objects.equals(this.sequence, _ReconTaskGroupDto.sequence) &&
        Objects.equals(this.dealerId, _ReconTaskGroupDto.dealerId) &&
        Objects.equals(this.vehicleId, _ReconTaskGroupDto.vehicleId) &&
        Objects.equals(this.tasks, _ReconTaskGroupDto.tasks);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, name, sequence, dealerId, vehicleId, tasks);
  }


  @java.lang.Override
  public java.lang.String toString() {
    
    java.lang.StringBuilder sb = new java.lang.StringBuilder();
    sb.append("class ReconTaskGroupDto {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    sequence: ").append(toIndentedString(sequence)).append("\n");
    sb.append("    dealerId: ").append(toIndentedString(dealerId)).append("\n");
    sb.append("    vehicleId: ").append(toIndentedString(vehicleId)).append("\n");
    // A list prints as [a, b], using each task's own multi-line toString. toIndentedString then
    // pushes those inner lines four spaces further, so a task's fields appear eight spaces in
    // under tasks:.
    sb.append("    tasks: ").append(toIndentedString(tasks)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private java.lang.String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
  
}
