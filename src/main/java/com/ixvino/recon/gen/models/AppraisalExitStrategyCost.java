/*
 * Holds one named cost of an exit strategy as a mutable Gson-mapped bean: a name, a cost-type
 * string, a Double amount and a list of AppraisalLineItem entries. Fields start null and stay null
 * for missing JSON keys; the amount is stored as given and is not derived from the line items
 * here. equals, hashCode and toString cover all four fields.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AppraisalExitStrategyCost {

	@SerializedName("name")
	private String name = null;

	@SerializedName("costTypeString")
	private String costTypeString = null;

	@SerializedName("cost")
	private Double cost = null;

	/**
	 * Null until set or until addLineItemsItem first creates it.
	 */
	@SerializedName("lineItems")
	private List<AppraisalLineItem> lineItems = null;

	
	public AppraisalExitStrategyCost name(String name) {
		this.name = name;
		return this;
	}

	@ApiModelProperty("")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	
	public AppraisalExitStrategyCost costTypeString(String costTypeString) {
		this.costTypeString = costTypeString;
		return this;
	}

	@ApiModelProperty("")
	public String getCostTypeString() {
		return costTypeString;
	}

	public void setCostTypeString(String costTypeString) {
		this.costTypeString = costTypeString;
	}

	
	public AppraisalExitStrategyCost cost(Double cost) {
		this.cost = cost;
		return this;
	}

	@ApiModelProperty("")
	public Double getCost() {
		return cost;
	}

	public void setCost(Double cost) {
		this.cost = cost;
	}

	
	/**
	 * Keeps the passed list itself, so later appends go into the caller's list.
	 */
	public AppraisalExitStrategyCost lineItems(List<AppraisalLineItem> lineItems) {
		this.lineItems = lineItems;
		return this;
	}

	/**
	 * Lazily creates an ArrayList on first use, then appends; for example, three calls on a fresh
	 * object leave three items in call order.
	 */
	public AppraisalExitStrategyCost addLineItemsItem(AppraisalLineItem lineItemsItem) {
		if (this.lineItems == null) {
			this.lineItems = new ArrayList<>();
		}
		this.lineItems.add(lineItemsItem);
		return this;
	}

	/**
	 * Returns the live list or null, not a copy.
	 */
	@ApiModelProperty("")
	public List<AppraisalLineItem> getLineItems() {
		return lineItems;
	}

	public void setLineItems(List<AppraisalLineItem> lineItems) {
		this.lineItems = lineItems;
	}


	/**
	 * Equal only for the exact same class with name, costTypeString, cost and lineItems all
	 * matching under Objects.equals, with the list compared in order.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		AppraisalExitStrategyCost appraisalExitStrategyCost = (AppraisalExitStrategyCost) o;
		return Objects.equals(name, appraisalExitStrategyCost.name) && Objects.equals(costTypeString, appraisalExitStrategyCost.costTypeString) && Objects.equals(cost, appraisalExitStrategyCost.cost) && Objects.equals(lineItems, appraisalExitStrategyCost.lineItems);
	}

	/**
	 * Uses the same four fields as equals so the hash stays consistent with it.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(name, costTypeString, cost, lineItems);
	}


	@Override
	public String toString()  {
		StringBuilder sb = new StringBuilder();
		sb.append("class AppraisalExitStrategyCost {\n");
		sb.append("    name: ").append(toIndentedString(name)).append("\n");
		sb.append("    costTypeString: ").append(toIndentedString(costTypeString)).append("\n");
		sb.append("    cost: ").append(toIndentedString(cost)).append("\n");
		sb.append("    lineItems: ").append(toIndentedString(lineItems)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Convert the given object to string with each line indented by 4 spaces
	 * (except the first line).
	 */
	private String toIndentedString(Object o) {
		// Null values print as the word null.
		if (o == null) {
			return "null";
		}
		return o.toString().replace("\n", "\n    ");
	}

}
