/*
 * Carries one repair-estimate line item between Java and JSON: Gson maps each private field to the
 * JSON key named in its @SerializedName, and the Swagger annotations only describe the getters for
 * API documentation. Each field can be set two ways, by a void setter or by a fluent method of the
 * same name that returns this so calls chain, as in new
 * LineItemDto().description("Brakes").laborRate(80.0).laborTime(1.5). No method computes or checks
 * one field from another, so laborCost and totalCost hold whatever the caller stores. equals,
 * hashCode and toString all cover the same ten fields.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;
import java.util.UUID;

/**
 * A Dto holding details about a repair estimate line item.
 */
public class LineItemDto {
  /**
   * Every field starts as null, and Gson leaves null fields out of its JSON unless its builder was
   * told to serialize nulls, so an unset field is absent from the payload rather than sent as
   * null.
   */
  @SerializedName("entityId")
  private UUID entityId = null;

  @SerializedName("entityType")
  private EntityType entityType = null;

  @SerializedName("status")
  private LineItemStatus status = null;

  @SerializedName("id")
  private UUID id = null;

  @SerializedName("description")
  private String description = null;

  /**
   * The money and time fields are boxed Double, so null means not supplied and is distinct from
   * 0.0; unboxing a null one into a double throws NullPointerException.
   */
  @SerializedName("laborRate")
  private Double laborRate = null;

  @SerializedName("laborTime")
  private Double laborTime = null;

  /**
   * Stored as given: nothing here multiplies rate by time, so a rate of 80.0 and a time of 1.5
   * leave laborCost null until a caller sets it, for example to 120.0.
   */
  @SerializedName("laborCost")
  private Double laborCost = null;

  @SerializedName("partsCost")
  private Double partsCost = null;

  @SerializedName("totalCost")
  private Double totalCost = null;

  /**
   * Fluent variant of setEntityId: the same assignment, but it returns this so the call can start
   * or continue a chain.
   */
  public LineItemDto entityId(UUID entityId) {
    this.entityId = entityId;
    return this;
  }

   /**
   * ID of the entity that the LineItem is associated to
   * @return entityId
  **/
  @ApiModelProperty(value = "ID of the entity that the LineItem is associated to")
  public UUID getEntityId() {
    return entityId;
  }

  public void setEntityId(UUID entityId) {
    this.entityId = entityId;
  }

  public LineItemDto entityType(EntityType entityType) {
    this.entityType = entityType;
    return this;
  }

   /**
   * Get entityType
   * @return entityType
  **/
  @ApiModelProperty(value = "")
  public EntityType getEntityType() {
    return entityType;
  }

  public void setEntityType(EntityType entityType) {
    this.entityType = entityType;
  }

  public LineItemDto status(LineItemStatus status) {
    this.status = status;
    return this;
  }

   /**
   * Get status
   * @return status
  **/
  @ApiModelProperty(value = "")
  public LineItemStatus getStatus() {
    return status;
  }

  public void setStatus(LineItemStatus status) {
    this.status = status;
  }

  public LineItemDto id(UUID id) {
    this.id = id;
    return this;
  }

   /**
   * ID of the line item. This is only used when updating a line item.
   * @return id
  **/
  @ApiModelProperty(required = false, value = "ID of the line item. This is only used when updating a line item.")
  public UUID getId() {
    return id;
  }

  public void setId(UUID id) {
    this.id = id;
  }

  public LineItemDto description(String description) {
    this.description = description;
    return this;
  }

   /**
   * Description of LineItem
   * @return description
  **/
  @ApiModelProperty(value = "Description of LineItem")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public LineItemDto laborRate(Double laborRate) {
    this.laborRate = laborRate;
    return this;
  }

   /**
   * Labor per hour rate
   * @return laborRate
  **/
  @ApiModelProperty(value = "Labor per hour rate")
  public Double getLaborRate() {
    return laborRate;
  }

  public void setLaborRate(Double laborRate) {
    this.laborRate = laborRate;
  }

