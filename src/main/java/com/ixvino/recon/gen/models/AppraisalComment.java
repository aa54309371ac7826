/*
 * Represents one entry of the comments list held by Appraisal, as a mutable Gson bean of seven
 * fields: an author name, two Date timestamps, a suggested Double value, an Integer odometer, the
 * text and a visibility flag. Every field starts null and maps to the JSON key in its
 * @SerializedName annotation. Each field has a void setter and a same-named method that returns
 * this for chaining. equals, hashCode and toString all read the seven fields, so they must change
 * together.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Objects;

public class AppraisalComment {
  @SerializedName("userName")
  private String userName = null;

  @SerializedName("createdOn")
  private Date createdOn = null;

  @SerializedName("updatedOn")
  private Date updatedOn = null;

  @SerializedName("suggestedValue")
  private Double suggestedValue = null;

  /**
   * Integer rather than int, so an odometer missing from the JSON stays null instead of reading as
   * zero.
   */
  @SerializedName("odometer")
  private Integer odometer = null;

  @SerializedName("text")
  private String text = null;

  /**
   * The JSON key isPublic maps to a field of the same name, so the getter is named isIsPublic and
   * the setter setIsPublic, while the fluent method isPublic(Boolean) sets the value rather than
   * reading it.
   */
  @SerializedName("isPublic")
  private Boolean isPublic = null;

  public AppraisalComment userName(String userName) {
    this.userName = userName;
    return this;
  }

  /**
   * Gets or Sets userName
   *
   * @return userName
   */
  @ApiModelProperty(value = "")
  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public AppraisalComment createdOn(Date createdOn) {
    this.createdOn = createdOn;
    return this;
  }

  /**
   * Gets or Sets createdOn
   *
   * @return createdOn
   */
  @ApiModelProperty(value = "")
  public Date getCreatedOn() {
    return createdOn;
  }

  public void setCreatedOn(Date createdOn) {
    this.createdOn = createdOn;
  }

  public AppraisalComment updatedOn(Date updatedOn) {
    this.updatedOn = updatedOn;
    return this;
  }

  /**
   * Gets or Sets updatedOn
   *
   * @return updatedOn
   */
  @ApiModelProperty(value = "")
  public Date getUpdatedOn() {
    return updatedOn;
  }

  public void setUpdatedOn(Date updatedOn) {
    this.updatedOn = updatedOn;
  }

  public AppraisalComment suggestedValue(Double suggestedValue) {
    this.suggestedValue = suggestedValue;
    return this;
  }

  /**
   * Gets or Sets suggestedValue
   *
   * @return suggestedValue
   */
  @ApiModelProperty(value = "")
  public Double getSuggestedValue() {
    return suggestedValue;
  }

  public void setSuggestedValue(Double suggestedValue) {
    this.suggestedValue = suggestedValue;
  }

  public AppraisalComment odometer(Integer odometer) {
    this.odometer = odometer;
    return this;
  }

  /**
   * Gets or Sets odometer
   *
   * @return odometer
   */
  @ApiModelProperty(value = "")
  public Integer getOdometer() {
    return odometer;
  }

  public void setOdometer(Integer odometer) {
    this.odometer = odometer;
  }

  public AppraisalComment text(String text) {
    this.text = text;
    return this;
  }

  /**
   * Gets or Sets text
   *
   * @return text
   */
  @ApiModelProperty(value = "")
  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public AppraisalComment isPublic(Boolean isPublic) {
    this.isPublic = isPublic;
    return this;
  }

  /**
   * Gets or Sets isPublic
   *
   * @return isPublic
   */
  @ApiModelProperty(value = "")
  public Boolean isIsPublic() {
    // Returns null when the flag was never set, and unboxing that to boolean throws
    // NullPointerException.
    return isPublic;
  }

  public void setIsPublic(Boolean isPublic) {
    this.isPublic = isPublic;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AppraisalComment appraisalComment = (AppraisalComment) o;
    return Objects.equals(userName, appraisalComment.userName)
        && Objects.equals(createdOn, appraisalComment.createdOn)
        && Objects.equals(updatedOn, appraisalComment.updatedOn)
        && Objects.equals(suggestedValue, appraisalComment.suggestedValue)
        && Objects.equals(odometer, appraisalComment.odometer)
        && Objects.equals(text, appraisalComment.text)
        && Objects.equals(isPublic, appraisalComment.isPublic);
  }

  @Override
  public int hashCode() {
    // Objects.hash over the same seven fields that equals compares, so equal comments hash alike;
    // changing any field, including mutating a returned Date, changes the hash.
    return Objects.hash(userName, createdOn, updatedOn, suggestedValue, odometer, text, isPublic);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class AppraisalComment {\n");
    
    sb.append("    userName: ").append(toIndentedString(userName)).append("\n");
    sb.append("    createdOn: ").append(toIndentedString(createdOn)).append("\n");
    sb.append("    updatedOn: ").append(toIndentedString(updatedOn)).append("\n");
    sb.append("    suggestedValue: ").append(toIndentedString(suggestedValue)).append("\n");
    sb.append("    odometer: ").append(toIndentedString(odometer)).append("\n");
    // Text that contains newlines gets its later lines indented four spaces by toIndentedString,
    // so a multi-line comment stays inside this block.
    sb.append("    text: ").append(toIndentedString(text)).append("\n");
    sb.append("    isPublic: ").append(toIndentedString(isPublic)).append("\n");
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
    // Replaces each newline with a newline plus four spaces; e.g. "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

  
}
