/*
 * Maps the two sold states to and from the exact strings "Sold" and "NotSold". Gson's @JsonAdapter
 * sends every JSON read and write of this type through the nested Adapter, so the JSON text is the
 * value string rather than the constant name.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Possible sold states.
 */

@JsonAdapter(SoldStatus.Adapter.class)
public enum SoldStatus {
  SOLD("Sold"),
  
  NOTSOLD("NotSold");

  private String value;

  SoldStatus(String value) {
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
   * Scans the constants in order and compares case-sensitively. Input such as "sold", an unknown
   * string or null matches nothing and returns null instead of throwing.
   */
  public static SoldStatus fromValue(String text) {
    for (SoldStatus b : SoldStatus.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }

  public static class Adapter extends TypeAdapter<SoldStatus> {
    @Override
    public void write(final JsonWriter jsonWriter, final SoldStatus enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public SoldStatus read(final JsonReader jsonReader) throws IOException {
      String value = String.valueOf(jsonReader.nextString());
      return SoldStatus.fromValue(value);
    }
  }
}
