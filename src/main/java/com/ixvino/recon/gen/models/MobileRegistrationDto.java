/*
 * Carries the token and device id used to register a device for push notifications, as two
 * nullable strings bound by Gson to their JSON keys. Chaining setters, getters and plain setters
 * work on those two fields. equals and hashCode compare both fields, and toString prints both
 * values in full.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Registration data of a mobile device for push notifications.
 */
public class MobileRegistrationDto {
  /**
   * The token text is kept exactly as given, with no trimming or format check.
   */
  @SerializedName("token")
  private String token = null;

  @SerializedName("deviceId")
  private String deviceId = null;

  /**
   * Returns this so a registration can be built in one chain, e.g. new
   * MobileRegistrationDto().token(t).deviceId(d).
   */
  public MobileRegistrationDto token(String token) {
    this.token = token;
    return this;
  }

   /**
   * Get token
   * @return token
  **/
  @ApiModelProperty(value = "")
  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public MobileRegistrationDto deviceId(String deviceId) {
    this.deviceId = deviceId;
    return this;
  }

   /**
   * Get deviceId
   * @return deviceId
  **/
  @ApiModelProperty(value = "")
  public String getDeviceId() {
    return deviceId;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MobileRegistrationDto mobileRegistrationDto = (MobileRegistrationDto) o;
    // Equality needs both strings to match exactly, including case; a null field equals only
    // another null field.
    return Objects.equals(this.token, mobileRegistrationDto.token) &&
        Objects.equals(this.deviceId, mobileRegistrationDto.deviceId);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares.
    return Objects.hash(token, deviceId);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MobileRegistrationDto {\n");
    
    // The full token text appears in the output, so anything that logs this object also records
    // the token.
    sb.append("    token: ").append(toIndentedString(token)).append("\n");
    sb.append("    deviceId: ").append(toIndentedString(deviceId)).append("\n");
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
