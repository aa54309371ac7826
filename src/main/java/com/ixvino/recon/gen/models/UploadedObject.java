/*
 * Holds a single string key for an uploaded object, bound by Gson to "uploadedObjectKey".
 * Equality, hashing and the debug string all depend on that key alone.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * An uploaded temporary object.
 */
public class UploadedObject {
  /**
   * The key is stored as given, with no format or emptiness check, and a missing JSON key leaves
   * it null.
   */
  @SerializedName("uploadedObjectKey")
  private String uploadedObjectKey = null;

  public UploadedObject uploadedObjectKey(String uploadedObjectKey) {
    this.uploadedObjectKey = uploadedObjectKey;
    return this;
  }

   /**
   * Get uploadedObjectKey
   * @return uploadedObjectKey
  **/
  @ApiModelProperty(value = "")
  public String getUploadedObjectKey() {
    return uploadedObjectKey;
  }

  public void setUploadedObjectKey(String uploadedObjectKey) {
    this.uploadedObjectKey = uploadedObjectKey;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UploadedObject uploadedObject = (UploadedObject) o;
    // Two objects are equal exactly when their keys are equal strings, with two nulls counting as
    // equal. hashCode hashes the same single field, so the two methods stay consistent.
    return Objects.equals(this.uploadedObjectKey, uploadedObject.uploadedObjectKey);
  }

  @Override
  public int hashCode() {
    return Objects.hash(uploadedObjectKey);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UploadedObject {\n");
    
    sb.append("    uploadedObjectKey: ").append(toIndentedString(uploadedObjectKey)).append("\n");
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
