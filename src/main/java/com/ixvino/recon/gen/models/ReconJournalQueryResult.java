/*
 * Represents one journal record: identifiers for the record, dealer, vehicle, task, creator and a
 * target user, an event kind, a creation time, a list of target users and a message, all mapped by
 * Gson through @SerializedName. Each of the ten fields has a getter, a setter and a fluent method
 * returning this, and targetUsers also has an add method that creates the list on first use. Every
 * field starts null and nothing here checks that any is filled, so callers must handle null for
 * each one. equals and hashCode use all ten fields, and toString prints them in declaration order.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class ReconJournalQueryResult {
  @SerializedName("id")
  private UUID id = null;

  @SerializedName("dealerId")
  private UUID dealerId = null;

  @SerializedName("vehicleId")
  private UUID vehicleId = null;

  @SerializedName("targetUserId")
  private UUID targetUserId = null;

  @SerializedName("taskId")
  private UUID taskId = null;

  /**
   * Holds null both when the key is absent and when the JSON text names no ReconJournalEventType
   * constant, because that enum's adapter maps unknown text to null.
   */
  @SerializedName("reconJournalEventType")
  private ReconJournalEventType reconJournalEventType = null;

  /**
   * java.util.Date is mutable, and the getter, setter and fluent method all pass the same
   * reference through, so changing a Date obtained from getCreatedOn changes this object and its
   * hash code.
   */
  @SerializedName("createdOn")
  private Date createdOn = null;

  @SerializedName("createdBy")
  private UUID createdBy = null;

  @SerializedName("targetUsers")
  private List<UUID> targetUsers = null;

  @SerializedName("message")
  private String message = null;

  public ReconJournalQueryResult id(UUID id) {
    this.id = id;
    return this;
  }

  @ApiModelProperty("")
  public UUID getId() {
    return id;
  }

  public void setId(UUID id) {
    this.id = id;
  }

  public ReconJournalQueryResult dealerId(UUID dealerId) {
    this.dealerId = dealerId;
    return this;
  }

  @ApiModelProperty("")
  public UUID getDealerId() {
    return dealerId;
  }

  public void setDealerId(UUID dealerId) {
    this.dealerId = dealerId;
  }

  public ReconJournalQueryResult vehicleId(UUID vehicleId) {
    this.vehicleId = vehicleId;
    return this;
  }

  @ApiModelProperty("")
  public UUID getVehicleId() {
    return vehicleId;
  }

  public void setVehicleId(UUID vehicleId) {
    this.vehicleId = vehicleId;
  }

  public ReconJournalQueryResult targetUserId(UUID targetUserId) {
    this.targetUserId = targetUserId;
    return this;
  }

  @ApiModelProperty("")
  public UUID getTargetUserId() {
    return targetUserId;
  }

  public void setTargetUserId(UUID targetUserId) {
    this.targetUserId = targetUserId;
  }

  public ReconJournalQueryResult taskId(UUID taskId) {
    this.taskId = taskId;
    return this;
  }

  @ApiModelProperty("")
  public UUID getTaskId() {
    return taskId;
  }

  public void setTaskId(UUID taskId) {
    this.taskId = taskId;
  }

  public ReconJournalQueryResult reconJournalEventType(ReconJournalEventType reconJournalEventType) {
    this.reconJournalEventType = reconJournalEventType;
    return this;
  }

  @ApiModelProperty("")
  public ReconJournalEventType getReconJournalEventType() {
    return reconJournalEventType;
  }

  public void setReconJournalEventType(ReconJournalEventType reconJournalEventType) {
    this.reconJournalEventType = reconJournalEventType;
  }

  public ReconJournalQueryResult createdOn(Date createdOn) {
    this.createdOn = createdOn;
    return this;
  }

  @ApiModelProperty("")
  public Date getCreatedOn() {
    return createdOn;
  }

  public void setCreatedOn(Date createdOn) {
    this.createdOn = createdOn;
  }

  public ReconJournalQueryResult createdBy(UUID createdBy) {
    this.createdBy = createdBy;
    return this;
  }

  @ApiModelProperty("")
  public UUID getCreatedBy() {
    return createdBy;
  }

  public void setCreatedBy(UUID createdBy) {
    this.createdBy = createdBy;
  }

  public ReconJournalQueryResult targetUsers(List<UUID> targetUsers) {
    this.targetUsers = targetUsers;
    return this;
  }

  /**
   * The list is created only when still null; if a caller earlier supplied an unmodifiable list
   * through targetUsers or setTargetUsers, the add call throws UnsupportedOperationException.
   */
  public ReconJournalQueryResult addTargetUsersItem(UUID targetUsersItem) {
    if (this.targetUsers == null) {
      this.targetUsers = new ArrayList<>();
    }
    this.targetUsers.add(targetUsersItem);
    return this;
  }

  @ApiModelProperty("")
  public List<UUID> getTargetUsers() {
    return targetUsers;
  }

  public void setTargetUsers(List<UUID> targetUsers) {
    this.targetUsers = targetUsers;
  }

  public ReconJournalQueryResult message(String message) {
    this.message = message;
    return this;
  }

  @ApiModelProperty("")
  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ReconJournalQueryResult reconJournalQueryResult = (ReconJournalQueryResult) o;
    // Date equality compares the exact millisecond instant, so two records that differ only by one
    // millisecond in createdOn are unequal.
    return Objects.equals(this.id, reconJournalQueryResult.id) &&
        Objects.equals(this.dealerId, reconJournalQueryResult.dealerId) &&
        Objects.equals(this.vehicleId, reconJournalQueryResult.vehicleId) &&
        Objects.equals(this.targetUserId, reconJournalQueryResult.targetUserId) &&
        Objects.equals(this.taskId, reconJournalQueryResult.taskId) &&
        Objects.equals(this.reconJournalEventType, reconJournalQueryResult.reconJournalEventType) &&
        Objects.equals(this.createdOn, reconJournalQueryResult.createdOn) &&
        Objects.equals(this.createdBy, reconJournalQueryResult.createdBy) &&
        Objects.equals(this.targetUsers, reconJournalQueryResult.targetUsers) &&
        Objects.equals(this.message, reconJournalQueryResult.message);
  }

  @Override
  public int hashCode() {
    // Hashes the same ten fields as equals; since every field can change through its setter, an
    // instance used as a HashMap key or HashSet element can no longer be found once any field
    // changes.
    return Objects.hash(id, dealerId, vehicleId, targetUserId, taskId, reconJournalEventType, createdOn, createdBy, targetUsers, message);
  }


  @Override
  public java.lang.String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ReconJournalQueryResult {\n");

    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    dealerId: ").append(toIndentedString(dealerId)).append("\n");
    sb.append("    vehicleId: ").append(toIndentedString(vehicleId)).append("\n");
    sb.append("    targetUserId: ").append(toIndentedString(targetUserId)).append("\n");
    sb.append("    taskId: ").append(toIndentedString(taskId)).append("\n");
    sb.append("    reconJournalEventType: ").append(toIndentedString(reconJournalEventType)).append("\n");
    sb.append("    createdOn: ").append(toIndentedString(createdOn)).append("\n");
    sb.append("    createdBy: ").append(toIndentedString(createdBy)).append("\n");
    sb.append("    targetUsers: ").append(toIndentedString(targetUsers)).append("\n");
    sb.append("    message: ").append(toIndentedString(message)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private java.lang.String toIndentedString(java.lang.Object o) {
    // A UUID prints as its standard hyphenated text and the targetUsers list prints through the
    // list's own toString, for example [a, b], with any newline inside indented four spaces.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
