/*
 * Holds one image record as Gson reads it from or writes it to JSON: its URLs, its file metadata,
 * and the dealer, vehicle, task and user it is tied to. Gson fills each field by matching its
 * @SerializedName key, and code can also set fields through a plain setter or a fluent method that
 * returns this, so calls chain. equals, hashCode and toString all walk the same sixteen fields, so
 * a field added here has to be added to all three to keep equal objects hashing alike. The class
 * is Serializable, so every field type must be serializable too; String, UUID and Integer all are.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Objects;
import java.util.UUID;

/**
 * Every field starts as null, and a key missing from the JSON leaves its field null, so callers
 * have to null-check any getter result.
 */
public class VehicleImagesQueryResult implements Serializable {

    
    @SerializedName("thumbnailUrl")

    private String thumbnailUrl = null;
    
    
    @SerializedName("originalUrl")

    private String originalUrl = null;
    
    
    /**
     * Gson reads the UUID fields from JSON strings in the usual hyphenated form through its
     * built-in UUID adapter, and one malformed id makes the whole parse fail.
     */
    @SerializedName("dealerId")

    private UUID dealerId = null;
    
    
    @SerializedName("id")

    private UUID id = null;
    
    
    @SerializedName("contentType")

    private String contentType = null;
    
    
    @SerializedName("originalFileName")

    private String originalFileName = null;
    
    
    /**
     * sizeInBytes is a boxed Integer, so null means no size was given, and a size above 2147483647
     * bytes cannot be held here.
     */
    @SerializedName("sizeInBytes")

    private Integer sizeInBytes = null;
    
    
    @SerializedName("s3ObjectName")

    private String s3ObjectName = null;
    
    
    @SerializedName("reconTaskId")

    private UUID reconTaskId = null;
    
    
    @SerializedName("vehicleId")

    private UUID vehicleId = null;
    
    
    @SerializedName("reconTaskTypeName")

    private String reconTaskTypeName = null;
    
    
    @SerializedName("userId")

    private UUID userId = null;
    
    
    @SerializedName("username")

    private String username = null;
    
    
    @SerializedName("firstName")

    private String firstName = null;
    
    
    @SerializedName("lastName")

    private String lastName = null;
    
    
    /**
     * fullName has a getter but no setter or fluent method in this class, so it only gets a value
     * when Gson fills the field by reflection during deserialization.
     */
    @SerializedName("fullName")

