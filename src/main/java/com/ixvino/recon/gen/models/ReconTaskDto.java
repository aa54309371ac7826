/*
 * Holds one recon task as a mutable data object that Gson maps to and from JSON by the
 * @SerializedName keys, with Swagger annotations that describe it for API documentation. Each
 * property has three accessors: a chaining method that sets it and returns the same instance, a
 * getter, and a void setter. None of them validates or copies its argument. The fields cover
 * planning (vehicle, type, order, group, cost), assignment, decline, completion and cancel
 * details, and each starts as null so an unset value stays distinct from zero or false. equals,
 * hashCode and toString all work over the same full set of fields.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Objects;
import java.util.UUID;

/**
 * The ApiModel description only affects documentation; the class declares no constructor and
 * checks nothing when a client builds a task.
 */
@ApiModel(description = "DTO used by client to create a ReconTask")
public class ReconTaskDto {
  /**
   * Every field defaults to null. With Gson's default settings a null field is left out of the
   * JSON it writes, and a key missing from incoming JSON leaves the field null, so null means not
   * supplied throughout.
   */
  @SerializedName("id")
  private UUID id = null;

  @SerializedName("vehicleId")
  private UUID vehicleId = null;

  @SerializedName("reconTaskTypeId")
  private UUID reconTaskTypeId = null;

  /**
   * A boxed Integer rather than int, so a missing sequence stays null instead of quietly becoming
   * 0; any caller that unboxes it must check for null first.
   */
  @SerializedName("sequence")
  private Integer sequence = null;

  @SerializedName("reconTaskGroupId")
  private UUID reconTaskGroupId = null;

  @SerializedName("groupSequence")
  private Integer groupSequence = null;

  /**
   * A boxed Boolean gives three states: true, false, and null for not supplied.
   */
  @SerializedName("required")
  private Boolean required = null;

  @SerializedName("description")
  private String description = null;

  /**
   * Stored as a floating-point Double with no currency or rounding applied here, so amounts such
   * as 0.1 are not held exactly.
   */
  @SerializedName("estimatedCost")
  private Double estimatedCost = null;

  @SerializedName("assignedTo")
  private UUID assignedTo = null;

  /**
   * Assignment by group is split into an id and a GroupType in separate fields; nothing here keeps
   * the two set together, so one can be null while the other is not.
   */
  @SerializedName("assignedByGroupId")
  private UUID assignedByGroupId = null;

  @SerializedName("assignedByGroupType")
  private GroupType assignedByGroupType = null;

  @SerializedName("assignedToGroupId")
  private UUID assignedToGroupId = null;

  @SerializedName("assignedToGroupType")
  private GroupType assignedToGroupType = null;

  /**
   * The decline details (flag, time, reason, user and group) are independent fields; setting
   * declined to true neither fills in nor requires declinedOn or the others.
   */
  @SerializedName("declined")
  private Boolean declined = null;

  @SerializedName("declinedOn")
  private Date declinedOn = null;

  @SerializedName("declinedReason")
  private String declinedReason = null;

  @SerializedName("declinedBy")
  private UUID declinedBy = null;

  @SerializedName("declinedByGroupId")
  private UUID declinedByGroupId = null;

  @SerializedName("declinedByGroupType")
  private GroupType declinedByGroupType = null;

  @SerializedName("completedCost")
  private Double completedCost = null;

  /**
   * completionNote and completedDescription are separate fields, each serialized under its own key
   * and compared on its own in equals; nothing copies one into the other.
   */
  @SerializedName("completionNote")
  private String completionNote = null;

  @SerializedName("completedOn")
  private Date completedOn = null;

  @SerializedName("completedByGroupId")
  private UUID completedByGroupId = null;

  @SerializedName("completedByGroupType")
  private GroupType completedByGroupType = null;

  @SerializedName("completedDescription")
  private String completedDescription = null;

  /**
   * The cancel time and user are set and read with no cross-check against the declined or
   * completed fields.
   */
  @SerializedName("canceledOn")
  private Date canceledOn = null;

  @SerializedName("canceledBy")
  private UUID canceledBy = null;

  /**
   * Boxed like required, so equals treats null and false as different values.
   */
  @SerializedName("passthrough")
  private Boolean passthrough = null;

  /**
   * The chaining form of setId assigns the value and returns this, so calls can be chained, e.g.
   * new ReconTaskDto().vehicleId(v).sequence(1).required(true). The paired void setter makes the
   * same assignment for bean-style tools that look for setX.
   */
  public ReconTaskDto id(UUID id) {
    this.id = id;
    return this;
  }

