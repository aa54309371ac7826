/*
 * Six task states whose JSON strings equal their constant names, including
 * NEED_APPROVAL_LINE_ITEM. Gson reads and writes them through the nested Adapter named in
 * @JsonAdapter.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * States of a recon task.
 */

@JsonAdapter(ReconTaskStatus.Adapter.class)
public enum ReconTaskStatus {
  
  PENDING("PENDING"),
  
  IN_PROGRESS("IN_PROGRESS"),
  
  COMPLETED("COMPLETED"),
  
  DECLINED("DECLINED"),
  
  OVERDUE("OVERDUE"),
  
  NEED_APPROVAL_LINE_ITEM("NEED_APPROVAL_LINE_ITEM");

  private String value;

  ReconTaskStatus(String value) {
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
   * Does a linear scan comparing the stored string exactly, so "OVERDUE" gives OVERDUE while
   * "overdue", an unlisted state or null gives null.
   */
  public static ReconTaskStatus fromValue(String text) {
    for (ReconTaskStatus b : ReconTaskStatus.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }

  public static class Adapter extends TypeAdapter<ReconTaskStatus> {
    @Override
    public void write(final JsonWriter jsonWriter, final ReconTaskStatus enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public ReconTaskStatus read(final JsonReader jsonReader) throws IOException {
      // A state string this enum lacks is read as null rather than failing the parse.
      String value = String.valueOf(jsonReader.nextString());
      return ReconTaskStatus.fromValue(value);
    }
  }
}
