/*
 * Holds one appraisal comment as a mutable bean whose fields Gson reads and writes under the JSON
 * keys named in each @SerializedName. Every field starts null, so a key missing from the input
 * stays null, and callers must null-check each wrapper type before unboxing it. Values are set
 * either through the chained methods, which return this, or through the plain setters. equals,
 * hashCode and toString all read the same seven fields.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Objects;

public class AppraisalCommentDto {

	@SerializedName("userName")
	private String userName = null;

	@SerializedName("createdOn")
	private Date createdOn = null;

	@SerializedName("updatedOn")
	private Date updatedOn = null;

	@SerializedName("suggestedValue")
	private Double suggestedValue = null;

	@SerializedName("odometer")
	private Integer odometer = null;

	@SerializedName("text")
	private String text = null;

	@SerializedName("isPublic")
	private Boolean isPublic = null;

	
	/**
	 * Fluent setter: stores the value and returns this so calls chain, e.g. new
	 * AppraisalCommentDto().userName("a").odometer(100).
	 */
	public AppraisalCommentDto userName(String userName) {
		this.userName = userName;
		return this;
	}

	@ApiModelProperty("")
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	
	public AppraisalCommentDto createdOn(Date createdOn) {
		this.createdOn = createdOn;
		return this;
	}

	@ApiModelProperty("")
	public Date getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}

	
	public AppraisalCommentDto updatedOn(Date updatedOn) {
		this.updatedOn = updatedOn;
		return this;
	}

	@ApiModelProperty("")
	public Date getUpdatedOn() {
		return updatedOn;
	}

	public void setUpdatedOn(Date updatedOn) {
		this.updatedOn = updatedOn;
	}

	
	public AppraisalCommentDto suggestedValue(Double suggestedValue) {
		this.suggestedValue = suggestedValue;
		return this;
	}

	@ApiModelProperty("")
	public Double getSuggestedValue() {
		return suggestedValue;
	}

	public void setSuggestedValue(Double suggestedValue) {
		this.suggestedValue = suggestedValue;
	}

	
	public AppraisalCommentDto odometer(Integer odometer) {
		this.odometer = odometer;
		return this;
	}

	@ApiModelProperty("")
	public Integer getOdometer() {
		return odometer;
	}

	public void setOdometer(Integer odometer) {
		this.odometer = odometer;
	}

	
	public AppraisalCommentDto text(String text) {
		this.text = text;
		return this;
	}

	@ApiModelProperty("")
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	
	public AppraisalCommentDto isPublic(Boolean isPublic) {
		this.isPublic = isPublic;
		return this;
	}

	/**
	 * Returns the wrapper as stored, so the result is null when isPublic was never set or was
	 * absent from the JSON; unboxing it straight into a boolean would throw NullPointerException.
	 */
	@ApiModelProperty("")
	public Boolean isIsPublic() {
		return isPublic;
	}

	public void setIsPublic(Boolean isPublic) {
		this.isPublic = isPublic;
	}


	/**
	 * Two instances are equal only when they are of the exact same class, because getClass is
	 * compared, and all seven fields match under Objects.equals, where two nulls count as equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		AppraisalCommentDto appraisalCommentDto = (AppraisalCommentDto) o;
		return Objects.equals(userName, appraisalCommentDto.userName) && Objects.equals(createdOn, appraisalCommentDto.createdOn) && Objects.equals(updatedOn, appraisalCommentDto.updatedOn) && Objects.equals(suggestedValue, appraisalCommentDto.suggestedValue) && Objects.equals(odometer, appraisalCommentDto.odometer) && Objects.equals(text, appraisalCommentDto.text) && Objects.equals(isPublic, appraisalCommentDto.isPublic);
	}

	/**
	 * Hashes the same seven fields that equals compares, so equal objects get equal hash codes;
	 * changing a field after putting the object in a hash set or map key changes its hash.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(userName, createdOn, updatedOn, suggestedValue, odometer, text, isPublic);
	}


	/**
	 * Builds a multi-line dump with one labelled field per line, passing each value through
	 * toIndentedString so a nested multi-line value stays indented under its label.
	 */
	@Override
	public String toString()  {
		StringBuilder sb = new StringBuilder();
		sb.append("class AppraisalCommentDto {\n");
		sb.append("    userName: ").append(toIndentedString(userName)).append("\n");
		sb.append("    createdOn: ").append(toIndentedString(createdOn)).append("\n");
		sb.append("    updatedOn: ").append(toIndentedString(updatedOn)).append("\n");
		sb.append("    suggestedValue: ").append(toIndentedString(suggestedValue)).append("\n");
		sb.append("    odometer: ").append(toIndentedString(odometer)).append("\n");
		sb.append("    text: ").append(toIndentedString(text)).append("\n");
		sb.append("    isPublic: ").append(toIndentedString(isPublic)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Convert the given object to string with each line indented by 4 spaces
	 * (except the first line).
	 */
	private String toIndentedString(Object o) {
		// A null field prints as the word null instead of failing on a toString call.
		if (o == null) {
			return "null";
		}
		// For example "a\nb" becomes "a\n    b"; the first line gets no indent because the label
		// already precedes it.
		return o.toString().replace("\n", "\n    ");
	}

}
