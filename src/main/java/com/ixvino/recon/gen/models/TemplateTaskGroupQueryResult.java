/*
 * Represents one named group of template tasks as a Gson JSON model, with a sequence number, a
 * reconPlanTemplateId link and its tasks in templateTasks. Fields start null and are set by Gson
 * from the @SerializedName keys, by setters, or by fluent methods that return this for chaining.
 * equals, hashCode and toString cover the same five fields, including the task list.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * A task group template.
 */

public class TemplateTaskGroupQueryResult {
  @SerializedName("id")
  private UUID id = null;

  @SerializedName("reconPlanTemplateId")
  private UUID reconPlanTemplateId = null;

  @SerializedName("name")
  private String name = null;

  /**
   * Boxed Integer left null until set. This class only stores it and does not sort groups by it.
   */
  @SerializedName("sequence")
  private Integer sequence = null;

  @SerializedName("templateTasks")
  private List<TemplateTaskQueryResult> templateTasks = null;

  public TemplateTaskGroupQueryResult id(UUID id) {
    this.id = id;
    return this;
  }

  @ApiModelProperty(value = "")
  public UUID getId() {
    return id;
  }
  public void setId(UUID id) {
    this.id = id;
  }

  public TemplateTaskGroupQueryResult reconPlanTemplateId(UUID reconPlanTemplateId) {
    this.reconPlanTemplateId = reconPlanTemplateId;
    return this;
  }

  @ApiModelProperty(value = "")
  public UUID getReconPlanTemplateId() {
    return reconPlanTemplateId;
  }
  public void setReconPlanTemplateId(UUID reconPlanTemplateId) {
    this.reconPlanTemplateId = reconPlanTemplateId;
  }

  public TemplateTaskGroupQueryResult name(String name) {
    this.name = name;
    return this;
  }

  @ApiModelProperty(value = "")
  public String getName() {
    return name;
  }
  public void setName(String name) {
    this.name = name;
  }

  public TemplateTaskGroupQueryResult sequence(Integer sequence) {
    this.sequence = sequence;
    return this;
  }

  @ApiModelProperty(value = "")
  public Integer getSequence() {
    return sequence;
  }
  public void setSequence(Integer sequence) {
    this.sequence = sequence;
  }

  /**
   * Stores the caller's list itself rather than a copy, so addTemplateTasksItem and any outside
   * change affect the same list.
   */
  public TemplateTaskGroupQueryResult templateTasks(List<TemplateTaskQueryResult> templateTasks) {
    this.templateTasks = templateTasks;
    return this;
  }

  /**
   * Creates an ArrayList the first time, when templateTasks is null, then appends. Two calls on a
   * fresh object leave two tasks in insertion order.
   */
  public TemplateTaskGroupQueryResult addTemplateTasksItem(TemplateTaskQueryResult templateTasksItem) {
    if (this.templateTasks == null) {
      this.templateTasks = new ArrayList<TemplateTaskQueryResult>();
    }
    this.templateTasks.add(templateTasksItem);
    return this;
  }

  @ApiModelProperty(value = "")
  public List<TemplateTaskQueryResult> getTemplateTasks() {
    return templateTasks;
  }
  public void setTemplateTasks(List<TemplateTaskQueryResult> templateTasks) {
    this.templateTasks = templateTasks;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Requires the exact same class, so subclass instances compare unequal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TemplateTaskGroupQueryResult templateTaskGroupQueryResult = (TemplateTaskGroupQueryResult) o;
    // The task lists match only if they have the same size and each pair of elements is equal
    // under the element type's equals, in order. A null list differs from an empty one.
    return Objects.equals(this.id, templateTaskGroupQueryResult.id) &&
        Objects.equals(this.reconPlanTemplateId, templateTaskGroupQueryResult.reconPlanTemplateId) &&
        Objects.equals(this.name, templateTaskGroupQueryResult.name) &&
        Objects.equals(this.sequence, templateTaskGroupQueryResult.sequence) &&
        Objects.equals(this.templateTasks, templateTaskGroupQueryResult.templateTasks);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, reconPlanTemplateId, name, sequence, templateTasks);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class TemplateTaskGroupQueryResult {\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    reconPlanTemplateId: ").append(toIndentedString(reconPlanTemplateId)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    sequence: ").append(toIndentedString(sequence)).append("\n");
    sb.append("    templateTasks: ").append(toIndentedString(templateTasks)).append("\n");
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
    // Indents every line after the first, so a templateTasks element that prints over several
    // lines stays nested under the "templateTasks:" label.
    return o.toString().replace("\n", "\n    ");
  }

}
