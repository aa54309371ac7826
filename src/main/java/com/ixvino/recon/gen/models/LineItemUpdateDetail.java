/*
 * Describes one change to a line item: the total cost before and after, a description, and the
 * kind of change as a LineItemUpdateType, all bound to JSON keys through Gson. Every field starts
 * as null and stays null when its key is missing. Each field has a chaining setter, a plain setter
 * and a getter. equals, hashCode and toString cover all four fields.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * LineItemUpdateDetail
 */
public class LineItemUpdateDetail {
  /**
   * Pairs with totalCost to show a change. Nothing here computes the difference or checks that the
   * two differ, and either one may be null.
   */
  @SerializedName("originalTotalCost")
  private Double originalTotalCost = null;

  @SerializedName("totalCost")
  private Double totalCost = null;

  @SerializedName("description")
  private String description = null;

  /**
   * Read through LineItemUpdateType's adapter, so a JSON string that matches no constant leaves
   * this field null rather than failing.
   */
  @SerializedName("updateType")
  private LineItemUpdateType updateType = null;

  public LineItemUpdateDetail originalTotalCost(Double originalTotalCost) {
    this.originalTotalCost = originalTotalCost;
    return this;
  }

  /**
   * Get originalTotalCost
   * @return originalTotalCost
   **/
  @ApiModelProperty("")
  public Double getOriginalTotalCost() {
    return originalTotalCost;
  }

  public void setOriginalTotalCost(Double originalTotalCost) {
    this.originalTotalCost = originalTotalCost;
  }

  public LineItemUpdateDetail totalCost(Double totalCost) {
    this.totalCost = totalCost;
    return this;
  }

  /**
   * Get totalCost
   * @return totalCost
   **/
  @ApiModelProperty("")
  public Double getTotalCost() {
    return totalCost;
  }

  public void setTotalCost(Double totalCost) {
    this.totalCost = totalCost;
  }

  public LineItemUpdateDetail description(String description) {
    this.description = description;
    return this;
  }

  /**
   * Get description
   * @return description
   **/
  @ApiModelProperty("")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public LineItemUpdateDetail updateType(LineItemUpdateType updateType) {
    this.updateType = updateType;
    return this;
  }

  /**
   * Get updateType
   * @return updateType
   **/
  @ApiModelProperty("")
  public LineItemUpdateType getUpdateType() {
    return updateType;
  }

  public void setUpdateType(LineItemUpdateType updateType) {
    this.updateType = updateType;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LineItemUpdateDetail lineItemUpdateDetail = (LineItemUpdateDetail) o;
    // Enum values compare by identity through Objects.equals, and the cost fields compare with
    // Double.equals.
    return Objects.equals(this.originalTotalCost, lineItemUpdateDetail.originalTotalCost) &&
        Objects.equals(this.totalCost, lineItemUpdateDetail.totalCost) &&
        Objects.equals(this.description, lineItemUpdateDetail.description) &&
        Objects.equals(this.updateType, lineItemUpdateDetail.updateType);
  }

  @Override
  public int hashCode() {
    // Uses the same four fields as equals, so equal details hash alike.
    return Objects.hash(originalTotalCost, totalCost, description, updateType);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class LineItemUpdateDetail {\n");
    
    sb.append("    originalTotalCost: ").append(toIndentedString(originalTotalCost)).append("\n");
    sb.append("    totalCost: ").append(toIndentedString(totalCost)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    // The enum prints its display value, such as Edited, rather than the constant name EDITED.
    sb.append("    updateType: ").append(toIndentedString(updateType)).append("\n");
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
