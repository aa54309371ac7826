/*
 * Groups what a vehicle scan returns into one Gson-mapped object: the vehicle, a page of recon
 * tasks in progress, the scanned location and a ScanClientDestination value. Each part is another
 * model type, so serialization recurses into those types, and any part absent from the JSON stays
 * null. Fields are set through chaining methods that return this or through plain setters. equals,
 * hashCode and toString all run over the same four fields.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Result of a vehicle scan event.
 */
@ApiModel(description = "Result of a vehicle scan event.")

public class VehicleScanResult {
  /**
   * The nested model is held by reference, so changes made through getVehicle() alter this result
   * too, including its equals and hashCode.
   */
  @SerializedName("vehicle")
  private VehicleQueryResult vehicle = null;

  @SerializedName("userTasksInProgress")
  private ReconTaskQueryResultListQueryResult userTasksInProgress = null;

  @SerializedName("scannedLocation")
  private VehicleLocationQueryResult scannedLocation = null;

  /**
   * The type and JSON mapping of this value are defined by ScanClientDestination; this class only
   * stores it.
   */
  @SerializedName("scanClientDestination")
  private ScanClientDestination scanClientDestination = null;

  public VehicleScanResult vehicle(VehicleQueryResult vehicle) {
    this.vehicle = vehicle;
    return this;
  }

  /**
   * Get vehicle
   * @return vehicle
  **/
  @ApiModelProperty(value = "")
  public VehicleQueryResult getVehicle() {
    return vehicle;
  }

  public void setVehicle(VehicleQueryResult vehicle) {
    this.vehicle = vehicle;
  }

  public VehicleScanResult userTasksInProgress(ReconTaskQueryResultListQueryResult userTasksInProgress) {
    this.userTasksInProgress = userTasksInProgress;
    return this;
  }

  /**
   * Get userTasksInProgress
   * @return userTasksInProgress
  **/
  @ApiModelProperty(value = "")
  public ReconTaskQueryResultListQueryResult getUserTasksInProgress() {
    return userTasksInProgress;
  }

  public void setUserTasksInProgress(ReconTaskQueryResultListQueryResult userTasksInProgress) {
    this.userTasksInProgress = userTasksInProgress;
  }

  public VehicleScanResult scannedLocation(VehicleLocationQueryResult scannedLocation) {
    this.scannedLocation = scannedLocation;
    return this;
  }

  /**
   * Get scannedLocation
   * @return scannedLocation
  **/
  @ApiModelProperty(value = "")
  public VehicleLocationQueryResult getScannedLocation() {
    return scannedLocation;
  }

  public void setScannedLocation(VehicleLocationQueryResult scannedLocation) {
    this.scannedLocation = scannedLocation;
  }

  public VehicleScanResult scanClientDestination(ScanClientDestination scanClientDestination) {
    this.scanClientDestination = scanClientDestination;
    return this;
  }

  /**
   * Get scanClientDestination
   * @return scanClientDestination
  **/
  @ApiModelProperty(value = "")
  public ScanClientDestination getScanClientDestination() {
    return scanClientDestination;
  }

  public void setScanClientDestination(ScanClientDestination scanClientDestination) {
    this.scanClientDestination = scanClientDestination;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    VehicleScanResult vehicleScanResult = (VehicleScanResult) o;
    // Equality depends on the nested types' equals. If one of them does not override equals, two
    // separately deserialized scans compare as unequal even when their JSON is identical.
    return Objects.equals(this.vehicle, vehicleScanResult.vehicle) &&
        Objects.equals(this.userTasksInProgress, vehicleScanResult.userTasksInProgress) &&
        Objects.equals(this.scannedLocation, vehicleScanResult.scannedLocation) &&
        Objects.equals(this.scanClientDestination, vehicleScanResult.scanClientDestination);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields as equals so that equal scans share a hash, calling each nested
    // object's hashCode in turn.
    return Objects.hash(vehicle, userTasksInProgress, scannedLocation, scanClientDestination);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class VehicleScanResult {\n");
    
    // Nested objects print through toIndentedString, so their multi-line toString output is
    // shifted right by four spaces under the matching field name.
    sb.append("    vehicle: ").append(toIndentedString(vehicle)).append("\n");
    sb.append("    userTasksInProgress: ").append(toIndentedString(userTasksInProgress)).append("\n");
    sb.append("    scannedLocation: ").append(toIndentedString(scannedLocation)).append("\n");
    sb.append("    scanClientDestination: ").append(toIndentedString(scanClientDestination)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null parts print as null rather than failing.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
