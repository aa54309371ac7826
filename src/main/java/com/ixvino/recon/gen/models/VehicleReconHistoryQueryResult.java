/*
 * Holds one entry of a vehicle's recon history as returned by the service. Gson fills and writes
 * the fourteen fields through the JSON keys named in each @SerializedName, while the Swagger
 * annotations only describe the fields. Every field starts null, so a key missing from the JSON
 * leaves that field null and callers must check before using it. Each field can be set two ways: a
 * fluent method named after the field that returns this for chaining, or a plain setter, and both
 * simply overwrite the field. equals, hashCode and toString all read the same fourteen fields, so
 * adding a field means updating all three together.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Objects;
import java.util.UUID;

/**
 * Instances are mutable, and changing a field after the object is stored in a hash-based
 * collection changes its hashCode, so the collection may no longer find it.
 */
public class VehicleReconHistoryQueryResult {
  @SerializedName("reconJournalId")
  private UUID reconJournalId = null;

  /**
   * journalCreatedBy and journalCreatedByName are stored independently, and nothing here keeps the
   * name in step with the id.
   */
  @SerializedName("journalCreatedBy")
  private UUID journalCreatedBy = null;

  @SerializedName("journalCreatedByName")
  private String journalCreatedByName = null;

  /**
   * The Date is stored by reference and the getter hands out that same object, so mutating the
   * returned Date also changes this result's equals and hashCode. Its JSON text form depends on
   * the Date handling of the Gson instance in use.
   */
  @SerializedName("journalCreatedOn")
  private Date journalCreatedOn = null;

  @SerializedName("relatedToUserId")
  private UUID relatedToUserId = null;

  @SerializedName("relatedToName")
  private String relatedToName = null;

  @SerializedName("dealerId")
  private UUID dealerId = null;

  /**
   * How JSON text maps to a ReconJournalEventType value is decided by that type and the Gson
   * instance, not by this class.
   */
  @SerializedName("reconJournalEventType")
  private ReconJournalEventType reconJournalEventType = null;

  @SerializedName("reconTaskId")
  private UUID reconTaskId = null;

  @SerializedName("reconTaskTypeId")
  private UUID reconTaskTypeId = null;

  @SerializedName("reconTaskTypeName")
  private String reconTaskTypeName = null;

  @SerializedName("commentId")
  private UUID commentId = null;

  /**
   * absoluteWebUrl and relativeWebUrl are kept as plain strings with no parsing and no check that
   * they agree, and either may be null on its own.
   */
  @SerializedName("absoluteWebUrl")
  private String absoluteWebUrl = null;

  @SerializedName("relativeWebUrl")
  private String relativeWebUrl = null;

  /**
   * Assigns the field and returns this so calls chain. For example, new
   * VehicleReconHistoryQueryResult().reconJournalId(id).dealerId(d) builds an entry with two
   * fields set and the other twelve still null.
   */
  public VehicleReconHistoryQueryResult reconJournalId(UUID reconJournalId) {
    this.reconJournalId = reconJournalId;
    return this;
  }

  /**
   * Get reconJournalId
   * @return reconJournalId
  **/
  @ApiModelProperty(value = "")
  public UUID getReconJournalId() {
    return reconJournalId;
  }

  /**
   * JavaBean-style setter with the same effect as the fluent method above, but it returns nothing,
   * so it cannot be chained.
   */
  public void setReconJournalId(UUID reconJournalId) {
    this.reconJournalId = reconJournalId;
  }

  public VehicleReconHistoryQueryResult journalCreatedBy(UUID journalCreatedBy) {
    this.journalCreatedBy = journalCreatedBy;
    return this;
  }

  /**
   * Get journalCreatedBy
   * @return journalCreatedBy
  **/
  @ApiModelProperty(value = "")
  public UUID getJournalCreatedBy() {
    return journalCreatedBy;
  }

  public void setJournalCreatedBy(UUID journalCreatedBy) {
    this.journalCreatedBy = journalCreatedBy;
  }

