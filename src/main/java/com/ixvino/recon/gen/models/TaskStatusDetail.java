/*
 * Describes tasks of one type broken down by status, as a Gson JSON model. Each count has an
 * overall form and an inProgress form, such as onTrack and inProgressOnTrack. Fields start null
 * and are filled by Gson using the @SerializedName keys, by setters, or by fluent methods that
 * return this. userBreakdowns holds nested TaskStatusDetail objects, so equals, hashCode and
 * toString walk that tree recursively. No method here derives one count from another; every number
 * is kept exactly as given.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * A breakdown of tasks by status.
 */

public class TaskStatusDetail {
  /**
   * This class has no setter or fluent method for assignee, so here it is filled by Gson while
   * parsing; otherwise it remains null.
   */
  @SerializedName("assignee")
  private String assignee = null;

  @SerializedName("taskTypeId")
  private UUID taskTypeId = null;

  @SerializedName("taskTypeName")
  private String taskTypeName = null;

  /**
   * All counts are boxed Integers left null until set, so a missing JSON key stays distinct from a
   * count of zero. With default settings, Gson omits null fields when writing.
   */
  @SerializedName("total")
  private Integer total = null;

  @SerializedName("inProgressTotal")
  private Integer inProgressTotal = null;

  /**
   * Stored as text, with no parsing here. A string that is not a valid duration is kept and
   * written back unchanged.
   */
  @SerializedName("inProgressAverageTime")
  private String inProgressAverageTime = null;

  /**
   * onTrack, pastGoal and outOfThreshold are each paired with an inProgress field below. Every
   * field of a pair is set, compared and printed on its own.
   */
  @SerializedName("onTrack")
  private Integer onTrack = null;

  @SerializedName("inProgressOnTrack")
  private Integer inProgressOnTrack = null;

  @SerializedName("pastGoal")
  private Integer pastGoal = null;

  @SerializedName("inProgressPastGoal")
  private Integer inProgressPastGoal = null;

  @SerializedName("outOfThreshold")
  private Integer outOfThreshold = null;

  @SerializedName("inProgressOutOfThreshold")
  private Integer inProgressOutOfThreshold = null;

  /**
   * Each element is itself a TaskStatusDetail and may hold its own userBreakdowns, forming a tree
   * of any depth.
   */
  @SerializedName("userBreakdowns")
  private List<TaskStatusDetail> userBreakdowns = null;

  @ApiModelProperty(value = "")
  public String getAssignee() {
    return assignee;
  }
  
