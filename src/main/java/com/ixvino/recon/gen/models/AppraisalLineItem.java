package com.ixvino.recon.gen.models;

import io.swagger.annotations.ApiModel;

/**
 * An appraisal part the app only carries along; no field of it is read here.
 */
@ApiModel(description = "An appraisal part the app only carries along.")
public class AppraisalLineItem {
  @Override
  public boolean equals(java.lang.Object o) {
    return this == o || (o != null && getClass() == o.getClass());
  }

  @Override
  public int hashCode() {
    return AppraisalLineItem.class.hashCode();
  }

  @Override
  public String toString() {
    return "class AppraisalLineItem {\n}";
  }
}
