/*
 * Holds one recon task as a data object for a JSON payload: the task's own fields plus nested
 * vehicle, location, comment and line item results. Gson reads and writes the fields marked with
 * @SerializedName under the key in each annotation, while tempTaskId, documentList and
 * isUpdatedTask carry no annotation. Most properties have a fluent setter that returns the same
 * instance for chaining, along with a plain getter and setter. No method checks or converts a
 * value, and every field except isUpdatedTask starts as null. equals, hashCode and toString all
 * work over the same fixed subset of fields, and toString formats nested values through
 * toIndentedString.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * Recon task query result
 */
public class ReconTaskQueryResult implements Serializable{
    @SerializedName("vehicle")
    private VehicleQueryResult vehicle = null;

    /**
     * Stays null until it is set or until addLocationsItem first creates an ArrayList. A list
     * handed in from outside is stored as it is, not copied.
     */
    @SerializedName("locations")
    private List<VehicleLocationQueryResult> locations = null;

    /**
     * Comments are held in their own result object and commentCount is a separate field, and
     * nothing in this class keeps the two consistent.
     */
    @SerializedName("comments")
    private CommentQueryResultListQueryResult comments = null;

    @SerializedName("commentCount")
    private Integer commentCount = null;

    /**
     * equals compares every field in its set, not just this one, so two objects with the same id
     * but a different status are not equal.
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
     * An ISO8601 duration kept as raw text and never parsed here. For the documented example
     * "P5DT12H", 5 days plus 12 hours is 5*24 + 12 = 132 hours.
     */
    @SerializedName("goalThreshold")
    private String goalThreshold = null;

    /**
     * Same raw ISO8601 form as goalThreshold, and no code here compares the two values.
     */
    @SerializedName("maxThreshold")
    private String maxThreshold = null;

    /**
     * Position across the whole plan, while groupSequence is the position inside one group, so a
     * task can have sequence 7 and groupSequence 2 at the same time. No code here enforces the
     * no-duplicates rule stated on the getter.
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
     * Compared with Double.equals, which is an exact match, so a cost computed as 0.1 + 0.2
     * (0.30000000000000004) is not equal to one stored as 0.3. The same holds for completedCost.
     */
    @SerializedName("estimatedCost")
    private Double estimatedCost = null;

    /**
     * Its getter marks it deprecated in favour of assignedTo. Both fields are kept, serialized and
     * compared on their own, so code that moves to assignedTo must read that field and cannot rely
     * on the two holding the same value.
     */
    @SerializedName("assignedToId")
    private UUID assignedToId = null;

    @SerializedName("assignedTo")
    private UUID assignedTo = null;

    @SerializedName("assignedToName")
    private String assignedToName = null;

    /**
     * The six assignedTo and assignedBy group fields have only a plain getter and setter, with no
     * fluent form. They are left out of equals, hashCode and toString, so objects that differ only
     * in these fields still compare equal and print the same.
     */
    @SerializedName("assignedToGroupId")
    private UUID assignedToGroupId = null;

    @SerializedName("assignedToGroupName")
    private String assignedToGroupName = null;

    @SerializedName("assignedToGroupType")
    private GroupType assignedToGroupType = null;

    @SerializedName("assignedByName")
    private String assignedByName = null;

    @SerializedName("assignedByGroupId")
    private UUID assignedByGroupId = null;

    @SerializedName("assignedByGroupName")
    private String assignedByGroupName = null;

    @SerializedName("assignedByGroupType")
    private GroupType assignedByGroupType = null;

    /**
     * The declinedOn, declinedReason, declinedById and declinedByName values sit beside the
     * separate declined flag. Nothing here derives the flag from them or the other way round.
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

    /**
     * Within this class it is only read: by its getter, equals, hashCode and toString. Its value
     * comes in through Gson under the "completedDescription" key, and its getter marks it
     * deprecated in favour of completionNote.
     */
    @SerializedName("completedDescription")
    private String completedDescription = null;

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
     * Whole seconds held in a boxed Integer. For example, 3 days and 4 hours is 3*86400 + 4*3600 =
     * 273600.
     */
    @SerializedName("secondsInTask")
    private Integer secondsInTask = null;