    private String fullName = null;

  
    /**
   * Get thumbnailUrl
   */
  @ApiModelProperty("")
  public String getThumbnailUrl() {
    // Returns the stored reference as is; nothing here trims or checks the URL, so the value is
    // whatever Gson or a setter last put in.
    return thumbnailUrl;
  }
  public void setThumbnailUrl(String thumbnailUrl) {
    this.thumbnailUrl = thumbnailUrl;
  }
  /**
   * Makes the same assignment as setThumbnailUrl but returns this, so a caller can build an
   * instance in one chain, e.g. new VehicleImagesQueryResult().id(a).vehicleId(b).thumbnailUrl(u).
   */
  public VehicleImagesQueryResult thumbnailUrl(String thumbnailUrl) {
    this.thumbnailUrl = thumbnailUrl;
    return this;
  }

    
    /**
   * Get originalUrl
   */
  @ApiModelProperty("")
  public String getOriginalUrl() {
    return originalUrl;
  }
  public void setOriginalUrl(String originalUrl) {
    this.originalUrl = originalUrl;
  }
  public VehicleImagesQueryResult originalUrl(String originalUrl) {
    this.originalUrl = originalUrl;
    return this;
  }

    
    /**
   * Get dealerId
   */
  @ApiModelProperty("")
  public UUID getDealerId() {
    return dealerId;
  }
  public void setDealerId(UUID dealerId) {
    this.dealerId = dealerId;
  }
  public VehicleImagesQueryResult dealerId(UUID dealerId) {
    this.dealerId = dealerId;
    return this;
  }

    
    /**
   * Get id
   */
  @ApiModelProperty("")
  public UUID getId() {
    return id;
  }
  public void setId(UUID id) {
    this.id = id;
  }
  public VehicleImagesQueryResult id(UUID id) {
    this.id = id;
    return this;
  }

    
    /**
   * Get contentType
   */
  @ApiModelProperty("")
  public String getContentType() {
    return contentType;
  }
  public void setContentType(String contentType) {
    this.contentType = contentType;
  }
  public VehicleImagesQueryResult contentType(String contentType) {
    this.contentType = contentType;
    return this;
  }

    
    /**
   * Get originalFileName
   */
  @ApiModelProperty("")
  public String getOriginalFileName() {
    return originalFileName;
  }
  public void setOriginalFileName(String originalFileName) {
    this.originalFileName = originalFileName;
  }
  public VehicleImagesQueryResult originalFileName(String originalFileName) {
    this.originalFileName = originalFileName;
    return this;
  }

    
    /**
   * Get sizeInBytes
   */
  @ApiModelProperty("")
  public Integer getSizeInBytes() {
    return sizeInBytes;
  }
  public void setSizeInBytes(Integer sizeInBytes) {
    this.sizeInBytes = sizeInBytes;
  }
  public VehicleImagesQueryResult sizeInBytes(Integer sizeInBytes) {
    this.sizeInBytes = sizeInBytes;
    return this;
  }

    
    /**
   * Get s3ObjectName
   */
  @ApiModelProperty("")
  public String getS3ObjectName() {
    return s3ObjectName;
  }
  public void setS3ObjectName(String s3ObjectName) {
    this.s3ObjectName = s3ObjectName;
  }
  public VehicleImagesQueryResult s3ObjectName(String s3ObjectName) {
    this.s3ObjectName = s3ObjectName;
    return this;
  }

    
    /**
   * Get reconTaskId
   */
  @ApiModelProperty("")
  public UUID getReconTaskId() {
    return reconTaskId;
  }
  public void setReconTaskId(UUID reconTaskId) {
    this.reconTaskId = reconTaskId;
  }
  public VehicleImagesQueryResult reconTaskId(UUID reconTaskId) {
    this.reconTaskId = reconTaskId;
    return this;
  }

    
    /**
   * Get vehicleId
   */
  @ApiModelProperty("")
  public UUID getVehicleId() {
    return vehicleId;
  }
  public void setVehicleId(UUID vehicleId) {
    this.vehicleId = vehicleId;
  }
  public VehicleImagesQueryResult vehicleId(UUID vehicleId) {
    this.vehicleId = vehicleId;
    return this;
  }

    
    /**
   * Get reconTaskTypeName
   */
  @ApiModelProperty("")
  public String getReconTaskTypeName() {
    return reconTaskTypeName;
  }
  public void setReconTaskTypeName(String reconTaskTypeName) {
    this.reconTaskTypeName = reconTaskTypeName;
  }
  public VehicleImagesQueryResult reconTaskTypeName(String reconTaskTypeName) {
    this.reconTaskTypeName = reconTaskTypeName;
    return this;
  }

    
    /**
   * Get userId
   */
  @ApiModelProperty("")
  public UUID getUserId() {
    return userId;
  }
  public void setUserId(UUID userId) {
    this.userId = userId;
  }
  public VehicleImagesQueryResult userId(UUID userId) {
    this.userId = userId;
    return this;
  }

    
    /**
   * Get username
   */
  @ApiModelProperty("")
  public String getUsername() {
    return username;
  }
  public void setUsername(String username) {
    this.username = username;
  }
  public VehicleImagesQueryResult username(String username) {
    this.username = username;
    return this;
  }

    
    /**
   * Get firstName
   */
  @ApiModelProperty("")
  public String getFirstName() {
    return firstName;
  }
  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }
  public VehicleImagesQueryResult firstName(String firstName) {
    this.firstName = firstName;
    return this;
  }

    
    /**
   * Get lastName
   */
  @ApiModelProperty("")
  public String getLastName() {
    return lastName;
  }
  public void setLastName(String lastName) {
    this.lastName = lastName;
  }
  public VehicleImagesQueryResult lastName(String lastName) {
    this.lastName = lastName;
    return this;
  }

    
    /**
   * Get fullName
   */
  @ApiModelProperty("")
  public String getFullName() {
    return fullName;
  }
  

    /**
     * Two results are equal only when both are exactly this class and all sixteen fields match.
     * Each field is compared null-safely: null equals null, but null never equals a set value.
     * Because the check uses getClass() and not instanceof, a subclass instance is never equal to
     * a plain one.
     */
    @Override
    public boolean equals(java.lang.Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      // The cast cannot fail here, because the check above already ruled out null and every other
      // class.
      VehicleImagesQueryResult vehicleImagesQueryResult = (VehicleImagesQueryResult) o;
      // The && chain stops at the first field that differs, so the cost grows with the number of
      // leading fields that match.
      return (this.thumbnailUrl == null ? vehicleImagesQueryResult.thumbnailUrl == null : this.thumbnailUrl.equals(vehicleImagesQueryResult.thumbnailUrl)) &&
          (this.originalUrl == null ? vehicleImagesQueryResult.originalUrl == null : this.originalUrl.equals(vehicleImagesQueryResult.originalUrl)) &&
          (this.dealerId == null ? vehicleImagesQueryResult.dealerId == null : this.dealerId.equals(vehicleImagesQueryResult.dealerId)) &&
          (this.id == null ? vehicleImagesQueryResult.id == null : this.id.equals(vehicleImagesQueryResult.id)) &&
          (this.contentType == null ? vehicleImagesQueryResult.contentType == null : this.contentType.equals(vehicleImagesQueryResult.contentType)) &&
          (this.originalFileName == null ? vehicleImagesQueryResult.originalFileName == null : this.originalFileName.equals(vehicleImagesQueryResult.originalFileName)) &&
          (this.sizeInBytes == null ? vehicleImagesQueryResult.sizeInBytes == null : this.sizeInBytes.equals(vehicleImagesQueryResult.sizeInBytes)) &&
          (this.s3ObjectName == null ? vehicleImagesQueryResult.s3ObjectName == null : this.s3ObjectName.equals(vehicleImagesQueryResult.s3ObjectName)) &&
          (this.reconTaskId == null ? vehicleImagesQueryResult.reconTaskId == null : this.reconTaskId.equals(vehicleImagesQueryResult.reconTaskId)) &&
          (this.vehicleId == null ? vehicleImagesQueryResult.vehicleId == null : this.vehicleId.equals(vehicleImagesQueryResult.vehicleId)) &&
          (this.reconTaskTypeName == null ? vehicleImagesQueryResult.reconTaskTypeName == null : this.reconTaskTypeName.equals(vehicleImagesQueryResult.reconTaskTypeName)) &&
          (this.userId == null ? vehicleImagesQueryResult.userId == null : this.userId.equals(vehicleImagesQueryResult.userId)) &&
          (this.username == null ? vehicleImagesQueryResult.username == null : this.username.equals(vehicleImagesQueryResult.username)) &&
          (this.firstName == null ? vehicleImagesQueryResult.firstName == null : this.firstName.equals(vehicleImagesQueryResult.firstName)) &&
          (this.lastName == null ? vehicleImagesQueryResult.lastName == null : this.lastName.equals(vehicleImagesQueryResult.lastName)) &&
          (this.fullName == null ? vehicleImagesQueryResult.fullName == null : this.fullName.equals(vehicleImagesQueryResult.fullName));
    }

    @Override
    public int hashCode() {
      // Objects.hash covers the same fields in the same order as equals, so equal objects give
      // equal hashes; a null field counts as 0.
      return Objects.hash(thumbnailUrl, originalUrl, dealerId, id, contentType, originalFileName, sizeInBytes, s3ObjectName, reconTaskId, vehicleId, reconTaskTypeName, userId, username, firstName, lastName, fullName);
    }

    @Override
    public String toString() {
      // Builds a multi-line dump with a header line, one "name: value" line per field and a
      // closing brace; unset fields print as the word null.
      StringBuilder sb = new StringBuilder();
      sb.append("class VehicleImagesQueryResult {\n");
      
      // Each value passes through toIndentedString, so a value whose own toString spans several
      // lines stays nested under its field name.
      sb.append("    thumbnailUrl: ").append(toIndentedString(thumbnailUrl)).append("\n");
      sb.append("    originalUrl: ").append(toIndentedString(originalUrl)).append("\n");
      sb.append("    dealerId: ").append(toIndentedString(dealerId)).append("\n");
      sb.append("    id: ").append(toIndentedString(id)).append("\n");
      sb.append("    contentType: ").append(toIndentedString(contentType)).append("\n");
      sb.append("    originalFileName: ").append(toIndentedString(originalFileName)).append("\n");
      sb.append("    sizeInBytes: ").append(toIndentedString(sizeInBytes)).append("\n");
      sb.append("    s3ObjectName: ").append(toIndentedString(s3ObjectName)).append("\n");
      sb.append("    reconTaskId: ").append(toIndentedString(reconTaskId)).append("\n");
      sb.append("    vehicleId: ").append(toIndentedString(vehicleId)).append("\n");
      sb.append("    reconTaskTypeName: ").append(toIndentedString(reconTaskTypeName)).append("\n");
      sb.append("    userId: ").append(toIndentedString(userId)).append("\n");
      sb.append("    username: ").append(toIndentedString(username)).append("\n");
      sb.append("    firstName: ").append(toIndentedString(firstName)).append("\n");
      sb.append("    lastName: ").append(toIndentedString(lastName)).append("\n");
      sb.append("    fullName: ").append(toIndentedString(fullName)).append("\n");
      // The closing brace gets no trailing newline, so the output ends right after it.
      sb.append("}");
      return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
      // A null argument returns the literal text null and never reaches o.toString(), which would
      // throw on null.
      if (o == null) {
        return "null";
      }
      // For example, a value that prints as a\nb comes out as a\n    b, so its continuation lines
      // sit one level deeper than the field label the caller has already written.
      return o.toString().replace("\n", "\n    ");
    }

}
