/*
 * Holds one task row of a template query result as a mutable bean that Gson reads from and writes
 * to JSON, using the keys given by the @SerializedName annotations on the fields. Every field
 * starts null and stays null when its key is absent, so callers must null-check each getter
 * result, including the boxed Boolean, Integer and Double values. Fields are set through void
 * setters or through same-named fluent methods that return this, so a whole object can be built in
 * one chained expression. equals, hashCode and toString all read the same twenty fields, and
 * addLineItemTemplatesItem is the only method with logic beyond a plain read or write.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * TemplateTaskQueryResult
 */
public class TemplateTaskQueryResult {

  /**
   * Gson reads and writes this field directly by reflection, so the JSON key comes from this
   * annotation and not from the accessor names below; renaming a getter or setter leaves the wire
   * format unchanged.
   */
  @SerializedName("id")
  private UUID id = null;

  @SerializedName("reconPlanTemplateId")
  private UUID reconPlanTemplateId = null;

  @SerializedName("reconPlanTemplateTaskGroupId")
  private UUID reconPlanTemplateTaskGroupId = null;

  @SerializedName("description")
  private String description = null;

  /**
   * Kept apart from cost below; the class neither derives one from the other nor checks their sign
   * or range, so a negative or NaN value is stored as given.
   */
  @SerializedName("estimatedCost")
  private Double estimatedCost = null;

  @SerializedName("reconTaskTypeName")
  private String reconTaskTypeName = null;

  @SerializedName("cost")
  private Double cost = null;

  /**
   * The threshold stays as raw duration text and nothing here parses it, so a malformed value such
   * as "5 days" is stored and returned unchanged; a caller needing a java.time.Duration must parse
   * it, and Duration.parse accepts text like "P5DT12H".
   */
  @SerializedName("goalThreshold")
  private String goalThreshold = null;

  @SerializedName("maxThreshold")
  private String maxThreshold = null;

  @SerializedName("reconTaskTypeId")
  private UUID reconTaskTypeId = null;

  /**
   * sequence and groupSequence are plain Integers with no range or uniqueness check; any ordering
   * by them is the caller's job, and the caller must handle null before unboxing.
   */
  @SerializedName("sequence")
  private Integer sequence = null;

  @SerializedName("groupSequence")
  private Integer groupSequence = null;

  /**
   * Being a boxed Boolean, this has three states: true, false, and null when the key was absent; a
   * test like if (x.isRequired()) throws NullPointerException in the null case.
   */
  @SerializedName("required")
  private Boolean required = null;

  @SerializedName("assignedTo")
  private UUID assignedTo = null;

  @SerializedName("assignedToName")
  private String assignedToName = null;

  /**
   * Its accessors are getPassThrough and setPassThrough, with a capital T and no fluent form; the
   * JSON key is still "passthrough" because Gson binds to this field and its annotation.
   */
  @SerializedName("passthrough")
  private Boolean passthrough = null;

  @SerializedName("assignedToGroupId")
  private UUID assignedToGroupId = null;

  @SerializedName("assignedToGroupName")
  private String assignedToGroupName = null;

  @SerializedName("assignedToGroupType")
  private GroupType assignedToGroupType = null;

  /**
   * The list is held by reference: the setter, the fluent method and the getter neither copy nor
   * wrap it, so a change made through any of them is seen by every holder of that list.
   */
  @SerializedName("lineItemTemplates")
  private List<LineItemTemplateQueryResult> lineItemTemplates = null;

  /**
   * Assigns and returns this, so new TemplateTaskQueryResult().id(a).description("x") yields one
   * object with both fields set; every fluent method in this class follows the same pattern.
   */
  public TemplateTaskQueryResult id(UUID id) {
    this.id = id;
    return this;
  }

  /**
   *
   * @return id
   */
  @ApiModelProperty(value = "")
  public UUID getId() {
    return id;
  }

  /**
   * Accepts null, which puts the field back into the same state as a key that was absent from the
   * JSON.
   */
  public void setId(UUID id) {
    this.id = id;
  }

  public TemplateTaskQueryResult reconPlanTemplateId(UUID reconPlanTemplateId) {
    this.reconPlanTemplateId = reconPlanTemplateId;
    return this;
  }

  /**
   *
   * @return reconPlanTemplateId
   */
  @ApiModelProperty(value = "")
  public UUID getReconPlanTemplateId() {
    return reconPlanTemplateId;
  }

  public void setReconPlanTemplateId(UUID reconPlanTemplateId) {
    this.reconPlanTemplateId = reconPlanTemplateId;
  }