  /**
   * Returns this so calls chain; for example, new
   * TaskStatusDetail().taskTypeId(id).total(7).onTrack(5) fills three fields in one expression.
   */
  public TaskStatusDetail taskTypeId(UUID taskTypeId) {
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

  public TaskStatusDetail taskTypeName(String taskTypeName) {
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

  public TaskStatusDetail total(Integer total) {
    this.total = total;
    return this;
  }

  @ApiModelProperty(value = "")
  public Integer getTotal() {
    return total;
  }
  public void setTotal(Integer total) {
    this.total = total;
  }

  public TaskStatusDetail inProgressTotal(Integer inProgressTotal) {
    this.inProgressTotal = inProgressTotal;
    return this;
  }

  @ApiModelProperty(value = "")
  public Integer getInProgressTotal() {
    return inProgressTotal;
  }
  public void setInProgressTotal(Integer inProgressTotal) {
    this.inProgressTotal = inProgressTotal;
  }

  public TaskStatusDetail inProgressAverageTime(String inProgressAverageTime) {
    this.inProgressAverageTime = inProgressAverageTime;
    return this;
  }

  /**
   * Duration of time expressed as an ISO8601 duration
   **/
  @ApiModelProperty(example = "P5DT12H", value = "Duration of time expressed as an ISO8601 duration")
  public String getInProgressAverageTime() {
    return inProgressAverageTime;
  }
  public void setInProgressAverageTime(String inProgressAverageTime) {
    this.inProgressAverageTime = inProgressAverageTime;
  }

  public TaskStatusDetail onTrack(Integer onTrack) {
    this.onTrack = onTrack;
    return this;
  }

  @ApiModelProperty(value = "")
  public Integer getOnTrack() {
    return onTrack;
  }
  public void setOnTrack(Integer onTrack) {
    this.onTrack = onTrack;
  }

  public TaskStatusDetail inProgressOnTrack(Integer inProgressOnTrack) {
    this.inProgressOnTrack = inProgressOnTrack;
    return this;
  }

  @ApiModelProperty(value = "")
  public Integer getInProgressOnTrack() {
    return inProgressOnTrack;
  }
  public void setInProgressOnTrack(Integer inProgressOnTrack) {
    this.inProgressOnTrack = inProgressOnTrack;
  }

  public TaskStatusDetail pastGoal(Integer pastGoal) {
    this.pastGoal = pastGoal;
    return this;
  }

  @ApiModelProperty(value = "")
  public Integer getPastGoal() {
    return pastGoal;
  }
  public void setPastGoal(Integer pastGoal) {
    this.pastGoal = pastGoal;
  }

  public TaskStatusDetail inProgressPastGoal(Integer inProgressPastGoal) {
    this.inProgressPastGoal = inProgressPastGoal;
    return this;
  }

  @ApiModelProperty(value = "")
  public Integer getInProgressPastGoal() {
    return inProgressPastGoal;
  }
  public void setInProgressPastGoal(Integer inProgressPastGoal) {
    this.inProgressPastGoal = inProgressPastGoal;
  }

  public TaskStatusDetail outOfThreshold(Integer outOfThreshold) {
    this.outOfThreshold = outOfThreshold;
    return this;
  }

  @ApiModelProperty(value = "")
  public Integer getOutOfThreshold() {
    return outOfThreshold;
  }
  public void setOutOfThreshold(Integer outOfThreshold) {
    this.outOfThreshold = outOfThreshold;
  }

  public TaskStatusDetail inProgressOutOfThreshold(Integer inProgressOutOfThreshold) {
    this.inProgressOutOfThreshold = inProgressOutOfThreshold;
    return this;
  }

  @ApiModelProperty(value = "")
  public Integer getInProgressOutOfThreshold() {
    return inProgressOutOfThreshold;
  }
  public void setInProgressOutOfThreshold(Integer inProgressOutOfThreshold) {
    this.inProgressOutOfThreshold = inProgressOutOfThreshold;
  }

  /**
   * Keeps the given list reference as-is, not a copy. Changes the caller makes to it later are
   * visible here, and addUserBreakdownsItem appends into it.
   */
  public TaskStatusDetail userBreakdowns(List<TaskStatusDetail> userBreakdowns) {
    this.userBreakdowns = userBreakdowns;
    return this;
  }

  /**
   * Lazily creates an ArrayList when the list is still null, so the first add never fails on null.
   * From null, three calls give a list of size 3.
   */
  public TaskStatusDetail addUserBreakdownsItem(TaskStatusDetail userBreakdownsItem) {
    if (this.userBreakdowns == null) {
      this.userBreakdowns = new ArrayList<TaskStatusDetail>();
    }
    this.userBreakdowns.add(userBreakdownsItem);
    return this;
  }

  @ApiModelProperty(value = "")
  public List<TaskStatusDetail> getUserBreakdowns() {
    return userBreakdowns;
  }
  public void setUserBreakdowns(List<TaskStatusDetail> userBreakdowns) {
    this.userBreakdowns = userBreakdowns;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // The getClass check means a subclass instance is never equal to a plain TaskStatusDetail,
    // which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TaskStatusDetail taskStatusDetail = (TaskStatusDetail) o;
    // All thirteen fields must match, with null equal only to null. userBreakdowns compares nested
    // details pairwise in list order, so the same children in a different order are not equal.
    return Objects.equals(this.assignee, taskStatusDetail.assignee) &&
        Objects.equals(this.taskTypeId, taskStatusDetail.taskTypeId) &&
        Objects.equals(this.taskTypeName, taskStatusDetail.taskTypeName) &&
        Objects.equals(this.total, taskStatusDetail.total) &&
        Objects.equals(this.inProgressTotal, taskStatusDetail.inProgressTotal) &&
        Objects.equals(this.inProgressAverageTime, taskStatusDetail.inProgressAverageTime) &&
        Objects.equals(this.onTrack, taskStatusDetail.onTrack) &&
        Objects.equals(this.inProgressOnTrack, taskStatusDetail.inProgressOnTrack) &&
        Objects.equals(this.pastGoal, taskStatusDetail.pastGoal) &&
        Objects.equals(this.inProgressPastGoal, taskStatusDetail.inProgressPastGoal) &&
        Objects.equals(this.outOfThreshold, taskStatusDetail.outOfThreshold) &&
        Objects.equals(this.inProgressOutOfThreshold, taskStatusDetail.inProgressOutOfThreshold) &&
        Objects.equals(this.userBreakdowns, taskStatusDetail.userBreakdowns);
  }

  @Override
  public int hashCode() {
    // Covers exactly the fields equals compares, so equal objects always hash alike. Nested
    // details feed in through the list hash.
    return Objects.hash(assignee, taskTypeId, taskTypeName, total, inProgressTotal, inProgressAverageTime, onTrack, inProgressOnTrack, pastGoal, inProgressPastGoal, outOfThreshold, inProgressOutOfThreshold, userBreakdowns);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    // Writes one field per line in declaration order. Each value goes through toIndentedString so
    // that multi-line nested values stay under their field label.
    sb.append("class TaskStatusDetail {\n");
    sb.append("    assignee: ").append(toIndentedString(assignee)).append("\n");
    sb.append("    taskTypeId: ").append(toIndentedString(taskTypeId)).append("\n");
    sb.append("    taskTypeName: ").append(toIndentedString(taskTypeName)).append("\n");
    sb.append("    total: ").append(toIndentedString(total)).append("\n");
    sb.append("    inProgressTotal: ").append(toIndentedString(inProgressTotal)).append("\n");
    sb.append("    inProgressAverageTime: ").append(toIndentedString(inProgressAverageTime)).append("\n");
    sb.append("    onTrack: ").append(toIndentedString(onTrack)).append("\n");
    sb.append("    inProgressOnTrack: ").append(toIndentedString(inProgressOnTrack)).append("\n");
    sb.append("    pastGoal: ").append(toIndentedString(pastGoal)).append("\n");
    sb.append("    inProgressPastGoal: ").append(toIndentedString(inProgressPastGoal)).append("\n");
    sb.append("    outOfThreshold: ").append(toIndentedString(outOfThreshold)).append("\n");
    sb.append("    inProgressOutOfThreshold: ").append(toIndentedString(inProgressOutOfThreshold)).append("\n");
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
    // Replaces each newline with a newline plus four spaces. "[class TaskStatusDetail {\n
    // total: 2\n}]" becomes "[class TaskStatusDetail {\n        total: 2\n    }]", giving one
    // extra indent level per nesting depth.
    return o.toString().replace("\n", "\n    ");
  }

}
