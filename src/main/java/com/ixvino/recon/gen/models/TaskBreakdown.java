/*
 * Holds completion figures for one task type as a JSON model. Each @SerializedName fixes the JSON
 * key, so Gson reads and writes by that key whatever the Java field is called. Every field starts
 * null, meaning absent, and is filled by Gson, a plain setter, or a fluent method that returns
 * this for chaining. userBreakdowns nests further TaskBreakdown objects, so equals, hashCode and
 * toString all recurse into that list.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * A breakdown of completed tasks.
 */

public class TaskBreakdown {
  /**
   * This class has no setter or fluent method for assignee, so here its value comes from Gson
   * filling the field during parsing; otherwise it stays null.
   */
  @SerializedName("assignee")
  private String assignee = null;

  @SerializedName("taskTypeId")
  private UUID taskTypeId = null;

  @SerializedName("taskTypeName")
  private String taskTypeName = null;

  @SerializedName("completedTotalCount")
  private Integer completedTotalCount = null;

  @SerializedName("outOfThresholdCount")
  private Integer outOfThresholdCount = null;

  /**
   * Boxed Integer, like the counts, so null can mean the key was missing rather than zero.
   */
  @SerializedName("averageTotalCost")
  private Integer averageTotalCost = null;

  /**
   * Kept as raw text. Nothing here parses or validates the duration, so any string passes through
   * unchanged on read and write.
   */
  @SerializedName("averageTotalTime")
  private String averageTotalTime = null;

  @SerializedName("userBreakdowns")
  private List<TaskBreakdown> userBreakdowns = null;

  @ApiModelProperty(value = "")
  public String getAssignee() {
    return assignee;
  }
  
  /**
   * Returns this so calls chain; for example, new
   * TaskBreakdown().taskTypeId(id).completedTotalCount(3) builds and fills one object in a single
   * expression.
   */
  public TaskBreakdown taskTypeId(UUID taskTypeId) {
    this.taskTypeId = taskTypeId;
    return this;
  }

  @ApiModelProperty(value = "")
  public UUID getTaskTypeId() {
    return taskTypeId;
  }
  public void setTaskTypeId(UUID taskTypeId) {
    this.taskTypeId = taskTypeId;
  }

  public TaskBreakdown taskTypeName(String taskTypeName) {
    this.taskTypeName = taskTypeName;
    return this;
  }

  @ApiModelProperty(value = "")
  public String getTaskTypeName() {
    return taskTypeName;
  }
  public void setTaskTypeName(String taskTypeName) {
    this.taskTypeName = taskTypeName;
  }

  public TaskBreakdown completedTotalCount(Integer completedTotalCount) {
    this.completedTotalCount = completedTotalCount;
    return this;
  }

  @ApiModelProperty(value = "")
  public Integer getCompletedTotalCount() {
    return completedTotalCount;
  }
  public void setCompletedTotalCount(Integer completedTotalCount) {
    this.completedTotalCount = completedTotalCount;
  }

  public TaskBreakdown outOfThresholdCount(Integer outOfThresholdCount) {
    this.outOfThresholdCount = outOfThresholdCount;
    return this;
  }

  @ApiModelProperty(value = "")
  public Integer getOutOfThresholdCount() {
    return outOfThresholdCount;
  }
  public void setOutOfThresholdCount(Integer outOfThresholdCount) {
    this.outOfThresholdCount = outOfThresholdCount;
  }

  public TaskBreakdown averageTotalCost(Integer averageTotalCost) {
    this.averageTotalCost = averageTotalCost;
    return this;
  }

  @ApiModelProperty(value = "")
  public Integer getAverageTotalCost() {
    return averageTotalCost;
  }
  public void setAverageTotalCost(Integer averageTotalCost) {
    this.averageTotalCost = averageTotalCost;
  }

  public TaskBreakdown averageTotalTime(String averageTotalTime) {
    this.averageTotalTime = averageTotalTime;
    return this;
  }