  public TemplateTaskQueryResult reconPlanTemplateTaskGroupId(UUID reconPlanTemplateTaskGroupId) {
    this.reconPlanTemplateTaskGroupId = reconPlanTemplateTaskGroupId;
    return this;
  }

  /**
   *
   * @return reconPlanTemplateTaskGroupId
   */
  @ApiModelProperty(value = "")
  public UUID getReconPlanTemplateTaskGroupId() {
    return reconPlanTemplateTaskGroupId;
  }

  public void setReconPlanTemplateTaskGroupId(UUID reconPlanTemplateTaskGroupId) {
    this.reconPlanTemplateTaskGroupId = reconPlanTemplateTaskGroupId;
  }

  public TemplateTaskQueryResult description(String description) {
    this.description = description;
    return this;
  }

  /**
   *
   * @return description
   */
  @ApiModelProperty(value = "")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public TemplateTaskQueryResult estimatedCost(Double estimatedCost) {
    this.estimatedCost = estimatedCost;
    return this;
  }

  /**
   *
   * @return estimatedCost
   */
  @ApiModelProperty(value = "")
  public Double getEstimatedCost() {
    return estimatedCost;
  }

  public void setEstimatedCost(Double estimatedCost) {
    this.estimatedCost = estimatedCost;
  }

  public TemplateTaskQueryResult reconTaskTypeName(String reconTaskTypeName) {
    this.reconTaskTypeName = reconTaskTypeName;
    return this;
  }

  /**
   *
   * @return reconTaskTypeName
   */
  @ApiModelProperty(value = "")
  public String getReconTaskTypeName() {
    return reconTaskTypeName;
  }

  public void setReconTaskTypeName(String reconTaskTypeName) {
    this.reconTaskTypeName = reconTaskTypeName;
  }

  public TemplateTaskQueryResult cost(Double cost) {
    this.cost = cost;
    return this;
  }

  /**
   *
   * @return cost
   */
  @ApiModelProperty(value = "")
  public Double getCost() {
    return cost;
  }

  public void setCost(Double cost) {
    this.cost = cost;
  }

  public TemplateTaskQueryResult goalThreshold(String goalThreshold) {
    this.goalThreshold = goalThreshold;
    return this;
  }

  /**
   *
   * @return goalThreshold
   */
  @ApiModelProperty(example = "P5DT12H", value = "These will be returned in ISO-8601 duration format")
  public String getGoalThreshold() {
    // The example on the annotation is documentation only; this getter returns whatever text was
    // stored, with no format check.
    return goalThreshold;
  }

  public void setGoalThreshold(String goalThreshold) {
    this.goalThreshold = goalThreshold;
  }

  public TemplateTaskQueryResult maxThreshold(String maxThreshold) {
    this.maxThreshold = maxThreshold;
    return this;
  }

  /**
   *
   * @return maxThreshold
   */
  @ApiModelProperty(example = "P5DT12H", value = "These will be returned in ISO-8601 duration format")
  public String getMaxThreshold() {
    return maxThreshold;
  }

  public void setMaxThreshold(String maxThreshold) {
    this.maxThreshold = maxThreshold;
  }

  public TemplateTaskQueryResult reconTaskTypeId(UUID reconTaskTypeId) {
    this.reconTaskTypeId = reconTaskTypeId;
    return this;
  }

  /**
   *
   * @return reconTaskTypeId
   */
  @ApiModelProperty(value = "")
  public UUID getReconTaskTypeId() {
    return reconTaskTypeId;
  }

  public void setReconTaskTypeId(UUID reconTaskTypeId) {
    this.reconTaskTypeId = reconTaskTypeId;
  }

  public TemplateTaskQueryResult sequence(Integer sequence) {
    this.sequence = sequence;
    return this;
  }

  /**
   *
   * @return sequence
   */
  @ApiModelProperty(value = "")
  public Integer getSequence() {
    return sequence;
  }

  public void setSequence(Integer sequence) {
    this.sequence = sequence;
  }

  public TemplateTaskQueryResult groupSequence(Integer groupSequence) {
    this.groupSequence = groupSequence;
    return this;
  }

  /**
   *
   * @return groupSequence
   */
  @ApiModelProperty(value = "")
  public Integer getGroupSequence() {
    return groupSequence;
  }

  public void setGroupSequence(Integer groupSequence) {
    this.groupSequence = groupSequence;
  }

  public TemplateTaskQueryResult required(Boolean required) {
    this.required = required;
    return this;
  }

  /**
   *
   * @return required
   */
  @ApiModelProperty(value = "")
  public Boolean isRequired() {
    // Returns the boxed value as stored; no default of false is substituted when it is null.
    return required;
  }

