/*
 * Describes one notification shown to a user: the journal event type and message type, the message
 * text, who created the journal entry and when, and the related vehicle, task and journal data
 * objects. Gson binds each field to its annotated JSON key and leaves any absent key null. Fields
 * are set through chaining methods that return this or through setters. equals, hashCode and
 * toString all cover the same eight fields, so value comparison and debug output stay consistent.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Objects;

/**
 * A recon notification for a user.
 */
public class ReconUserNotificationsQueryResult {
  @SerializedName("reconJournalEventType")
  private ReconJournalEventType reconJournalEventType = null;

  @SerializedName("messageType")
  private NotificationMessageType messageType = null;

  @SerializedName("message")
  private String message = null;

  @SerializedName("journalCreatedByName")
  private String journalCreatedByName = null;

  /**
   * The Date is stored and returned as the same reference. Changing the Date obtained from
   * getJournalCreatedOn therefore changes this object and its hash code.
   */
  @SerializedName("journalCreatedOn")
  private Date journalCreatedOn = null;

  @SerializedName("vehicle")
  private VehicleQueryResult vehicle = null;

  @SerializedName("reconTask")
  private ReconTaskSimpleQueryResult reconTask = null;

  /**
   * The nested objects vehicle, reconTask and data take part in equals and hashCode through their
   * own implementations, so the comparison goes only as deep as those classes make it.
   */
  @SerializedName("data")
  private ReconJournalData data = null;

  public ReconUserNotificationsQueryResult reconJournalEventType(ReconJournalEventType reconJournalEventType) {
    this.reconJournalEventType = reconJournalEventType;
    return this;
  }

   /**
   * Get reconJournalEventType
   * @return reconJournalEventType
  **/
  @ApiModelProperty(value = "")
  public ReconJournalEventType getReconJournalEventType() {
    return reconJournalEventType;
  }

  public void setReconJournalEventType(ReconJournalEventType reconJournalEventType) {
    this.reconJournalEventType = reconJournalEventType;
  }

  public ReconUserNotificationsQueryResult messageType(NotificationMessageType messageType) {
    this.messageType = messageType;
    return this;
  }

   /**
   * Get messageType
   * @return messageType
  **/
  @ApiModelProperty(value = "")
  public NotificationMessageType getMessageType() {
    return messageType;
  }

  public void setMessageType(NotificationMessageType messageType) {
    this.messageType = messageType;
  }

  public ReconUserNotificationsQueryResult message(String message) {
    this.message = message;
    return this;
  }

   /**
   * Get message
   * @return message
  **/
  @ApiModelProperty(value = "")
  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public ReconUserNotificationsQueryResult journalCreatedByName(String journalCreatedByName) {
    this.journalCreatedByName = journalCreatedByName;
    return this;
  }

   /**
   * Get journalCreatedByName
   * @return journalCreatedByName
  **/
  @ApiModelProperty(value = "")
  public String getJournalCreatedByName() {
    return journalCreatedByName;
  }

  public void setJournalCreatedByName(String journalCreatedByName) {
    this.journalCreatedByName = journalCreatedByName;
  }

  public ReconUserNotificationsQueryResult journalCreatedOn(Date journalCreatedOn) {
    this.journalCreatedOn = journalCreatedOn;
    return this;
  }

   /**
   * Get journalCreatedOn
   * @return journalCreatedOn
  **/
  @ApiModelProperty(value = "")
  public Date getJournalCreatedOn() {
    return journalCreatedOn;
  }

  public void setJournalCreatedOn(Date journalCreatedOn) {
    this.journalCreatedOn = journalCreatedOn;
  }

  public ReconUserNotificationsQueryResult vehicle(VehicleQueryResult vehicle) {
    this.vehicle = vehicle;
    return this;
  }

   /**
   * Get vehicle
   * @return vehicle
  **/
  @ApiModelProperty(value = "")
  public VehicleQueryResult getVehicle() {
    return vehicle;
  }

  public void setVehicle(VehicleQueryResult vehicle) {
    this.vehicle = vehicle;
  }

  /**
   * The chaining setters let a notification be built in one expression, for example new
   * ReconUserNotificationsQueryResult().message("m").reconTask(t). Each call returns the same
   * instance.
   */
  public ReconUserNotificationsQueryResult reconTask(ReconTaskSimpleQueryResult reconTask) {
    this.reconTask = reconTask;
    return this;
  }

   /**
   * Get reconTask
   * @return reconTask
  **/
  @ApiModelProperty(value = "")
  public ReconTaskSimpleQueryResult getReconTask() {
    return reconTask;
  }

  public void setReconTask(ReconTaskSimpleQueryResult reconTask) {
    this.reconTask = reconTask;
  }

  public ReconUserNotificationsQueryResult data(ReconJournalData data) {
    this.data = data;
    return this;
  }

   /**
   * Get data
   * @return data
  **/
  @ApiModelProperty(value = "")
  public ReconJournalData getData() {
    return data;
  }

  public void setData(ReconJournalData data) {
    this.data = data;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof keeps equals symmetric: an instance of a
    // subclass never equals an instance of this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ReconUserNotificationsQueryResult reconUserNotificationsQueryResult = (ReconUserNotificationsQueryResult) o;
    // Objects.equals treats two nulls as equal, so two notifications with every field absent
    // compare equal. journalCreatedOn compares by Date.equals, which means the same millisecond
    // value.
    return Objects.equals(this.reconJournalEventType, reconUserNotificationsQueryResult.reconJournalEventType) &&
        Objects.equals(this.messageType, reconUserNotificationsQueryResult.messageType) &&
        Objects.equals(this.message, reconUserNotificationsQueryResult.message) &&
        Objects.equals(this.journalCreatedByName, reconUserNotificationsQueryResult.journalCreatedByName) &&
        Objects.equals(this.journalCreatedOn, reconUserNotificationsQueryResult.journalCreatedOn) &&
        Objects.equals(this.vehicle, reconUserNotificationsQueryResult.vehicle) &&
        Objects.equals(this.reconTask, reconUserNotificationsQueryResult.reconTask) &&
        Objects.equals(this.data, reconUserNotificationsQueryResult.data);
  }

  @Override
  public int hashCode() {
    // Objects.hash combines the hashes of the eight fields, with null counting as 0, so any pair
    // that is equal under equals also hashes the same.
    return Objects.hash(reconJournalEventType, messageType, message, journalCreatedByName, journalCreatedOn, vehicle, reconTask, data);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ReconUserNotificationsQueryResult {\n");
    
    sb.append("    reconJournalEventType: ").append(toIndentedString(reconJournalEventType)).append("\n");
    sb.append("    messageType: ").append(toIndentedString(messageType)).append("\n");
    sb.append("    message: ").append(toIndentedString(message)).append("\n");
    sb.append("    journalCreatedByName: ").append(toIndentedString(journalCreatedByName)).append("\n");
    // A Date prints through its own toString on a single line, so the indent step leaves it
    // unchanged.
    sb.append("    journalCreatedOn: ").append(toIndentedString(journalCreatedOn)).append("\n");
    // Any multi-line text the vehicle prints is pushed four spaces right, so it nests under this
    // label.
    sb.append("    vehicle: ").append(toIndentedString(vehicle)).append("\n");
    sb.append("    reconTask: ").append(toIndentedString(reconTask)).append("\n");
    sb.append("    data: ").append(toIndentedString(data)).append("\n");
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
    // Each "\n" is replaced, including the one inside "\r\n". A lone "\r" is left as is and gets
    // no indent.
    return o.toString().replace("\n", "\n    ");
  }

}
