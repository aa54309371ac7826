/*
 * Carries a request to exclude one dealer's vehicles by age, as a Gson-mapped pair of a day count
 * and a dealer id. Like the vehicle record, it offers chaining setters, plain setters,
 * Swagger-described getters, and value-based equals, hashCode and toString.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;
import java.util.UUID;

/**
 * Both fields start null and nothing checks them, so a request can have no age, no dealer, or a
 * zero or negative age. Any such rule must live in the code that acts on the request.
 */
public class VehicleExcludeManyDto {

  @SerializedName("exclusionAge")
  private Integer exclusionAge = null;

  @SerializedName("dealerId")
  private UUID dealerId = null;

  /**
   * Returns this so both fields can be set in one chain, as in new
   * VehicleExcludeManyDto().exclusionAge(90).dealerId(id).
   */
  public VehicleExcludeManyDto exclusionAge(Integer exclusionAge) {
    this.exclusionAge = exclusionAge;
    return this;
  }

   /**
   * Any vehicle older than the age specified (in days) will be excluded
   * @return exclusionAge
  **/
  @ApiModelProperty(value = "Any vehicle older than the age specified (in days) will be excluded")
  public Integer getExclusionAge() {
    return exclusionAge;
  }

  public void setExclusionAge(Integer exclusionAge) {
    this.exclusionAge = exclusionAge;
  }

  public VehicleExcludeManyDto dealerId(UUID dealerId) {
    this.dealerId = dealerId;
    return this;
  }

   /**
   * Id of dealer for which to exclude vehicles
   * @return dealerId
  **/
  @ApiModelProperty(value = "Id of dealer for which to exclude vehicles")
  public UUID getDealerId() {
    return dealerId;
  }

  public void setDealerId(UUID dealerId) {
    this.dealerId = dealerId;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    VehicleExcludeManyDto vehicleExcludeManyDto = (VehicleExcludeManyDto) o;
    // Two requests are equal when both the age and the dealer id match, with null matching null.
    return Objects.equals(this.exclusionAge, vehicleExcludeManyDto.exclusionAge) &&
        Objects.equals(this.dealerId, vehicleExcludeManyDto.dealerId);
  }

  @Override
  public int hashCode() {
    return Objects.hash(exclusionAge, dealerId);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class VehicleExcludeManyDto {\n");
    
    sb.append("    exclusionAge: ").append(toIndentedString(exclusionAge)).append("\n");
    sb.append("    dealerId: ").append(toIndentedString(dealerId)).append("\n");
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
    // Unset fields print as null. Otherwise each line break gains four spaces of indent, so a
    // multi-line value stays under its label.
    return o.toString().replace("\n", "\n    ");
  }

}
