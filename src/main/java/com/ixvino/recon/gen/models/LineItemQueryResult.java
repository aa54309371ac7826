/*
 * Holds one line item as returned by a query, with the same estimate fields as the request-side
 * DTO plus an id and createdOn, approvedOn and declinedOn values, which are kept as plain strings
 * with no date parsing. Gson fills the @SerializedName fields from JSON, while approvedExceed,
 * groupTaskSequence, taskSequence and taskData are transient, so Gson and Java serialization both
 * skip them and they carry only state the application sets after loading. patchOperation sits in
 * between: it has no @SerializedName yet is not transient. equals, hashCode and toString cover
 * only the thirteen JSON-mapped fields, so the extra state never affects comparison.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Objects;
import java.util.UUID;

/**
 * A query result payload containing details about a line item.
 */
public class LineItemQueryResult implements Serializable {

  /**
   * All mapped fields start null, and Gson omits null fields from its output by default, so an
   * unset field is left out of serialized JSON.
   */
  @SerializedName("entityId")
  private UUID entityId = null;

  @SerializedName("entityType")
  private EntityType entityType = null;

  @SerializedName("status")
  private LineItemStatus status = null;

  @SerializedName("description")
  private String description = null;

  @SerializedName("laborRate")
  private Double laborRate = null;

  @SerializedName("laborTime")
  private Double laborTime = null;

  @SerializedName("laborCost")
  private Double laborCost = null;

  @SerializedName("partsCost")
  private Double partsCost = null;

  @SerializedName("totalCost")
  private Double totalCost = null;

  @SerializedName("id")
  private UUID id = null;

  /**
   * The three timestamps are stored as the raw JSON strings; nothing here parses or orders them,
   * so a caller comparing dates must parse them first.
   */
  @SerializedName("createdOn")
  private String createdOn = null;

  @SerializedName("approvedOn")
  private String approvedOn = null;

  @SerializedName("declinedOn")
  private String declinedOn = null;

  // Not from the API; flags that approving this line item exceeds the allowed amount
  private transient Boolean approvedExceed = false;

  private PatchOperation patchOperation = null;

  /**
   * Transient, so it starts as null on every new instance and is never read from or written to
   * JSON; only setGroupTaskSequence assigns it.
   */
  private transient Integer groupTaskSequence = null;

  private transient Integer taskSequence = null;

  /**
   * Like the two sequence fields, taskData is transient and lives only in memory for the life of
   * this object.
   */
  private transient String taskData = null;

  /**
   * Each fluent method assigns its field and returns this, so a result can be built in one chain,
   * e.g. new LineItemQueryResult().id(someId).status(LineItemStatus.APPROVED).totalCost(250.0).
   */
  public LineItemQueryResult entityId(UUID entityId) {
    this.entityId = entityId;
    return this;
  }

   /**
   * ID of the entity that the LineItem is associated to
   * @return entityId
  **/
  @ApiModelProperty(value = "ID of the entity that the LineItem is associated to")
  public UUID getEntityId() {
    return entityId;
  }

  public void setEntityId(UUID entityId) {
    this.entityId = entityId;
  }

  public LineItemQueryResult entityType(EntityType entityType) {
    this.entityType = entityType;
    return this;
  }

   /**
   * Get entityType
   * @return entityType
  **/
  @ApiModelProperty(value = "")
  public EntityType getEntityType() {
    return entityType;
  }

  public void setEntityType(EntityType entityType) {
    this.entityType = entityType;
  }

  public LineItemQueryResult status(LineItemStatus status) {
    this.status = status;
    return this;
  }

   /**
   * Get status
   * @return status
  **/
  @ApiModelProperty(value = "")
  public LineItemStatus getStatus() {
    return status;
  }

  public void setStatus(LineItemStatus status) {
    this.status = status;
  }

  public LineItemQueryResult description(String description) {
    this.description = description;
    return this;
  }

