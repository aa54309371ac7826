/*
 * Holds one appraisal as a mutable Gson-mapped bean: scalar details such as dates, names, a value
 * and condition flags, plus two child lists, one of AppraisalExitStrategyDto and one of
 * AppraisalCommentDto. Each field maps to the JSON key named in its @SerializedName and starts
 * null, so any key missing from the input stays null. Callers fill it through chained methods that
 * return this, through plain setters, or through the add…Item methods that create a list on first
 * use. equals, hashCode and toString walk all eighteen fields and reach into the child lists
 * through their elements' own methods.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class AppraisalDto {

	@SerializedName("id")
	private String id = null;

	@SerializedName("source")
	private String source = null;

	@SerializedName("createdOn")
	private Date createdOn = null;

	@SerializedName("completedOn")
	private Date completedOn = null;

	@SerializedName("appraiserFirstName")
	private String appraiserFirstName = null;

	@SerializedName("appraiserLastName")
	private String appraiserLastName = null;

	@SerializedName("salespersonFirstName")
	private String salespersonFirstName = null;

	@SerializedName("salespersonLastName")
	private String salespersonLastName = null;

	@SerializedName("imageSetId")
	private String imageSetId = null;

	@SerializedName("vehicleDescription")
	private String vehicleDescription = null;

	@SerializedName("value")
	private Double value = null;

	@SerializedName("odometerReplaced")
	private Boolean odometerReplaced = null;

	@SerializedName("salvaged")
	private Boolean salvaged = null;

	@SerializedName("recall")
	private Boolean recall = null;

	@SerializedName("previouslyDamaged")
	private Boolean previouslyDamaged = null;

	@SerializedName("exitStrategyType")
	private String exitStrategyType = null;

	/**
	 * Null until assigned or until the first addExitStrategiesItem call; JSON input without this
	 * key leaves it null rather than empty, so readers must check before iterating.
	 */
	@SerializedName("exitStrategies")
	private List<AppraisalExitStrategyDto> exitStrategies = null;

	/**
	 * Same lifecycle as exitStrategies: null until set or first added to.
	 */
	@SerializedName("comments")
	private List<AppraisalCommentDto> comments = null;

	
	/**
	 * Fluent setter; each such method in this class stores its argument and returns this, so a DTO
	 * can be built in one expression, e.g. new
	 * AppraisalDto().id(x).value(12500.0).salvaged(false).
	 */
	public AppraisalDto id(String id) {
		this.id = id;
		return this;
	}

	@ApiModelProperty("This is an encrypted GUID")
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	
	public AppraisalDto source(String source) {
		this.source = source;
		return this;
	}

	@ApiModelProperty("")
	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	
	public AppraisalDto createdOn(Date createdOn) {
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

	
	public AppraisalDto completedOn(Date completedOn) {
		this.completedOn = completedOn;
		return this;
	}

	@ApiModelProperty("")
	public Date getCompletedOn() {
		return completedOn;
	}

	public void setCompletedOn(Date completedOn) {
		this.completedOn = completedOn;
	}

	
	public AppraisalDto appraiserFirstName(String appraiserFirstName) {
		this.appraiserFirstName = appraiserFirstName;
		return this;
	}

	@ApiModelProperty("")
	public String getAppraiserFirstName() {
		return appraiserFirstName;
	}

	public void setAppraiserFirstName(String appraiserFirstName) {
		this.appraiserFirstName = appraiserFirstName;
	}

	
	public AppraisalDto appraiserLastName(String appraiserLastName) {
		this.appraiserLastName = appraiserLastName;
		return this;
	}

	@ApiModelProperty("")
	public String getAppraiserLastName() {
		return appraiserLastName;
	}

	public void setAppraiserLastName(String appraiserLastName) {
		this.appraiserLastName = appraiserLastName;
	}

	
	public AppraisalDto salespersonFirstName(String salespersonFirstName) {
		this.salespersonFirstName = salespersonFirstName;
		return this;
	}

	@ApiModelProperty("")
	public String getSalespersonFirstName() {
		return salespersonFirstName;
	}

	public void setSalespersonFirstName(String salespersonFirstName) {
		this.salespersonFirstName = salespersonFirstName;
	}

	
	public AppraisalDto salespersonLastName(String salespersonLastName) {
		this.salespersonLastName = salespersonLastName;
		return this;
	}

	@ApiModelProperty("")
	public String getSalespersonLastName() {
		return salespersonLastName;
	}

	public void setSalespersonLastName(String salespersonLastName) {
		this.salespersonLastName = salespersonLastName;
	}

	
	public AppraisalDto imageSetId(String imageSetId) {
		this.imageSetId = imageSetId;
		return this;
	}

	@ApiModelProperty("")
	public String getImageSetId() {
		return imageSetId;
	}

	public void setImageSetId(String imageSetId) {
		this.imageSetId = imageSetId;
	}

	
	public AppraisalDto vehicleDescription(String vehicleDescription) {
		this.vehicleDescription = vehicleDescription;
		return this;
	}

	@ApiModelProperty("Also known as Notes")
	public String getVehicleDescription() {
		return vehicleDescription;
	}

	public void setVehicleDescription(String vehicleDescription) {
		this.vehicleDescription = vehicleDescription;
	}

	
	/**
	 * Stores the Double as given; null means no value was supplied, which is distinct from 0.0.
	 */
	public AppraisalDto value(Double value) {
		this.value = value;
		return this;
	}

	@ApiModelProperty("")
	public Double getValue() {
		return value;
	}

	public void setValue(Double value) {
		this.value = value;
	}

	
	public AppraisalDto odometerReplaced(Boolean odometerReplaced) {
		this.odometerReplaced = odometerReplaced;
		return this;
	}

	/**
	 * Returns the stored Boolean, which is null when the flag was never set; the same holds for
	 * isSalvaged, isRecall and isPreviouslyDamaged, so unboxing any of them directly can throw
	 * NullPointerException.
	 */
	@ApiModelProperty("")
	public Boolean isOdometerReplaced() {
		return odometerReplaced;
	}

	public void setOdometerReplaced(Boolean odometerReplaced) {
		this.odometerReplaced = odometerReplaced;
	}

	
	public AppraisalDto salvaged(Boolean salvaged) {
		this.salvaged = salvaged;
		return this;
	}

	@ApiModelProperty("")
	public Boolean isSalvaged() {
		return salvaged;
	}

	public void setSalvaged(Boolean salvaged) {
		this.salvaged = salvaged;
	}

	
	public AppraisalDto recall(Boolean recall) {
		this.recall = recall;
		return this;
	}

	@ApiModelProperty("")
	public Boolean isRecall() {
		return recall;
	}

	public void setRecall(Boolean recall) {
		this.recall = recall;
	}

	
	public AppraisalDto previouslyDamaged(Boolean previouslyDamaged) {
		this.previouslyDamaged = previouslyDamaged;
		return this;
	}

	@ApiModelProperty("")
	public Boolean isPreviouslyDamaged() {
		return previouslyDamaged;
	}

	public void setPreviouslyDamaged(Boolean previouslyDamaged) {
		this.previouslyDamaged = previouslyDamaged;
	}

	
	public AppraisalDto exitStrategyType(String exitStrategyType) {
		this.exitStrategyType = exitStrategyType;
		return this;
	}

	@ApiModelProperty("")
	public String getExitStrategyType() {
		return exitStrategyType;
	}

	public void setExitStrategyType(String exitStrategyType) {
		this.exitStrategyType = exitStrategyType;
	}

	
	/**
	 * Keeps the caller's list object itself, not a copy, so later addExitStrategiesItem calls
	 * append into that same list and need it to accept additions.
	 */
	public AppraisalDto exitStrategies(List<AppraisalExitStrategyDto> exitStrategies) {
		this.exitStrategies = exitStrategies;
		return this;
	}

	/**
	 * Creates an ArrayList on the first call when the field is null, then appends; for example,
	 * two calls on a fresh object leave a list of size 2 in call order. When the list is that
	 * lazily made ArrayList, a null argument is stored as an element.
	 */
	public AppraisalDto addExitStrategiesItem(AppraisalExitStrategyDto exitStrategiesItem) {
		if (this.exitStrategies == null) {
			this.exitStrategies = new ArrayList<>();
		}
		this.exitStrategies.add(exitStrategiesItem);
		return this;
	}

	/**
	 * Returns the live list, or null if none was set; changes made through it alter this object,
	 * including its equals and hashCode results.
	 */
	@ApiModelProperty("")
	public List<AppraisalExitStrategyDto> getExitStrategies() {
		return exitStrategies;
	}

	public void setExitStrategies(List<AppraisalExitStrategyDto> exitStrategies) {
		this.exitStrategies = exitStrategies;
	}

	
	/**
	 * Stores the given list by reference, the same way exitStrategies(List) does.
	 */
	public AppraisalDto comments(List<AppraisalCommentDto> comments) {
		this.comments = comments;
		return this;
	}

	/**
	 * Same lazy creation as addExitStrategiesItem: the first call on a null field makes an
	 * ArrayList, and each call appends one comment in call order.
	 */
	public AppraisalDto addCommentsItem(AppraisalCommentDto commentsItem) {
		if (this.comments == null) {
			this.comments = new ArrayList<>();
		}
		this.comments.add(commentsItem);
		return this;
	}

	/**
	 * Returns the live list or null, never a defensive copy.
	 */
	@ApiModelProperty("")
	public List<AppraisalCommentDto> getComments() {
		return comments;
	}

	public void setComments(List<AppraisalCommentDto> comments) {
		this.comments = comments;
	}


	/**
	 * Equal only for the exact same class with all eighteen fields equal under Objects.equals; the
	 * two lists compare element by element in order, so the same comments in a different order
	 * make the objects unequal, and a null list never equals an empty one.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		AppraisalDto appraisalDto = (AppraisalDto) o;
		return Objects.equals(id, appraisalDto.id) && Objects.equals(source, appraisalDto.source) && Objects.equals(createdOn, appraisalDto.createdOn) && Objects.equals(completedOn, appraisalDto.completedOn) && Objects.equals(appraiserFirstName, appraisalDto.appraiserFirstName) && Objects.equals(appraiserLastName, appraisalDto.appraiserLastName) && Objects.equals(salespersonFirstName, appraisalDto.salespersonFirstName) && Objects.equals(salespersonLastName, appraisalDto.salespersonLastName) && Objects.equals(imageSetId, appraisalDto.imageSetId) && Objects.equals(vehicleDescription, appraisalDto.vehicleDescription) && Objects.equals(value, appraisalDto.value) && Objects.equals(odometerReplaced, appraisalDto.odometerReplaced) && Objects.equals(salvaged, appraisalDto.salvaged) && Objects.equals(recall, appraisalDto.recall) && Objects.equals(previouslyDamaged, appraisalDto.previouslyDamaged) && Objects.equals(exitStrategyType, appraisalDto.exitStrategyType) && Objects.equals(exitStrategies, appraisalDto.exitStrategies) && Objects.equals(comments, appraisalDto.comments);
	}

	/**
	 * Hashes the same eighteen fields as equals so equal objects share a hash; because a list's
	 * hash comes from its elements, adding an item changes the result, which matters while the
	 * object sits in a HashSet or serves as a HashMap key.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(id, source, createdOn, completedOn, appraiserFirstName, appraiserLastName, salespersonFirstName, salespersonLastName, imageSetId, vehicleDescription, value, odometerReplaced, salvaged, recall, previouslyDamaged, exitStrategyType, exitStrategies, comments);
	}


	/**
	 * Prints one labelled line per field; nested values, such as the comment list whose
	 * AppraisalCommentDto elements print on several lines, pass through toIndentedString so their
	 * inner lines get four extra spaces and stay visually under this object.
	 */
	@Override
	public String toString()  {
		StringBuilder sb = new StringBuilder();
		sb.append("class AppraisalDto {\n");
		sb.append("    id: ").append(toIndentedString(id)).append("\n");
		sb.append("    source: ").append(toIndentedString(source)).append("\n");
		sb.append("    createdOn: ").append(toIndentedString(createdOn)).append("\n");
		sb.append("    completedOn: ").append(toIndentedString(completedOn)).append("\n");
		sb.append("    appraiserFirstName: ").append(toIndentedString(appraiserFirstName)).append("\n");
		sb.append("    appraiserLastName: ").append(toIndentedString(appraiserLastName)).append("\n");
		sb.append("    salespersonFirstName: ").append(toIndentedString(salespersonFirstName)).append("\n");
		sb.append("    salespersonLastName: ").append(toIndentedString(salespersonLastName)).append("\n");
		sb.append("    imageSetId: ").append(toIndentedString(imageSetId)).append("\n");
		sb.append("    vehicleDescription: ").append(toIndentedString(vehicleDescription)).append("\n");
		sb.append("    value: ").append(toIndentedString(value)).append("\n");
		sb.append("    odometerReplaced: ").append(toIndentedString(odometerReplaced)).append("\n");
		sb.append("    salvaged: ").append(toIndentedString(salvaged)).append("\n");
		sb.append("    recall: ").append(toIndentedString(recall)).append("\n");
		sb.append("    previouslyDamaged: ").append(toIndentedString(previouslyDamaged)).append("\n");
		sb.append("    exitStrategyType: ").append(toIndentedString(exitStrategyType)).append("\n");
		sb.append("    exitStrategies: ").append(toIndentedString(exitStrategies)).append("\n");
		sb.append("    comments: ").append(toIndentedString(comments)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Convert the given object to string with each line indented by 4 spaces
	 * (except the first line).
	 */
	private String toIndentedString(Object o) {
		// Null fields print as the text null rather than failing on a toString call.
		if (o == null) {
			return "null";
		}
		// Only line breaks after the first line get the extra indent: "x\n}" becomes "x\n    }".
		return o.toString().replace("\n", "\n    ");
	}

}
