/*
 * Carries one catalog line item as returned by a query: dealer, description, the labor and parts
 * figures, and the item's id, declared last. Gson maps each field by its SerializedName key, and
 * ApiModelProperty supplies Swagger descriptions. Each field starts null and has a fluent method
 * that returns the same instance, plus a getter and a setter. The figures are stored
 * independently: laborCost and totalCost are never recalculated from rate, time or parts here.
 * equals, hashCode and toString all use all eight fields.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;
import java.util.UUID;

public class LineItemCatalogItemQueryResult {
    /**
     * Gson reads and writes UUIDs as standard hyphenated strings. Text in any other form fails to
     * parse.
     */
    @SerializedName("dealerId")
    private UUID dealerId = null;

    @SerializedName("description")
    private String description = null;

    /**
     * Boxed Doubles that stay null when absent from the JSON, so callers get null rather than 0.0
     * and must handle it before doing arithmetic.
     */
    @SerializedName("laborRate")
    private Double laborRate = null;

    @SerializedName("laborTime")
    private Double laborTime = null;

    /**
     * Holds the given value as is. A rate of 60.0 and a time of 2.0 would make 120.0 by the
     * documented formula, but nothing here enforces that.
     */
    @SerializedName("laborCost")
    private Double laborCost = null;

    @SerializedName("partsCost")
    private Double partsCost = null;

    /**
     * No addition of laborCost and partsCost happens in this class. The value is whatever was
     * deserialized or set.
     */
    @SerializedName("totalCost")
    private Double totalCost = null;

    /**
     * Declared last, so it comes last in toString, equals and hashCode. Gson still matches it by
     * the key "id" wherever it appears in the JSON.
     */
    @SerializedName("id")
    private UUID id = null;

    public LineItemCatalogItemQueryResult dealerId(UUID dealerId) {
        this.dealerId = dealerId;
        return this;
    }

    /**
     * Get dealerId
     *
     * @return dealerId
     **/
    @ApiModelProperty("")
    public UUID getDealerId() {
        return dealerId;
    }

    public void setDealerId(UUID dealerId) {
        this.dealerId = dealerId;
    }

    public LineItemCatalogItemQueryResult description(String description) {
        this.description = description;
        return this;
    }

    /**
     * Description of LineItem
     *
     * @return description
     **/
    @ApiModelProperty("Description of LineItem")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public LineItemCatalogItemQueryResult laborRate(Double laborRate) {
        this.laborRate = laborRate;
        return this;
    }

    /**
     * Labor per hour rate
     *
     * @return laborRate
     **/
    @ApiModelProperty("Labor per hour rate")
    public Double getLaborRate() {
        return laborRate;
    }

    public void setLaborRate(Double laborRate) {
        this.laborRate = laborRate;
    }

    public LineItemCatalogItemQueryResult laborTime(Double laborTime) {
        this.laborTime = laborTime;
        return this;
    }

    /**
     * Labor time in hours
     *
     * @return laborTime
     **/
    @ApiModelProperty("Labor time in hours")
    public Double getLaborTime() {
        return laborTime;
    }

    public void setLaborTime(Double laborTime) {
        this.laborTime = laborTime;
    }

    public LineItemCatalogItemQueryResult laborCost(Double laborCost) {
        this.laborCost = laborCost;
        return this;
    }

    /**
     * Labor cost (LaborRate*LaborTime)
     *
     * @return laborCost
     **/
    @ApiModelProperty("Labor cost (LaborRate*LaborTime)")
    public Double getLaborCost() {
        return laborCost;
    }

    public void setLaborCost(Double laborCost) {
        this.laborCost = laborCost;
    }

    public LineItemCatalogItemQueryResult partsCost(Double partsCost) {
        this.partsCost = partsCost;
        return this;
    }

    /**
     * Parts cost
     *
     * @return partsCost
     **/
    @ApiModelProperty("Parts cost")
    public Double getPartsCost() {
        return partsCost;
    }

    public void setPartsCost(Double partsCost) {
        this.partsCost = partsCost;
    }

    public LineItemCatalogItemQueryResult totalCost(Double totalCost) {
        this.totalCost = totalCost;
        return this;
    }

    /**
     * Total cost including labor and parts
     *
     * @return totalCost
     **/
    @ApiModelProperty("Total cost including labor and parts")
    public Double getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(Double totalCost) {
        this.totalCost = totalCost;
    }

    public LineItemCatalogItemQueryResult id(UUID id) {
        this.id = id;
        return this;
    }

    /**
     * The unique identifier of the object.
     *
     * @return id
     **/
    @ApiModelProperty("The unique identifier of the object.")
    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // The exact class check means a LineItemCatalogItemDto carrying the same data is never
        // equal to this object.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LineItemCatalogItemQueryResult lineItemCatalogItemQueryResult = (LineItemCatalogItemQueryResult) o;
        // Double fields compare with Double.equals: NaN equals NaN, 0.0 and -0.0 differ, and
        // values from different arithmetic must match exactly.
        return Objects.equals(dealerId, lineItemCatalogItemQueryResult.dealerId) &&
                Objects.equals(description, lineItemCatalogItemQueryResult.description) &&
                Objects.equals(laborRate, lineItemCatalogItemQueryResult.laborRate) &&
                Objects.equals(laborTime, lineItemCatalogItemQueryResult.laborTime) &&
                Objects.equals(laborCost, lineItemCatalogItemQueryResult.laborCost) &&
                Objects.equals(partsCost, lineItemCatalogItemQueryResult.partsCost) &&
                Objects.equals(totalCost, lineItemCatalogItemQueryResult.totalCost) &&
                Objects.equals(id, lineItemCatalogItemQueryResult.id);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals uses, in declaration order, so equal objects always share
        // a hash code.
        return Objects.hash(dealerId, description, laborRate, laborTime, laborCost, partsCost, totalCost, id);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class LineItemCatalogItemQueryResult {\n");

        sb.append("    dealerId: ").append(toIndentedString(dealerId)).append("\n");
        sb.append("    description: ").append(toIndentedString(description)).append("\n");
        sb.append("    laborRate: ").append(toIndentedString(laborRate)).append("\n");
        sb.append("    laborTime: ").append(toIndentedString(laborTime)).append("\n");
        sb.append("    laborCost: ").append(toIndentedString(laborCost)).append("\n");
        sb.append("    partsCost: ").append(toIndentedString(partsCost)).append("\n");
        sb.append("    totalCost: ").append(toIndentedString(totalCost)).append("\n");
        // The id line comes last because id is declared after the cost fields.
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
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
        // A null value prints as "null". Any line breaks in a nested value's text are followed by
        // four spaces of indentation.
        return o.toString().replace("\n", "\n    ");
    }

}
