/*
 * Holds fourteen nullable task fields in a mutable bean that Gson maps to JSON through the keys
 * given by @SerializedName. Fields can be filled either by chained fluent methods, which assign
 * and return this, or by void setters; no method validates any value or checks fields against one
 * another. A field that was never set and one explicitly set to null look the same here, so this
 * object by itself cannot show a receiver which fields a caller meant to clear. equals, hashCode
 * and toString each cover all fourteen fields in declaration order.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;
import java.util.UUID;

public class UpdateReconTaskDto {

  /**
   * Gson binds the JSON key in this annotation to the field itself, so renaming the Java field's
   * accessors does not change what is sent or read.
   */
  @SerializedName("reconTaskGroupId")
  private UUID reconTaskGroupId = null;

  @SerializedName("reconTaskTypeId")
  private UUID reconTaskTypeId = null;

  @SerializedName("required")
  private Boolean required = null;

  @SerializedName("description")
  private String description = null;

  /**
   * estimatedCost and completedCost are boxed Doubles with no sign, range or cross-field check; a
   * NaN or negative value is kept as given.
   */
  @SerializedName("estimatedCost")
  private Double estimatedCost = null;

  @SerializedName("assignedTo")
  private UUID assignedTo = null;

  /**
   * Each group id here has a matching GroupType field, but nothing requires an id and its type to
   * be set together, so either may be null while the other is filled.
   */
  @SerializedName("assignedByGroupId")
  private UUID assignedByGroupId = null;

  @SerializedName("assignedByGroupType")
  private GroupType assignedByGroupType = null;

  @SerializedName("assignedToGroupId")
  private UUID assignedToGroupId = null;

  @SerializedName("assignedToGroupType")
  private GroupType assignedToGroupType = null;

  @SerializedName("completedCost")
  private Double completedCost = null;

  @SerializedName("completionNote")
  private String completionNote = null;

  @SerializedName("completedDescription")
  private String completedDescription = null;

  /**
   * A boxed Boolean with three states; its accessors are isPassthrough and setPassthrough, and the
   * JSON key comes from this annotation.
   */
  @SerializedName("passthrough")
  private Boolean passthrough = null;

  /**
   * Chaining builds an object in one expression, as in new
   * UpdateReconTaskDto().description("x").required(true), where true is autoboxed to Boolean.TRUE;
   * every fluent method here works the same way.
   */
  public UpdateReconTaskDto reconTaskGroupId(UUID reconTaskGroupId) {
    this.reconTaskGroupId = reconTaskGroupId;
    return this;
  }

  public UUID getReconTaskGroupId() {
    return reconTaskGroupId;
  }

  public void setReconTaskGroupId(UUID reconTaskGroupId) {
    this.reconTaskGroupId = reconTaskGroupId;
  }

  public UpdateReconTaskDto reconTaskTypeId(UUID reconTaskTypeId) {
    this.reconTaskTypeId = reconTaskTypeId;
    return this;
  }

  public UUID getReconTaskTypeId() {
    return reconTaskTypeId;
  }

  public void setReconTaskTypeId(UUID reconTaskTypeId) {
    this.reconTaskTypeId = reconTaskTypeId;
  }

  public UpdateReconTaskDto required(Boolean required) {
    this.required = required;
    return this;
  }

  /**
   * Returns the boxed value unchanged, so it is null when unset, and unboxing it in a condition
   * throws NullPointerException.
   */
  public Boolean isRequired() {
    return required;
  }

  public void setRequired(Boolean required) {
    this.required = required;
  }

  public UpdateReconTaskDto description(String description) {
    this.description = description;
    return this;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public UpdateReconTaskDto estimatedCost(Double estimatedCost) {
    this.estimatedCost = estimatedCost;
    return this;
  }

  public Double getEstimatedCost() {
    return estimatedCost;
  }

  /**
   * Accepts null, which makes the field indistinguishable from one never set.
   */
  public void setEstimatedCost(Double estimatedCost) {
    this.estimatedCost = estimatedCost;
  }

  public UpdateReconTaskDto assignedTo(UUID assignedTo) {
    this.assignedTo = assignedTo;
    return this;
  }

  public UUID getAssignedTo() {
    return assignedTo;
  }

  public void setAssignedTo(UUID assignedTo) {
    this.assignedTo = assignedTo;
  }

  public UpdateReconTaskDto assignedByGroupId(UUID assignedByGroupId) {
    this.assignedByGroupId = assignedByGroupId;
    return this;
  }

  public UUID getAssignedByGroupId() {
    return assignedByGroupId;
  }

  public void setAssignedByGroupId(UUID assignedByGroupId) {
    this.assignedByGroupId = assignedByGroupId;
  }

  public UpdateReconTaskDto assignedByGroupType(GroupType assignedByGroupType) {
    this.assignedByGroupType = assignedByGroupType;
    return this;
  }

  public GroupType getAssignedByGroupType() {
    return assignedByGroupType;
  }

  public void setAssignedByGroupType(GroupType assignedByGroupType) {
    this.assignedByGroupType = assignedByGroupType;
  }

  public UpdateReconTaskDto assignedToGroupId(UUID assignedToGroupId) {
    this.assignedToGroupId = assignedToGroupId;
    return this;
  }

  public UUID getAssignedToGroupId() {
    return assignedToGroupId;
  }

  public void setAssignedToGroupId(UUID assignedToGroupId) {
    this.assignedToGroupId = assignedToGroupId;
  }

  public UpdateReconTaskDto assignedToGroupType(GroupType assignedToGroupType) {
    this.assignedToGroupType = assignedToGroupType;
    return this;
  }

  public GroupType getAssignedToGroupType() {
    return assignedToGroupType;
  }

  public void setAssignedToGroupType(GroupType assignedToGroupType) {
    this.assignedToGroupType = assignedToGroupType;
  }

  public UpdateReconTaskDto completedCost(Double completedCost) {
    this.completedCost = completedCost;
    return this;
  }

  public Double getCompletedCost() {
    return completedCost;
  }

  public void setCompletedCost(Double completedCost) {
    this.completedCost = completedCost;
  }

  public UpdateReconTaskDto completionNote(String completionNote) {
    this.completionNote = completionNote;
    return this;
  }

  public String getCompletionNote() {
    return completionNote;
  }

  public void setCompletionNote(String completionNote) {
    this.completionNote = completionNote;
  }

  public UpdateReconTaskDto completedDescription(String completedDescription) {
    this.completedDescription = completedDescription;
    return this;
  }

  public String getCompletedDescription() {
    return completedDescription;
  }

  public void setCompletedDescription(String completedDescription) {
    this.completedDescription = completedDescription;
  }

  public UpdateReconTaskDto passthrough(Boolean passthrough) {
    this.passthrough = passthrough;
    return this;
  }

  /**
   * Like isRequired, this may return null, so callers that need a primitive boolean must pick a
   * default themselves.
   */
  public Boolean isPassthrough() {
    return passthrough;
  }

  public void setPassthrough(Boolean passthrough) {
    this.passthrough = passthrough;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Using getClass rather than instanceof keeps equals symmetric: a subclass instance with the
    // same fields is not equal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UpdateReconTaskDto updateReconTaskDto = (UpdateReconTaskDto) o;
    // Objects.equals treats two nulls as equal; the Double fields compare through Double.equals,
    // so NaN matches NaN and 0.0 differs from -0.0.
    return Objects.equals(reconTaskGroupId, updateReconTaskDto.reconTaskGroupId) &&
        Objects.equals(reconTaskTypeId, updateReconTaskDto.reconTaskTypeId) &&
        Objects.equals(required, updateReconTaskDto.required) &&
        Objects.equals(description, updateReconTaskDto.description) &&
        Objects.equals(estimatedCost, updateReconTaskDto.estimatedCost) &&
        Objects.equals(assignedTo, updateReconTaskDto.assignedTo) &&
        Objects.equals(assignedByGroupId, updateReconTaskDto.assignedByGroupId) &&
        Objects.equals(assignedByGroupType, updateReconTaskDto.assignedByGroupType) &&
        Objects.equals(assignedToGroupId, updateReconTaskDto.assignedToGroupId) &&
        Objects.equals(assignedToGroupType, updateReconTaskDto.assignedToGroupType) &&
        Objects.equals(completedCost, updateReconTaskDto.completedCost) &&
        Objects.equals(completionNote, updateReconTaskDto.completionNote) &&
        Objects.equals(completedDescription, updateReconTaskDto.completedDescription) &&
        Objects.equals(passthrough, updateReconTaskDto.passthrough);
  }

  @Override
  public int hashCode() {
    // Hashes the same fourteen fields that equals compares, so equal objects hash alike; changing
    // any field after the object is stored as a hash key breaks later lookups.
    return Objects.hash(reconTaskGroupId, reconTaskTypeId, required, description, estimatedCost, assignedTo, assignedByGroupId, assignedByGroupType, assignedToGroupId, assignedToGroupType, completedCost, completionNote, completedDescription, passthrough);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UpdateReconTaskDto {\n");

    // Each field becomes one "    name: value" line in declaration order; unset fields show as
    // "null".
    sb.append("    reconTaskGroupId: ").append(toIndentedString(reconTaskGroupId)).append("\n");
    sb.append("    reconTaskTypeId: ").append(toIndentedString(reconTaskTypeId)).append("\n");
    sb.append("    required: ").append(toIndentedString(required)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    estimatedCost: ").append(toIndentedString(estimatedCost)).append("\n");
    sb.append("    assignedTo: ").append(toIndentedString(assignedTo)).append("\n");
    sb.append("    assignedByGroupId: ").append(toIndentedString(assignedByGroupId)).append("\n");
    sb.append("    assignedByGroupType: ").append(toIndentedString(assignedByGroupType)).append("\n");
    sb.append("    assignedToGroupId: ").append(toIndentedString(assignedToGroupId)).append("\n");
    sb.append("    assignedToGroupType: ").append(toIndentedString(assignedToGroupType)).append("\n");
    sb.append("    completedCost: ").append(toIndentedString(completedCost)).append("\n");
    sb.append("    completionNote: ").append(toIndentedString(completionNote)).append("\n");
    sb.append("    completedDescription: ").append(toIndentedString(completedDescription)).append("\n");
    sb.append("    passthrough: ").append(toIndentedString(passthrough)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null value prints as the text "null", so toString does not throw on a partly filled
    // object.
    if (o == null) {
      return "null";
    }
    // The value's own toString is used, with four spaces added after each line break so nested
    // multi-line output sits one level deeper.
    return o.toString().replace("\n", "\n    ");
  }

}
