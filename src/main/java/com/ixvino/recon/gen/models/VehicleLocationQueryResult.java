/*
 * Holds one recorded vehicle location as a query returns it: who created it and when, which
 * vehicle and task it belongs to, the task type name, and the coordinates, altitude and notes.
 * Values come in through Gson by JSON key, or through setters and fluent methods that return this
 * for chaining. equals and hashCode compare and hash the same ten fields in the same order, and
 * toString prints each field on its own line.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import java.util.UUID;

/**
 * Because the class is Serializable, Java serialization of an instance with a non-null location
 * needs LocationCoordinates to be serializable as well, or it fails with NotSerializableException;
 * the other field types already are.
 */
public class VehicleLocationQueryResult implements Serializable {

    
    @SerializedName("id")

    private UUID id = null;
    
    
    /**
     * createdBy holds an id and createdByName holds a separate display string; nothing here keeps
     * the two consistent.
     */
    @SerializedName("createdBy")

    private UUID createdBy = null;
    
    
    @SerializedName("createdByName")

    private String createdByName = null;
    
    
    @SerializedName("createdOn")

    private Date createdOn = null;
    
    
    @SerializedName("vehicleId")

    private UUID vehicleId = null;
    
    
    @SerializedName("taskId")

    private UUID taskId = null;
    
    
    /**
     * reconTaskTypeName is plain text taken as given; nothing here ties it to taskId.
     */
    @SerializedName("reconTaskTypeName")

    private String reconTaskTypeName = null;
    
    
    @SerializedName("location")

    private LocationCoordinates location = null;
    
    
    /**
     * altitude is a boxed Double: null means no altitude was given, and in equals NaN matches NaN
     * while 0.0 and -0.0 differ.
     */
    @SerializedName("altitude")

    private Double altitude = null;
    
    
    @SerializedName("notes")