   /**
   * Description of LineItem
   * @return description
  **/
  @ApiModelProperty(value = "Description of LineItem")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public LineItemQueryResult laborRate(Double laborRate) {
    this.laborRate = laborRate;
    return this;
  }

   /**
   * Labor per hour rate
   * @return laborRate
  **/
  @ApiModelProperty(value = "Labor per hour rate")
  public Double getLaborRate() {
    return laborRate;
  }

  public void setLaborRate(Double laborRate) {
    this.laborRate = laborRate;
  }

  public LineItemQueryResult laborTime(Double laborTime) {
    this.laborTime = laborTime;
    return this;
  }

   /**
   * Labor time in hours
   * @return laborTime
  **/
  @ApiModelProperty(value = "Labor time in hours")
  public Double getLaborTime() {
    return laborTime;
  }

  public void setLaborTime(Double laborTime) {
    this.laborTime = laborTime;
  }

  public LineItemQueryResult laborCost(Double laborCost) {
    this.laborCost = laborCost;
    return this;
  }

   /**
   * Labor cost (LaborRate*LaborTime)
   * @return laborCost
  **/
  @ApiModelProperty(value = "Labor cost (LaborRate*LaborTime)")
  public Double getLaborCost() {
    return laborCost;
  }

  public void setLaborCost(Double laborCost) {
    this.laborCost = laborCost;
  }

  public LineItemQueryResult partsCost(Double partsCost) {
    this.partsCost = partsCost;
    return this;
  }

   /**
   * Parts cost
   * @return partsCost
  **/
  @ApiModelProperty(value = "Parts cost")
  public Double getPartsCost() {
    return partsCost;
  }

  public void setPartsCost(Double partsCost) {
    this.partsCost = partsCost;
  }

  public LineItemQueryResult totalCost(Double totalCost) {
    this.totalCost = totalCost;
    return this;
  }

   /**
   * Total cost including labor and parts
   * @return totalCost
  **/
  @ApiModelProperty(value = "Total cost including labor and parts")
  public Double getTotalCost() {
    return totalCost;
  }

  public void setTotalCost(Double totalCost) {
    this.totalCost = totalCost;
  }

  public LineItemQueryResult id(UUID id) {
    this.id = id;
    return this;
  }

   /**
   * The unique identifier of the object.
   * @return id
  **/
  @ApiModelProperty(value = "The unique identifier of the object.")
  public UUID getId() {
    return id;
  }

  public void setId(UUID id) {
    this.id = id;
  }

  public LineItemQueryResult createdOn(String createdOn) {
    this.createdOn = createdOn;
    return this;
  }

   /**
   * Get createdOn
   * @return createdOn
  **/
  @ApiModelProperty(value = "")
  public String getCreatedOn() {
    return createdOn;
  }

  public void setCreatedOn(String createdOn) {
    this.createdOn = createdOn;
  }

  public LineItemQueryResult approvedOn(String approvedOn) {
    this.approvedOn = approvedOn;
    return this;
  }

   /**
   * Get approvedOn
   * @return approvedOn
  **/
  @ApiModelProperty(value = "")
  public String getApprovedOn() {
    return approvedOn;
  }

  public void setApprovedOn(String approvedOn) {
    this.approvedOn = approvedOn;
  }

  public LineItemQueryResult declinedOn(String declinedOn) {
    this.declinedOn = declinedOn;
    return this;
  }

   /**
   * Get declinedOn
   * @return declinedOn
  **/
  @ApiModelProperty(value = "")
  public String getDeclinedOn() {
    return declinedOn;
  }

  public void setDeclinedOn(String declinedOn) {
    this.declinedOn = declinedOn;
  }

  /**
   * The five extra fields at the end have only plain get/set pairs, with no fluent variants and no
   * Swagger annotations.
   */
  public PatchOperation getPatchOperation() {
    return patchOperation;
  }

