/*
 * Holds one recon task as a Gson-mapped data object, with its identity, type, thresholds,
 * position, assignment, decline, completion, cancellation, timing, status and line items. Each
 * property has a getter and a setter, and most also have a fluent method that sets the value and
 * returns the same object so calls can be chained. Fields marked with @SerializedName map to the
 * JSON keys given there, and a few client-side flags carry no key mapping. equals and hashCode
 * cover most fields but not all of them, and they compare three of the date fields by their text
 * form, which has only second precision. toString prints a subset of the fields, one per line.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import java.util.UUID;

/**
 * There is no logic here beyond the accessors and the equality and printing methods at the end.
 * Gson fills the fields by reflection, so deserialization bypasses the setters and fluent methods
 * entirely.
 */
public class ReconTaskSimpleQueryResult implements Serializable {
    /**
     * Every field starts as null unless an initializer says otherwise. A JSON key that is absent
     * leaves the field at that starting value, so callers must allow for null on any boxed
     * property.
     */
    @SerializedName("id")
    private UUID id = null;
    @SerializedName("vehicleId")
    private UUID vehicleId = null;
    @SerializedName("reconTaskTypeId")
    private UUID reconTaskTypeId = null;
    @SerializedName("reconTaskTypeName")
    private String reconTaskTypeName = null;
    /**
     * This is stored as raw text. Nothing in this class parses or checks it, so a malformed
     * duration is carried through unchanged.
     */
    @SerializedName("goalThreshold")
    private String goalThreshold = null;
    @SerializedName("maxThreshold")
    private String maxThreshold = null;
    /**
     * This is a boxed Integer, so null means "not given" and is kept apart from 0. equals compares
     * it with Integer.equals.
     */
    @SerializedName("sequence")
    private Integer sequence = null;
    @SerializedName("groupSequence")
    private Integer groupSequence = null;
    @SerializedName("required")
    private Boolean required = null;
    @SerializedName("description")
    private String description = null;
    /**
     * Double.equals is what equals uses for this field. Under it, 0.0 and -0.0 are unequal and NaN
     * equals NaN, which differs from the == comparison on primitive doubles.
     */
    @SerializedName("estimatedCost")
    private Double estimatedCost = null;
    /**
     * Both assignedToId and assignedTo are held and compared separately. Two objects that carry
     * the same user in only one of these fields are therefore not equal.
     */
    @SerializedName("assignedToId")
    private UUID assignedToId = null;
    @SerializedName("assignedTo")
    private UUID assignedTo = null;
    @SerializedName("assignedToName")
    private String assignedToName = null;
    /**
     * The three assignedToGroup* fields take part in equals but not in hashCode or toString. That
     * is allowed because every hashed field is also compared.
     */
    @SerializedName("assignedToGroupId")
    private UUID assignedToGroupId = null;
    @SerializedName("assignedToGroupName")
    private String assignedToGroupName = null;
    @SerializedName("assignedToGroupType")
    private GroupType assignedToGroupType = null;
    @SerializedName("assignedByName")
    private String assignedByName = null;
    /**
     * The three assignedByGroup* fields appear nowhere in equals, hashCode or toString. Two tasks
     * that differ only in these fields compare equal.
     */
    @SerializedName("assignedByGroupId")
    private UUID assignedByGroupId = null;
    @SerializedName("assignedByGroupName")
    private String assignedByGroupName = null;
    @SerializedName("assignedByGroupType")
    private GroupType assignedByGroupType = null;
    /**
     * declinedOn and completedOn are compared with Date.equals, which is exact to the millisecond.
     * canceledOn, readyOn and taskStartedOn are compared by their text instead.
     */
    @SerializedName("declinedOn")
    private Date declinedOn = null;
    @SerializedName("declinedReason")
    private String declinedReason = null;
    @SerializedName("declinedById")
    private UUID declinedById = null;
    @SerializedName("declinedByName")
    private String declinedByName = null;
    @SerializedName("completedCost")
    private Double completedCost = null;
    @SerializedName("completionNote")
    private String completionNote = null;
    @SerializedName("completedOn")
    private Date completedOn = null;
    @SerializedName("completedDescription")
    private String completedDescription = null;
    /**
     * equals and hashCode compare this field through getDateString. Two cancel times in the same
     * second therefore count as equal, while toString still prints the full Date.
     */
    @SerializedName("canceledOn")
    private Date canceledOn = null;
    @SerializedName("canceledById")
    private UUID canceledById = null;
    @SerializedName("canceledByName")
    private String canceledByName = null;
    @SerializedName("readyOn")
    private Date readyOn = null;
    @SerializedName("status")
    private ReconTaskStatus status = null;
    @SerializedName("taskStartedOn")
    private Date taskStartedOn = null;
    /**
     * This is a plain count held alongside taskStartedOn. The class does not derive one from the
     * other, so they can disagree if only one is set.
     */
    @SerializedName("secondsInTask")
    private Integer secondsInTask = null;
    @SerializedName("reconTaskGroupId")
    private UUID reconTaskGroupId = null;
    /**
     * The JSON key is "passthrough" in lower case, while the accessors are getPassThrough and
     * setPassThrough. This property has no fluent method.
     */
    @SerializedName("passthrough")
    private Boolean passthrough = null;
    @SerializedName("needsApproval")
    private Boolean needsApproval = null;
    @SerializedName("declined")
    private Boolean declined = null;
    @Expose
    private Boolean notSaved = false;
    /**
     * This starts as false. It is left out of equals, hashCode and toString, so toggling it never
     * changes whether two tasks are equal.
     */
    @Expose
    private Boolean expand = false;
    /**
     * This field is kept out of equals, hashCode and toString. Two tasks with different workloads
     * still compare equal.
     */
    @Expose
    private UserWorkload workload = null;
    /**
     * This field has no annotation and is left out of equals, hashCode and toString. Under default
     * naming Gson writes it as "tempTaskId" when it is set.
     */
    private UUID tempTaskId = null;

