/*
 * Lists the sort orders for vehicles and maps each constant to the exact string used in JSON.
 * @JsonAdapter attaches the nested Adapter, so Gson reads and writes that string instead of the
 * constant name.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * selection of sorting ways
 */
@JsonAdapter(VehicleSort.Adapter.class)
public enum VehicleSort {
  
  AGE("AGE"),
  
  AGE_DESC("AGE_DESC"),
  
  ODOMETER("ODOMETER"),
  
  ODOMETER_DESC("ODOMETER_DESC"),
  
  RETAIL_READY_DATE("RETAIL_READY_DATE"),
  
  RETAIL_READY_DATE_DESC("RETAIL_READY_DATE_DESC");

  private String value;

  VehicleSort(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  /**
   * Searches all six constants in turn for an exact, case-sensitive match. "AGE_DESC" returns
   * AGE_DESC, while "age_desc" or any unknown string returns null rather than throwing.
   */
  public static VehicleSort fromValue(String text) {
    for (VehicleSort b : VehicleSort.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }

  public static class Adapter extends TypeAdapter<VehicleSort> {
    @Override
    public void write(final JsonWriter jsonWriter, final VehicleSort enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public VehicleSort read(final JsonReader jsonReader) throws IOException {
      String value =  jsonReader.nextString();
      return VehicleSort.fromValue(String.valueOf(value));
    }
  }
}
