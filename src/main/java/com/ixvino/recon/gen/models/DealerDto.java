package com.ixvino.recon.gen.models;

import java.util.Objects;

/**
 * Payload for updating a dealer.
 */
public class DealerDto {

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    return Objects.hash();
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DealerDto {\n");
    sb.append("}");
    return sb.toString();
  }
}
