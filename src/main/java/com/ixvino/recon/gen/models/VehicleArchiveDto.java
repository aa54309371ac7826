/*
 * Request body holding one nullable Boolean, "archive", which Gson writes under that key. True or
 * false picks the direction, and while the value is null Gson's default settings leave the key
 * out. The chaining archive(...) method and setArchive write the same field, and equals, hashCode
 * and toString all derive from it.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Data to archive or unarchive a vehicle.
 */
public class VehicleArchiveDto {
  /**
   * Boolean rather than boolean keeps three states: true, false and unset.
   */
  @SerializedName("archive")
  private Boolean archive = null;

  public VehicleArchiveDto archive(Boolean archive) {
    this.archive = archive;
    return this;
  }

   /**
   * Get archive
   * @return archive
  **/
  @ApiModelProperty(value = "")
  public Boolean getArchive() {
    return archive;
  }

  public void setArchive(Boolean archive) {
    this.archive = archive;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    VehicleArchiveDto vehicleArchiveDto = (VehicleArchiveDto) o;
    // Two instances whose flags are both null are equal, and null is never equal to false.
    return Objects.equals(this.archive, vehicleArchiveDto.archive);
  }

  @Override
  public int hashCode() {
    return Objects.hash(archive);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class VehicleArchiveDto {\n");
    
    sb.append("    archive: ").append(toIndentedString(archive)).append("\n");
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