  /**
   * ID of the recon task. This is only used when updating a task.
   * @return id
   **/
  @ApiModelProperty(value = "ID of the recon task. This is only used when updating a task.")
  public UUID getId() {
    return id;
  }

  public void setId(UUID id) {
    this.id = id;
  }

  public ReconTaskDto vehicleId(UUID vehicleId) {
    this.vehicleId = vehicleId;
    return this;
  }

  /**
   * ID of the associated vehicle
   * @return vehicleId
   **/
  @ApiModelProperty(required = true, value = "ID of the associated vehicle")
  public UUID getVehicleId() {
    return vehicleId;
  }

  /**
   * Accepts null even though the API model marks vehicleId as required; that flag only feeds
   * documentation, and no check in this class rejects a missing value.
   */
  public void setVehicleId(UUID vehicleId) {
    this.vehicleId = vehicleId;
  }

  public ReconTaskDto reconTaskTypeId(UUID reconTaskTypeId) {
    this.reconTaskTypeId = reconTaskTypeId;
    return this;
  }

  /**
   * ID of the task type being used
   * @return reconTaskTypeId
   **/
  @ApiModelProperty(required = true, value = "ID of the task type being used")
  public UUID getReconTaskTypeId() {
    return reconTaskTypeId;
  }

  public void setReconTaskTypeId(UUID reconTaskTypeId) {
    this.reconTaskTypeId = reconTaskTypeId;
  }

  public ReconTaskDto sequence(Integer sequence) {
    this.sequence = sequence;
    return this;
  }

  /**
   * Sequence of this task within the plan for the given vehicle.  The sequence number should be unique in the plan.
   * @return sequence
   **/
  @ApiModelProperty(required = true, value = "Sequence of this task within the plan for the given vehicle.  The sequence number should be unique in the plan.")
  public Integer getSequence() {
    return sequence;
  }

  /**
   * No uniqueness check is made here, so two tasks with the same sequence for one vehicle can be
   * built and sent.
   */
  public void setSequence(Integer sequence) {
    this.sequence = sequence;
  }

  public ReconTaskDto reconTaskGroupId(UUID reconTaskGroupId) {
    this.reconTaskGroupId = reconTaskGroupId;
    return this;
  }

  /**
   * ID of the task group this task belongs to
   * @return reconTaskGroupId
   **/
  @ApiModelProperty(value = "ID of the task group this task belongs to")
  public UUID getReconTaskGroupId() {
    return reconTaskGroupId;
  }

  public void setReconTaskGroupId(UUID reconTaskGroupId) {
    this.reconTaskGroupId = reconTaskGroupId;
  }

  public ReconTaskDto groupSequence(Integer groupSequence) {
    this.groupSequence = groupSequence;
    return this;
  }

  /**
   * Sequence of this task within a task group of the plan for the given vehicle.  The sequence number should be unique in the group.
   * @return groupSequence
   **/
  @ApiModelProperty(value = "Sequence of this task within a task group of the plan for the given vehicle.  The sequence number should be unique in the group.")
  public Integer getGroupSequence() {
    return groupSequence;
  }

  /**
   * Set independently of reconTaskGroupId, so a groupSequence can be present without any group id.
   */
  public void setGroupSequence(Integer groupSequence) {
    this.groupSequence = groupSequence;
  }

  public ReconTaskDto required(Boolean required) {
    this.required = required;
    return this;
  }

  /**
   * Indicates whether the task is required or not.
   * @return required
   **/
  @ApiModelProperty(required = true, value = "Indicates whether the task is required or not.")
  public Boolean isRequired() {
    // Returns the boxed value as stored. Writing if (dto.isRequired()) throws NullPointerException
    // when required was never set, because unboxing null fails.
    return required;
  }

  public void setRequired(Boolean required) {
    this.required = required;
  }

  public ReconTaskDto description(String description) {
    this.description = description;
    return this;
  }

  /**
   * Description of the recon task.
   * @return description
   **/
  @ApiModelProperty(value = "Description of the recon task.")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public ReconTaskDto estimatedCost(Double estimatedCost) {
    this.estimatedCost = estimatedCost;
    return this;
  }

  /**
   * Estimated cost of the recon task.
   * @return estimatedCost
   **/
  @ApiModelProperty(value = "Estimated cost of the recon task.")
  public Double getEstimatedCost() {
    return estimatedCost;
  }

