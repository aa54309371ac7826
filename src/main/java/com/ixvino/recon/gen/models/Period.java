/*
 * Holds a span of time split into twelve nullable fields that Gson fills from the JSON keys named
 * by each @SerializedName; the class has getters but no setters or fluent methods, so its values
 * come only from deserialization. Any key missing from the JSON leaves its field null, and each
 * getter returns that null as it is. equals and hashCode both cover all twelve fields, so two
 * instances are equal only when every field matches, with null matching null, and toString prints
 * the fields in declaration order through toIndentedString.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class Period {
  /**
   * The fields are independent: nothing here keeps ticks, milliseconds, seconds and the rest
   * consistent with each other, so each holds whatever the JSON sent for it.
   */
  @SerializedName("nanoseconds")
  private Long nanoseconds = null;

  @SerializedName("ticks")
  private Long ticks = null;

  @SerializedName("milliseconds")
  private Long milliseconds = null;

  @SerializedName("seconds")
  private Long seconds = null;

  @SerializedName("minutes")
  private Long minutes = null;

  @SerializedName("hours")
  private Long hours = null;

  /**
   * Date-part counts use Integer while time-part counts use Long, which limits how large a JSON
   * number each field can take before Gson fails to parse it.
   */
  @SerializedName("days")
  private Integer days = null;

  @SerializedName("weeks")
  private Integer weeks = null;

  @SerializedName("months")
  private Integer months = null;

  @SerializedName("years")
  private Integer years = null;

  @SerializedName("hasTimeComponent")
  private Boolean hasTimeComponent = null;

  @SerializedName("hasDateComponent")
  private Boolean hasDateComponent = null;

  @ApiModelProperty("")
  public Long getNanoseconds() {
    return nanoseconds;
  }

  @ApiModelProperty("")
  public Long getTicks() {
    return ticks;
  }

  @ApiModelProperty("")
  public Long getMilliseconds() {
    return milliseconds;
  }

  @ApiModelProperty("")
  public Long getSeconds() {
    return seconds;
  }

  @ApiModelProperty("")
  public Long getMinutes() {
    return minutes;
  }

  @ApiModelProperty("")
  public Long getHours() {
    return hours;
  }

  @ApiModelProperty("")
  public Integer getDays() {
    return days;
  }

  @ApiModelProperty("")
  public Integer getWeeks() {
    return weeks;
  }

  @ApiModelProperty("")
  public Integer getMonths() {
    return months;
  }

  @ApiModelProperty("")
  public Integer getYears() {
    return years;
  }

  /**
   * Returns the boxed Boolean, which is null when the key was absent; unboxing it in an if or with
   * ! then throws NullPointerException, so check for null first.
   */
  @ApiModelProperty("")
  public Boolean isHasTimeComponent() {
    return hasTimeComponent;
  }

  @ApiModelProperty("")
  public Boolean isHasDateComponent() {
    return hasDateComponent;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass() rather than using instanceof means a subclass instance never equals a
    // Period, even with the same field values.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Period period = (Period) o;
    return Objects.equals(this.nanoseconds, period.nanoseconds) &&
        Objects.equals(this.ticks, period.ticks) &&
        Objects.equals(this.milliseconds, period.milliseconds) &&
        Objects.equals(this.seconds, period.seconds) &&
        Objects.equals(this.minutes, period.minutes) &&
        Objects.equals(this.hours, period.hours) &&
        Objects.equals(this.days, period.days) &&
        Objects.equals(this.weeks, period.weeks) &&
        Objects.equals(this.months, period.months) &&
        Objects.equals(this.years, period.years) &&
        Objects.equals(this.hasTimeComponent, period.hasTimeComponent) &&
        Objects.equals(this.hasDateComponent, period.hasDateComponent);
  }

  @Override
  public int hashCode() {
    // Uses the same twelve fields as equals, keeping the two consistent; a new field has to be
    // added to both.
    return Objects.hash(nanoseconds, ticks, milliseconds, seconds, minutes, hours, days, weeks, months, years, hasTimeComponent, hasDateComponent);
  }


  @Override
  public java.lang.String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Period {\n");

    sb.append("    nanoseconds: ").append(toIndentedString(nanoseconds)).append("\n");
    sb.append("    ticks: ").append(toIndentedString(ticks)).append("\n");
    sb.append("    milliseconds: ").append(toIndentedString(milliseconds)).append("\n");
    sb.append("    seconds: ").append(toIndentedString(seconds)).append("\n");
    sb.append("    minutes: ").append(toIndentedString(minutes)).append("\n");
    sb.append("    hours: ").append(toIndentedString(hours)).append("\n");
    sb.append("    days: ").append(toIndentedString(days)).append("\n");
    sb.append("    weeks: ").append(toIndentedString(weeks)).append("\n");
    sb.append("    months: ").append(toIndentedString(months)).append("\n");
    sb.append("    years: ").append(toIndentedString(years)).append("\n");
    sb.append("    hasTimeComponent: ").append(toIndentedString(hasTimeComponent)).append("\n");
    sb.append("    hasDateComponent: ").append(toIndentedString(hasDateComponent)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private java.lang.String toIndentedString(java.lang.Object o) {
    // A null field prints as the text null instead of throwing; otherwise every newline in the
    // value's text gains four spaces after it, so a nested value printing "a\nb" comes out "a\n
    // b" and lines up under its field name.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
