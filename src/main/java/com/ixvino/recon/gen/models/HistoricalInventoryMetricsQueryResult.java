/*
 * Has no fields, so every instance equals every other instance and they all hash alike. Any metric
 * data sent in the JSON has no field here to land in.
 */
package com.ixvino.recon.gen.models;

import java.util.Objects;

/**
 * Historical inventory metrics of a dealer.
 */
public class HistoricalInventoryMetricsQueryResult {

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // With nothing else to compare, matching classes alone decides equality.
    return true;
  }

  @Override
  public int hashCode() {
    // Calling Objects.hash with no arguments returns 1, the hash of an empty array, for every
    // instance.
    return Objects.hash();
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class HistoricalInventoryMetricsQueryResult {\n");
    sb.append("}");
    return sb.toString();
  }
}