    private String notes = null;

  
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
  /**
   * Fluent form of setId; for example, new
   * VehicleLocationQueryResult().id(a).vehicleId(b).taskId(c) builds a record in one expression.
   */
  public VehicleLocationQueryResult id(UUID id) {
    this.id = id;
    return this;
  }

    
    /**
   * Get createdBy
   */
  @ApiModelProperty("")
  public UUID getCreatedBy() {
    return createdBy;
  }
  public void setCreatedBy(UUID createdBy) {
    this.createdBy = createdBy;
  }
  public VehicleLocationQueryResult createdBy(UUID createdBy) {
    this.createdBy = createdBy;
    return this;
  }

    
    /**
   * Get createdByName
   */
  @ApiModelProperty("")
  public String getCreatedByName() {
    return createdByName;
  }
  public void setCreatedByName(String createdByName) {
    this.createdByName = createdByName;
  }
  public VehicleLocationQueryResult createdByName(String createdByName) {
    this.createdByName = createdByName;
    return this;
  }

    
    /**
   * Get createdOn
   */
  @ApiModelProperty("")
  public Date getCreatedOn() {
    // Returns the same Date instance that is stored, so changing it through setTime alters this
    // record and its hash.
    return createdOn;
  }
  public void setCreatedOn(Date createdOn) {
    this.createdOn = createdOn;
  }
  public VehicleLocationQueryResult createdOn(Date createdOn) {
    this.createdOn = createdOn;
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
  public VehicleLocationQueryResult vehicleId(UUID vehicleId) {
    this.vehicleId = vehicleId;
    return this;
  }

    
    /**
   * Get taskId
   */
  @ApiModelProperty("")
  public UUID getTaskId() {
    return taskId;
  }
  public void setTaskId(UUID taskId) {
    this.taskId = taskId;
  }
  public VehicleLocationQueryResult taskId(UUID taskId) {
    this.taskId = taskId;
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
  public VehicleLocationQueryResult reconTaskTypeName(String reconTaskTypeName) {
    this.reconTaskTypeName = reconTaskTypeName;
    return this;
  }

    
    /**
   * Get location
   */
  @ApiModelProperty("")
  public LocationCoordinates getLocation() {
    return location;
  }
  public void setLocation(LocationCoordinates location) {
    this.location = location;
  }
  public VehicleLocationQueryResult location(LocationCoordinates location) {
    this.location = location;
    return this;
  }

    
    /**
   * Get altitude
   */
  @ApiModelProperty("")
  public Double getAltitude() {
    return altitude;
  }
  public void setAltitude(Double altitude) {
    this.altitude = altitude;
  }
  public VehicleLocationQueryResult altitude(Double altitude) {
    this.altitude = altitude;
    return this;
  }

    
    /**
   * Get notes
   */
  @ApiModelProperty("")
  public String getNotes() {
    return notes;
  }
  public void setNotes(String notes) {
    this.notes = notes;
  }
  public VehicleLocationQueryResult notes(String notes) {
    this.notes = notes;
    return this;
  }

    

    /**
     * A record is equal only to one of exactly this class with all ten fields pairwise equal, and
     * null matches only null. Using getClass() and not instanceof keeps subclasses unequal to this
     * class.
     */
    @Override
    public boolean equals(java.lang.Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      // The cast cannot fail, because the check above already turned away null and every other
      // class.
      VehicleLocationQueryResult vehicleLocationQueryResult = (VehicleLocationQueryResult) o;
      return (this.id == null ? vehicleLocationQueryResult.id == null : this.id.equals(vehicleLocationQueryResult.id)) &&
          (this.createdBy == null ? vehicleLocationQueryResult.createdBy == null : this.createdBy.equals(vehicleLocationQueryResult.createdBy)) &&
          (this.createdByName == null ? vehicleLocationQueryResult.createdByName == null : this.createdByName.equals(vehicleLocationQueryResult.createdByName)) &&
          (this.createdOn == null ? vehicleLocationQueryResult.createdOn == null : this.createdOn.equals(vehicleLocationQueryResult.createdOn)) &&
          (this.vehicleId == null ? vehicleLocationQueryResult.vehicleId == null : this.vehicleId.equals(vehicleLocationQueryResult.vehicleId)) &&
          (this.taskId == null ? vehicleLocationQueryResult.taskId == null : this.taskId.equals(vehicleLocationQueryResult.taskId)) &&
          (this.reconTaskTypeName == null ? vehicleLocationQueryResult.reconTaskTypeName == null : this.reconTaskTypeName.equals(vehicleLocationQueryResult.reconTaskTypeName)) &&
          (this.location == null ? vehicleLocationQueryResult.location == null : this.location.equals(vehicleLocationQueryResult.location)) &&
          (this.altitude == null ? vehicleLocationQueryResult.altitude == null : this.altitude.equals(vehicleLocationQueryResult.altitude)) &&
          (this.notes == null ? vehicleLocationQueryResult.notes == null : this.notes.equals(vehicleLocationQueryResult.notes));
    }

    @Override
    public int hashCode() {
      // Hashes the same fields that equals compares, so equal records hash alike; a null field
      // adds 0.
      return Objects.hash(id, createdBy, createdByName, createdOn, vehicleId, taskId, reconTaskTypeName, location, altitude, notes);
    }

    /**
     * The output has a header line, one "name: value" line per field in declaration order, and
     * then a closing brace with no trailing newline.
     */
    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("class VehicleLocationQueryResult {\n");
      
      sb.append("    id: ").append(toIndentedString(id)).append("\n");
      sb.append("    createdBy: ").append(toIndentedString(createdBy)).append("\n");
      sb.append("    createdByName: ").append(toIndentedString(createdByName)).append("\n");
      sb.append("    createdOn: ").append(toIndentedString(createdOn)).append("\n");
      sb.append("    vehicleId: ").append(toIndentedString(vehicleId)).append("\n");
      sb.append("    taskId: ").append(toIndentedString(taskId)).append("\n");
      sb.append("    reconTaskTypeName: ").append(toIndentedString(reconTaskTypeName)).append("\n");
      sb.append("    location: ").append(toIndentedString(location)).append("\n");
      sb.append("    altitude: ").append(toIndentedString(altitude)).append("\n");
      sb.append("    notes: ").append(toIndentedString(notes)).append("\n");
      sb.append("}");
      return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
      // Returns the text null for an unset field, so toString never throws on missing values.
      if (o == null) {
        return "null";
      }
      // For example, a value that prints as x\ny comes out as x\n    y beneath its label.
      return o.toString().replace("\n", "\n    ");
    }

}
