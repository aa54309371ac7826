/*
 * Carries summary figures for a set of vehicles as a Gson-mapped object: a vehicle total, an
 * average recon spend and two average durations. The durations are kept as ISO 8601 duration
 * strings and are not parsed, so callers convert them themselves. Fields start null and are set
 * through chaining methods or plain setters, and equals, hashCode and toString all cover the same
 * four fields.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class VehiclesSummary {
  /**
   * This is a boxed Integer, so a missing total stays null, and unboxing it into an int without a
   * check throws NullPointerException.
   */
  @SerializedName("totalVehicles")
  private Integer totalVehicles = null;

  /**
   * Held as a whole-number Integer that may be null, just like totalVehicles.
   */
  @SerializedName("averageReconSpend")
  private Integer averageReconSpend = null;

  /**
   * Stored as text with no validation. The example value P5DT12H means 5 days and 12 hours, or 132
   * hours, and turning it into a duration is left to the caller.
   */
  @SerializedName("averageTimeInRecon")
  private String averageTimeInRecon = null;

  @SerializedName("averageTimeToPlanCreation")
  private String averageTimeToPlanCreation = null;

  public VehiclesSummary totalVehicles(Integer totalVehicles) {
    this.totalVehicles = totalVehicles;
    return this;
  }

  /**
   * Get totalVehicles
   * @return totalVehicles
  **/
  @ApiModelProperty(value = "")
  public Integer getTotalVehicles() {
    return totalVehicles;
  }

  public void setTotalVehicles(Integer totalVehicles) {
    this.totalVehicles = totalVehicles;
  }

  public VehiclesSummary averageReconSpend(Integer averageReconSpend) {
    this.averageReconSpend = averageReconSpend;
    return this;
  }

  /**
   * Get averageReconSpend
   * @return averageReconSpend
  **/
  @ApiModelProperty(value = "")
  public Integer getAverageReconSpend() {
    return averageReconSpend;
  }

  public void setAverageReconSpend(Integer averageReconSpend) {
    this.averageReconSpend = averageReconSpend;
  }

  public VehiclesSummary averageTimeInRecon(String averageTimeInRecon) {
    this.averageTimeInRecon = averageTimeInRecon;
    return this;
  }

  /**
   * Duration of time expressed as an ISO8601 duration
   * @return averageTimeInRecon
  **/
  @ApiModelProperty(example = "P5DT12H", value = "Duration of time expressed as an ISO8601 duration")
  public String getAverageTimeInRecon() {
    return averageTimeInRecon;
  }

  public void setAverageTimeInRecon(String averageTimeInRecon) {
    this.averageTimeInRecon = averageTimeInRecon;
  }

  public VehiclesSummary averageTimeToPlanCreation(String averageTimeToPlanCreation) {
    this.averageTimeToPlanCreation = averageTimeToPlanCreation;
    return this;
  }

  /**
   * Duration of time expressed as an ISO8601 duration
   * @return averageTimeToPlanCreation
  **/
  @ApiModelProperty(example = "P5DT12H", value = "Duration of time expressed as an ISO8601 duration")
  public String getAverageTimeToPlanCreation() {
    return averageTimeToPlanCreation;
  }

  public void setAverageTimeToPlanCreation(String averageTimeToPlanCreation) {
    this.averageTimeToPlanCreation = averageTimeToPlanCreation;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    VehiclesSummary vehiclesSummary = (VehiclesSummary) o;
    // The duration strings compare as text, so PT1H and PT60M are unequal here even though they
    // describe the same length of time.
    return Objects.equals(this.totalVehicles, vehiclesSummary.totalVehicles) &&
        Objects.equals(this.averageReconSpend, vehiclesSummary.averageReconSpend) &&
        Objects.equals(this.averageTimeInRecon, vehiclesSummary.averageTimeInRecon) &&
        Objects.equals(this.averageTimeToPlanCreation, vehiclesSummary.averageTimeToPlanCreation);
  }

  @Override
  public int hashCode() {
    // Uses the same four fields as equals, so equal summaries have equal hashes.
    return Objects.hash(totalVehicles, averageReconSpend, averageTimeInRecon, averageTimeToPlanCreation);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class VehiclesSummary {\n");
    
    sb.append("    totalVehicles: ").append(toIndentedString(totalVehicles)).append("\n");
    sb.append("    averageReconSpend: ").append(toIndentedString(averageReconSpend)).append("\n");
    sb.append("    averageTimeInRecon: ").append(toIndentedString(averageTimeInRecon)).append("\n");
    sb.append("    averageTimeToPlanCreation: ").append(toIndentedString(averageTimeToPlanCreation)).append("\n");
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
    // Multi-line values get each later line indented by four spaces. The single-line values in
    // this class print unchanged, and null prints as null.
    return o.toString().replace("\n", "\n    ");
  }

}
