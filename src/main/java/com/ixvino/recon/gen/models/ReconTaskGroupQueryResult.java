/*
 * Describes one task group with an id, dealer id, vehicle id, name, sequence number and a nested
 * page of simple tasks. Gson maps each field to the JSON key named in its @SerializedName. Every
 * field has a chained method returning this and a plain setter, and nothing checks values, so any
 * field may be null. It implements Serializable, and equals, hashCode and toString each walk the
 * same six fields in the same order.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Objects;
import java.util.UUID;

/**
 * A group of recon tasks within a recon plan.
 */
public class ReconTaskGroupQueryResult implements Serializable {
  @SerializedName("id")
  private UUID id = null;

  @SerializedName("dealerId")
  private UUID dealerId = null;

  @SerializedName("vehicleId")
  private UUID vehicleId = null;

  @SerializedName("name")
  private String name = null;

  /**
   * Boxed Integer, so an absent sequence stays null and is distinct from 0.
   */
  @SerializedName("sequence")
  private Integer sequence = null;

  /**
   * A nested page object rather than a bare list; its own count, items and limit take part in this
   * group's equality.
   */
  @SerializedName("reconTasks")
  private ReconTaskSimpleQueryResultListQueryResult reconTasks = null;

  /**
   * Returns this for chaining, e.g. new
   * ReconTaskGroupQueryResult().id(a).name("Body").sequence(1).
   */
  public ReconTaskGroupQueryResult id(UUID id) {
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

  public ReconTaskGroupQueryResult dealerId(UUID dealerId) {
    this.dealerId = dealerId;
    return this;
  }

   /**
   * Get dealerId
   * @return dealerId
  **/
  @ApiModelProperty(value = "")
  public UUID getDealerId() {
    return dealerId;
  }

  public void setDealerId(UUID dealerId) {
    this.dealerId = dealerId;
  }

  public ReconTaskGroupQueryResult vehicleId(UUID vehicleId) {
    this.vehicleId = vehicleId;
    return this;
  }

   /**
   * Get vehicleId
   * @return vehicleId
  **/
  @ApiModelProperty(value = "")
  public UUID getVehicleId() {
    return vehicleId;
  }

  public void setVehicleId(UUID vehicleId) {
    this.vehicleId = vehicleId;
  }

  public ReconTaskGroupQueryResult name(String name) {
    this.name = name;
    return this;
  }

   /**
   * Get name
   * @return name
  **/
  @ApiModelProperty(value = "")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public ReconTaskGroupQueryResult sequence(Integer sequence) {
    this.sequence = sequence;
    return this;
  }

   /**
   * Get sequence
   * @return sequence
  **/
  @ApiModelProperty(value = "")
  public Integer getSequence() {
    return sequence;
  }

  public void setSequence(Integer sequence) {
    this.sequence = sequence;
  }

  public ReconTaskGroupQueryResult reconTasks(ReconTaskSimpleQueryResultListQueryResult reconTasks) {
    this.reconTasks = reconTasks;
    return this;
  }

   /**
   * Get reconTasks
   * @return reconTasks
  **/
  @ApiModelProperty(value = "")
  public ReconTaskSimpleQueryResultListQueryResult getReconTasks() {
    return reconTasks;
  }

  public void setReconTasks(ReconTaskSimpleQueryResultListQueryResult reconTasks) {
    this.reconTasks = reconTasks;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Subclass instances are never equal, because getClass must match exactly.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ReconTaskGroupQueryResult reconTaskGroupQueryResult = (ReconTaskGroupQueryResult) o;
    // All six fields must match for equality; null equals only null, and the && chain stops at the
    // first mismatch.
    return Objects.equals(this.id, reconTaskGroupQueryResult.id) &&
        Objects.equals(this.dealerId, reconTaskGroupQueryResult.dealerId) &&
        Objects.equals(this.vehicleId, reconTaskGroupQueryResult.vehicleId) &&
        Objects.equals(this.name, reconTaskGroupQueryResult.name) &&
        Objects.equals(this.sequence, reconTaskGroupQueryResult.sequence) &&
        Objects.equals(this.reconTasks, reconTaskGroupQueryResult.reconTasks);
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields that equals compares, so equal groups always share a hash code.
    return Objects.hash(id, dealerId, vehicleId, name, sequence, reconTasks);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ReconTaskGroupQueryResult {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    dealerId: ").append(toIndentedString(dealerId)).append("\n");
    sb.append("    vehicleId: ").append(toIndentedString(vehicleId)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    sequence: ").append(toIndentedString(sequence)).append("\n");
    // toIndentedString re-indents the nested page's multi-line output so its fields sit four
    // spaces deeper than this block's.
    sb.append("    reconTasks: ").append(toIndentedString(reconTasks)).append("\n");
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
