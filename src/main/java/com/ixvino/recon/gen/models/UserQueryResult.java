/*
 * Represents one user returned by a query: a UUID id, first, last and full names, an email and a
 * nested workload object. Gson binds each field to its annotated key and leaves missing keys null.
 * The three name fields are independent, and nothing here derives fullName from firstName and
 * lastName, so callers set and read each one separately. Chaining methods that return this and
 * plain setters change the six fields that equals, hashCode and toString all read in the same
 * order.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;
import java.util.UUID;

/**
 * User query result.
 */
public class UserQueryResult {
  @SerializedName("id")
  private UUID id = null;

  @SerializedName("firstName")
  private String firstName = null;

  @SerializedName("lastName")
  private String lastName = null;

  /**
   * fullName is its own stored field, so setting firstName or lastName leaves it unchanged.
   */
  @SerializedName("fullName")
  private String fullName = null;

  @SerializedName("email")
  private String email = null;

  /**
   * The workload is compared and hashed through its own equals and hashCode.
   */
  @SerializedName("workload")
  private UserWorkload workload = null;

  public UserQueryResult id(UUID id) {
    this.id = id;
    return this;
  }

   /**
   * Get id
   * @return id
  **/
  @ApiModelProperty(value = "")
  public UUID getId() {
    return id;
  }

  public void setId(UUID id) {
    this.id = id;
  }

  public UserQueryResult firstName(String firstName) {
    this.firstName = firstName;
    return this;
  }

   /**
   * Get firstName
   * @return firstName
  **/
  @ApiModelProperty(value = "")
  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public UserQueryResult lastName(String lastName) {
    this.lastName = lastName;
    return this;
  }

   /**
   * Get lastName
   * @return lastName
  **/
  @ApiModelProperty(value = "")
  public String getLastName() {
    return lastName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public UserQueryResult fullName(String fullName) {
    this.fullName = fullName;
    return this;
  }

   /**
   * Get fullName
   * @return fullName
  **/
  @ApiModelProperty(value = "")
  public String getFullName() {
    return fullName;
  }

  public void setFullName(String fullName) {
    this.fullName = fullName;
  }

  public UserQueryResult email(String email) {
    this.email = email;
    return this;
  }

   /**
   * Get email
   * @return email
  **/
  @ApiModelProperty(value = "")
  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public UserQueryResult workload(UserWorkload workload) {
    this.workload = workload;
    return this;
  }

   /**
   * Get workload
   * @return workload
  **/
  @ApiModelProperty(value = "")
  public UserWorkload getWorkload() {
    return workload;
  }

  public void setWorkload(UserWorkload workload) {
    this.workload = workload;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UserQueryResult userQueryResult = (UserQueryResult) o;
    // Every field must match, so two results with the same id but different emails are not equal.
    // To match by identity alone, compare the getId values directly.
    return Objects.equals(this.id, userQueryResult.id) &&
        Objects.equals(this.firstName, userQueryResult.firstName) &&
        Objects.equals(this.lastName, userQueryResult.lastName) &&
        Objects.equals(this.fullName, userQueryResult.fullName) &&
        Objects.equals(this.email, userQueryResult.email) &&
        Objects.equals(this.workload, userQueryResult.workload);
  }

  @Override
  public int hashCode() {
    // The hash covers all six fields, so changing any of them after the object has gone into a
    // HashSet, or has been used as a HashMap key, leaves it filed under the old hash.
    return Objects.hash(id, firstName, lastName, fullName, email, workload);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UserQueryResult {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    firstName: ").append(toIndentedString(firstName)).append("\n");
    sb.append("    lastName: ").append(toIndentedString(lastName)).append("\n");
    sb.append("    fullName: ").append(toIndentedString(fullName)).append("\n");
    sb.append("    email: ").append(toIndentedString(email)).append("\n");
    // The workload's own toString lines get four extra spaces so they nest under this label.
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
    // For example, "x\ny" returns "x\n    y", and a null field prints as the text null.
    return o.toString().replace("\n", "\n    ");
  }

}