  public LineItemDto laborTime(Double laborTime) {
    this.laborTime = laborTime;
    return this;
  }

   /**
   * Labor time in hours
   * @return laborTime
  **/
  @ApiModelProperty(value = "Labor time in hours")
  public Double getLaborTime() {
    return laborTime;
  }

  public void setLaborTime(Double laborTime) {
    this.laborTime = laborTime;
  }

  public LineItemDto laborCost(Double laborCost) {
    this.laborCost = laborCost;
    return this;
  }

   /**
   * Labor cost (LaborRate*LaborTime)
   * @return laborCost
  **/
  @ApiModelProperty(value = "Labor cost (LaborRate*LaborTime)")
  public Double getLaborCost() {
    return laborCost;
  }

  public void setLaborCost(Double laborCost) {
    this.laborCost = laborCost;
  }

  public LineItemDto partsCost(Double partsCost) {
    this.partsCost = partsCost;
    return this;
  }

   /**
   * Parts cost
   * @return partsCost
  **/
  @ApiModelProperty(value = "Parts cost")
  public Double getPartsCost() {
    return partsCost;
  }

  public void setPartsCost(Double partsCost) {
    this.partsCost = partsCost;
  }

  public LineItemDto totalCost(Double totalCost) {
    this.totalCost = totalCost;
    return this;
  }

   /**
   * Total cost including labor and parts
   * @return totalCost
  **/
  @ApiModelProperty(value = "Total cost including labor and parts")
  public Double getTotalCost() {
    return totalCost;
  }

  public void setTotalCost(Double totalCost) {
    this.totalCost = totalCost;
  }


  /**
   * Two objects are equal only when they are of exactly this class, because getClass is compared
   * rather than instanceof, and all ten fields match under Objects.equals, where two nulls count
   * as equal. Double fields compare through Double.equals, so NaN equals NaN but 0.0 does not
   * equal -0.0.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LineItemDto lineItemDto = (LineItemDto) o;
    return Objects.equals(this.entityId, lineItemDto.entityId) &&
        Objects.equals(this.entityType, lineItemDto.entityType) &&
        Objects.equals(this.status, lineItemDto.status) &&
        Objects.equals(this.id, lineItemDto.id) &&
        Objects.equals(this.description, lineItemDto.description) &&
        Objects.equals(this.laborRate, lineItemDto.laborRate) &&
        Objects.equals(this.laborTime, lineItemDto.laborTime) &&
        Objects.equals(this.laborCost, lineItemDto.laborCost) &&
        Objects.equals(this.partsCost, lineItemDto.partsCost) &&
        Objects.equals(this.totalCost, lineItemDto.totalCost);
  }

  /**
   * Hashes the same ten fields that equals compares, which keeps equal objects at equal hashes in
   * maps and sets; changing a field after insertion changes the hash.
   */
  @Override
  public int hashCode() {
    return Objects.hash(entityId, entityType, status, id, description, laborRate, laborTime, laborCost, partsCost, totalCost);
  }


  /**
   * Builds a multi-line debug view, one "name: value" line per field inside a "class LineItemDto {
   * ... }" block, with nested values indented through toIndentedString.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class LineItemDto {\n");
    
    sb.append("    entityId: ").append(toIndentedString(entityId)).append("\n");
    sb.append("    entityType: ").append(toIndentedString(entityType)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    laborRate: ").append(toIndentedString(laborRate)).append("\n");
    sb.append("    laborTime: ").append(toIndentedString(laborTime)).append("\n");
    sb.append("    laborCost: ").append(toIndentedString(laborCost)).append("\n");
    sb.append("    partsCost: ").append(toIndentedString(partsCost)).append("\n");
    sb.append("    totalCost: ").append(toIndentedString(totalCost)).append("\n");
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
    // Indents every line after the first by four spaces so a nested object's own multi-line
    // toString lines up inside this block; for example "a\nb" becomes "a\n    b", and null prints
    // as the text null.
    return o.toString().replace("\n", "\n    ");
  }
}
