/*
 * Carries one time-in-approval value for one entity in three nullable fields, which Gson maps to
 * the JSON keys in the annotations. Fields are set through void setters or fluent methods that
 * return this, and equals, hashCode and toString each use all three fields.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;
import java.util.UUID;

public class TimeInApprovalMetricsQueryResult {

  /**
   * Kept as raw text; nothing here parses it or checks its format.
   */
  @SerializedName("timeInApproval")
  private String timeInApproval = null;

  @SerializedName("entityId")
  private UUID entityId = null;

  @SerializedName("entityType")
  private EntityType entityType = null;

  public TimeInApprovalMetricsQueryResult timeInApproval(String timeInApproval) {
    this.timeInApproval = timeInApproval;
    return this;
  }

  /**
   *
   * @return timeInApproval
   */
  public String getTimeInApproval() {
    return timeInApproval;
  }

  public void setTimeInApproval(String timeInApproval) {
    this.timeInApproval = timeInApproval;
  }

  public TimeInApprovalMetricsQueryResult entityId(UUID entityId) {
    this.entityId = entityId;
    return this;
  }

  /**
   *
   * @return entityId
   */
  public UUID getEntityId() {
    return entityId;
  }

  public void setEntityId(UUID entityId) {
    this.entityId = entityId;
  }

  public TimeInApprovalMetricsQueryResult entityType(EntityType entityType) {
    this.entityType = entityType;
    return this;
  }

  /**
   *
   * @return entityType
   */
  public EntityType getEntityType() {
    return entityType;
  }

  public void setEntityType(EntityType entityType) {
    this.entityType = entityType;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // getClass equality means a subclass instance never compares equal to this class, whatever its
    // field values.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TimeInApprovalMetricsQueryResult timeInApprovalMetricsQueryResult = (TimeInApprovalMetricsQueryResult) o;
    return Objects.equals(timeInApproval, timeInApprovalMetricsQueryResult.timeInApproval) && Objects.equals(entityId, timeInApprovalMetricsQueryResult.entityId) && Objects.equals(entityType, timeInApprovalMetricsQueryResult.entityType);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares; for a fresh object with every field null
    // the result is 31 * 31 * 31 = 29791, since each null adds zero.
    return Objects.hash(timeInApproval, entityId, entityType);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TimeInApprovalMetricsQueryResult {\n");
    
    // A fresh object prints three lines ending in "null", between the header and the closing
    // brace.
    sb.append("    timeInApproval: ").append(toIndentedString(timeInApproval)).append("\n");
    sb.append("    entityId: ").append(toIndentedString(entityId)).append("\n");
    sb.append("    entityType: ").append(toIndentedString(entityType)).append("\n");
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
    // A multi-line value gets four spaces after each of its line breaks, so its later lines line
    // up under this object's field labels.
    return o.toString().replace("\n", "\n    ");
  }

}