  public void setEstimatedCost(Double estimatedCost) {
    this.estimatedCost = estimatedCost;
  }

  /**
   * The user-level assignee is kept apart from assignedToGroupId. Either, both or neither may be
   * set.
   */
  public ReconTaskDto assignedTo(UUID assignedTo) {
    this.assignedTo = assignedTo;
    return this;
  }

  /**
   * ID of the assigned user
   * @return assignedTo
   **/
  @ApiModelProperty(value = "ID of the assigned user")
  public UUID getAssignedTo() {
    return assignedTo;
  }

  public void setAssignedTo(UUID assignedTo) {
    this.assignedTo = assignedTo;
  }

  public ReconTaskDto assignedByGroupId(UUID assignedByGroupId) {
    this.assignedByGroupId = assignedByGroupId;
    return this;
  }

  /**
   * Get assignedByGroupId
   * @return assignedByGroupId
   **/
  @ApiModelProperty(value = "")
  public UUID getAssignedByGroupId() {
    return assignedByGroupId;
  }

  public void setAssignedByGroupId(UUID assignedByGroupId) {
    this.assignedByGroupId = assignedByGroupId;
  }

  public ReconTaskDto assignedByGroupType(GroupType assignedByGroupType) {
    this.assignedByGroupType = assignedByGroupType;
    return this;
  }

  /**
   * Get assignedByGroupType
   * @return assignedByGroupType
   **/
  @ApiModelProperty(value = "")
  public GroupType getAssignedByGroupType() {
    return assignedByGroupType;
  }

  public void setAssignedByGroupType(GroupType assignedByGroupType) {
    this.assignedByGroupType = assignedByGroupType;
  }

  public ReconTaskDto assignedToGroupId(UUID assignedToGroupId) {
    this.assignedToGroupId = assignedToGroupId;
    return this;
  }

  /**
   * Get assignedToGroupId
   * @return assignedToGroupId
   **/
  @ApiModelProperty(value = "")
  public UUID getAssignedToGroupId() {
    return assignedToGroupId;
  }

  public void setAssignedToGroupId(UUID assignedToGroupId) {
    this.assignedToGroupId = assignedToGroupId;
  }

  public ReconTaskDto assignedToGroupType(GroupType assignedToGroupType) {
    this.assignedToGroupType = assignedToGroupType;
    return this;
  }

  /**
   * Get assignedToGroupType
   * @return assignedToGroupType
   **/
  @ApiModelProperty(value = "")
  public GroupType getAssignedToGroupType() {
    return assignedToGroupType;
  }

  public void setAssignedToGroupType(GroupType assignedToGroupType) {
    this.assignedToGroupType = assignedToGroupType;
  }

  public ReconTaskDto declined(Boolean declined) {
    this.declined = declined;
    return this;
  }

  /**
   * Get declined
   * @return declined
   **/
  @ApiModelProperty(value = "")
  public Boolean isDeclined() {
    return declined;
  }

  public void setDeclined(Boolean declined) {
    this.declined = declined;
  }

  /**
   * Keeps the caller's Date object itself rather than a copy, so changing that Date later also
   * changes this DTO, its equals result and its hash code.
   */
  public ReconTaskDto declinedOn(Date declinedOn) {
    this.declinedOn = declinedOn;
    return this;
  }

  /**
   * Get declinedOn
   * @return declinedOn
   **/
  @ApiModelProperty(value = "")
  public Date getDeclinedOn() {
    return declinedOn;
  }

  public void setDeclinedOn(Date declinedOn) {
    this.declinedOn = declinedOn;
  }

  public ReconTaskDto declinedReason(String declinedReason) {
    this.declinedReason = declinedReason;
    return this;
  }

  /**
   * Get declinedReason
   * @return declinedReason
   **/
  @ApiModelProperty(value = "")
  public String getDeclinedReason() {
    return declinedReason;
  }

  public void setDeclinedReason(String declinedReason) {
    this.declinedReason = declinedReason;
  }

  public ReconTaskDto declinedBy(UUID declinedBy) {
    this.declinedBy = declinedBy;
    return this;
  }

  /**
   * Get declinedBy
   * @return declinedBy
   **/
  @ApiModelProperty(value = "")
  public UUID getDeclinedBy() {
    return declinedBy;
  }

  public void setDeclinedBy(UUID declinedBy) {
    this.declinedBy = declinedBy;
  }

