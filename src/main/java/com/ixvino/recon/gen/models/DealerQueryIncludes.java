package com.ixvino.recon.gen.models;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Related data that can be included when querying a dealer.
 */
@JsonAdapter(DealerQueryIncludes.Adapter.class)
public enum DealerQueryIncludes {
  FEATURES("Features");

  private String value;

  DealerQueryIncludes(String value) {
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
  public static DealerQueryIncludes fromValue(String text) {
    for (DealerQueryIncludes b : DealerQueryIncludes.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }

  public static class Adapter extends TypeAdapter<DealerQueryIncludes> {
    @Override
    public void write(final JsonWriter jsonWriter, final DealerQueryIncludes enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public DealerQueryIncludes read(final JsonReader jsonReader) throws IOException {
      String value = String.valueOf(jsonReader.nextString());
      return DealerQueryIncludes.fromValue(value);
    }
  }
}