  public VehicleReconHistoryQueryResult journalCreatedByName(String journalCreatedByName) {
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

  public VehicleReconHistoryQueryResult journalCreatedOn(Date journalCreatedOn) {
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

  public VehicleReconHistoryQueryResult relatedToUserId(UUID relatedToUserId) {
    this.relatedToUserId = relatedToUserId;
    return this;
  }

  /**
   * Get relatedToUserId
   * @return relatedToUserId
  **/
  @ApiModelProperty(value = "")
  public UUID getRelatedToUserId() {
    return relatedToUserId;
  }

  public void setRelatedToUserId(UUID relatedToUserId) {
    this.relatedToUserId = relatedToUserId;
  }

  public VehicleReconHistoryQueryResult relatedToName(String relatedToName) {
    this.relatedToName = relatedToName;
    return this;
  }

  /**
   * Get relatedToName
   * @return relatedToName
  **/
  @ApiModelProperty(value = "")
  public String getRelatedToName() {
    return relatedToName;
  }

  public void setRelatedToName(String relatedToName) {
    this.relatedToName = relatedToName;
  }

  public VehicleReconHistoryQueryResult dealerId(UUID dealerId) {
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

  public VehicleReconHistoryQueryResult reconJournalEventType(ReconJournalEventType reconJournalEventType) {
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

  public VehicleReconHistoryQueryResult reconTaskId(UUID reconTaskId) {
    this.reconTaskId = reconTaskId;
    return this;
  }

  /**
   * Get reconTaskId
   * @return reconTaskId
  **/
  @ApiModelProperty(value = "")
  public UUID getReconTaskId() {
    return reconTaskId;
  }

  public void setReconTaskId(UUID reconTaskId) {
    this.reconTaskId = reconTaskId;
  }

  public VehicleReconHistoryQueryResult reconTaskTypeId(UUID reconTaskTypeId) {
    this.reconTaskTypeId = reconTaskTypeId;
    return this;
  }

  /**
   * Get reconTaskTypeId
   * @return reconTaskTypeId
  **/
  @ApiModelProperty(value = "")
  public UUID getReconTaskTypeId() {
    return reconTaskTypeId;
  }

  public void setReconTaskTypeId(UUID reconTaskTypeId) {
    this.reconTaskTypeId = reconTaskTypeId;
  }

  public VehicleReconHistoryQueryResult reconTaskTypeName(String reconTaskTypeName) {
    this.reconTaskTypeName = reconTaskTypeName;
    return this;
  }

  /**
   * Get reconTaskTypeName
   * @return reconTaskTypeName
  **/
  @ApiModelProperty(value = "")
  public String getReconTaskTypeName() {
    return reconTaskTypeName;
  }

  public void setReconTaskTypeName(String reconTaskTypeName) {
    this.reconTaskTypeName = reconTaskTypeName;
  }

  public VehicleReconHistoryQueryResult commentId(UUID commentId) {
    this.commentId = commentId;
    return this;
  }

  /**
   * Get commentId
   * @return commentId
  **/
  @ApiModelProperty(value = "")
  public UUID getCommentId() {
    return commentId;
  }

  public void setCommentId(UUID commentId) {
    this.commentId = commentId;
  }

  public VehicleReconHistoryQueryResult absoluteWebUrl(String absoluteWebUrl) {
    this.absoluteWebUrl = absoluteWebUrl;
    return this;
  }

  /**
   * Get absoluteWebUrl
   * @return absoluteWebUrl
  **/
  @ApiModelProperty(value = "")
  public String getAbsoluteWebUrl() {
    return absoluteWebUrl;
  }

  public void setAbsoluteWebUrl(String absoluteWebUrl) {
    this.absoluteWebUrl = absoluteWebUrl;
  }

  public VehicleReconHistoryQueryResult relativeWebUrl(String relativeWebUrl) {
    this.relativeWebUrl = relativeWebUrl;
    return this;
  }

  /**
   * Get relativeWebUrl
   * @return relativeWebUrl
  **/
  @ApiModelProperty(value = "")
  public String getRelativeWebUrl() {
    return relativeWebUrl;
  }

  public void setRelativeWebUrl(String relativeWebUrl) {
    this.relativeWebUrl = relativeWebUrl;
  }


  /**
   * Two results are equal only when they have the same runtime class and all fourteen fields match
   * under Objects.equals, where two nulls count as equal. Because of the getClass check, a
   * subclass instance never equals a plain instance.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    VehicleReconHistoryQueryResult vehicleReconHistoryQueryResult = (VehicleReconHistoryQueryResult) o;
    // UUID and String fields compare by value, while the Date and event type fields rely on those
    // types' own equals.
    return Objects.equals(this.reconJournalId, vehicleReconHistoryQueryResult.reconJournalId) &&
        Objects.equals(this.journalCreatedBy, vehicleReconHistoryQueryResult.journalCreatedBy) &&
        Objects.equals(this.journalCreatedByName, vehicleReconHistoryQueryResult.journalCreatedByName) &&
        Objects.equals(this.journalCreatedOn, vehicleReconHistoryQueryResult.journalCreatedOn) &&
        Objects.equals(this.relatedToUserId, vehicleReconHistoryQueryResult.relatedToUserId) &&
        Objects.equals(this.relatedToName, vehicleReconHistoryQueryResult.relatedToName) &&
        Objects.equals(this.dealerId, vehicleReconHistoryQueryResult.dealerId) &&
        Objects.equals(this.reconJournalEventType, vehicleReconHistoryQueryResult.reconJournalEventType) &&
        Objects.equals(this.reconTaskId, vehicleReconHistoryQueryResult.reconTaskId) &&
        Objects.equals(this.reconTaskTypeId, vehicleReconHistoryQueryResult.reconTaskTypeId) &&
        Objects.equals(this.reconTaskTypeName, vehicleReconHistoryQueryResult.reconTaskTypeName) &&
        Objects.equals(this.commentId, vehicleReconHistoryQueryResult.commentId) &&
        Objects.equals(this.absoluteWebUrl, vehicleReconHistoryQueryResult.absoluteWebUrl) &&
        Objects.equals(this.relativeWebUrl, vehicleReconHistoryQueryResult.relativeWebUrl);
  }

  /**
   * Objects.hash runs over the same fields, in the same order, as equals, which keeps equal
   * objects on equal hashes.
   */
  @Override
  public int hashCode() {
    return Objects.hash(reconJournalId, journalCreatedBy, journalCreatedByName, journalCreatedOn, relatedToUserId, relatedToName, dealerId, reconJournalEventType, reconTaskId, reconTaskTypeId, reconTaskTypeName, commentId, absoluteWebUrl, relativeWebUrl);
  }


  /**
   * Builds a multi-line debug form with one "name: value" line per field inside "class
   * VehicleReconHistoryQueryResult { ... }", and null fields print as the word null.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class VehicleReconHistoryQueryResult {\n");
    
    sb.append("    reconJournalId: ").append(toIndentedString(reconJournalId)).append("\n");
    sb.append("    journalCreatedBy: ").append(toIndentedString(journalCreatedBy)).append("\n");
    sb.append("    journalCreatedByName: ").append(toIndentedString(journalCreatedByName)).append("\n");
    sb.append("    journalCreatedOn: ").append(toIndentedString(journalCreatedOn)).append("\n");
    sb.append("    relatedToUserId: ").append(toIndentedString(relatedToUserId)).append("\n");
    sb.append("    relatedToName: ").append(toIndentedString(relatedToName)).append("\n");
    sb.append("    dealerId: ").append(toIndentedString(dealerId)).append("\n");
    sb.append("    reconJournalEventType: ").append(toIndentedString(reconJournalEventType)).append("\n");
    sb.append("    reconTaskId: ").append(toIndentedString(reconTaskId)).append("\n");
    sb.append("    reconTaskTypeId: ").append(toIndentedString(reconTaskTypeId)).append("\n");
    sb.append("    reconTaskTypeName: ").append(toIndentedString(reconTaskTypeName)).append("\n");
    sb.append("    commentId: ").append(toIndentedString(commentId)).append("\n");
    sb.append("    absoluteWebUrl: ").append(toIndentedString(absoluteWebUrl)).append("\n");
    sb.append("    relativeWebUrl: ").append(toIndentedString(relativeWebUrl)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null is written as the text null instead of calling toString on it, which would throw.
    if (o == null) {
      return "null";
    }
    // Only line breaks after the first are indented, so "a\nb" becomes "a\n    b". This places a
    // nested object's later lines under this object's field names.
    return o.toString().replace("\n", "\n    ");
  }

}
