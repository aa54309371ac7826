/*
 * Carries one recon task type as returned by a query: identity, name and description, a cost, two
 * thresholds kept as strings, two Boolean flags, a list of default assignees and a nested template
 * list result. Gson fills the fields by the annotated JSON keys, and every field starts null, so a
 * key absent from the JSON stays null; callers must check before unboxing cost or the flags. Each
 * field has a chaining method that returns this and a plain setter. equals, hashCode and toString
 * read all ten fields in the same order, and toString nests the assignee and template output
 * through toIndentedString.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * Recon task type query result.
 */
public class ReconTaskTypeQueryResult {
  @SerializedName("id")
  private UUID id = null;

  @SerializedName("name")
  private String name = null;

  @SerializedName("description")
  private String description = null;

  /**
   * The cost is a boxed Double, so a missing cost stays null instead of becoming 0.0.
   * Auto-unboxing a null here throws NullPointerException.
   */
  @SerializedName("cost")
  private Double cost = null;

  /**
   * Both thresholds are kept as strings, so this class does no numeric parsing or range check, and
   * equals compares them as text: "5" and "5.0" count as different.
   */
  @SerializedName("goalThreshold")
  private String goalThreshold = null;

  @SerializedName("maxThreshold")
  private String maxThreshold = null;

  /**
   * The flag is a boxed Boolean, so it has three states: true, false, and null when the key was
   * absent.
   */
  @SerializedName("isDefault")
  private Boolean isDefault = null;

  @SerializedName("scheduledForDeletion")
  private Boolean scheduledForDeletion = null;

  /**
   * The chaining method and the setter store the list reference as given. Later changes to the
   * caller's list therefore show through getAssignees and change the results of equals and
   * hashCode.
   */
  @SerializedName("assignees")
  private List<ReconTaskTypeAssigneeQueryResult> assignees = null;

  @SerializedName("lineItemTemplateTemplates")
  private LineItemTemplateTemplateQueryResultListQueryResult lineItemTemplateTemplates = null;

  public ReconTaskTypeQueryResult id(UUID id) {
    this.id = id;
    return this;
  }

   /**
   * Get id
   * @return id
  **/
  @ApiModelProperty(value = "")
  public UUID getId() {
    return id;
  }

  public void setId(UUID id) {
    this.id = id;
  }

  public ReconTaskTypeQueryResult name(String name) {
    this.name = name;
    return this;
  }

   /**
   * Get name
   * @return name
  **/
  @ApiModelProperty(value = "")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public ReconTaskTypeQueryResult description(String description) {
    this.description = description;
    return this;
  }

   /**
   * Get description
   * @return description
  **/
  @ApiModelProperty(value = "")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public ReconTaskTypeQueryResult cost(Double cost) {
    this.cost = cost;
    return this;
  }

   /**
   * Get cost
   * @return cost
  **/
  @ApiModelProperty(value = "")
  public Double getCost() {
    return cost;
  }

  public void setCost(Double cost) {
    this.cost = cost;
  }

  public ReconTaskTypeQueryResult goalThreshold(String goalThreshold) {
    this.goalThreshold = goalThreshold;
    return this;
  }

   /**
   * Get goalThreshold
   * @return goalThreshold
  **/
  @ApiModelProperty(value = "")
  public String getGoalThreshold() {
    return goalThreshold;
  }

  public void setGoalThreshold(String goalThreshold) {
    this.goalThreshold = goalThreshold;
  }

  public ReconTaskTypeQueryResult maxThreshold(String maxThreshold) {
    this.maxThreshold = maxThreshold;
    return this;
  }

   /**
   * Get maxThreshold
   * @return maxThreshold
  **/
  @ApiModelProperty(value = "")
  public String getMaxThreshold() {
    return maxThreshold;
  }

  public void setMaxThreshold(String maxThreshold) {
    this.maxThreshold = maxThreshold;
  }

  /**
   * The matching getter is named isIsDefault. Gson serializes from the field itself, so the getter
   * name has no effect on the JSON key.
   */
  public ReconTaskTypeQueryResult isDefault(Boolean isDefault) {
    this.isDefault = isDefault;
    return this;
  }

   /**
   * Get isDefault
   * @return isDefault
  **/
  @ApiModelProperty(value = "")
  public Boolean isIsDefault() {
    return isDefault;
  }

  public void setIsDefault(Boolean isDefault) {
    this.isDefault = isDefault;
  }