    // whether the tag is shown on the task card
    private transient Boolean showTagOnTaskCard = true;


    /**
     * This starts as false. Its accessors are getUpdatedTask and setUpdatedTask, and it plays no
     * part in equality or printing.
     */
    private Boolean isUpdatedTask = false;

    /**
     * This object is compared with its own equals, hashed and printed through toIndentedString.
     * Its notion of equality therefore feeds directly into this class's.
     */
    @SerializedName("lineItems")
    private LineItemQueryResultListQueryResult lineItems = null;


    /**
     * Each fluent method assigns its field and returns this, so for example new
     * ReconTaskSimpleQueryResult().id(a).vehicleId(b) builds an object in one expression. The
     * matching setter does the same assignment but returns nothing.
     */
    public ReconTaskSimpleQueryResult id(UUID id) {
        this.id = id;
        return this;
    }

    /**
     * Get id
     *
     * @return id
     **/
    @ApiModelProperty(value = "")
    public UUID getId() {
        return id;
    }

    /**
     * This does the same as the fluent id method without returning the object. It accepts null,
     * which clears the value.
     */
    public void setId(UUID id) {
        this.id = id;
    }

    public ReconTaskSimpleQueryResult vehicleId(UUID vehicleId) {
        this.vehicleId = vehicleId;
        return this;
    }

    /**
     * Get vehicleId
     *
     * @return vehicleId
     **/
    @ApiModelProperty(value = "")
    public UUID getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(UUID vehicleId) {
        this.vehicleId = vehicleId;
    }

    public ReconTaskSimpleQueryResult reconTaskTypeId(UUID reconTaskTypeId) {
        this.reconTaskTypeId = reconTaskTypeId;
        return this;
    }

    /**
     * Get reconTaskTypeId
     *
     * @return reconTaskTypeId
     **/
    @ApiModelProperty(value = "")
    public UUID getReconTaskTypeId() {
        return reconTaskTypeId;
    }

    public void setReconTaskTypeId(UUID reconTaskTypeId) {
        this.reconTaskTypeId = reconTaskTypeId;
    }

    public ReconTaskSimpleQueryResult reconTaskTypeName(String reconTaskTypeName) {
        this.reconTaskTypeName = reconTaskTypeName;
        return this;
    }

    /**
     * Get reconTaskTypeName
     *
     * @return reconTaskTypeName
     **/
    @ApiModelProperty(value = "")
    public String getReconTaskTypeName() {
        return reconTaskTypeName;
    }

    public void setReconTaskTypeName(String reconTaskTypeName) {
        this.reconTaskTypeName = reconTaskTypeName;
    }

    public ReconTaskSimpleQueryResult goalThreshold(String goalThreshold) {
        this.goalThreshold = goalThreshold;
        return this;
    }

    /**
     * Duration of time expressed as an ISO8601 duration
     *
     * @return goalThreshold
     **/
    @ApiModelProperty(example = "P5DT12H", value = "Duration of time expressed as an ISO8601 duration")
    public String getGoalThreshold() {
        return goalThreshold;
    }

    public void setGoalThreshold(String goalThreshold) {
        this.goalThreshold = goalThreshold;
    }

