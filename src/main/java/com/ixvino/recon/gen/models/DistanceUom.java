package com.ixvino.recon.gen.models;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Unit of a distance, such as an odometer reading.
 */
@JsonAdapter(DistanceUom.Adapter.class)
public enum DistanceUom {
  MILES("Miles"),

  KILOMETERS("Kilometers");

  private String value;

  DistanceUom(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static DistanceUom fromValue(String text) {
    for (DistanceUom b : DistanceUom.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }

  public static class Adapter extends TypeAdapter<DistanceUom> {
    @Override
    public void write(final JsonWriter jsonWriter, final DistanceUom enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public DistanceUom read(final JsonReader jsonReader) throws IOException {
      String value = String.valueOf(jsonReader.nextString());
      return DistanceUom.fromValue(value);
    }
  }
}
