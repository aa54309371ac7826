package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * A dealer as returned by the API.
 */
public class DealerQueryResult {

  @SerializedName("id")
  private UUID id = null;

  @SerializedName("name")
  private String name = null;

  @SerializedName("logicalId")
  private String logicalId = null;

  @SerializedName("releaseGroup")
  private Integer releaseGroup = null;

  @SerializedName("country")
  private String country = null;

  @SerializedName("postalCode")
  private String postalCode = null;

  @SerializedName("features")
  private List<ReconFeatures> features = null;

  @SerializedName("vehicleDispositionFilter")
  private List<VehicleDisposition> vehicleDispositionFilter = null;

  public DealerQueryResult id(UUID id) {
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

  public DealerQueryResult name(String name) {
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

  public DealerQueryResult logicalId(String logicalId) {
    this.logicalId = logicalId;
    return this;
  }

  @ApiModelProperty(value = "")
  public String getLogicalId() {
    return logicalId;
  }

  public void setLogicalId(String logicalId) {
    this.logicalId = logicalId;
  }

  public DealerQueryResult releaseGroup(Integer releaseGroup) {
    this.releaseGroup = releaseGroup;
    return this;
  }

  @ApiModelProperty(value = "")
  public Integer getReleaseGroup() {
    return releaseGroup;
  }

  public void setReleaseGroup(Integer releaseGroup) {
    this.releaseGroup = releaseGroup;
  }

  public DealerQueryResult country(String country) {
    this.country = country;
    return this;
  }

  @ApiModelProperty(value = "")
  public String getCountry() {
    return country;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  public DealerQueryResult postalCode(String postalCode) {
    this.postalCode = postalCode;
    return this;
  }

  @ApiModelProperty(value = "")
  public String getPostalCode() {
    return postalCode;
  }

  public void setPostalCode(String postalCode) {
    this.postalCode = postalCode;
  }

  public DealerQueryResult features(List<ReconFeatures> features) {
    this.features = features;
    return this;
  }

  @ApiModelProperty(value = "")
  public List<ReconFeatures> getFeatures() {
    return features;
  }

  public void setFeatures(List<ReconFeatures> features) {
    this.features = features;
  }

  public DealerQueryResult vehicleDispositionFilter(List<VehicleDisposition> vehicleDispositionFilter) {
    this.vehicleDispositionFilter = vehicleDispositionFilter;
    return this;
  }

  @ApiModelProperty(value = "")
  public List<VehicleDisposition> getVehicleDispositionFilter() {
    return vehicleDispositionFilter;
  }

  public void setVehicleDispositionFilter(List<VehicleDisposition> vehicleDispositionFilter) {
    this.vehicleDispositionFilter = vehicleDispositionFilter;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DealerQueryResult dealerQueryResult = (DealerQueryResult) o;
    return Objects.equals(this.id, dealerQueryResult.id) &&
        Objects.equals(this.name, dealerQueryResult.name) &&
        Objects.equals(this.logicalId, dealerQueryResult.logicalId) &&
        Objects.equals(this.releaseGroup, dealerQueryResult.releaseGroup) &&
        Objects.equals(this.country, dealerQueryResult.country) &&
        Objects.equals(this.postalCode, dealerQueryResult.postalCode) &&
        Objects.equals(this.features, dealerQueryResult.features) &&
        Objects.equals(this.vehicleDispositionFilter, dealerQueryResult.vehicleDispositionFilter);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, name, logicalId, releaseGroup, country, postalCode, features, vehicleDispositionFilter);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DealerQueryResult {\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    logicalId: ").append(toIndentedString(logicalId)).append("\n");
    sb.append("    releaseGroup: ").append(toIndentedString(releaseGroup)).append("\n");
    sb.append("    country: ").append(toIndentedString(country)).append("\n");
    sb.append("    postalCode: ").append(toIndentedString(postalCode)).append("\n");
    sb.append("    features: ").append(toIndentedString(features)).append("\n");
    sb.append("    vehicleDispositionFilter: ").append(toIndentedString(vehicleDispositionFilter)).append("\n");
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