    @SerializedName("reconTaskGroupId")
    private UUID reconTaskGroupId = null;

    /**
     * Serialized under the lower-case key "passthrough", though its accessors are spelled
     * getPassThrough and setPassThrough. Gson works on the field and its annotation, so the method
     * spelling does not change the JSON.
     */
    @SerializedName("passthrough")
    private Boolean passthrough = null;

    @SerializedName("declined")
    private Boolean declined = null;

    /**
     * Line items are not part of equals, hashCode or toString, so two results that differ only in
     * their line items compare equal and print the same.
     */
    @SerializedName("lineItems")
    private LineItemQueryResultListQueryResult lineItems = null;

    @SerializedName("needsApproval")
    private Boolean needsApproval = null;

    private UUID tempTaskId = null;

    /**
     * Declared as ArrayList, so the setter accepts only that concrete type. It is left out of
     * equals, hashCode and toString in the same way as tempTaskId.
     */
    private ArrayList<DocumentQueryResult> documentList = null;

    /**
     * Unlike the other fields it starts as false. Gson builds this class through its no-arg
     * constructor, so the false remains when the JSON has no such key. It is left out of equals,
     * hashCode and toString.
     */
    private Boolean isUpdatedTask = false;

    /**
     * Fluent form of setVehicle: it assigns the value and returns this so calls can chain, as in
     * new ReconTaskQueryResult().vehicle(v).id(taskId).status(s). Every fluent method in the class
     * follows this pattern.
     */
    public ReconTaskQueryResult vehicle(VehicleQueryResult vehicle) {
        this.vehicle = vehicle;
        return this;
    }

  public  ReconTaskQueryResult lineItems(LineItemQueryResultListQueryResult lineItems) {
        this.lineItems = lineItems;
        return this;
    }

    /**
     * Get lineItems
     *
     * @return lineItems
     **/
    @ApiModelProperty(value = "")
    public LineItemQueryResultListQueryResult getLineItems() {
        return lineItems;
    }