  public void setRequired(Boolean required) {
    this.required = required;
  }

  public TemplateTaskQueryResult assignedTo(UUID assignedTo) {
    this.assignedTo = assignedTo;
    return this;
  }

  /**
   *
   * @return assignedTo
   */
  @ApiModelProperty(value = "")
  public UUID getAssignedTo() {
    return assignedTo;
  }

  public void setAssignedTo(UUID assignedTo) {
    this.assignedTo = assignedTo;
  }

  public TemplateTaskQueryResult assignedToName(String assignedToName) {
    this.assignedToName = assignedToName;
    return this;
  }

  /**
   *
   * @return assignedToName
   */
  @ApiModelProperty(value = "")
  public String getAssignedToName() {
    return assignedToName;
  }

  public void setAssignedToName(String assignedToName) {
    this.assignedToName = assignedToName;
  }
  
  public Boolean getPassThrough() {
    return passthrough;
  }

  public void setPassThrough(Boolean passthrough) {
    this.passthrough = passthrough;
  }

  public TemplateTaskQueryResult assignedToGroupId(UUID assignedToGroupId) {
    this.assignedToGroupId = assignedToGroupId;
    return this;
  }

  /**
   *
   * @return assignedToGroupId
   */
  public UUID getAssignedToGroupId() {
    return assignedToGroupId;
  }

  public void setAssignedToGroupId(UUID assignedToGroupId) {
    this.assignedToGroupId = assignedToGroupId;
  }

  public TemplateTaskQueryResult assignedToGroupName(String assignedToGroupName) {
    this.assignedToGroupName = assignedToGroupName;
    return this;
  }

  /**
   *
   * @return assignedToGroupName
   */
  public String getAssignedToGroupName() {
    return assignedToGroupName;
  }

  public void setAssignedToGroupName(String assignedToGroupName) {
    this.assignedToGroupName = assignedToGroupName;
  }

  public TemplateTaskQueryResult assignedToGroupType(GroupType assignedToGroupType) {
    this.assignedToGroupType = assignedToGroupType;
    return this;
  }

  /**
   *
   * @return assignedToGroupType
   */
  public GroupType getAssignedToGroupType() {
    return assignedToGroupType;
  }

  public void setAssignedToGroupType(GroupType assignedToGroupType) {
    this.assignedToGroupType = assignedToGroupType;
  }

  /**
   * Replaces the whole list, and passing null discards any items added earlier through
   * addLineItemTemplatesItem.
   */
  public TemplateTaskQueryResult lineItemTemplates(List<LineItemTemplateQueryResult> lineItemTemplates) {
    this.lineItemTemplates = lineItemTemplates;
    return this;
  }

  /**
   * Appends one item and returns this; on a new object two calls give a two-element list in call
   * order, and a null item is accepted because ArrayList allows it.
   */
  public TemplateTaskQueryResult addLineItemTemplatesItem(LineItemTemplateQueryResult lineItemTemplatesItem) {
    // The list is created only on the first add, so an object that never gets items keeps a null
    // list, and equals treats that as different from an empty list.
    if (this.lineItemTemplates == null) {
      this.lineItemTemplates = new ArrayList<LineItemTemplateQueryResult>();
    }
    // When the field holds a list passed in by the setter, the item goes into that caller-owned
    // list; an unmodifiable list such as one from List.of makes this call throw
    // UnsupportedOperationException.
    this.lineItemTemplates.add(lineItemTemplatesItem);
    return this;
  }

  /**
   *
   * @return lineItemTemplates
   */
  @ApiModelProperty(value = "")
  public List<LineItemTemplateQueryResult> getLineItemTemplates() {
    return lineItemTemplates;
  }