    public ReconTaskSimpleQueryResult maxThreshold(String maxThreshold) {
        this.maxThreshold = maxThreshold;
        return this;
    }

    /**
     * Duration of time expressed as an ISO8601 duration
     *
     * @return maxThreshold
     **/
    @ApiModelProperty(example = "P5DT12H", value = "Duration of time expressed as an ISO8601 duration")
    public String getMaxThreshold() {
        return maxThreshold;
    }

    public void setMaxThreshold(String maxThreshold) {
        this.maxThreshold = maxThreshold;
    }

    public ReconTaskSimpleQueryResult sequence(Integer sequence) {
        this.sequence = sequence;
        return this;
    }

    /**
     * The position of the recon task in the recon plan. This spans across all the recon task groups and there should be no duplicates.
     *
     * @return sequence
     **/
    @ApiModelProperty(value = "The position of the recon task in the recon plan. This spans across all the recon task groups and there should be no duplicates.")
    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public ReconTaskSimpleQueryResult groupSequence(Integer groupSequence) {
        this.groupSequence = groupSequence;
        return this;
    }

    /**
     * The position of the recon task in the recon task group.
     *
     * @return groupSequence
     **/
    @ApiModelProperty(value = "The position of the recon task in the recon task group.")
    public Integer getGroupSequence() {
        return groupSequence;
    }

    public void setGroupSequence(Integer groupSequence) {
        this.groupSequence = groupSequence;
    }

    public ReconTaskSimpleQueryResult required(Boolean required) {
        this.required = required;
        return this;
    }

