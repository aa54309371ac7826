/*
 * Lists four recon states whose JSON strings equal their constant names. The Adapter from
 * @JsonAdapter writes getValue and reads back through fromValue.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Recon states of a vehicle.
 */

@JsonAdapter(ReconStatus.Adapter.class)
public enum ReconStatus {
  
  NEW("NEW"),
  
  IN_PROGRESS("IN_PROGRESS"),
  
  RETAIL_READY("RETAIL_READY"),
  
  EXEMPT("EXEMPT");

  private String value;

  ReconStatus(String value) {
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
   * Scans every constant for an exact, case-sensitive match, so "new" or an unknown string returns
   * null rather than throwing as Enum.valueOf would.
   */
  public static ReconStatus fromValue(String text) {
    for (ReconStatus b : ReconStatus.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }

  public static class Adapter extends TypeAdapter<ReconStatus> {
    @Override
    public void write(final JsonWriter jsonWriter, final ReconStatus enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public ReconStatus read(final JsonReader jsonReader) throws IOException {
      // Unknown strings become null fields instead of parse errors.
      String value = String.valueOf(jsonReader.nextString());
      return ReconStatus.fromValue(value);
    }
  }
}
