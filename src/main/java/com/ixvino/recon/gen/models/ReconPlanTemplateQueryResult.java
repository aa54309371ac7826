/*
 * Holds a template name and a list of template task groups that Gson maps to "name" and
 * "templateTaskGroups". Values are set by chained methods returning this or by setters, and the
 * list is stored as passed, with no helper to add one item. equals, hashCode and toString all read
 * both fields.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Objects;

/**
 * Recon plan template query result.
 */
public class ReconPlanTemplateQueryResult {
  @SerializedName("name")
  private String name = null;

  /**
   * Null until set; with no add helper, callers must supply the whole list through
   * templateTaskGroups or setTemplateTaskGroups.
   */
  @SerializedName("templateTaskGroups")
  private List<TemplateTaskGroupQueryResult> templateTaskGroups = null;

  public ReconPlanTemplateQueryResult name(String name) {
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

  public ReconPlanTemplateQueryResult templateTaskGroups(List<TemplateTaskGroupQueryResult> templateTaskGroups) {
    this.templateTaskGroups = templateTaskGroups;
    return this;
  }

   /**
   * Get templateTaskGroups
   * @return templateTaskGroups
  **/
  @ApiModelProperty(value = "")
  public List<TemplateTaskGroupQueryResult> getTemplateTaskGroups() {
    return templateTaskGroups;
  }

  public void setTemplateTaskGroups(List<TemplateTaskGroupQueryResult> templateTaskGroups) {
    this.templateTaskGroups = templateTaskGroups;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ReconPlanTemplateQueryResult reconPlanTemplateQueryResult = (ReconPlanTemplateQueryResult) o;
    // Names compare with String.equals, so case matters. Lists must match element by element in
    // order, and null matches only null.
    return Objects.equals(this.name, reconPlanTemplateQueryResult.name) &&
        Objects.equals(this.templateTaskGroups, reconPlanTemplateQueryResult.templateTaskGroups);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, templateTaskGroups);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ReconPlanTemplateQueryResult {\n");
    
    // A null name prints as the word null, not as an empty string.
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    templateTaskGroups: ").append(toIndentedString(templateTaskGroups)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }

}