  public ReconTaskDto declinedByGroupId(UUID declinedByGroupId) {
    this.declinedByGroupId = declinedByGroupId;
    return this;
  }

  /**
   * Get declinedByGroupId
   * @return declinedByGroupId
   **/
  @ApiModelProperty(value = "")
  public UUID getDeclinedByGroupId() {
    return declinedByGroupId;
  }

  public void setDeclinedByGroupId(UUID declinedByGroupId) {
    this.declinedByGroupId = declinedByGroupId;
  }

  public ReconTaskDto declinedByGroupType(GroupType declinedByGroupType) {
    this.declinedByGroupType = declinedByGroupType;
    return this;
  }

  /**
   * Get declinedByGroupType
   * @return declinedByGroupType
   **/
  @ApiModelProperty(value = "")
  public GroupType getDeclinedByGroupType() {
    return declinedByGroupType;
  }

  public void setDeclinedByGroupType(GroupType declinedByGroupType) {
    this.declinedByGroupType = declinedByGroupType;
  }

  /**
   * Like estimatedCost, a Double with no rounding; the two cost fields are kept apart and nothing
   * here compares them.
   */
  public ReconTaskDto completedCost(Double completedCost) {
    this.completedCost = completedCost;
    return this;
  }

  /**
   * Get completedCost
   * @return completedCost
   **/
  @ApiModelProperty(value = "")
  public Double getCompletedCost() {
    return completedCost;
  }

  public void setCompletedCost(Double completedCost) {
    this.completedCost = completedCost;
  }

  public ReconTaskDto completionNote(String completionNote) {
    this.completionNote = completionNote;
    return this;
  }

  /**
   * Get completionNote
   * @return completionNote
   **/
  @ApiModelProperty(value = "")
  public String getCompletionNote() {
    return completionNote;
  }

  public void setCompletionNote(String completionNote) {
    this.completionNote = completionNote;
  }

  public ReconTaskDto completedOn(Date completedOn) {
    this.completedOn = completedOn;
    return this;
  }

  /**
   * Get completedOn
   * @return completedOn
   **/
  @ApiModelProperty(value = "")
  public Date getCompletedOn() {
    return completedOn;
  }

  public void setCompletedOn(Date completedOn) {
    this.completedOn = completedOn;
  }

  public ReconTaskDto completedByGroupId(UUID completedByGroupId) {
    this.completedByGroupId = completedByGroupId;
    return this;
  }

  /**
   * Get completedByGroupId
   * @return completedByGroupId
   **/
  @ApiModelProperty(value = "")
  public UUID getCompletedByGroupId() {
    return completedByGroupId;
  }

  public void setCompletedByGroupId(UUID completedByGroupId) {
    this.completedByGroupId = completedByGroupId;
  }

  public ReconTaskDto completedByGroupType(GroupType completedByGroupType) {
    this.completedByGroupType = completedByGroupType;
    return this;
  }

  /**
   * Get completedByGroupType
   * @return completedByGroupType
   **/
  @ApiModelProperty(value = "")
  public GroupType getCompletedByGroupType() {
    return completedByGroupType;
  }

  public void setCompletedByGroupType(GroupType completedByGroupType) {
    this.completedByGroupType = completedByGroupType;
  }

  /**
   * Setting this leaves completionNote untouched. A client that sets only one of the two leaves
   * the other null, and under default Gson settings the null one is left out of the JSON.
   */
  public ReconTaskDto completedDescription(String completedDescription) {
    this.completedDescription = completedDescription;
    return this;
  }

  /**
   * DEPRECATED: This field is deprecated. Please use CompletionNote instead.                A note to include with the completion of the task
   * @return completedDescription
   **/
  @ApiModelProperty(value = "DEPRECATED: This field is deprecated. Please use CompletionNote instead.                A note to include with the completion of the task")
  public String getCompletedDescription() {
    return completedDescription;
  }

  public void setCompletedDescription(String completedDescription) {
    this.completedDescription = completedDescription;
  }

  public ReconTaskDto canceledOn(Date canceledOn) {
    this.canceledOn = canceledOn;
    return this;
  }

  /**
   * Get canceledOn
   * @return canceledOn
   **/
  @ApiModelProperty(value = "")
  public Date getCanceledOn() {
    return canceledOn;
  }

  public void setCanceledOn(Date canceledOn) {
    this.canceledOn = canceledOn;
  }

