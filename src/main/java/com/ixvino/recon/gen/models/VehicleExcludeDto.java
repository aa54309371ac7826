/*
 * Request body with one nullable Boolean under the JSON key "exclude". True or false sets the
 * direction, and while the value is null Gson's default settings leave the key out. The chaining
 * exclude(...) method and the bean setter write the same field, and equality, hashing and toString
 * depend on that field alone.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Data to exclude or unexclude a vehicle.
 */
public class VehicleExcludeDto {
  /**
   * Boolean keeps an unset state apart from false.
   */
  @SerializedName("exclude")
  private Boolean exclude = null;

  public VehicleExcludeDto exclude(Boolean exclude) {
    this.exclude = exclude;
    return this;
  }

   /**
   * Get exclude
   * @return exclude
  **/
  @ApiModelProperty(value = "")
  public Boolean getExclude() {
    return exclude;
  }

  public void setExclude(Boolean exclude) {
    this.exclude = exclude;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    VehicleExcludeDto vehicleExcludeDto = (VehicleExcludeDto) o;
    // Two instances with null flags are equal, and null differs from false.
    return Objects.equals(this.exclude, vehicleExcludeDto.exclude);
  }

  @Override
  public int hashCode() {
    return Objects.hash(exclude);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class VehicleExcludeDto {\n");
    
    sb.append("    exclude: ").append(toIndentedString(exclude)).append("\n");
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
