/*
 * Maps the three dispositions to the exact strings used in the JSON. Gson uses the nested Adapter
 * because of the JsonAdapter annotation. Writing emits getValue(), and reading takes the next
 * string and looks it up with fromValue, which scans values() in order.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Dispositions of a vehicle.
 */

@JsonAdapter(VehicleDisposition.Adapter.class)
public enum VehicleDisposition {
  
  RETAIL("RETAIL"),
  
  SUBPRIME("SUBPRIME"),
  
  WHOLESALE("WHOLESALE");

  private String value;

  VehicleDisposition(String value) {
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
   * Matching is exact and case-sensitive: "RETAIL" yields RETAIL, while "retail" or any unknown
   * text yields null, so callers must handle null.
   */
  public static VehicleDisposition fromValue(String text) {
    for (VehicleDisposition b : VehicleDisposition.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }

  public static class Adapter extends TypeAdapter<VehicleDisposition> {
    @Override
    public void write(final JsonWriter jsonWriter, final VehicleDisposition enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public VehicleDisposition read(final JsonReader jsonReader) throws IOException {
      // A string that names no constant comes back as null rather than throwing.
      String value = String.valueOf(jsonReader.nextString());
      return VehicleDisposition.fromValue(value);
    }
  }
}