  /**
   * Stores the caller's list itself rather than a copy, so later changes to that list show up in
   * this object, in equals and in hashCode.
   */
  public void setLineItemTemplates(List<LineItemTemplateQueryResult> lineItemTemplates) {
    this.lineItemTemplates = lineItemTemplates;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance is never equal to
    // this class even with identical fields, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TemplateTaskQueryResult templateTaskQueryResult = (TemplateTaskQueryResult) o;
    // Objects.equals counts two nulls as equal; the Doubles go through Double.equals, so NaN
    // matches NaN while 0.0 and -0.0 differ, and the lists match only when their elements are
    // equal in the same order.
    return Objects.equals(id, templateTaskQueryResult.id) &&
        Objects.equals(reconPlanTemplateId, templateTaskQueryResult.reconPlanTemplateId) &&
        Objects.equals(reconPlanTemplateTaskGroupId, templateTaskQueryResult.reconPlanTemplateTaskGroupId) &&
        Objects.equals(description, templateTaskQueryResult.description) &&
        Objects.equals(estimatedCost, templateTaskQueryResult.estimatedCost) &&
        Objects.equals(reconTaskTypeName, templateTaskQueryResult.reconTaskTypeName) &&
        Objects.equals(cost, templateTaskQueryResult.cost) &&
        Objects.equals(goalThreshold, templateTaskQueryResult.goalThreshold) &&
        Objects.equals(maxThreshold, templateTaskQueryResult.maxThreshold) &&
        Objects.equals(reconTaskTypeId, templateTaskQueryResult.reconTaskTypeId) &&
        Objects.equals(sequence, templateTaskQueryResult.sequence) &&
        Objects.equals(groupSequence, templateTaskQueryResult.groupSequence) &&
        Objects.equals(required, templateTaskQueryResult.required) &&
        Objects.equals(assignedTo, templateTaskQueryResult.assignedTo) &&
        Objects.equals(assignedToName, templateTaskQueryResult.assignedToName) &&
        Objects.equals(passthrough, templateTaskQueryResult.passthrough) &&
        Objects.equals(assignedToGroupId, templateTaskQueryResult.assignedToGroupId) &&
        Objects.equals(assignedToGroupName, templateTaskQueryResult.assignedToGroupName) &&
        Objects.equals(assignedToGroupType, templateTaskQueryResult.assignedToGroupType) &&
        Objects.equals(lineItemTemplates, templateTaskQueryResult.lineItemTemplates);
  }

  @Override
  public int hashCode() {
    // Hashes the same twenty fields that equals compares, so equal objects get equal hashes; since
    // every field is mutable, changing one after using the object as a HashMap key or HashSet
    // member leaves it in the wrong bucket.
    return Objects.hash(id, reconPlanTemplateId, reconPlanTemplateTaskGroupId, description, estimatedCost, reconTaskTypeName, cost, goalThreshold, maxThreshold, reconTaskTypeId, sequence, groupSequence, required, assignedTo, assignedToName, passthrough, assignedToGroupId, assignedToGroupName, assignedToGroupType, lineItemTemplates);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TemplateTaskQueryResult {\n");
    
    // Each field becomes one line of the form "    name: value", and a fresh object prints "null"
    // for every value.
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    reconPlanTemplateId: ").append(toIndentedString(reconPlanTemplateId)).append("\n");
    sb.append("    reconPlanTemplateTaskGroupId: ").append(toIndentedString(reconPlanTemplateTaskGroupId)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    estimatedCost: ").append(toIndentedString(estimatedCost)).append("\n");
    sb.append("    reconTaskTypeName: ").append(toIndentedString(reconTaskTypeName)).append("\n");
    sb.append("    cost: ").append(toIndentedString(cost)).append("\n");
    sb.append("    goalThreshold: ").append(toIndentedString(goalThreshold)).append("\n");
    sb.append("    maxThreshold: ").append(toIndentedString(maxThreshold)).append("\n");
    sb.append("    reconTaskTypeId: ").append(toIndentedString(reconTaskTypeId)).append("\n");
    sb.append("    sequence: ").append(toIndentedString(sequence)).append("\n");
    sb.append("    groupSequence: ").append(toIndentedString(groupSequence)).append("\n");
    sb.append("    required: ").append(toIndentedString(required)).append("\n");
    sb.append("    assignedTo: ").append(toIndentedString(assignedTo)).append("\n");
    sb.append("    assignedToName: ").append(toIndentedString(assignedToName)).append("\n");
    sb.append("    passthrough: ").append(toIndentedString(passthrough)).append("\n");
    sb.append("    assignedToGroupId: ").append(toIndentedString(assignedToGroupId)).append("\n");
    sb.append("    assignedToGroupName: ").append(toIndentedString(assignedToGroupName)).append("\n");
    sb.append("    assignedToGroupType: ").append(toIndentedString(assignedToGroupType)).append("\n");
    // The list's own string passes through toIndentedString, so line breaks inside element strings
    // gain four extra spaces and stay aligned under this field.
    sb.append("    lineItemTemplates: ").append(toIndentedString(lineItemTemplates)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null value prints as the literal text "null" instead of throwing, so toString works on a
    // partly filled object.
    if (o == null) {
      return "null";
    }
    // Nested multi-line strings shift one level deeper: "class A {\n    x: 1\n}" becomes "class A
    // {\n        x: 1\n    }", leaving its first line unindented because the caller has already
    // written the field label.
    return o.toString().replace("\n", "\n    ");
  }

}
