/*
 * Holds one exit strategy as a mutable Gson-mapped bean: three Double profit figures, a type
 * string and a list of AppraisalExitStrategyCost entries. Every field starts null and stays null
 * when its JSON key is absent. The class does no arithmetic on these numbers; it only stores them,
 * lets callers build them through chained or plain setters, and compares, hashes and prints all
 * five fields, reaching into the cost list through AppraisalExitStrategyCost's own equals,
 * hashCode and toString.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AppraisalExitStrategy {

	@SerializedName("profitObjective")
	private Double profitObjective = null;

	@SerializedName("defaultProfitObjective")
	private Double defaultProfitObjective = null;

	@SerializedName("profitThreshold")
	private Double profitThreshold = null;

	@SerializedName("appraisalExitStrategyType")
	private String appraisalExitStrategyType = null;

	/**
	 * Null until set or first appended to by addCostsItem; an empty JSON array gives an empty
	 * list, while a missing key leaves null.
	 */
	@SerializedName("costs")
	private List<AppraisalExitStrategyCost> costs = null;

	
	/**
	 * Chained setter; returns this so calls such as profitObjective(1500.0).profitThreshold(500.0)
	 * can follow each other.
	 */
	public AppraisalExitStrategy profitObjective(Double profitObjective) {
		this.profitObjective = profitObjective;
		return this;
	}

	@ApiModelProperty("")
	public Double getProfitObjective() {
		return profitObjective;
	}

	public void setProfitObjective(Double profitObjective) {
		this.profitObjective = profitObjective;
	}

	
	public AppraisalExitStrategy defaultProfitObjective(Double defaultProfitObjective) {
		this.defaultProfitObjective = defaultProfitObjective;
		return this;
	}

	@ApiModelProperty("")
	public Double getDefaultProfitObjective() {
		return defaultProfitObjective;
	}

	public void setDefaultProfitObjective(Double defaultProfitObjective) {
		this.defaultProfitObjective = defaultProfitObjective;
	}

	
	public AppraisalExitStrategy profitThreshold(Double profitThreshold) {
		this.profitThreshold = profitThreshold;
		return this;
	}

	@ApiModelProperty("")
	public Double getProfitThreshold() {
		return profitThreshold;
	}

	public void setProfitThreshold(Double profitThreshold) {
		this.profitThreshold = profitThreshold;
	}

	
	public AppraisalExitStrategy appraisalExitStrategyType(String appraisalExitStrategyType) {
		this.appraisalExitStrategyType = appraisalExitStrategyType;
		return this;
	}

	@ApiModelProperty("")
	public String getAppraisalExitStrategyType() {
		return appraisalExitStrategyType;
	}

	public void setAppraisalExitStrategyType(String appraisalExitStrategyType) {
		this.appraisalExitStrategyType = appraisalExitStrategyType;
	}

	
	/**
	 * Stores the caller's list by reference, so later addCostsItem calls append into that same
	 * list.
	 */
	public AppraisalExitStrategy costs(List<AppraisalExitStrategyCost> costs) {
		this.costs = costs;
		return this;
	}

	/**
	 * Creates an ArrayList when costs is null, then appends the item at the end, so costs keep the
	 * order in which they were added.
	 */
	public AppraisalExitStrategy addCostsItem(AppraisalExitStrategyCost costsItem) {
		if (this.costs == null) {
			this.costs = new ArrayList<>();
		}
		this.costs.add(costsItem);
		return this;
	}

	/**
	 * Returns the live list or null; edits made through it change this object's equals and
	 * hashCode results.
	 */
	@ApiModelProperty("")
	public List<AppraisalExitStrategyCost> getCosts() {
		return costs;
	}

	public void setCosts(List<AppraisalExitStrategyCost> costs) {
		this.costs = costs;
	}


	/**
	 * Equal only to an object of exactly this class whose five fields all match under
	 * Objects.equals; the costs compare in order, element by element.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		AppraisalExitStrategy appraisalExitStrategy = (AppraisalExitStrategy) o;
		return Objects.equals(profitObjective, appraisalExitStrategy.profitObjective) && Objects.equals(defaultProfitObjective, appraisalExitStrategy.defaultProfitObjective) && Objects.equals(profitThreshold, appraisalExitStrategy.profitThreshold) && Objects.equals(appraisalExitStrategyType, appraisalExitStrategy.appraisalExitStrategyType) && Objects.equals(costs, appraisalExitStrategy.costs);
	}

	/**
	 * Hashes the same five fields as equals, so equal objects hash alike.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(profitObjective, defaultProfitObjective, profitThreshold, appraisalExitStrategyType, costs);
	}


	/**
	 * One labelled line per field; the multi-line elements of the cost list are re-indented by
	 * toIndentedString so they stay under the costs label.
	 */
	@Override
	public String toString()  {
		StringBuilder sb = new StringBuilder();
		sb.append("class AppraisalExitStrategy {\n");
		sb.append("    profitObjective: ").append(toIndentedString(profitObjective)).append("\n");
		sb.append("    defaultProfitObjective: ").append(toIndentedString(defaultProfitObjective)).append("\n");
		sb.append("    profitThreshold: ").append(toIndentedString(profitThreshold)).append("\n");
		sb.append("    appraisalExitStrategyType: ").append(toIndentedString(appraisalExitStrategyType)).append("\n");
		sb.append("    costs: ").append(toIndentedString(costs)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Convert the given object to string with each line indented by 4 spaces
	 * (except the first line).
	 */
	private String toIndentedString(Object o) {
		if (o == null) {
			return "null";
		}
		// For example "a\nb" becomes "a\n    b"; the first line keeps no indent because the label
		// sits before it.
		return o.toString().replace("\n", "\n    ");
	}

}
