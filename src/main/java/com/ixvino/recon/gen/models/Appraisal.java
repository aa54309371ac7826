/*
 * Carries one appraisal record as a mutable bean that Gson fills from and writes to JSON under the
 * key named in each @SerializedName annotation: identifiers and text, two Date timestamps, a
 * Double value, four Boolean flags, a String strategy type and two nested lists of exit strategies
 * and comments. All eighteen fields start null, so a key absent from the JSON leaves its field
 * null. Values arrive through void setters or through same-named methods that return this for
 * chaining, and each list also takes single items through an add method that creates it on first
 * use. equals, hashCode and toString each cover every field, so all three must change together
 * when a field is added.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class Appraisal {
  /**
   * The id travels as an opaque String; nothing here parses or checks it, and equals compares it
   * character for character.
   */
  @SerializedName("id")
  private String id = null;

  @SerializedName("source")
  private String source = null;

  /**
   * Date is mutable and the reference is stored and returned as is, so changing the returned Date
   * alters this object along with its equality and hash.
   */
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

  /**
   * A boxed Double: null means unset, and equals goes through Double.equals, so NaN matches NaN
   * while 0.0 and -0.0 differ.
   */
  @SerializedName("value")
  private Double value = null;

  /**
   * The four flags are Boolean rather than boolean, which gives them a third, unset state; their
   * getters use the is prefix yet return Boolean, so an unset flag unboxed in an if test throws
   * NullPointerException.
   */
  @SerializedName("odometerReplaced")
  private Boolean odometerReplaced = null;

  @SerializedName("salvaged")
  private Boolean salvaged = null;

  @SerializedName("recall")
  private Boolean recall = null;

  @SerializedName("previouslyDamaged")
  private Boolean previouslyDamaged = null;

  /**
   * Held as free text; no code here ties it to the entries in exitStrategies.
   */
  @SerializedName("exitStrategyType")
  private String exitStrategyType = null;

  /**
   * Both lists stay null until assigned or until their first add call, and a null list is not
   * equal to an empty one.
   */
  @SerializedName("exitStrategies")
  private List<AppraisalExitStrategy> exitStrategies = null;

  @SerializedName("comments")
  private List<AppraisalComment> comments = null;

  /**
   * Assigns and returns this so setup chains, e.g. new
   * Appraisal().id("a1").value(12500.0).salvaged(false) sets three fields and leaves fifteen null.
   */
  public Appraisal id(String id) {
    this.id = id;
    return this;
  }

  /**
   * This is an encrypted GUID
   *
   * @return id
   */
  @ApiModelProperty(value = "This is an encrypted GUID")
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public Appraisal source(String source) {
    this.source = source;
    return this;
  }

  /**
   * Gets or Sets source
   *
   * @return source
   */
  @ApiModelProperty(value = "")
  public String getSource() {
    return source;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public Appraisal createdOn(Date createdOn) {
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

  public Appraisal completedOn(Date completedOn) {
    this.completedOn = completedOn;
    return this;
  }

  /**
   * Gets or Sets completedOn
   *
   * @return completedOn
   */
  @ApiModelProperty(value = "")
  public Date getCompletedOn() {
    return completedOn;
  }

  public void setCompletedOn(Date completedOn) {
    this.completedOn = completedOn;
  }

  public Appraisal appraiserFirstName(String appraiserFirstName) {
    this.appraiserFirstName = appraiserFirstName;
    return this;
  }

  /**
   * Gets or Sets appraiserFirstName
   *
   * @return appraiserFirstName
   */
  @ApiModelProperty(value = "")
  public String getAppraiserFirstName() {
    return appraiserFirstName;
  }

  public void setAppraiserFirstName(String appraiserFirstName) {
    this.appraiserFirstName = appraiserFirstName;
  }

  public Appraisal appraiserLastName(String appraiserLastName) {
    this.appraiserLastName = appraiserLastName;
    return this;
  }

  /**
   * Gets or Sets appraiserLastName
   *
   * @return appraiserLastName
   */
  @ApiModelProperty(value = "")
  public String getAppraiserLastName() {
    return appraiserLastName;
  }

  public void setAppraiserLastName(String appraiserLastName) {
    this.appraiserLastName = appraiserLastName;
  }

  public Appraisal salespersonFirstName(String salespersonFirstName) {
    this.salespersonFirstName = salespersonFirstName;
    return this;
  }

  /**
   * Gets or Sets salespersonFirstName
   *
   * @return salespersonFirstName
   */
  @ApiModelProperty(value = "")
  public String getSalespersonFirstName() {
    return salespersonFirstName;
  }

  public void setSalespersonFirstName(String salespersonFirstName) {
    this.salespersonFirstName = salespersonFirstName;
  }

  public Appraisal salespersonLastName(String salespersonLastName) {
    this.salespersonLastName = salespersonLastName;
    return this;
  }

  /**
   * Gets or Sets salespersonLastName
   *
   * @return salespersonLastName
   */
  @ApiModelProperty(value = "")
  public String getSalespersonLastName() {
    return salespersonLastName;
  }

  public void setSalespersonLastName(String salespersonLastName) {
    this.salespersonLastName = salespersonLastName;
  }

  public Appraisal imageSetId(String imageSetId) {
    this.imageSetId = imageSetId;
    return this;
  }

  /**
   * Gets or Sets imageSetId
   *
   * @return imageSetId
   */
  @ApiModelProperty(value = "")
  public String getImageSetId() {
    return imageSetId;
  }

  public void setImageSetId(String imageSetId) {
    this.imageSetId = imageSetId;
  }

  public Appraisal vehicleDescription(String vehicleDescription) {
    this.vehicleDescription = vehicleDescription;
    return this;
  }

  /**
   * Gets or Sets vehicleDescription
   *
   * @return vehicleDescription
   */
  @ApiModelProperty(value = "")
  public String getVehicleDescription() {
    return vehicleDescription;
  }

  public void setVehicleDescription(String vehicleDescription) {
    this.vehicleDescription = vehicleDescription;
  }

  public Appraisal value(Double value) {
    this.value = value;
    return this;
  }

  /**
   * Gets or Sets value
   *
   * @return value
   */
  @ApiModelProperty(value = "")
  public Double getValue() {
    return value;
  }

  public void setValue(Double value) {
    this.value = value;
  }

  public Appraisal odometerReplaced(Boolean odometerReplaced) {
    this.odometerReplaced = odometerReplaced;
    return this;
  }

  /**
   * Gets or Sets odometerReplaced
   *
   * @return odometerReplaced
   */
  @ApiModelProperty(value = "")
  public Boolean isOdometerReplaced() {
    // Returns null for a flag that was never set, not false.
    return odometerReplaced;
  }

  public void setOdometerReplaced(Boolean odometerReplaced) {
    this.odometerReplaced = odometerReplaced;
  }

  public Appraisal salvaged(Boolean salvaged) {
    this.salvaged = salvaged;
    return this;
  }

  /**
   * Gets or Sets salvaged
   *
   * @return salvaged
   */
  @ApiModelProperty(value = "")
  public Boolean isSalvaged() {
    return salvaged;
  }

  public void setSalvaged(Boolean salvaged) {
    this.salvaged = salvaged;
  }

  public Appraisal recall(Boolean recall) {
    this.recall = recall;
    return this;
  }

  /**
   * Gets or Sets recall
   *
   * @return recall
   */
  @ApiModelProperty(value = "")
  public Boolean isRecall() {
    return recall;
  }

  public void setRecall(Boolean recall) {
    this.recall = recall;
  }

  public Appraisal previouslyDamaged(Boolean previouslyDamaged) {
    this.previouslyDamaged = previouslyDamaged;
    return this;
  }

  /**
   * Gets or Sets previouslyDamaged
   *
   * @return previouslyDamaged
   */
  @ApiModelProperty(value = "")
  public Boolean isPreviouslyDamaged() {
    return previouslyDamaged;
  }

  public void setPreviouslyDamaged(Boolean previouslyDamaged) {
    this.previouslyDamaged = previouslyDamaged;
  }

  public Appraisal exitStrategyType(String exitStrategyType) {
    this.exitStrategyType = exitStrategyType;
    return this;
  }

  /**
   * Gets or Sets exitStrategyType
   *
   * @return exitStrategyType
   */
  @ApiModelProperty(value = "")
  public String getExitStrategyType() {
    return exitStrategyType;
  }

  public void setExitStrategyType(String exitStrategyType) {
    this.exitStrategyType = exitStrategyType;
  }

  /**
   * Keeps the caller's list object itself, so a later addExitStrategiesItem appends into that same
   * object.
   */
  public Appraisal exitStrategies(List<AppraisalExitStrategy> exitStrategies) {
    this.exitStrategies = exitStrategies;
    return this;
  }

  public Appraisal addExitStrategiesItem(AppraisalExitStrategy exitStrategiesItem) {
    // Lazy creation lets a fresh Appraisal accept items with no prior setter; items keep call
    // order, and null or duplicate items are appended like any other.
    if (this.exitStrategies == null) {
      this.exitStrategies = new ArrayList<>();
    }
    this.exitStrategies.add(exitStrategiesItem);
    return this;
  }

  /**
   * Gets or Sets exitStrategies
   *
   * @return exitStrategies
   */
  @ApiModelProperty(value = "")
  public List<AppraisalExitStrategy> getExitStrategies() {
    return exitStrategies;
  }

  public void setExitStrategies(List<AppraisalExitStrategy> exitStrategies) {
    this.exitStrategies = exitStrategies;
  }

  public Appraisal comments(List<AppraisalComment> comments) {
    this.comments = comments;
    return this;
  }

  public Appraisal addCommentsItem(AppraisalComment commentsItem) {
    // Same lazy pattern as the exit strategies list: a new ArrayList on the first item, then
    // appends in call order.
    if (this.comments == null) {
      this.comments = new ArrayList<>();
    }
    this.comments.add(commentsItem);
    return this;
  }

  /**
   * Gets or Sets comments
   *
   * @return comments
   */
  @ApiModelProperty(value = "")
  public List<AppraisalComment> getComments() {
    return comments;
  }

  public void setComments(List<AppraisalComment> comments) {
    this.comments = comments;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof keeps equals symmetric by rejecting subclass
    // instances.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Appraisal appraisal = (Appraisal) o;
    // Every field must match under Objects.equals, where two nulls count as equal; Dates compare
    // by their millisecond value, and each list compares by size and then pairwise in order, using
    // the equals of AppraisalExitStrategy and AppraisalComment for each element.
    return Objects.equals(id, appraisal.id)
        && Objects.equals(source, appraisal.source)
        && Objects.equals(createdOn, appraisal.createdOn)
        && Objects.equals(completedOn, appraisal.completedOn)
        && Objects.equals(appraiserFirstName, appraisal.appraiserFirstName)
        && Objects.equals(appraiserLastName, appraisal.appraiserLastName)
        && Objects.equals(salespersonFirstName, appraisal.salespersonFirstName)
        && Objects.equals(salespersonLastName, appraisal.salespersonLastName)
        && Objects.equals(imageSetId, appraisal.imageSetId)
        && Objects.equals(vehicleDescription, appraisal.vehicleDescription)
        && Objects.equals(value, appraisal.value)
        && Objects.equals(odometerReplaced, appraisal.odometerReplaced)
        && Objects.equals(salvaged, appraisal.salvaged)
        && Objects.equals(recall, appraisal.recall)
        && Objects.equals(previouslyDamaged, appraisal.previouslyDamaged)
        && Objects.equals(exitStrategyType, appraisal.exitStrategyType)
        && Objects.equals(exitStrategies, appraisal.exitStrategies)
        && Objects.equals(comments, appraisal.comments);
  }

  @Override
  public int hashCode() {
    // Hashes the same eighteen fields that equals compares, so equal appraisals hash equally;
    // mutating any field, including an element inside either list, changes the result.
    return Objects.hash(
        id,
        source,
        createdOn,
        completedOn,
        appraiserFirstName,
        appraiserLastName,
        salespersonFirstName,
        salespersonLastName,
        imageSetId,
        vehicleDescription,
        value,
        odometerReplaced,
        salvaged,
        recall,
        previouslyDamaged,
        exitStrategyType,
        exitStrategies,
        comments);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class Appraisal {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    source: ").append(toIndentedString(source)).append("\n");
    // Date values print through Date.toString in the JVM's default time zone, not in their JSON
    // form.
    sb.append("    createdOn: ").append(toIndentedString(createdOn)).append("\n");
    sb.append("    completedOn: ").append(toIndentedString(completedOn)).append("\n");
    // The long appends are wrapped only for width; the output matches that of the single-line
    // appends.
    sb.append("    appraiserFirstName: ").append(toIndentedString(appraiserFirstName))
        .append("\n");
    sb.append("    appraiserLastName: ").append(toIndentedString(appraiserLastName)).append("\n");
    sb.append("    salespersonFirstName: ").append(toIndentedString(salespersonFirstName))
        .append("\n");
    sb.append("    salespersonLastName: ").append(toIndentedString(salespersonLastName))
        .append("\n");
    sb.append("    imageSetId: ").append(toIndentedString(imageSetId)).append("\n");
    sb.append("    vehicleDescription: ").append(toIndentedString(vehicleDescription))
        .append("\n");
    sb.append("    value: ").append(toIndentedString(value)).append("\n");
    sb.append("    odometerReplaced: ").append(toIndentedString(odometerReplaced)).append("\n");
    sb.append("    salvaged: ").append(toIndentedString(salvaged)).append("\n");
    sb.append("    recall: ").append(toIndentedString(recall)).append("\n");
    sb.append("    previouslyDamaged: ").append(toIndentedString(previouslyDamaged)).append("\n");
    sb.append("    exitStrategyType: ").append(toIndentedString(exitStrategyType)).append("\n");
    // Each list prints as [item, item] using the items' own toString, and toIndentedString pushes
    // their inner lines four spaces further right so they nest under this label.
    sb.append("    exitStrategies: ").append(toIndentedString(exitStrategies)).append("\n");
    sb.append("    comments: ").append(toIndentedString(comments)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the text null, so toString never throws on an unset field.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after each newline and none at the start, since the caller has already
    // written the indented label; a value with no newline comes back as its plain toString.
    return o.toString().replace("\n", "\n    ");
  }


}
