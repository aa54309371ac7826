package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;
import java.util.UUID;

/**
 * Payload for declining a recon task.
 */
public class DeclineDto {

  @SerializedName("reason")
  private String reason = null;

  @SerializedName("declined")
  private Boolean declined = null;

  @SerializedName("declinedBy")
  private UUID declinedBy = null;

  @SerializedName("declinedByGroup")
  private UUID declinedByGroup = null;

  @SerializedName("declinedByGroupType")
  private GroupType declinedByGroupType = null;

  public DeclineDto reason(String reason) {
    this.reason = reason;
    return this;
  }

  @ApiModelProperty(value = "")
  public String getReason() {
    return reason;
  }

  public void setReason(String reason) {
    this.reason = reason;
  }

  public DeclineDto declined(Boolean declined) {
    this.declined = declined;
    return this;
  }

  @ApiModelProperty(value = "")
  public Boolean getDeclined() {
    return declined;
  }

  public void setDeclined(Boolean declined) {
    this.declined = declined;
  }

  public DeclineDto declinedBy(UUID declinedBy) {
    this.declinedBy = declinedBy;
    return this;
  }

  @ApiModelProperty(value = "")
  public UUID getDeclinedBy() {
    return declinedBy;
  }

  public void setDeclinedBy(UUID declinedBy) {
    this.declinedBy = declinedBy;
  }

  public DeclineDto declinedByGroup(UUID declinedByGroup) {
    this.declinedByGroup = declinedByGroup;
    return this;
  }

  @ApiModelProperty(value = "")
  public UUID getDeclinedByGroup() {
    return declinedByGroup;
  }

  public void setDeclinedByGroup(UUID declinedByGroup) {
    this.declinedByGroup = declinedByGroup;
  }

  public DeclineDto declinedByGroupType(GroupType declinedByGroupType) {
    this.declinedByGroupType = declinedByGroupType;
    return this;
  }

  @ApiModelProperty(value = "")
  public GroupType getDeclinedByGroupType() {
    return declinedByGroupType;
  }

  public void setDeclinedByGroupType(GroupType declinedByGroupType) {
    this.declinedByGroupType = declinedByGroupType;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DeclineDto declineDto = (DeclineDto) o;
    return Objects.equals(this.reason, declineDto.reason) &&
        Objects.equals(this.declined, declineDto.declined) &&
        Objects.equals(this.declinedBy, declineDto.declinedBy) &&
        Objects.equals(this.declinedByGroup, declineDto.declinedByGroup) &&
        Objects.equals(this.declinedByGroupType, declineDto.declinedByGroupType);
  }

  @Override
  public int hashCode() {
    return Objects.hash(reason, declined, declinedBy, declinedByGroup, declinedByGroupType);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DeclineDto {\n");
    sb.append("    reason: ").append(toIndentedString(reason)).append("\n");
    sb.append("    declined: ").append(toIndentedString(declined)).append("\n");
    sb.append("    declinedBy: ").append(toIndentedString(declinedBy)).append("\n");
    sb.append("    declinedByGroup: ").append(toIndentedString(declinedByGroup)).append("\n");
    sb.append("    declinedByGroupType: ").append(toIndentedString(declinedByGroupType)).append("\n");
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
