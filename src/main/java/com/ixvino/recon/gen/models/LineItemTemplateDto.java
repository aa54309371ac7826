/*
 * Describes a reusable line item template for repair estimates, with the same labor and parts
 * fields as a line item but no entity or status, plus a preApprove flag. Gson maps each field by
 * its @SerializedName key, every field can be set by a void setter or a chaining method returning
 * this, and nothing derives laborCost or totalCost from the other amounts. equals, hashCode and
 * toString all use the same eight fields.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;
import java.util.UUID;

/**
 * A Dto holding details about a repair estimate line item template.
 */
public class LineItemTemplateDto {
  /**
   * Boxed Boolean, so it has three states: true, false, and null for not given; a null left unset
   * is omitted from Gson output by default.
   */
  @SerializedName("preApprove")
  private Boolean preApprove = null;

  @SerializedName("id")
  private UUID id = null;

  @SerializedName("description")
  private String description = null;

  /**
   * Like the other amounts these are Double, so 0.0 and null are distinct, and unboxing a null
   * throws NullPointerException.
   */
  @SerializedName("laborRate")
  private Double laborRate = null;

  @SerializedName("laborTime")
  private Double laborTime = null;

  @SerializedName("laborCost")
  private Double laborCost = null;

  @SerializedName("partsCost")
  private Double partsCost = null;

  @SerializedName("totalCost")
  private Double totalCost = null;

  public LineItemTemplateDto preApprove(Boolean preApprove) {
    this.preApprove = preApprove;
    return this;
  }

   /**
   * This flag is used to determine if the line item could be approved automatically on creating the line items
   * @return preApprove
  **/
  @ApiModelProperty(value = "This flag is used to determine if the line item could be approved automatically on creating the line items")
  public Boolean isPreApprove() {
    // The getter is named isPreApprove even though it returns a Boolean; Gson reads the field
    // directly and does not depend on this name.
    return preApprove;
  }

  public void setPreApprove(Boolean preApprove) {
    this.preApprove = preApprove;
  }

  public LineItemTemplateDto id(UUID id) {
    this.id = id;
    return this;
  }

   /**
   * ID of the line item. This is only used when updating a line item.
   * @return id
  **/
  @ApiModelProperty(required = false, value = "ID of the line item. This is only used when updating a line item.")
  public UUID getId() {
    return id;
  }

  public void setId(UUID id) {
    this.id = id;
  }

  public LineItemTemplateDto description(String description) {
    this.description = description;
    return this;
  }

   /**
   * Description of LineItem
   * @return description
  **/
  @ApiModelProperty(value = "Description of LineItem")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public LineItemTemplateDto laborRate(Double laborRate) {
    this.laborRate = laborRate;
    return this;
  }

   /**
   * Labor per hour rate
   * @return laborRate
  **/
  @ApiModelProperty(value = "Labor per hour rate")
  public Double getLaborRate() {
    return laborRate;
  }

  public void setLaborRate(Double laborRate) {
    this.laborRate = laborRate;
  }

  public LineItemTemplateDto laborTime(Double laborTime) {
    this.laborTime = laborTime;
    return this;
  }

   /**
   * Labor time in hours
   * @return laborTime
  **/
  @ApiModelProperty(value = "Labor time in hours")
  public Double getLaborTime() {
    return laborTime;
  }

  public void setLaborTime(Double laborTime) {
    this.laborTime = laborTime;
  }

  public LineItemTemplateDto laborCost(Double laborCost) {
    this.laborCost = laborCost;
    return this;
  }

   /**
   * Labor cost (LaborRate*LaborTime)
   * @return laborCost
  **/
  @ApiModelProperty(value = "Labor cost (LaborRate*LaborTime)")
  public Double getLaborCost() {
    return laborCost;
  }

  public void setLaborCost(Double laborCost) {
    this.laborCost = laborCost;
  }

  public LineItemTemplateDto partsCost(Double partsCost) {
    this.partsCost = partsCost;
    return this;
  }

   /**
   * Parts cost
   * @return partsCost
  **/
  @ApiModelProperty(value = "Parts cost")
  public Double getPartsCost() {
    return partsCost;
  }

  public void setPartsCost(Double partsCost) {
    this.partsCost = partsCost;
  }

  /**
   * Accepts any total: a labor cost of 120.0 and a parts cost of 45.0 are not summed into 165.0
   * here, so callers must keep totalCost consistent themselves.
   */
  public LineItemTemplateDto totalCost(Double totalCost) {
    this.totalCost = totalCost;
    return this;
  }

   /**
   * Total cost including labor and parts
   * @return totalCost
  **/
  @ApiModelProperty(value = "Total cost including labor and parts")
  public Double getTotalCost() {
    return totalCost;
  }

  public void setTotalCost(Double totalCost) {
    this.totalCost = totalCost;
  }


  /**
   * Equal only for objects of exactly this class with all eight fields equal under Objects.equals;
   * Double and Boolean compare by value, and two nulls count as a match.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LineItemTemplateDto lineItemTemplateDto = (LineItemTemplateDto) o;
    return Objects.equals(this.preApprove, lineItemTemplateDto.preApprove) &&
        Objects.equals(this.id, lineItemTemplateDto.id) &&
        Objects.equals(this.description, lineItemTemplateDto.description) &&
        Objects.equals(this.laborRate, lineItemTemplateDto.laborRate) &&
        Objects.equals(this.laborTime, lineItemTemplateDto.laborTime) &&
        Objects.equals(this.laborCost, lineItemTemplateDto.laborCost) &&
        Objects.equals(this.partsCost, lineItemTemplateDto.partsCost) &&
        Objects.equals(this.totalCost, lineItemTemplateDto.totalCost);
  }

  /**
   * Hashes the same eight fields as equals, so the two stay consistent for use in hash-based
   * collections.
   */
  @Override
  public int hashCode() {
    return Objects.hash(preApprove, id, description, laborRate, laborTime, laborCost, partsCost, totalCost);
  }


  /**
   * Renders the eight fields in declaration order inside a "class LineItemTemplateDto { ... }"
   * block for logging and debugging.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class LineItemTemplateDto {\n");
    
    sb.append("    preApprove: ").append(toIndentedString(preApprove)).append("\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    laborRate: ").append(toIndentedString(laborRate)).append("\n");
    sb.append("    laborTime: ").append(toIndentedString(laborTime)).append("\n");
    sb.append("    laborCost: ").append(toIndentedString(laborCost)).append("\n");
    sb.append("    partsCost: ").append(toIndentedString(partsCost)).append("\n");
    sb.append("    totalCost: ").append(toIndentedString(totalCost)).append("\n");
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
    // Shifts every line after the first by four spaces, so "x\ny" prints as "x\n    y", keeping
    // nested values aligned under their field name.
    return o.toString().replace("\n", "\n    ");
  }
}