  public void setPatchOperation(PatchOperation patchOperation) {
    this.patchOperation = patchOperation;
  }

  public Integer getGroupTaskSequence() {
    return groupTaskSequence;
  }

  public void setGroupTaskSequence(Integer groupTaskSequence) {
    this.groupTaskSequence = groupTaskSequence;
  }

  public Integer getTaskSequence() {
    return taskSequence;
  }

  public void setTaskSequence(Integer taskSequence) {
    this.taskSequence = taskSequence;
  }

  public String getTaskData() {
    return taskData;
  }

  public void setTaskData(String taskData) {
    this.taskData = taskData;
  }

  /**
   * Returns false for a freshly constructed object because of the field initializer, but after
   * Java deserialization it is null, since transient fields are restored to their default values;
   * unboxing that null into a boolean throws NullPointerException.
   */
  public Boolean getApprovedExceed() {
    return approvedExceed;
  }

  public void setApprovedExceed(Boolean approvedExceed) {
    this.approvedExceed = approvedExceed;
  }

  /**
   * Compares exactly this class and the thirteen JSON-mapped fields; two results that differ only
   * in patchOperation, approvedExceed, the sequences or taskData are equal, which matters when
   * these objects are deduplicated in sets or maps.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LineItemQueryResult lineItemQueryResult = (LineItemQueryResult) o;
    return Objects.equals(this.entityId, lineItemQueryResult.entityId) &&
        Objects.equals(this.entityType, lineItemQueryResult.entityType) &&
        Objects.equals(this.status, lineItemQueryResult.status) &&
        Objects.equals(this.description, lineItemQueryResult.description) &&
        Objects.equals(this.laborRate, lineItemQueryResult.laborRate) &&
        Objects.equals(this.laborTime, lineItemQueryResult.laborTime) &&
        Objects.equals(this.laborCost, lineItemQueryResult.laborCost) &&
        Objects.equals(this.partsCost, lineItemQueryResult.partsCost) &&
        Objects.equals(this.totalCost, lineItemQueryResult.totalCost) &&
        Objects.equals(this.id, lineItemQueryResult.id) &&
        Objects.equals(this.createdOn, lineItemQueryResult.createdOn) &&
        Objects.equals(this.approvedOn, lineItemQueryResult.approvedOn) &&
        Objects.equals(this.declinedOn, lineItemQueryResult.declinedOn);
  }

  /**
   * Hashes the same thirteen fields that equals compares, so changing the in-memory-only fields
   * after an object is placed in a HashSet does not move it, while changing any mapped field does.
   */
  @Override
  public int hashCode() {
    return Objects.hash(entityId, entityType, status, description, laborRate, laborTime, laborCost, partsCost, totalCost, id, createdOn, approvedOn, declinedOn);
  }


  /**
   * Prints only the thirteen mapped fields in declaration order; the transient fields and
   * patchOperation never appear in the output.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class LineItemQueryResult {\n");
    
    sb.append("    entityId: ").append(toIndentedString(entityId)).append("\n");
    sb.append("    entityType: ").append(toIndentedString(entityType)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    laborRate: ").append(toIndentedString(laborRate)).append("\n");
    sb.append("    laborTime: ").append(toIndentedString(laborTime)).append("\n");
    sb.append("    laborCost: ").append(toIndentedString(laborCost)).append("\n");
    sb.append("    partsCost: ").append(toIndentedString(partsCost)).append("\n");
    sb.append("    totalCost: ").append(toIndentedString(totalCost)).append("\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    createdOn: ").append(toIndentedString(createdOn)).append("\n");
    sb.append("    approvedOn: ").append(toIndentedString(approvedOn)).append("\n");
    sb.append("    declinedOn: ").append(toIndentedString(declinedOn)).append("\n");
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
    // A null value prints as the text null; otherwise each newline gains four spaces so nested
    // multi-line values stay indented under their field name.
    return o.toString().replace("\n", "\n    ");
  }
}