    public void setLineItems(LineItemQueryResultListQueryResult lineItems) {
        this.lineItems = lineItems;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public ArrayList<DocumentQueryResult> getDocumentList() {
        return documentList;
    }

    public void setDocumentList(ArrayList<DocumentQueryResult> documentList) {
        this.documentList = documentList;
    }

    /**
     * Get vehicle
     *
     * @return vehicle
     **/
    @ApiModelProperty(value = "")
    public VehicleQueryResult getVehicle() {
        return vehicle;
    }

    public void setVehicle(VehicleQueryResult vehicle) {
        this.vehicle = vehicle;
    }

    public ReconTaskQueryResult locations(List<VehicleLocationQueryResult> locations) {
        this.locations = locations;
        return this;
    }

    /**
     * Creates the list on first use so callers can add items without setting a list first; on a
     * fresh object, two calls leave a two-element ArrayList. If setLocations stored an
     * unmodifiable list, the add fails with UnsupportedOperationException.
     */
    public ReconTaskQueryResult addLocationsItem(VehicleLocationQueryResult locationsItem) {
        if (this.locations == null) {
            this.locations = new ArrayList<VehicleLocationQueryResult>();
        }
        // Null items are not rejected here; whether they are accepted depends on the list that is
        // stored.
        this.locations.add(locationsItem);
        return this;
    }

    /**
     * Get locations
     *
     * @return locations
     **/
    @ApiModelProperty(value = "")
    public List<VehicleLocationQueryResult> getLocations() {
        // Returns the same reference that addLocationsItem appends to, so a list taken from here
        // sees later additions.
        return locations;
    }

    public void setLocations(List<VehicleLocationQueryResult> locations) {
        this.locations = locations;
    }

    public ReconTaskQueryResult comments(CommentQueryResultListQueryResult comments) {
        this.comments = comments;
        return this;
    }

    /**
     * Get comments
     *
     * @return comments
     **/
    @ApiModelProperty(value = "")
    public CommentQueryResultListQueryResult getComments() {
        return comments;
    }

    public void setComments(CommentQueryResultListQueryResult comments) {
        this.comments = comments;
    }

    public ReconTaskQueryResult commentCount(Integer commentCount) {
        this.commentCount = commentCount;
        return this;
    }

    /**
     * Get commentCount
     *
     * @return commentCount
     **/
    @ApiModelProperty(value = "")
    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public ReconTaskQueryResult id(UUID id) {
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

    public void setId(UUID id) {
        this.id = id;
    }

    public ReconTaskQueryResult vehicleId(UUID vehicleId) {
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

    public ReconTaskQueryResult reconTaskTypeId(UUID reconTaskTypeId) {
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

    public ReconTaskQueryResult reconTaskTypeName(String reconTaskTypeName) {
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

    public ReconTaskQueryResult goalThreshold(String goalThreshold) {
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
        // Returns the raw string. Callers who need a time span must parse it themselves, for
        // instance with java.time.Duration.parse, which accepts day and time parts such as
        // "P5DT12H" but not years or months.
        return goalThreshold;
    }

    public void setGoalThreshold(String goalThreshold) {
        this.goalThreshold = goalThreshold;
    }

    public ReconTaskQueryResult maxThreshold(String maxThreshold) {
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

    public ReconTaskQueryResult sequence(Integer sequence) {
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

    public ReconTaskQueryResult groupSequence(Integer groupSequence) {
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

    public ReconTaskQueryResult required(Boolean required) {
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
        // Returns the boxed Boolean, which is null when unset. Using it directly in a condition
        // such as if (task.isRequired()) unboxes it and throws NullPointerException in that case,
        // and the same holds for getDeclined, getPassThrough and getNeedsApproval.
        return required;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public ReconTaskQueryResult description(String description) {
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

    public ReconTaskQueryResult estimatedCost(Double estimatedCost) {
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

    public ReconTaskQueryResult assignedToId(UUID assignedToId) {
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

    public ReconTaskQueryResult assignedTo(UUID assignedTo) {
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

    public ReconTaskQueryResult assignedToName(String assignedToName) {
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

    /**
     * A plain accessor with no fluent counterpart; its value is ignored by equals, hashCode and
     * toString.
     */
    public UUID getAssignedToGroupId() {
        return assignedToGroupId;
    }

    public void setAssignedToGroupId(UUID assignedToGroupId) {
        this.assignedToGroupId = assignedToGroupId;
    }

    public String getAssignedToGroupName() {
        return assignedToGroupName;
    }

    public void setAssignedToGroupName(String assignedToGroupName) {
        this.assignedToGroupName = assignedToGroupName;
    }

    public GroupType getAssignedToGroupType() {
        return assignedToGroupType;
    }

    public void setAssignedToGroupType(GroupType assignedToGroupType) {
        this.assignedToGroupType = assignedToGroupType;
    }

    public ReconTaskQueryResult assignedByName(String assignedByName) {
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

    public UUID getAssignedByGroupId() {
        return assignedByGroupId;
    }

    public void setAssignedByGroupId(UUID assignedByGroupId) {
        this.assignedByGroupId = assignedByGroupId;
    }

    public String getAssignedByGroupName() {
        return assignedByGroupName;
    }

    public void setAssignedByGroupName(String assignedByGroupName) {
        this.assignedByGroupName = assignedByGroupName;
    }

    public GroupType getAssignedByGroupType() {
        return assignedByGroupType;
    }

    public void setAssignedByGroupType(GroupType assignedByGroupType) {
        this.assignedByGroupType = assignedByGroupType;
    }

    public ReconTaskQueryResult declinedOn(Date declinedOn) {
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
        // Returns the stored Date itself. Date is mutable, so a caller who calls setTime on it
        // changes this object's value and its hash code.
        return declinedOn;
    }

    public void setDeclinedOn(Date declinedOn) {
        this.declinedOn = declinedOn;
    }

    public ReconTaskQueryResult declinedReason(String declinedReason) {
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

    public ReconTaskQueryResult declinedById(UUID declinedById) {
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

    public ReconTaskQueryResult declinedByName(String declinedByName) {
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

    public ReconTaskQueryResult completedCost(Double completedCost) {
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

    public ReconTaskQueryResult completionNote(String completionNote) {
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

    public ReconTaskQueryResult completedOn(Date completedOn) {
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
        return completedDescription;
    }

    public ReconTaskQueryResult canceledOn(Date canceledOn) {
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

    public ReconTaskQueryResult canceledById(UUID canceledById) {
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

    public ReconTaskQueryResult canceledByName(String canceledByName) {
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

    public ReconTaskQueryResult readyOn(Date readyOn) {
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

    public ReconTaskQueryResult status(ReconTaskStatus status) {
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

    public ReconTaskQueryResult taskStartedOn(Date taskStartedOn) {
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

    public ReconTaskQueryResult secondsInTask(Integer secondsInTask) {
        this.secondsInTask = secondsInTask;
        return this;
    }

    public UUID getTempTaskId() {
        return tempTaskId;
    }

    public void setTempTaskId(UUID tempTaskId) {
        this.tempTaskId = tempTaskId;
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

    public ReconTaskQueryResult reconTaskGroupId(UUID reconTaskGroupId) {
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
     * Get passthrough
     *
     * @return passthrough
     **/
    @ApiModelProperty(value = "")
    public Boolean getPassThrough() {
        return passthrough;
    }

    public void setPassThrough(Boolean passthrough) {
        this.passthrough = passthrough;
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
     * Unlike the nearby tempTaskId and isUpdatedTask accessors, needsApproval is part of equals,
     * hashCode and toString, even though it has no fluent setter.
     */
    public Boolean getNeedsApproval() {
        return needsApproval;
    }

    public void setNeedsApproval(Boolean needsApproval) {
        this.needsApproval = needsApproval;
    }

    /**
     * The accessor names drop the field's "is" prefix, so bean introspection reports a property
     * named updatedTask. It returns null if setUpdatedTask(null) was called, even though the field
     * starts as false.
     */
    public Boolean getUpdatedTask() {
        return isUpdatedTask;
    }

    public void setUpdatedTask(Boolean updatedTask) {
        isUpdatedTask = updatedTask;
    }

    /**
     * Compares the same fixed set of fields that hashCode hashes, which keeps the equals and
     * hashCode contract. Adding a field to one method without the other would break lookups in
     * hash-based collections.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        // An identity shortcut that skips comparing every field when an object is compared with
        // itself.
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass is never equal to a
        // plain ReconTaskQueryResult, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ReconTaskQueryResult reconTaskQueryResult = (ReconTaskQueryResult) o;
        // Objects.equals treats two nulls as equal and otherwise calls each value's own equals.
        // Date compares milliseconds, List compares elements in order, and Double.equals treats
        // NaN as equal to NaN but 0.0 as different from -0.0. The && chain stops at the first
        // mismatch.
        return Objects.equals(this.vehicle, reconTaskQueryResult.vehicle) &&
                Objects.equals(this.locations, reconTaskQueryResult.locations) &&
                Objects.equals(this.comments, reconTaskQueryResult.comments) &&
                Objects.equals(this.commentCount, reconTaskQueryResult.commentCount) &&
                Objects.equals(this.id, reconTaskQueryResult.id) &&
                Objects.equals(this.vehicleId, reconTaskQueryResult.vehicleId) &&
                Objects.equals(this.reconTaskTypeId, reconTaskQueryResult.reconTaskTypeId) &&
                Objects.equals(this.reconTaskTypeName, reconTaskQueryResult.reconTaskTypeName) &&
                Objects.equals(this.goalThreshold, reconTaskQueryResult.goalThreshold) &&
                Objects.equals(this.maxThreshold, reconTaskQueryResult.maxThreshold) &&
                Objects.equals(this.sequence, reconTaskQueryResult.sequence) &&
                Objects.equals(this.groupSequence, reconTaskQueryResult.groupSequence) &&
                Objects.equals(this.required, reconTaskQueryResult.required) &&
                Objects.equals(this.description, reconTaskQueryResult.description) &&
                Objects.equals(this.estimatedCost, reconTaskQueryResult.estimatedCost) &&
                Objects.equals(this.assignedToId, reconTaskQueryResult.assignedToId) &&
                Objects.equals(this.assignedTo, reconTaskQueryResult.assignedTo) &&
                Objects.equals(this.assignedToName, reconTaskQueryResult.assignedToName) &&
                Objects.equals(this.assignedByName, reconTaskQueryResult.assignedByName) &&
                Objects.equals(this.declinedOn, reconTaskQueryResult.declinedOn) &&
                Objects.equals(this.declinedReason, reconTaskQueryResult.declinedReason) &&
                Objects.equals(this.declinedById, reconTaskQueryResult.declinedById) &&
                Objects.equals(this.declinedByName, reconTaskQueryResult.declinedByName) &&
                Objects.equals(this.completedCost, reconTaskQueryResult.completedCost) &&
                Objects.equals(this.completionNote, reconTaskQueryResult.completionNote) &&
                Objects.equals(this.completedOn, reconTaskQueryResult.completedOn) &&
                Objects.equals(this.completedDescription, reconTaskQueryResult.completedDescription) &&
                Objects.equals(this.canceledOn, reconTaskQueryResult.canceledOn) &&
                Objects.equals(this.canceledById, reconTaskQueryResult.canceledById) &&
                Objects.equals(this.canceledByName, reconTaskQueryResult.canceledByName) &&
                Objects.equals(this.readyOn, reconTaskQueryResult.readyOn) &&
                Objects.equals(this.status, reconTaskQueryResult.status) &&
                Objects.equals(this.taskStartedOn, reconTaskQueryResult.taskStartedOn) &&
                Objects.equals(this.secondsInTask, reconTaskQueryResult.secondsInTask) &&
                Objects.equals(this.reconTaskGroupId, reconTaskQueryResult.reconTaskGroupId) &&
                Objects.equals(this.passthrough, reconTaskQueryResult.passthrough) &&
                Objects.equals(this.declined, reconTaskQueryResult.declined) &&
                Objects.equals(this.needsApproval, reconTaskQueryResult.needsApproval);

    }

    @Override
    public int hashCode() {
        // Objects.hash passes these values to Arrays.hashCode, which starts at 1 and computes 31*h
        // + element hash in order, using 0 for null. With just a and b it would give 31*(31 +
        // a.hashCode()) + b.hashCode(). This list must hold the same fields as equals, though its
        // order need not match.
        return Objects.hash(vehicle, locations, comments, commentCount, id, vehicleId, reconTaskTypeId, reconTaskTypeName, goalThreshold, maxThreshold, sequence, groupSequence, required, description, estimatedCost, assignedToId, assignedTo, assignedToName, assignedByName, declinedOn, declinedReason, declinedById, declinedByName, completedCost, completionNote, completedOn, completedDescription, canceledOn, canceledById, canceledByName, readyOn, status, taskStartedOn, secondsInTask, reconTaskGroupId, passthrough, declined, needsApproval);
    }

    /**
     * Builds a multi-line dump with one field per line between "class ReconTaskQueryResult {" and
     * "}". It covers the same field set as equals, so the six group fields, lineItems, tempTaskId,
     * documentList and isUpdatedTask are not printed.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ReconTaskQueryResult {\n");

        // Each value goes through toIndentedString so that a nested object's own multi-line output
        // sits one level deeper, and null values print as the word null.
        sb.append("    vehicle: ").append(toIndentedString(vehicle)).append("\n");
        sb.append("    locations: ").append(toIndentedString(locations)).append("\n");
        sb.append("    comments: ").append(toIndentedString(comments)).append("\n");
        sb.append("    commentCount: ").append(toIndentedString(commentCount)).append("\n");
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
        sb.append("    declined: ").append(toIndentedString(declined)).append("\n");
        sb.append("    needsApproval: ").append(toIndentedString(needsApproval)).append("\n");
        // No newline follows the closing brace, so when this text is nested inside another dump,
        // the outer code supplies the line break.
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null value becomes the text "null" instead of causing a NullPointerException on
        // o.toString().
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four spaces, since the first line already follows
        // its label. For example, "class X {\n    a: 1\n}" becomes "class X {\n        a: 1\n
        // }", putting the nested field at eight spaces and its brace at four beneath the outer
        // four-space labels. A "\r\n" break is still indented because only the "\n" is matched.
        return o.toString().replace("\n", "\n    ");
    }
}
