/*
 * Describes an internal user who can be picked as an assignee: id, first, last and full name, and
 * a workload, each bound by Gson to its SerializedName key. It also keeps a local selection flag.
 * Chaining setters return this, and each field has a plain getter and setter. equals, hashCode and
 * toString use only the five JSON fields, so two copies of the same user compare equal whatever
 * their selection state.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Objects;
import java.util.UUID;

/**
 * An internal user a task can be assigned to.
 */
public class InternalUserQueryResult implements Serializable {

  /**
   * A missing or null id leaves the field null; equality then needs the other instance's id to be
   * null too.
   */
  @SerializedName("id")
  private UUID id = null;

  @SerializedName("firstName")
  private String firstName = null;

  @SerializedName("lastName")
  private String lastName = null;

  /**
   * fullName is stored as received and is not built from firstName and lastName, so the three
   * values can disagree.
   */
  @SerializedName("fullName")
  private String fullName = null;

  /**
   * This nested workload object takes part in equality through its own equals method.
   */
  @SerializedName("workload")
  private AssigneeWorkload workload = null;

  // Selection state of the assignee pickers; transient, so it never travels with the object.
  private transient Boolean isSelect = false;

  public InternalUserQueryResult id(UUID id) {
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

  public InternalUserQueryResult firstName(String firstName) {
    this.firstName = firstName;
    return this;
  }

  @ApiModelProperty(value = "")
  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public InternalUserQueryResult lastName(String lastName) {
    this.lastName = lastName;
    return this;
  }

  @ApiModelProperty(value = "")
  public String getLastName() {
    return lastName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public InternalUserQueryResult fullName(String fullName) {
    this.fullName = fullName;
    return this;
  }

  @ApiModelProperty(value = "")
  public String getFullName() {
    return fullName;
  }

  public void setFullName(String fullName) {
    this.fullName = fullName;
  }

  public InternalUserQueryResult workload(AssigneeWorkload workload) {
    this.workload = workload;
    return this;
  }

  @ApiModelProperty(value = "")
  public AssigneeWorkload getWorkload() {
    return workload;
  }

  public void setWorkload(AssigneeWorkload workload) {
    this.workload = workload;
  }

  /**
   * isSelect and getSelect both return the same boxed field. After Java deserialization it is null
   * rather than false, because field initializers do not run when a Serializable object is
   * restored, so callers should allow for null before unboxing.
   */
  public Boolean isSelect() {
    return isSelect;
  }

  public Boolean getSelect() {
    return isSelect;
  }

  /**
   * Accepts null as well as true or false, and changing the flag never affects equals or hashCode.
   */
  public void setSelect(Boolean select) {
    isSelect = select;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    InternalUserQueryResult internalUserQueryResult = (InternalUserQueryResult) o;
    // The selection flag is left out of equals, so toggling it on an object held in a HashSet or
    // used as a map key does not move that object to another bucket.
    return Objects.equals(this.id, internalUserQueryResult.id) &&
        Objects.equals(this.firstName, internalUserQueryResult.firstName) &&
        Objects.equals(this.lastName, internalUserQueryResult.lastName) &&
        Objects.equals(this.fullName, internalUserQueryResult.fullName) &&
        Objects.equals(this.workload, internalUserQueryResult.workload);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the five fields that equals compares, which keeps hashing consistent with
    // equality.
    return Objects.hash(id, firstName, lastName, fullName, workload);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // The text form lists the five JSON fields only and never shows the selection flag.
    sb.append("class InternalUserQueryResult {\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    firstName: ").append(toIndentedString(firstName)).append("\n");
    sb.append("    lastName: ").append(toIndentedString(lastName)).append("\n");
    sb.append("    fullName: ").append(toIndentedString(fullName)).append("\n");
    sb.append("    workload: ").append(toIndentedString(workload)).append("\n");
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
