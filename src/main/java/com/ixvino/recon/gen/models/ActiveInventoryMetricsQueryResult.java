/*
 * Holds a set of inventory counts plus a list of per-status task details, as a mutable bean that
 * Gson maps to and from JSON by the key named in each @SerializedName annotation. Every field
 * starts null, so a count absent from the JSON stays null rather than becoming zero. Each field
 * can be set through a void setter or through a same-named method that returns this so calls
 * chain, and the list can also grow one item at a time. equals, hashCode and toString each read
 * all nine fields, so a field added here must be added to all three.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ActiveInventoryMetricsQueryResult {
  /**
   * The JSON key in each annotation, not the Java field name, decides what Gson reads and writes;
   * renaming the field leaves the wire format alone, but changing the string does not.
   */
  @SerializedName("inventoryTotalCount")
  private Integer inventoryTotalCount = null;

  @SerializedName("inventoryNoPlan")
  private Integer inventoryNoPlan = null;

  @SerializedName("inventoryOpenPlan")
  private Integer inventoryOpenPlan = null;

  @SerializedName("inventoryCompletedPlan")
  private Integer inventoryCompletedPlan = null;

  @SerializedName("inventoryExempt")
  private Integer inventoryExempt = null;

  @SerializedName("inventoryTasksDeclinedCount")
  private Integer inventoryTasksDeclinedCount = null;

  @SerializedName("inventoryRecall")
  private Integer inventoryRecall = null;

  @SerializedName("inventorySold")
  private Integer inventorySold = null;

  /**
   * Stays null until assigned or until the first addTaskStatusMetricsItem call, and a null list is
   * not equal to an empty one under equals.
   */
  @SerializedName("taskStatusMetrics")
  private List<TaskStatusDetail> taskStatusMetrics = null;

  /**
   * Fluent form of the setter: it assigns and returns this, e.g. new
   * ActiveInventoryMetricsQueryResult().inventoryTotalCount(10).inventorySold(3) leaves 10 and 3
   * set and the other seven fields null.
   */
  public ActiveInventoryMetricsQueryResult inventoryTotalCount(Integer inventoryTotalCount) {
    this.inventoryTotalCount = inventoryTotalCount;
    return this;
  }

  /**
   * Gets or Sets inventoryTotalCount
   *
   * @return inventoryTotalCount
   */
  @ApiModelProperty(value = "")
  public Integer getInventoryTotalCount() {
    // Returns the boxed value, which is null when never set; unboxing that into an int throws
    // NullPointerException.
    return inventoryTotalCount;
  }

  public void setInventoryTotalCount(Integer inventoryTotalCount) {
    this.inventoryTotalCount = inventoryTotalCount;
  }

  public ActiveInventoryMetricsQueryResult inventoryNoPlan(Integer inventoryNoPlan) {
    this.inventoryNoPlan = inventoryNoPlan;
    return this;
  }

  /**
   * Gets or Sets inventoryNoPlan
   *
   * @return inventoryNoPlan
   */
  @ApiModelProperty(value = "")
  public Integer getInventoryNoPlan() {
    return inventoryNoPlan;
  }

  public void setInventoryNoPlan(Integer inventoryNoPlan) {
    this.inventoryNoPlan = inventoryNoPlan;
  }

  public ActiveInventoryMetricsQueryResult inventoryOpenPlan(Integer inventoryOpenPlan) {
    this.inventoryOpenPlan = inventoryOpenPlan;
    return this;
  }

  /**
   * Gets or Sets inventoryOpenPlan
   *
   * @return inventoryOpenPlan
   */
  @ApiModelProperty(value = "")
  public Integer getInventoryOpenPlan() {
    return inventoryOpenPlan;
  }

  public void setInventoryOpenPlan(Integer inventoryOpenPlan) {
    this.inventoryOpenPlan = inventoryOpenPlan;
  }

  public ActiveInventoryMetricsQueryResult inventoryCompletedPlan(Integer inventoryCompletedPlan) {
    this.inventoryCompletedPlan = inventoryCompletedPlan;
    return this;
  }

  /**
   * Gets or Sets inventoryCompletedPlan
   *
   * @return inventoryCompletedPlan
   */
  @ApiModelProperty(value = "")
  public Integer getInventoryCompletedPlan() {
    return inventoryCompletedPlan;
  }

  public void setInventoryCompletedPlan(Integer inventoryCompletedPlan) {
    this.inventoryCompletedPlan = inventoryCompletedPlan;
  }

  public ActiveInventoryMetricsQueryResult inventoryExempt(Integer inventoryExempt) {
    this.inventoryExempt = inventoryExempt;
    return this;
  }

  /**
   * Gets or Sets inventoryExempt
   *
   * @return inventoryExempt
   */
  @ApiModelProperty(value = "")
  public Integer getInventoryExempt() {
    return inventoryExempt;
  }

  public void setInventoryExempt(Integer inventoryExempt) {
    this.inventoryExempt = inventoryExempt;
  }

  public ActiveInventoryMetricsQueryResult inventoryTasksDeclinedCount(
      Integer inventoryTasksDeclinedCount) {
    this.inventoryTasksDeclinedCount = inventoryTasksDeclinedCount;
    return this;
  }

  /**
   * Gets or Sets inventoryTasksDeclinedCount
   *
   * @return inventoryTasksDeclinedCount
   */
  @ApiModelProperty(value = "")
  public Integer getInventoryTasksDeclinedCount() {
    return inventoryTasksDeclinedCount;
  }

  public void setInventoryTasksDeclinedCount(Integer inventoryTasksDeclinedCount) {
    this.inventoryTasksDeclinedCount = inventoryTasksDeclinedCount;
  }

  public ActiveInventoryMetricsQueryResult inventoryRecall(Integer inventoryRecall) {
    this.inventoryRecall = inventoryRecall;
    return this;
  }

  /**
   * Gets or Sets inventoryRecall
   *
   * @return inventoryRecall
   */
  @ApiModelProperty(value = "")
  public Integer getInventoryRecall() {
    return inventoryRecall;
  }

  public void setInventoryRecall(Integer inventoryRecall) {
    this.inventoryRecall = inventoryRecall;
  }

  public ActiveInventoryMetricsQueryResult inventorySold(Integer inventorySold) {
    this.inventorySold = inventorySold;
    return this;
  }

  /**
   * Gets or Sets inventorySold
   *
   * @return inventorySold
   */
  @ApiModelProperty(value = "")
  public Integer getInventorySold() {
    return inventorySold;
  }

  public void setInventorySold(Integer inventorySold) {
    this.inventorySold = inventorySold;
  }

  /**
   * Stores the caller's list reference as is, with no copy, so later addTaskStatusMetricsItem
   * calls append to that same list object.
   */
  public ActiveInventoryMetricsQueryResult taskStatusMetrics(
      List<TaskStatusDetail> taskStatusMetrics) {
    this.taskStatusMetrics = taskStatusMetrics;
    return this;
  }

  public ActiveInventoryMetricsQueryResult addTaskStatusMetricsItem(TaskStatusDetail taskStatusMetricsItem) {
    // Creates the list lazily on the first add, so a fresh instance can take items with no prior
    // setter call; after that, items are appended in call order and duplicates are kept.
    if (this.taskStatusMetrics == null) {
      this.taskStatusMetrics = new ArrayList<>();
    }
    this.taskStatusMetrics.add(taskStatusMetricsItem);
    return this;
  }

  /**
   * Gets or Sets taskStatusMetrics
   *
   * @return taskStatusMetrics
   */
  @ApiModelProperty(value = "")
  public List<TaskStatusDetail> getTaskStatusMetrics() {
    return taskStatusMetrics;
  }

  public void setTaskStatusMetrics(List<TaskStatusDetail> taskStatusMetrics) {
    this.taskStatusMetrics = taskStatusMetrics;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance is never equal to
    // an instance of this class, even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ActiveInventoryMetricsQueryResult activeInventoryMetricsQueryResult =
        (ActiveInventoryMetricsQueryResult) o;
    // Objects.equals counts two nulls as equal, so an unset field matches only another unset
    // field; the list compares element by element in order, so the same items in another order are
    // unequal.
    return Objects.equals(inventoryTotalCount, activeInventoryMetricsQueryResult.inventoryTotalCount)
        && Objects.equals(inventoryNoPlan, activeInventoryMetricsQueryResult.inventoryNoPlan)
        && Objects.equals(inventoryOpenPlan, activeInventoryMetricsQueryResult.inventoryOpenPlan)
        && Objects.equals(inventoryCompletedPlan, activeInventoryMetricsQueryResult.inventoryCompletedPlan)
        && Objects.equals(inventoryExempt, activeInventoryMetricsQueryResult.inventoryExempt)
        && Objects.equals(inventoryTasksDeclinedCount, activeInventoryMetricsQueryResult.inventoryTasksDeclinedCount)
        && Objects.equals(inventoryRecall, activeInventoryMetricsQueryResult.inventoryRecall)
        && Objects.equals(inventorySold, activeInventoryMetricsQueryResult.inventorySold)
        && Objects.equals(taskStatusMetrics, activeInventoryMetricsQueryResult.taskStatusMetrics);
  }

  @Override
  public int hashCode() {
    // Hashes the same nine fields that equals compares, so equal objects get equal hashes; every
    // field is mutable, so changing one after the object is placed in a hash-based set or map
    // leaves it under a stale hash.
    return Objects.hash(
        inventoryTotalCount,
        inventoryNoPlan,
        inventoryOpenPlan,
        inventoryCompletedPlan,
        inventoryExempt,
        inventoryTasksDeclinedCount,
        inventoryRecall,
        inventorySold,
        taskStatusMetrics);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ActiveInventoryMetricsQueryResult {\n");
    
    // Each value goes through toIndentedString so a nested multi-line value lines up beneath its
    // label.
    sb.append("    inventoryTotalCount: ").append(toIndentedString(inventoryTotalCount)).append("\n");
    sb.append("    inventoryNoPlan: ").append(toIndentedString(inventoryNoPlan)).append("\n");
    sb.append("    inventoryOpenPlan: ").append(toIndentedString(inventoryOpenPlan)).append("\n");
    sb.append("    inventoryCompletedPlan: ").append(toIndentedString(inventoryCompletedPlan)).append("\n");
    sb.append("    inventoryExempt: ").append(toIndentedString(inventoryExempt)).append("\n");
    sb.append("    inventoryTasksDeclinedCount: ").append(toIndentedString(inventoryTasksDeclinedCount)).append("\n");
    sb.append("    inventoryRecall: ").append(toIndentedString(inventoryRecall)).append("\n");
    sb.append("    inventorySold: ").append(toIndentedString(inventorySold)).append("\n");
    // The list prints through its own toString, e.g. [a, b], and any newlines inside the items are
    // indented four more spaces.
    sb.append("    taskStatusMetrics: ").append(toIndentedString(taskStatusMetrics)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the word null instead of throwing when toString is called on it.
    if (o == null) {
      return "null";
    }
    // Inserts four spaces after every newline and none at the start, because the caller has
    // already written the label; e.g. "class X {\n    a: 1\n}" becomes "class X {\n        a: 1\n
    // }".
    return o.toString().replace("\n", "\n    ");
  }

}