    /**
     * Get required
     *
     * @return required
     **/
    @ApiModelProperty(value = "")
    public Boolean isRequired() {
        // The return type is a boxed Boolean and may be null. Assigning it straight to a primitive
        // boolean or testing it in an if throws NullPointerException when the key was absent.
        return required;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public ReconTaskSimpleQueryResult description(String description) {
        this.description = description;
        return this;
    }

    /**
     * Get description
     *
     * @return description
     **/
    @ApiModelProperty(value = "")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ReconTaskSimpleQueryResult estimatedCost(Double estimatedCost) {
        this.estimatedCost = estimatedCost;
        return this;
    }

    /**
     * Get estimatedCost
     *
     * @return estimatedCost
     **/
    @ApiModelProperty(value = "")
    public Double getEstimatedCost() {
        return estimatedCost;
    }

    public void setEstimatedCost(Double estimatedCost) {
        this.estimatedCost = estimatedCost;
    }

    public ReconTaskSimpleQueryResult assignedToId(UUID assignedToId) {
        this.assignedToId = assignedToId;
        return this;
    }

    /**
     * DEPRECATED: This field is deprecated. Please use Recon.Api.Contract.Query.ReconTaskSimpleQueryResult.AssignedTo    The ID of the assignedTo user
     *
     * @return assignedToId
     **/
    @ApiModelProperty(value = "DEPRECATED: This field is deprecated. Please use Recon.Api.Contract.Query.ReconTaskSimpleQueryResult.AssignedTo    The ID of the assignedTo user")
    public UUID getAssignedToId() {
        return assignedToId;
    }

    public void setAssignedToId(UUID assignedToId) {
        this.assignedToId = assignedToId;
    }

    /**
     * This setter and the fluent method write assignedTo only and leave assignedToId untouched.
     * Callers that need both filled must set each one.
     */
    public ReconTaskSimpleQueryResult assignedTo(UUID assignedTo) {
        this.assignedTo = assignedTo;
        return this;
    }

    /**
     * Get assignedTo
     *
     * @return assignedTo
     **/
    @ApiModelProperty(value = "")
    public UUID getAssignedTo() {
        return assignedTo;
    }

    public void setAssignedTo(UUID assignedTo) {
        this.assignedTo = assignedTo;
    }

    public ReconTaskSimpleQueryResult assignedToName(String assignedToName) {
        this.assignedToName = assignedToName;
        return this;
    }

    /**
     * Get assignedToName
     *
     * @return assignedToName
     **/
    @ApiModelProperty(value = "")
    public String getAssignedToName() {
        return assignedToName;
    }

    public void setAssignedToName(String assignedToName) {
        this.assignedToName = assignedToName;
    }

    public ReconTaskSimpleQueryResult assignedToGroupId(UUID assignedToGroupId) {
        this.assignedToGroupId = assignedToGroupId;
        return this;
    }

    /**
     * Get assignedToGroupId
     *
     * @return assignedToGroupId
     **/
    public UUID getAssignedToGroupId() {
        return assignedToGroupId;
    }

    public void setAssignedToGroupId(UUID assignedToGroupId) {
        this.assignedToGroupId = assignedToGroupId;
    }

    public ReconTaskSimpleQueryResult assignedToGroupName(String assignedToGroupName) {
        this.assignedToGroupName = assignedToGroupName;
        return this;
    }

    /**
     * Get assignedToGroupName
     *
     * @return assignedToGroupName
     **/
    public String getAssignedToGroupName() {
        return assignedToGroupName;
    }

    public void setAssignedToGroupName(String assignedToGroupName) {
        this.assignedToGroupName = assignedToGroupName;
    }

    public ReconTaskSimpleQueryResult assignedToGroupType(GroupType assignedToGroupType) {
        this.assignedToGroupType = assignedToGroupType;
        return this;
    }

    /**
     * Get assignedToGroupType
     *
     * @return assignedToGroupType
     **/
    public GroupType getAssignedToGroupType() {
        return assignedToGroupType;
    }

    public void setAssignedToGroupType(GroupType assignedToGroupType) {
        this.assignedToGroupType = assignedToGroupType;
    }

    public ReconTaskSimpleQueryResult assignedByName(String assignedByName) {
        this.assignedByName = assignedByName;
        return this;
    }

    /**
     * Get assignedByName
     *
     * @return assignedByName
     **/
    @ApiModelProperty(value = "")
    public String getAssignedByName() {
        return assignedByName;
    }

    public void setAssignedByName(String assignedByName) {
        this.assignedByName = assignedByName;
    }

    public ReconTaskSimpleQueryResult assignedByGroupId(UUID assignedByGroupId) {
        this.assignedByGroupId = assignedByGroupId;
        return this;
    }

    /**
     * Get assignedByGroupId
     *
     * @return assignedByGroupId
     **/
    public UUID getAssignedByGroupId() {
        return assignedByGroupId;
    }

    public void setAssignedByGroupId(UUID assignedByGroupId) {
        this.assignedByGroupId = assignedByGroupId;
    }

    public ReconTaskSimpleQueryResult assignedByGroupName(String assignedByGroupName) {
        this.assignedByGroupName = assignedByGroupName;
        return this;
    }

    /**
     * Get assignedByGroupName
     *
     * @return assignedByGroupName
     **/
    public String getAssignedByGroupName() {
        return assignedByGroupName;
    }

    public void setAssignedByGroupName(String assignedByGroupName) {
        this.assignedByGroupName = assignedByGroupName;
    }

    public ReconTaskSimpleQueryResult assignedByGroupType(GroupType assignedByGroupType) {
        this.assignedByGroupType = assignedByGroupType;
        return this;
    }

    /**
     * Get assignedByGroupType
     *
     * @return assignedByGroupType
     **/
    public GroupType getAssignedByGroupType() {
        return assignedByGroupType;
    }

    public void setAssignedByGroupType(GroupType assignedByGroupType) {
        this.assignedByGroupType = assignedByGroupType;
    }

    public ReconTaskSimpleQueryResult declinedOn(Date declinedOn) {
        this.declinedOn = declinedOn;
        return this;
    }

    /**
     * Get declinedOn
     *
     * @return declinedOn
     **/
    @ApiModelProperty(value = "")
    public Date getDeclinedOn() {
        return declinedOn;
    }

    public void setDeclinedOn(Date declinedOn) {
        this.declinedOn = declinedOn;
    }

    public ReconTaskSimpleQueryResult declinedReason(String declinedReason) {
        this.declinedReason = declinedReason;
        return this;
    }

    /**
     * Get declinedReason
     *
     * @return declinedReason
     **/
    @ApiModelProperty(value = "")
    public String getDeclinedReason() {
        return declinedReason;
    }

    public void setDeclinedReason(String declinedReason) {
        this.declinedReason = declinedReason;
    }

    public ReconTaskSimpleQueryResult declinedById(UUID declinedById) {
        this.declinedById = declinedById;
        return this;
    }

    /**
     * Get declinedById
     *
     * @return declinedById
     **/
    @ApiModelProperty(value = "")
    public UUID getDeclinedById() {
        return declinedById;
    }

    public void setDeclinedById(UUID declinedById) {
        this.declinedById = declinedById;
    }

    public ReconTaskSimpleQueryResult declinedByName(String declinedByName) {
        this.declinedByName = declinedByName;
        return this;
    }

    /**
     * Get declinedByName
     *
     * @return declinedByName
     **/
    @ApiModelProperty(value = "")
    public String getDeclinedByName() {
        return declinedByName;
    }

    public void setDeclinedByName(String declinedByName) {
        this.declinedByName = declinedByName;
    }

    public ReconTaskSimpleQueryResult completedCost(Double completedCost) {
        this.completedCost = completedCost;
        return this;
    }

    /**
     * Get completedCost
     *
     * @return completedCost
     **/
    @ApiModelProperty(value = "")
    public Double getCompletedCost() {
        return completedCost;
    }

    public void setCompletedCost(Double completedCost) {
        this.completedCost = completedCost;
    }

    public ReconTaskSimpleQueryResult completionNote(String completionNote) {
        this.completionNote = completionNote;
        return this;
    }

    /**
     * Get completionNote
     *
     * @return completionNote
     **/
    @ApiModelProperty(value = "")
    public String getCompletionNote() {
        return completionNote;
    }

    public void setCompletionNote(String completionNote) {
        this.completionNote = completionNote;
    }

    public ReconTaskSimpleQueryResult completedOn(Date completedOn) {
        this.completedOn = completedOn;
        return this;
    }

    /**
     * Get completedOn
     *
     * @return completedOn
     **/
    @ApiModelProperty(value = "")
    public Date getCompletedOn() {
        return completedOn;
    }

    public void setCompletedOn(Date completedOn) {
        this.completedOn = completedOn;
    }

    /**
     * DEPRECATED: Please use CompletionNote instead.                The note included when the task was completed
     *
     * @return completedDescription
     **/
    @ApiModelProperty(value = "DEPRECATED: Please use CompletionNote instead.                The note included when the task was completed")
    public String getCompletedDescription() {
        // The class offers no setter or fluent method for completedDescription, so Gson reflection
        // is the only path shown that fills it. It is still compared in equals, hashed and
        // printed.
        return completedDescription;
    }

    public ReconTaskSimpleQueryResult canceledOn(Date canceledOn) {
        this.canceledOn = canceledOn;
        return this;
    }

    /**
     * Get canceledOn
     *
     * @return canceledOn
     **/
    @ApiModelProperty(value = "")
    public Date getCanceledOn() {
        return canceledOn;
    }

    public void setCanceledOn(Date canceledOn) {
        this.canceledOn = canceledOn;
    }

    public ReconTaskSimpleQueryResult canceledById(UUID canceledById) {
        this.canceledById = canceledById;
        return this;
    }

    /**
     * Get canceledById
     *
     * @return canceledById
     **/
    @ApiModelProperty(value = "")
    public UUID getCanceledById() {
        return canceledById;
    }

    public void setCanceledById(UUID canceledById) {
        this.canceledById = canceledById;
    }

    public ReconTaskSimpleQueryResult canceledByName(String canceledByName) {
        this.canceledByName = canceledByName;
        return this;
    }

    /**
     * Get canceledByName
     *
     * @return canceledByName
     **/
    @ApiModelProperty(value = "")
    public String getCanceledByName() {
        return canceledByName;
    }

    public void setCanceledByName(String canceledByName) {
        this.canceledByName = canceledByName;
    }

    public ReconTaskSimpleQueryResult readyOn(Date readyOn) {
        this.readyOn = readyOn;
        return this;
    }

    /**
     * Get readyOn
     *
     * @return readyOn
     **/
    @ApiModelProperty(value = "")
    public Date getReadyOn() {
        return readyOn;
    }

    public void setReadyOn(Date readyOn) {
        this.readyOn = readyOn;
    }

    public ReconTaskSimpleQueryResult status(ReconTaskStatus status) {
        this.status = status;
        return this;
    }

    /**
     * Get status
     *
     * @return status
     **/
    @ApiModelProperty(value = "")
    public ReconTaskStatus getStatus() {
        return status;
    }

    public void setStatus(ReconTaskStatus status) {
        this.status = status;
    }

    public ReconTaskSimpleQueryResult taskStartedOn(Date taskStartedOn) {
        this.taskStartedOn = taskStartedOn;
        return this;
    }

    /**
     * Get taskStartedOn
     *
     * @return taskStartedOn
     **/
    @ApiModelProperty(value = "")
    public Date getTaskStartedOn() {
        return taskStartedOn;
    }

    public void setTaskStartedOn(Date taskStartedOn) {
        this.taskStartedOn = taskStartedOn;
    }

    public ReconTaskSimpleQueryResult secondsInTask(Integer secondsInTask) {
        this.secondsInTask = secondsInTask;
        return this;
    }

    /**
     * Get secondsInTask
     *
     * @return secondsInTask
     **/
    @ApiModelProperty(value = "")
    public Integer getSecondsInTask() {
        return secondsInTask;
    }

    public void setSecondsInTask(Integer secondsInTask) {
        this.secondsInTask = secondsInTask;
    }

    public ReconTaskSimpleQueryResult reconTaskGroupId(UUID reconTaskGroupId) {
        this.reconTaskGroupId = reconTaskGroupId;
        return this;
    }

    /**
     * The unique identifier of the recon task group containing the recon task.
     *
     * @return reconTaskGroupId
     **/
    @ApiModelProperty(value = "The unique identifier of the recon task group containing the recon task.")
    public UUID getReconTaskGroupId() {
        return reconTaskGroupId;
    }

    public void setReconTaskGroupId(UUID reconTaskGroupId) {
        this.reconTaskGroupId = reconTaskGroupId;
    }

    /**
     * Get passThrough
     *
     * @return passThrough
     **/
    @ApiModelProperty(value = "")
    public Boolean getPassThrough() {
        // This reads the field named passthrough. The change in capitals exists only in the
        // accessor names.
        return passthrough;
    }

    public void setPassThrough(Boolean passThrough) {
        this.passthrough = passThrough;
    }

    /**
     * Get declined
     *
     * @return declined
     **/
    @ApiModelProperty(value = "")
    public Boolean getDeclined() {
        return declined;
    }

    public void setDeclined(Boolean declined) {
        this.declined = declined;
    }

    /**
     * This returns false for a fresh object, because the field starts as false rather than null.
     */
    public Boolean getNotSaved() {
        return notSaved;
    }

    public void setNotSaved(Boolean notSaved) {
        this.notSaved = notSaved;
    }

    public Boolean getExpand() {
        return expand;
    }

    public void setExpand(Boolean expand) {
        this.expand = expand;
    }

    /**
     * Get workload
     * @return workload
     **/
    @ApiModelProperty(value = "")
    public UserWorkload getWorkload() {
        return workload;
    }

    public void setWorkload(UserWorkload workload) {
        this.workload = workload;
    }

    /**
     * Get lineItems
     * @return lineItems
     **/
    @ApiModelProperty(value = "")
    public LineItemQueryResultListQueryResult getLineItems() {
        return lineItems;
    }

    /**
     * Replacing the line items changes both equals and hashCode. An object already stored in a
     * hash-based collection should not be changed this way while it is there.
     */
    public void setLineItems(LineItemQueryResultListQueryResult lineItems) { this.lineItems = lineItems; }

    /**
     * Get tempTaskId
     *
     * @return tempTaskId
     **/
    public UUID getTempTaskId() {
        return tempTaskId;
    }

    public void setTempTaskId(UUID tempTaskId) {
        this.tempTaskId = tempTaskId;
    }


   
    /**
     * No fluent method exists for this property, so chained building has to fall back on this
     * setter.
     */
    public Boolean getNeedsApproval() {
        return needsApproval;
    }

    public void setNeedsApproval(Boolean needsApproval) {
        this.needsApproval = needsApproval;
    }

    /**
     * The field is transient, so both Java serialization and Gson's defaults skip it. Gson builds
     * objects with the no-argument constructor, so it comes back as true there. Java
     * deserialization does not run this class's field initializers, so it comes back as null in
     * that case.
     */
    public Boolean getShowTagOnTaskCard() {
        return showTagOnTaskCard;
    }

    public void setShowTagOnTaskCard(Boolean showTagOnTaskCard) {
        this.showTagOnTaskCard = showTagOnTaskCard;
    }

    /**
     * This returns false until set. It is not covered by equality or printing.
     */
    public Boolean getUpdatedTask() {
        return isUpdatedTask;
    }

    public void setUpdatedTask(Boolean updatedTask) {
        isUpdatedTask = updatedTask;
    }

    /**
     * The comparison first short-circuits on the same reference. It then requires the exact same
     * runtime class, so a subclass instance is never equal to a plain instance, and finally it
     * compares field by field.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if(this == o) {
            return true;
        }
        if(o == null || getClass() != o.getClass()) {
            return false;
        }
        ReconTaskSimpleQueryResult reconTaskSimpleQueryResult = (ReconTaskSimpleQueryResult) o;
        // Fields left out of this comparison are the three assignedByGroup* fields, expand,
        // workload, tempTaskId, showTagOnTaskCard and isUpdatedTask. canceledOn, readyOn and
        // taskStartedOn are compared through getDateString. For example, 10:15:30.100 and
        // 10:15:30.900 on the same day give the same string and so match. Any field added to
        // hashCode must also be compared here in the same way, or equal objects could hash
        // differently.
        return Objects.equals(this.id, reconTaskSimpleQueryResult.id) &&
                Objects.equals(this.vehicleId, reconTaskSimpleQueryResult.vehicleId) &&
                Objects.equals(this.reconTaskTypeId, reconTaskSimpleQueryResult.reconTaskTypeId) &&
                Objects.equals(this.reconTaskTypeName, reconTaskSimpleQueryResult.reconTaskTypeName) &&
                Objects.equals(this.goalThreshold, reconTaskSimpleQueryResult.goalThreshold) &&
                Objects.equals(this.maxThreshold, reconTaskSimpleQueryResult.maxThreshold) &&
                Objects.equals(this.sequence, reconTaskSimpleQueryResult.sequence) &&
                Objects.equals(this.groupSequence, reconTaskSimpleQueryResult.groupSequence) &&
                Objects.equals(this.required, reconTaskSimpleQueryResult.required) &&
                Objects.equals(this.description, reconTaskSimpleQueryResult.description) &&
                Objects.equals(this.estimatedCost, reconTaskSimpleQueryResult.estimatedCost) &&
                Objects.equals(this.assignedToId, reconTaskSimpleQueryResult.assignedToId) &&
                Objects.equals(this.assignedTo, reconTaskSimpleQueryResult.assignedTo) &&
                Objects.equals(this.assignedToName, reconTaskSimpleQueryResult.assignedToName) &&
                Objects.equals(this.assignedByName, reconTaskSimpleQueryResult.assignedByName) &&
                Objects.equals(this.assignedToGroupId, reconTaskSimpleQueryResult.assignedToGroupId) &&
                Objects.equals(this.assignedToGroupName, reconTaskSimpleQueryResult.assignedToGroupName) &&
                Objects.equals(this.assignedToGroupType, reconTaskSimpleQueryResult.assignedToGroupType) &&
                Objects.equals(this.declinedOn, reconTaskSimpleQueryResult.declinedOn) &&
                Objects.equals(this.declinedReason, reconTaskSimpleQueryResult.declinedReason) &&
                Objects.equals(this.declinedById, reconTaskSimpleQueryResult.declinedById) &&
                Objects.equals(this.declinedByName, reconTaskSimpleQueryResult.declinedByName) &&
                Objects.equals(this.completedCost, reconTaskSimpleQueryResult.completedCost) &&
                Objects.equals(this.completionNote, reconTaskSimpleQueryResult.completionNote) &&
                Objects.equals(this.completedOn, reconTaskSimpleQueryResult.completedOn) &&
                Objects.equals(this.completedDescription, reconTaskSimpleQueryResult.completedDescription) &&
                Objects.equals(this.getDateString(canceledOn), this.getDateString(reconTaskSimpleQueryResult.canceledOn)) &&
                Objects.equals(this.canceledById, reconTaskSimpleQueryResult.canceledById) &&
                Objects.equals(this.canceledByName, reconTaskSimpleQueryResult.canceledByName) &&
                Objects.equals(this.getDateString(readyOn), this.getDateString(reconTaskSimpleQueryResult.readyOn)) &&
                Objects.equals(this.status, reconTaskSimpleQueryResult.status) &&
                Objects.equals(this.getDateString(taskStartedOn), this.getDateString(reconTaskSimpleQueryResult.taskStartedOn)) &&
                Objects.equals(this.secondsInTask, reconTaskSimpleQueryResult.secondsInTask) &&
                Objects.equals(this.reconTaskGroupId, reconTaskSimpleQueryResult.reconTaskGroupId) &&
                Objects.equals(this.notSaved, reconTaskSimpleQueryResult.notSaved)&&
                Objects.equals(this.passthrough, reconTaskSimpleQueryResult.passthrough)&&
                Objects.equals(this.declined, reconTaskSimpleQueryResult.declined)&&
                Objects.equals(this.lineItems, reconTaskSimpleQueryResult.lineItems)&&
                Objects.equals(this.needsApproval, reconTaskSimpleQueryResult.needsApproval);
    }

    /**
     * This maps null to the empty string and any other Date to Date.toString. A real Date never
     * prints as empty, so null and non-null still compare unequal. The method is public but used
     * here only by equals and hashCode.
     */
    public String getDateString(Date date) {
        String result = "";
        if (date != null) {
            // Date.toString prints in the JVM default time zone and drops milliseconds. Two
            // instants in the same second therefore yield equal strings.
            result = date.toString();
        }
        return result;
    }

    @Override
    public int hashCode() {
        // This hashes a subset of the fields that equals compares, using the same getDateString
        // form for the three text-compared dates. That keeps equal objects at equal hashes. The
        // groupType, notSaved, passthrough and declined fields are not hashed, which only widens
        // collisions.
        return Objects.hash(id, vehicleId, reconTaskTypeId, reconTaskTypeName, goalThreshold, maxThreshold, sequence, groupSequence, required, description, estimatedCost, assignedToId, assignedTo, assignedToName, assignedByName, declinedOn, declinedReason, declinedById, declinedByName, completedCost, completionNote, completedOn, completedDescription, getDateString(canceledOn), canceledById, canceledByName, getDateString(readyOn), status, getDateString(taskStartedOn), secondsInTask, reconTaskGroupId, lineItems, needsApproval);
    }

    @Override
    public String toString() {
        // This prints one "name: value" line per field for a fixed subset of fields. It omits the
        // assignedToGroup* and assignedByGroup* fields, expand, workload, tempTaskId,
        // showTagOnTaskCard and isUpdatedTask. Dates are printed in full through toIndentedString,
        // not through getDateString.
        StringBuilder sb = new StringBuilder();
        sb.append("class ReconTaskSimpleQueryResult {\n");

        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    vehicleId: ").append(toIndentedString(vehicleId)).append("\n");
        sb.append("    reconTaskTypeId: ").append(toIndentedString(reconTaskTypeId)).append("\n");
        sb.append("    reconTaskTypeName: ").append(toIndentedString(reconTaskTypeName)).append("\n");
        sb.append("    goalThreshold: ").append(toIndentedString(goalThreshold)).append("\n");
        sb.append("    maxThreshold: ").append(toIndentedString(maxThreshold)).append("\n");
        sb.append("    sequence: ").append(toIndentedString(sequence)).append("\n");
        sb.append("    groupSequence: ").append(toIndentedString(groupSequence)).append("\n");
        sb.append("    required: ").append(toIndentedString(required)).append("\n");
        sb.append("    description: ").append(toIndentedString(description)).append("\n");
        sb.append("    estimatedCost: ").append(toIndentedString(estimatedCost)).append("\n");
        sb.append("    assignedToId: ").append(toIndentedString(assignedToId)).append("\n");
        sb.append("    assignedTo: ").append(toIndentedString(assignedTo)).append("\n");
        sb.append("    assignedToName: ").append(toIndentedString(assignedToName)).append("\n");
        sb.append("    assignedByName: ").append(toIndentedString(assignedByName)).append("\n");
        sb.append("    declinedOn: ").append(toIndentedString(declinedOn)).append("\n");
        sb.append("    declinedReason: ").append(toIndentedString(declinedReason)).append("\n");
        sb.append("    declinedById: ").append(toIndentedString(declinedById)).append("\n");
        sb.append("    declinedByName: ").append(toIndentedString(declinedByName)).append("\n");
        sb.append("    completedCost: ").append(toIndentedString(completedCost)).append("\n");
        sb.append("    completionNote: ").append(toIndentedString(completionNote)).append("\n");
        sb.append("    completedOn: ").append(toIndentedString(completedOn)).append("\n");
        sb.append("    completedDescription: ").append(toIndentedString(completedDescription)).append("\n");
        sb.append("    canceledOn: ").append(toIndentedString(canceledOn)).append("\n");
        sb.append("    canceledById: ").append(toIndentedString(canceledById)).append("\n");
        sb.append("    canceledByName: ").append(toIndentedString(canceledByName)).append("\n");
        sb.append("    readyOn: ").append(toIndentedString(readyOn)).append("\n");
        sb.append("    status: ").append(toIndentedString(status)).append("\n");
        sb.append("    taskStartedOn: ").append(toIndentedString(taskStartedOn)).append("\n");
        sb.append("    secondsInTask: ").append(toIndentedString(secondsInTask)).append("\n");
        sb.append("    reconTaskGroupId: ").append(toIndentedString(reconTaskGroupId)).append("\n");
        sb.append("    passthrough: ").append(toIndentedString(passthrough)).append("\n");
        sb.append("    notSaved: ").append(toIndentedString(notSaved)).append("\n");
        sb.append("    declined: ").append(toIndentedString(declined)).append("\n");
        sb.append("    lineItems: ").append(toIndentedString(lineItems)).append("\n");
        sb.append("    needsApproval: ").append(toIndentedString(needsApproval)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * This returns the text "null" for a null value. Otherwise it indents every line after the
     * first by four spaces, so a nested object's multi-line toString lines up under its key.
     */
    private String toIndentedString(java.lang.Object o) {
        if(o == null) {
            return "null";
        }
        // For example, a value whose toString is "a\nb" becomes "a\n    b". Text with no newline
        // is returned unchanged.
        return o.toString().replace("\n", "\n    ");
    }

}
