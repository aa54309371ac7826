/*
 * Carries one vehicle location for Gson: coordinates, altitude, free-text notes and a creation
 * time. Gson fills the fields by JSON key, or code sets them through setters and chainable fluent
 * methods, and equals, hashCode and toString cover all four fields. Unlike the query-result
 * classes next to it, it does not implement Serializable.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.Objects;

public class VehicleLocationDto {

    
    @SerializedName("location")

    private LocationCoordinates location = null;
    
    
    /**
     * altitude is a boxed Double, so equals uses Double.equals: NaN equals NaN, while 0.0 and -0.0
     * are not equal and hash differently.
     */
    @SerializedName("altitude")

    private Double altitude = null;
    
    
    @SerializedName("notes")

    private String notes = null;
    
    
    @SerializedName("createdOn")

    private Date createdOn = null;

  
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
  public VehicleLocationDto location(LocationCoordinates location) {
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
  public VehicleLocationDto altitude(Double altitude) {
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
  public VehicleLocationDto notes(String notes) {
    this.notes = notes;
    return this;
  }

    
    /**
   * Get createdOn
   */
  @ApiModelProperty("")
  public Date getCreatedOn() {
    // createdOn is a mutable java.util.Date, and this returns the same instance, so a caller who
    // calls setTime on it changes this object.
    return createdOn;
  }
  public void setCreatedOn(Date createdOn) {
    this.createdOn = createdOn;
  }
  public VehicleLocationDto createdOn(Date createdOn) {
    this.createdOn = createdOn;
    return this;
  }

    

    @Override
    public boolean equals(java.lang.Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      VehicleLocationDto vehicleLocationDto = (VehicleLocationDto) o;
      // Whether two locations match depends on LocationCoordinates.equals; if that class does not
      // override it, two separately built but identical coordinates compare as unequal.
      return (this.location == null ? vehicleLocationDto.location == null : this.location.equals(vehicleLocationDto.location)) &&
          (this.altitude == null ? vehicleLocationDto.altitude == null : this.altitude.equals(vehicleLocationDto.altitude)) &&
          (this.notes == null ? vehicleLocationDto.notes == null : this.notes.equals(vehicleLocationDto.notes)) &&
          (this.createdOn == null ? vehicleLocationDto.createdOn == null : this.createdOn.equals(vehicleLocationDto.createdOn));
    }

    @Override
    public int hashCode() {
      return Objects.hash(location, altitude, notes, createdOn);
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("class VehicleLocationDto {\n");
      
      // location and createdOn print through their own toString, and toIndentedString indents any
      // multi-line location text under its label.
      sb.append("    location: ").append(toIndentedString(location)).append("\n");
      sb.append("    altitude: ").append(toIndentedString(altitude)).append("\n");
      sb.append("    notes: ").append(toIndentedString(notes)).append("\n");
      sb.append("    createdOn: ").append(toIndentedString(createdOn)).append("\n");
      sb.append("}");
      return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
      // Prints null for an unset field instead of throwing.
      if (o == null) {
        return "null";
      }
      return o.toString().replace("\n", "\n    ");
    }

}
