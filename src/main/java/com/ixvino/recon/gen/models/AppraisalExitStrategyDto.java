package com.ixvino.recon.gen.models;

import io.swagger.annotations.ApiModel;

/**
 * An appraisal part the app only carries along; no field of it is read here.
 */
@ApiModel(description = "An appraisal part the app only carries along.")
public class AppraisalExitStrategyDto {
  @Override
  public boolean equals(java.lang.Object o) {
    return this == o || (o != null && getClass() == o.getClass());
  }

  @Override
  public int hashCode() {
    return AppraisalExitStrategyDto.class.hashCode();
  }

  @Override
  public String toString() {
    return "class AppraisalExitStrategyDto {\n}";
  }
}
