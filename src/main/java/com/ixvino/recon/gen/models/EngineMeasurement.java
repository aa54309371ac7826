/*
 * Maps the single engine size unit between its Java constant and the text used in JSON. The
 * class-level JsonAdapter annotation makes Gson use the nested Adapter for every value of this
 * type. Writing emits the wire text, and reading resolves a JSON string through fromValue, so text
 * that matches no constant becomes null instead of an error.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Unit in which an engine size is given.
 */
@JsonAdapter(EngineMeasurement.Adapter.class)
public enum EngineMeasurement {
  CYLINDERS("Cylinders");

  private String value;

  EngineMeasurement(String value) {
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
   * Matches the wire text exactly; returns null when nothing matches.
   */
  public static EngineMeasurement fromValue(String text) {
    // The comparison is exact and case-sensitive: "Cylinders" yields CYLINDERS, while "cylinders"
    // falls through and returns null.
    for (EngineMeasurement b : EngineMeasurement.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }

  public static class Adapter extends TypeAdapter<EngineMeasurement> {
    @Override
    public void write(final JsonWriter jsonWriter, final EngineMeasurement enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public EngineMeasurement read(final JsonReader jsonReader) throws IOException {
      // nextString also accepts a JSON number token and returns it as text, which then matches no
      // constant and yields null.
      String value = String.valueOf(jsonReader.nextString());
      return EngineMeasurement.fromValue(value);
    }
  }
}
