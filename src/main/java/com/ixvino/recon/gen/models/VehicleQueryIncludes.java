/*
 * Lists the three values a vehicle query can ask to include, each tied to the exact text used in
 * JSON. The nested Adapter, attached through @JsonAdapter, makes Gson write each constant as that
 * text and read it back through fromValue.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@JsonAdapter(VehicleQueryIncludes.Adapter.class)
public enum VehicleQueryIncludes {
  LOCATION("Location"),TASKS("Tasks"),COMMENTS("Comments");

  private String value;

  VehicleQueryIncludes(String value) {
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
   * Matches each constant's text exactly, case included, and returns null when none match, so
   * "location" or an unknown word reads as null instead of failing.
   */
  public static VehicleQueryIncludes fromValue(String input) {
    for (VehicleQueryIncludes b : VehicleQueryIncludes.values()) {
      if (String.valueOf(b.value).equals(input)) {
        return b;
      }
    }
    return null;
  }

  public static class Adapter extends TypeAdapter<VehicleQueryIncludes> {
    @Override
    public void write(final JsonWriter jsonWriter, final VehicleQueryIncludes enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public VehicleQueryIncludes read(final JsonReader jsonReader) throws IOException {
      String value =  String.valueOf(jsonReader.nextString());
      return VehicleQueryIncludes.fromValue(value);
    }
  }
}