  public ReconTaskDto canceledBy(UUID canceledBy) {
    this.canceledBy = canceledBy;
    return this;
  }

  /**
   * Get canceledBy
   * @return canceledBy
   **/
  @ApiModelProperty(value = "")
  public UUID getCanceledBy() {
    return canceledBy;
  }

  public void setCanceledBy(UUID canceledBy) {
    this.canceledBy = canceledBy;
  }

  public ReconTaskDto passthrough(Boolean passthrough) {
    this.passthrough = passthrough;
    return this;
  }

  /**
   * Indicates an unfinished Recon.Api.Contract.Models.ReconTask allows subsequent Recon.Api.Contract.Models.ReconTask objects to begin.
   * @return passthrough
   **/
  @ApiModelProperty(value = "Indicates an unfinished Recon.Api.Contract.Models.ReconTask allows subsequent Recon.Api.Contract.Models.ReconTask objects to begin.")
  public Boolean isPassthrough() {
    return passthrough;
  }

  public void setPassthrough(Boolean passthrough) {
    this.passthrough = passthrough;
  }

  
  /**
   * getRequired, getDeclined and getPassthrough return the same fields as isRequired, isDeclined
   * and isPassthrough, so tools that look for either the get or the is accessor name find one.
   * Gson reads the fields directly and uses neither.
   */
  public Boolean getRequired() {
    return required;
  }
  public Boolean getDeclined() {
    return declined;
  }
  public Boolean getPassthrough() {
    return passthrough;
  }