  public ReconTaskTypeQueryResult scheduledForDeletion(Boolean scheduledForDeletion) {
    this.scheduledForDeletion = scheduledForDeletion;
    return this;
  }

   /**
   * Get scheduledForDeletion
   * @return scheduledForDeletion
  **/
  @ApiModelProperty(value = "")
  public Boolean isScheduledForDeletion() {
    return scheduledForDeletion;
  }

  public void setScheduledForDeletion(Boolean scheduledForDeletion) {
    this.scheduledForDeletion = scheduledForDeletion;
  }

  public ReconTaskTypeQueryResult assignees(List<ReconTaskTypeAssigneeQueryResult> assignees) {
    this.assignees = assignees;
    return this;
  }

   /**
   * Get assignees
   * @return assignees
  **/
  @ApiModelProperty(value = "")
  public List<ReconTaskTypeAssigneeQueryResult> getAssignees() {
    return assignees;
  }

  public void setAssignees(List<ReconTaskTypeAssigneeQueryResult> assignees) {
    this.assignees = assignees;
  }

  public ReconTaskTypeQueryResult lineItemTemplateTemplates(LineItemTemplateTemplateQueryResultListQueryResult lineItemTemplateTemplates) {
    this.lineItemTemplateTemplates = lineItemTemplateTemplates;
    return this;
  }

   /**
   * Get lineItemTemplateTemplates
   * @return lineItemTemplateTemplates
  **/
  @ApiModelProperty(value = "")
  public LineItemTemplateTemplateQueryResultListQueryResult getLineItemTemplateTemplates() {
    return lineItemTemplateTemplates;
  }

  public void setLineItemTemplateTemplates(LineItemTemplateTemplateQueryResultListQueryResult lineItemTemplateTemplates) {
    this.lineItemTemplateTemplates = lineItemTemplateTemplates;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ReconTaskTypeQueryResult reconTaskTypeQueryResult = (ReconTaskTypeQueryResult) o;
    // Cost is compared through Double.equals, so two NaN costs count as equal while 0.0 and -0.0
    // do not. The assignee lists must hold equal entries in the same order.
    return Objects.equals(this.id, reconTaskTypeQueryResult.id) &&
        Objects.equals(this.name, reconTaskTypeQueryResult.name) &&
        Objects.equals(this.description, reconTaskTypeQueryResult.description) &&
        Objects.equals(this.cost, reconTaskTypeQueryResult.cost) &&
        Objects.equals(this.goalThreshold, reconTaskTypeQueryResult.goalThreshold) &&
        Objects.equals(this.maxThreshold, reconTaskTypeQueryResult.maxThreshold) &&
        Objects.equals(this.isDefault, reconTaskTypeQueryResult.isDefault) &&
        Objects.equals(this.scheduledForDeletion, reconTaskTypeQueryResult.scheduledForDeletion) &&
        Objects.equals(this.assignees, reconTaskTypeQueryResult.assignees) &&
        Objects.equals(this.lineItemTemplateTemplates, reconTaskTypeQueryResult.lineItemTemplateTemplates);
  }

  @Override
  public int hashCode() {
    // This hashes the same ten fields that equals compares, so equal objects get equal hash codes.
    // The hash changes when any field changes, including the stored list, so an instance used as a
    // map key must not be mutated.
    return Objects.hash(id, name, description, cost, goalThreshold, maxThreshold, isDefault, scheduledForDeletion, assignees, lineItemTemplateTemplates);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ReconTaskTypeQueryResult {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    cost: ").append(toIndentedString(cost)).append("\n");
    sb.append("    goalThreshold: ").append(toIndentedString(goalThreshold)).append("\n");
    sb.append("    maxThreshold: ").append(toIndentedString(maxThreshold)).append("\n");
    sb.append("    isDefault: ").append(toIndentedString(isDefault)).append("\n");
    sb.append("    scheduledForDeletion: ").append(toIndentedString(scheduledForDeletion)).append("\n");
    // Each assignee's toString contains newlines, so inside the list's bracketed output
    // toIndentedString shifts those inner lines four spaces deeper.
    sb.append("    assignees: ").append(toIndentedString(assignees)).append("\n");
    sb.append("    lineItemTemplateTemplates: ").append(toIndentedString(lineItemTemplateTemplates)).append("\n");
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
    // For example, "a\nb" becomes "a\n    b". The first line gets no indent because the label
    // already precedes it on that line.
    return o.toString().replace("\n", "\n    ");
  }

}
