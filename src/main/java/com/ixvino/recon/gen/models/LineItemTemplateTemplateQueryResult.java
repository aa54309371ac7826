/*
 * Holds one line-item template linked to a task type through reconTaskTypeId, for JSON transfer
 * through Gson using the keys in each SerializedName. It carries the same approval flag,
 * description, labor and cost values as LineItemTemplateQueryResult, plus the task-type link.
 * Every field starts as null and stays null when its key is missing. Each field has a chaining
 * setter, a plain setter and a getter. equals, hashCode and toString all cover the same nine
 * fields, including reconTaskTypeId.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;
import java.util.UUID;

/**
 * LineItemTemplateTemplateQueryResult
 */
public class LineItemTemplateTemplateQueryResult {
  /**
   * Because this field takes part in equals and hashCode, two templates with identical costs but
   * different task types are unequal.
   */
  @SerializedName("reconTaskTypeId")
  private UUID reconTaskTypeId = null;

  @SerializedName("preApprove")
  private Boolean preApprove = null;

  @SerializedName("description")
  private String description = null;

  @SerializedName("laborRate")
  private Double laborRate = null;

  @SerializedName("laborTime")
  private Double laborTime = null;

  /**
   * Stored as given, never derived from laborRate times laborTime. For example, a rate of 60.0 and
   * a time of 2.0 do not force this to 120.0.
   */
  @SerializedName("laborCost")
  private Double laborCost = null;

  @SerializedName("partsCost")
  private Double partsCost = null;

  /**
   * Kept as received, with no check that it equals laborCost plus partsCost; any of these values
   * may also be null.
   */
  @SerializedName("totalCost")
  private Double totalCost = null;

  @SerializedName("id")
  private UUID id = null;

  public LineItemTemplateTemplateQueryResult reconTaskTypeId(UUID reconTaskTypeId) {
    this.reconTaskTypeId = reconTaskTypeId;
    return this;
  }

  /**
   * ID of the task type that the LineItemTemplateTemplate is associated to
   * @return reconTaskTypeId
   **/
  @ApiModelProperty("ID of the task type that the LineItemTemplateTemplate is associated to")
  public UUID getReconTaskTypeId() {
    return reconTaskTypeId;
  }

  public void setReconTaskTypeId(UUID reconTaskTypeId) {
    this.reconTaskTypeId = reconTaskTypeId;
  }

  /**
   * Chaining setter that writes the same field as setPreApprove and returns this so calls can be
   * chained.
   */
  public LineItemTemplateTemplateQueryResult preApprove(Boolean preApprove) {
    this.preApprove = preApprove;
    return this;
  }

  /**
   * This flag is used to determine if the line item could be approved
   * automatically on creating the line items
   * @return preApprove
   **/
  @ApiModelProperty("This flag is used to determine if the line item could be approved automatically on creating the line items")
  public Boolean isPreApprove() {
    // Returns the boxed flag, which may be null; treat null as unknown rather than unboxing it,
    // since unboxing throws NullPointerException.
    return preApprove;
  }

  public void setPreApprove(Boolean preApprove) {
    this.preApprove = preApprove;
  }

  public LineItemTemplateTemplateQueryResult description(String description) {
    this.description = description;
    return this;
  }

  /**
   * Description of LineItem
   * @return description
   **/
  @ApiModelProperty("Description of LineItem")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public LineItemTemplateTemplateQueryResult laborRate(Double laborRate) {
    this.laborRate = laborRate;
    return this;
  }

  /**
   * Labor per hour rate
   * @return laborRate
   **/
  @ApiModelProperty("Labor per hour rate")
  public Double getLaborRate() {
    return laborRate;
  }

  public void setLaborRate(Double laborRate) {
    this.laborRate = laborRate;
  }

  public LineItemTemplateTemplateQueryResult laborTime(Double laborTime) {
    this.laborTime = laborTime;
    return this;
  }

  /**
   * Labor time in hours
   * @return laborTime
   **/
  @ApiModelProperty("Labor time in hours")
  public Double getLaborTime() {
    return laborTime;
  }

  public void setLaborTime(Double laborTime) {
    this.laborTime = laborTime;
  }