  /**
   * Two DTOs are equal only when each of the 29 fields matches by Objects.equals, where two nulls
   * count as equal. For example, two fresh new ReconTaskDto() instances are equal, and setting
   * sequence to 1 on only one of them makes them unequal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
    // ReconTaskDto, even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ReconTaskDto _ReconTaskDto = (ReconTaskDto) o;
    // Date fields compare by millisecond value and Double fields by Double.equals, under which NaN
    // equals NaN but 0.0 does not equal -0.0. The && chain stops at the first field that differs.
    return Objects.equals(this.id, _ReconTaskDto.id) &&
        Objects.equals(this.vehicleId, _ReconTaskDto.vehicleId) &&
        Objects.equals(this.reconTaskTypeId, _ReconTaskDto.reconTaskTypeId) &&
        Objects.equals(this.sequence, _ReconTaskDto.sequence) &&
        Objects.equals(this.reconTaskGroupId, _ReconTaskDto.reconTaskGroupId) &&
        Objects.equals(this.groupSequence, _ReconTaskDto.groupSequence) &&
        Objects.equals(this.required, _ReconTaskDto.required) &&
        Objects.equals(this.description, _ReconTaskDto.description) &&
        Objects.equals(this.estimatedCost, _ReconTaskDto.estimatedCost) &&
        Objects.equals(this.assignedTo, _ReconTaskDto.assignedTo) &&
        Objects.equals(this.assignedByGroupId, _ReconTaskDto.assignedByGroupId) &&
        Objects.equals(this.assignedByGroupType, _ReconTaskDto.assignedByGroupType) &&
        Objects.equals(this.assignedToGroupId, _ReconTaskDto.assignedToGroupId) &&
        Objects.equals(this.assignedToGroupType, _ReconTaskDto.assignedToGroupType) &&
        Objects.equals(this.declined, _ReconTaskDto.declined) &&
        Objects.equals(this.declinedOn, _ReconTaskDto.declinedOn) &&
        Objects.equals(this.declinedReason, _ReconTaskDto.declinedReason) &&
        Objects.equals(this.declinedBy, _ReconTaskDto.declinedBy) &&
        Objects.equals(this.declinedByGroupId, _ReconTaskDto.declinedByGroupId) &&
        Objects.equals(this.declinedByGroupType, _ReconTaskDto.declinedByGroupType) &&
        Objects.equals(this.completedCost, _ReconTaskDto.completedCost) &&
        Objects.equals(this.completionNote, _ReconTaskDto.completionNote) &&
        Objects.equals(this.completedOn, _ReconTaskDto.completedOn) &&
        Objects.equals(this.completedByGroupId, _ReconTaskDto.completedByGroupId) &&
        Objects.equals(this.completedByGroupType, _ReconTaskDto.completedByGroupType) &&
        Objects.equals(this.completedDescription, _ReconTaskDto.completedDescription) &&
        Objects.equals(this.canceledOn, _ReconTaskDto.canceledOn) &&
        Objects.equals(this.canceledBy, _ReconTaskDto.canceledBy) &&
        Objects.equals(this.passthrough, _ReconTaskDto.passthrough);
  }

  @Override
  public int hashCode() {
    // Hashes the same 29 fields as equals, so equal objects give equal hashes, and null fields add
    // 0. Every field is mutable, so changing one after the object is put in a HashSet or used as a
    // HashMap key leaves it filed under the old hash, where lookups no longer find it.
    return Objects.hash(id, vehicleId, reconTaskTypeId, sequence, reconTaskGroupId, groupSequence, required, description, estimatedCost, assignedTo, assignedByGroupId, assignedByGroupType, assignedToGroupId, assignedToGroupType, declined, declinedOn, declinedReason, declinedBy, declinedByGroupId, declinedByGroupType, completedCost, completionNote, completedOn, completedByGroupId, completedByGroupType, completedDescription, canceledOn, canceledBy, passthrough);
  }


  @java.lang.Override
  public java.lang.String toString() {
    
    // Builds a multi-line dump with one name: value line per field, indented four spaces, in
    // declaration order.
    java.lang.StringBuilder sb = new java.lang.StringBuilder();
    sb.append("class ReconTaskDto {\n");
    
    // Each value passes through toIndentedString, so a null prints as the word null and a value
    // whose own text spans several lines keeps its inner lines indented under this block.
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    vehicleId: ").append(toIndentedString(vehicleId)).append("\n");
    sb.append("    reconTaskTypeId: ").append(toIndentedString(reconTaskTypeId)).append("\n");
    sb.append("    sequence: ").append(toIndentedString(sequence)).append("\n");
    sb.append("    reconTaskGroupId: ").append(toIndentedString(reconTaskGroupId)).append("\n");
    sb.append("    groupSequence: ").append(toIndentedString(groupSequence)).append("\n");
    sb.append("    required: ").append(toIndentedString(required)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    estimatedCost: ").append(toIndentedString(estimatedCost)).append("\n");
    sb.append("    assignedTo: ").append(toIndentedString(assignedTo)).append("\n");
    sb.append("    assignedByGroupId: ").append(toIndentedString(assignedByGroupId)).append("\n");
    sb.append("    assignedByGroupType: ").append(toIndentedString(assignedByGroupType)).append("\n");
    sb.append("    assignedToGroupId: ").append(toIndentedString(assignedToGroupId)).append("\n");
    sb.append("    assignedToGroupType: ").append(toIndentedString(assignedToGroupType)).append("\n");
    sb.append("    declined: ").append(toIndentedString(declined)).append("\n");
    sb.append("    declinedOn: ").append(toIndentedString(declinedOn)).append("\n");
    sb.append("    declinedReason: ").append(toIndentedString(declinedReason)).append("\n");
    sb.append("    declinedBy: ").append(toIndentedString(declinedBy)).append("\n");
    sb.append("    declinedByGroupId: ").append(toIndentedString(declinedByGroupId)).append("\n");
    sb.append("    declinedByGroupType: ").append(toIndentedString(declinedByGroupType)).append("\n");
    sb.append("    completedCost: ").append(toIndentedString(completedCost)).append("\n");
    sb.append("    completionNote: ").append(toIndentedString(completionNote)).append("\n");
    sb.append("    completedOn: ").append(toIndentedString(completedOn)).append("\n");
    sb.append("    completedByGroupId: ").append(toIndentedString(completedByGroupId)).append("\n");
    sb.append("    completedByGroupType: ").append(toIndentedString(completedByGroupType)).append("\n");
    sb.append("    completedDescription: ").append(toIndentedString(completedDescription)).append("\n");
    sb.append("    canceledOn: ").append(toIndentedString(canceledOn)).append("\n");
    sb.append("    canceledBy: ").append(toIndentedString(canceledBy)).append("\n");
    sb.append("    passthrough: ").append(toIndentedString(passthrough)).append("\n");
    // The closing brace has no trailing newline, so a caller that embeds this text decides what
    // follows it.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private java.lang.String toIndentedString(java.lang.Object o) {
    // Without this check, the o.toString() call below would throw NullPointerException for every
    // unset field, and unset fields are the usual case here.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after every newline and leaves the first line as it is. For example, a
    // value whose text is a, newline, b becomes a, newline, four spaces, b, so its second line
    // sits one level deeper under the field label.
    return o.toString().replace("\n", "\n    ");
  }
  
}
