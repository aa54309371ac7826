/*
 * Holds one line-item template that Gson reads from or writes to JSON, with each field bound to
 * the key in its SerializedName. Every field starts as null and stays null when its key is
 * missing, so callers must null-check the boxed Boolean, Double and UUID values before unboxing
 * them. Each field has a chaining setter that returns this, a plain setter and a getter. equals,
 * hashCode and toString all work over the same eight fields.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;
import java.util.UUID;

/**
 * LineItemTemplateQueryResult
 */
public class LineItemTemplateQueryResult {
  @SerializedName("preApprove")
  private Boolean preApprove = null;

  @SerializedName("description")
  private String description = null;

  @SerializedName("laborRate")
  private Double laborRate = null;

  @SerializedName("laborTime")
  private Double laborTime = null;

  /**
   * Kept exactly as it arrives; the class never computes it from laborRate and laborTime. For
   * example, a laborCost of 50.0 can sit beside a rate of 40.0 and a time of 1.5 without any
   * error.
   */
  @SerializedName("laborCost")
  private Double laborCost = null;

  @SerializedName("partsCost")
  private Double partsCost = null;

  /**
   * Also stored as given, with no check against laborCost plus partsCost.
   */
  @SerializedName("totalCost")
  private Double totalCost = null;

  @SerializedName("id")
  private UUID id = null;

  /**
   * Chaining setter for preApprove despite its name; it writes the same field as setPreApprove.
   */
  public LineItemTemplateQueryResult autoApprove(Boolean preApprove) {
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
    // Returns the boxed flag, which is null when the key was missing; unboxing that null straight
    // into a boolean throws NullPointerException.
    return preApprove;
  }

  public void setPreApprove(Boolean preApprove) {
    this.preApprove = preApprove;
  }

  public LineItemTemplateQueryResult description(String description) {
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

  public LineItemTemplateQueryResult laborRate(Double laborRate) {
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

  public LineItemTemplateQueryResult laborTime(Double laborTime) {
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

  public LineItemTemplateQueryResult laborCost(Double laborCost) {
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

  public LineItemTemplateQueryResult partsCost(Double partsCost) {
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

  public LineItemTemplateQueryResult totalCost(Double totalCost) {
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

  public LineItemTemplateQueryResult id(UUID id) {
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
    // Comparing getClass instead of using instanceof means a subclass instance never equals a base
    // instance, even when every field matches.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LineItemTemplateQueryResult lineItemTemplateQueryResult = (LineItemTemplateQueryResult) o;
    // Double fields compare with Double.equals, so NaN equals NaN while 0.0 and -0.0 do not. Two
    // objects whose fields are all null are equal.
    return Objects.equals(this.preApprove, lineItemTemplateQueryResult.preApprove) &&
        Objects.equals(this.description, lineItemTemplateQueryResult.description) &&
        Objects.equals(this.laborRate, lineItemTemplateQueryResult.laborRate) &&
        Objects.equals(this.laborTime, lineItemTemplateQueryResult.laborTime) &&
        Objects.equals(this.laborCost, lineItemTemplateQueryResult.laborCost) &&
        Objects.equals(this.partsCost, lineItemTemplateQueryResult.partsCost) &&
        Objects.equals(this.totalCost, lineItemTemplateQueryResult.totalCost) &&
        Objects.equals(this.id, lineItemTemplateQueryResult.id);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares, so equal objects always hash alike. Changing a
    // field of an object held in a HashSet, or used as a HashMap key, leaves it filed under its
    // old hash.
    return Objects.hash(preApprove, description, laborRate, laborTime, laborCost, partsCost, totalCost, id);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class LineItemTemplateQueryResult {\n");
    
    // Printed under the label autoApprove while the JSON key is preApprove, so log text and
    // serialized text name the flag differently.
    sb.append("    autoApprove: ").append(toIndentedString(preApprove)).append("\n");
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
    // Indents every line after the first by four spaces so nested values line up: the text a,
    // newline, b becomes a, newline, four spaces, b. A null argument gives the word null instead
    // of throwing.
    return o.toString().replace("\n", "\n    ");
  }

}