  /**
   * Duration of time expressed as an ISO8601 duration
   **/
  @ApiModelProperty(example = "P5DT12H", value = "Duration of time expressed as an ISO8601 duration")
  public String getAverageTotalTime() {
    return averageTotalTime;
  }
  public void setAverageTotalTime(String averageTotalTime) {
    this.averageTotalTime = averageTotalTime;
  }

  /**
   * Stores the given list reference without copying it. Later changes to that list show up here,
   * and addUserBreakdownsItem appends into the caller's list.
   */
  public TaskBreakdown userBreakdowns(List<TaskBreakdown> userBreakdowns) {
    this.userBreakdowns = userBreakdowns;
    return this;
  }

  /**
   * Creates an ArrayList on first use so items can be added while the list is still null. Starting
   * from null, two calls leave a list of size 2.
   */
  public TaskBreakdown addUserBreakdownsItem(TaskBreakdown userBreakdownsItem) {
    if (this.userBreakdowns == null) {
      this.userBreakdowns = new ArrayList<TaskBreakdown>();
    }
    this.userBreakdowns.add(userBreakdownsItem);
    return this;
  }

  @ApiModelProperty(value = "")
  public List<TaskBreakdown> getUserBreakdowns() {
    return userBreakdowns;
  }
  public void setUserBreakdowns(List<TaskBreakdown> userBreakdowns) {
    this.userBreakdowns = userBreakdowns;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
    // TaskBreakdown.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TaskBreakdown taskBreakdown = (TaskBreakdown) o;
    // Compares each field in a null-tolerant way. userBreakdowns uses List.equals, which compares
    // nested breakdowns element by element in order, and a null list does not equal an empty one.
    return Objects.equals(this.assignee, taskBreakdown.assignee) &&
        Objects.equals(this.taskTypeId, taskBreakdown.taskTypeId) &&
        Objects.equals(this.taskTypeName, taskBreakdown.taskTypeName) &&
        Objects.equals(this.completedTotalCount, taskBreakdown.completedTotalCount) &&
        Objects.equals(this.outOfThresholdCount, taskBreakdown.outOfThresholdCount) &&
        Objects.equals(this.averageTotalCost, taskBreakdown.averageTotalCost) &&
        Objects.equals(this.averageTotalTime, taskBreakdown.averageTotalTime) &&
        Objects.equals(this.userBreakdowns, taskBreakdown.userBreakdowns);
  }

  @Override
  public int hashCode() {
    // Hashes the same eight fields that equals compares, so equal objects get equal hash codes.
    // Nested breakdowns contribute through the list's own hash.
    return Objects.hash(assignee, taskTypeId, taskTypeName, completedTotalCount, outOfThresholdCount, averageTotalCost, averageTotalTime, userBreakdowns);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class TaskBreakdown {\n");
    sb.append("    assignee: ").append(toIndentedString(assignee)).append("\n");
    sb.append("    taskTypeId: ").append(toIndentedString(taskTypeId)).append("\n");
    sb.append("    taskTypeName: ").append(toIndentedString(taskTypeName)).append("\n");
    sb.append("    completedTotalCount: ").append(toIndentedString(completedTotalCount)).append("\n");
    sb.append("    outOfThresholdCount: ").append(toIndentedString(outOfThresholdCount)).append("\n");
    sb.append("    averageTotalCost: ").append(toIndentedString(averageTotalCost)).append("\n");
    sb.append("    averageTotalTime: ").append(toIndentedString(averageTotalTime)).append("\n");
    sb.append("    userBreakdowns: ").append(toIndentedString(userBreakdowns)).append("\n");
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
    // Indents every line after the first by four spaces. A nested value printed as "class
    // TaskBreakdown {\n    assignee: a\n}" becomes "class TaskBreakdown {\n        assignee: a\n
    // }", so it sits under its parent's field.
    return o.toString().replace("\n", "\n    ");
  }

}