  public LineItemTemplateTemplateQueryResult laborCost(Double laborCost) {
    this.laborCost = laborCost;
    return this;
  }

  /**
   * Labor cost (LaborRate*LaborTime)
   * @return laborCost
   **/
  @ApiModelProperty("Labor cost (LaborRate*LaborTime)")
  public Double getLaborCost() {
    return laborCost;
  }

  public void setLaborCost(Double laborCost) {
    this.laborCost = laborCost;
  }

  public LineItemTemplateTemplateQueryResult partsCost(Double partsCost) {
    this.partsCost = partsCost;
    return this;
  }

  /**
   * Parts cost
   * @return partsCost
   **/
  @ApiModelProperty("Parts cost")
  public Double getPartsCost() {
    return partsCost;
  }

  public void setPartsCost(Double partsCost) {
    this.partsCost = partsCost;
  }

  public LineItemTemplateTemplateQueryResult totalCost(Double totalCost) {
    this.totalCost = totalCost;
    return this;
  }

  /**
   * Total cost including labor and parts
   * @return totalCost
   **/
  @ApiModelProperty("Total cost including labor and parts")
  public Double getTotalCost() {
    return totalCost;
  }

  public void setTotalCost(Double totalCost) {
    this.totalCost = totalCost;
  }

  public LineItemTemplateTemplateQueryResult id(UUID id) {
    this.id = id;
    return this;
  }

  /**
   * The unique identifier of the object.
   * @return id
   **/
  @ApiModelProperty("The unique identifier of the object.")
  public UUID getId() {
    return id;
  }

  public void setId(UUID id) {
    this.id = id;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Using getClass means a subclass never equals this class, even when all nine fields match.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LineItemTemplateTemplateQueryResult lineItemTemplateTemplateQueryResult = (LineItemTemplateTemplateQueryResult) o;
    // Each pair goes through Objects.equals, so two nulls count as equal. The Double fields use
    // Double.equals, where NaN matches NaN but 0.0 and -0.0 differ.
    return Objects.equals(this.reconTaskTypeId, lineItemTemplateTemplateQueryResult.reconTaskTypeId) &&
        Objects.equals(this.preApprove, lineItemTemplateTemplateQueryResult.preApprove) &&
        Objects.equals(this.description, lineItemTemplateTemplateQueryResult.description) &&
        Objects.equals(this.laborRate, lineItemTemplateTemplateQueryResult.laborRate) &&
        Objects.equals(this.laborTime, lineItemTemplateTemplateQueryResult.laborTime) &&
        Objects.equals(this.laborCost, lineItemTemplateTemplateQueryResult.laborCost) &&
        Objects.equals(this.partsCost, lineItemTemplateTemplateQueryResult.partsCost) &&
        Objects.equals(this.totalCost, lineItemTemplateTemplateQueryResult.totalCost) &&
        Objects.equals(this.id, lineItemTemplateTemplateQueryResult.id);
  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals, so equal objects always share a hash. Changing any of these
    // fields after putting the object in a hash-based collection leaves it under its old bucket.
    return Objects.hash(reconTaskTypeId, preApprove, description, laborRate, laborTime, laborCost, partsCost, totalCost, id);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class LineItemTemplateTemplateQueryResult {\n");
    
    sb.append("    reconTaskTypeId: ").append(toIndentedString(reconTaskTypeId)).append("\n");
    // Unlike LineItemTemplateQueryResult, this label matches the JSON key preApprove.
    sb.append("    preApprove: ").append(toIndentedString(preApprove)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    laborRate: ").append(toIndentedString(laborRate)).append("\n");
    sb.append("    laborTime: ").append(toIndentedString(laborTime)).append("\n");
    sb.append("    laborCost: ").append(toIndentedString(laborCost)).append("\n");
    sb.append("    partsCost: ").append(toIndentedString(partsCost)).append("\n");
    sb.append("    totalCost: ").append(toIndentedString(totalCost)).append("\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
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
    // Adds four spaces after each newline so a multi-line value stays nested: a, newline, b
    // becomes a, newline, four spaces, b. A null argument prints as the word null.
    return o.toString().replace("\n", "\n    ");
  }

}
