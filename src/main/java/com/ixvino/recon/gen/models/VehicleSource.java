/*
 * Names where a vehicle came from, as one of two constants, and ties each constant to its JSON
 * string. @JsonAdapter makes Gson use the nested Adapter, which writes getValue() and reads a
 * string back through fromValue.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets VehicleSource
 */
@JsonAdapter(VehicleSource.Adapter.class)
public enum VehicleSource {
  
  TRADE_IN("TRADE_IN"),
  
  AUCTION("AUCTION");

  private String value;

  VehicleSource(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static VehicleSource fromValue(String text) {
    for (VehicleSource b : VehicleSource.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }

  public static class Adapter extends TypeAdapter<VehicleSource> {
    @Override
    public void write(final JsonWriter jsonWriter, final VehicleSource enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public VehicleSource read(final JsonReader jsonReader) throws IOException {
      // A string matching neither TRADE_IN nor AUCTION, such as "LEASE", deserializes to null, so
      // a field of this type can be null even when its key was present.
      String value =  jsonReader.nextString();
      return VehicleSource.fromValue(String.valueOf(value));
    }
  }
}
