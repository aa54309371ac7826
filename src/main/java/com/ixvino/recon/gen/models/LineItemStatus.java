/*
 * Lists the states a line item can be in and tells Gson, through the @JsonAdapter annotation, to
 * read and write each state as its plain string value, which here is identical to the constant
 * name.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Status of a line item.
 */
@JsonAdapter(LineItemStatus.Adapter.class)
public enum LineItemStatus {
  NONE("NONE"),
  ESTIMATE_REQUESTED("ESTIMATE_REQUESTED"),
  PENDING("PENDING"),
  APPROVED("APPROVED"),
  DECLINED("DECLINED"),
  BOTTOM("BOTTOM");

  private String value;

  LineItemStatus(String value) {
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
   * Scans all six constants for an exact, case-sensitive match, so "pending" or any unknown text
   * returns null instead of throwing.
   */
  public static LineItemStatus fromValue(String text) {
    for (LineItemStatus b : LineItemStatus.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }

  public static class Adapter extends TypeAdapter<LineItemStatus> {
    @Override
    public void write(final JsonWriter jsonWriter, final LineItemStatus enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    /**
     * Reads the JSON string and resolves it through fromValue, so an unrecognized status becomes a
     * null field rather than a parse error.
     */
    @Override
    public LineItemStatus read(final JsonReader jsonReader) throws IOException {
      String value =  String.valueOf(jsonReader.nextString());
      return LineItemStatus.fromValue(String.valueOf(value));
    }
  }
}
