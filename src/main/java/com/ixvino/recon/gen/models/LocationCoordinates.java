/*
 * Holds a latitude and longitude pair as nullable doubles, each bound by Gson to its
 * SerializedName key. Chaining setters, getters and plain setters store values without any
 * validation. equals and hashCode use both coordinates, and toString prints them in decimal form.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * Geographic coordinates of a location.
 */
public class LocationCoordinates implements Serializable {
  /**
   * Boxed Double so that a missing value stays null instead of 0.0. There is no range check, so a
   * latitude such as 123.0, outside plus or minus 90, is kept as given.
   */
  @SerializedName("latitude")
  private Double latitude = null;

  /**
   * Like latitude, it may be null, and a value outside plus or minus 180 is stored unchanged.
   */
  @SerializedName("longitude")
  private Double longitude = null;

  public LocationCoordinates latitude(Double latitude) {
    this.latitude = latitude;
    return this;
  }

   /**
   * Get latitude
   * @return latitude
  **/
  @ApiModelProperty(value = "")
  public Double getLatitude() {
    return latitude;
  }

  public void setLatitude(Double latitude) {
    this.latitude = latitude;
  }

  public LocationCoordinates longitude(Double longitude) {
    this.longitude = longitude;
    return this;
  }

   /**
   * Get longitude
   * @return longitude
  **/
  @ApiModelProperty(value = "")
  public Double getLongitude() {
    return longitude;
  }

  public void setLongitude(Double longitude) {
    this.longitude = longitude;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LocationCoordinates locationCoordinates = (LocationCoordinates) o;
    // Objects.equals uses Double.equals, which compares exact bit patterns. As a result NaN equals
    // NaN, 0.0 does not equal -0.0, and 40.7128 does not equal 40.71280001; no tolerance is
    // applied.
    return Objects.equals(this.latitude, locationCoordinates.latitude) &&
        Objects.equals(this.longitude, locationCoordinates.longitude);
  }

  @Override
  public int hashCode() {
    // Double.hashCode also works on the bit patterns, so it stays consistent with the exact
    // equality above.
    return Objects.hash(latitude, longitude);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class LocationCoordinates {\n");
    
    // Double.toString prints 12.5 as "12.5" but switches to exponent form for small values, e.g.
    // 0.00001 prints as "1.0E-5".
    sb.append("    latitude: ").append(toIndentedString(latitude)).append("\n");
    sb.append("    longitude: ").append(toIndentedString(longitude)).append("\n");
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
