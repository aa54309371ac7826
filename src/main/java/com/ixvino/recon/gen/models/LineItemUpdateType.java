/*
 * Lists the five kinds of line-item change and maps each one to the display string used in JSON,
 * such as EDITED to Edited. The nested Adapter, attached through JsonAdapter, makes Gson write and
 * read that string instead of the constant name.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets LineItemUpdateType
 */
@JsonAdapter(LineItemUpdateType.Adapter.class)
public enum LineItemUpdateType {
  ADDED("Added"),

  DELETED("Deleted"),

  EDITED("Edited"),

  APPROVED("Approved"),

  DECLINED("Declined");

  private String value;

  LineItemUpdateType(String value) {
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
   * Scans all constants for an exact, case-sensitive match. Declined gives DECLINED, while
   * declined or null gives null rather than an exception.
   */
  public static LineItemUpdateType fromValue(String text) {
    for (LineItemUpdateType type : LineItemUpdateType.values()) {
      if (String.valueOf(type.value).equals(text)) {
        return type;
      }
    }
    return null;
  }

  public static class Adapter extends TypeAdapter<LineItemUpdateType> {
    @Override
    public void write(final JsonWriter jsonWriter, final LineItemUpdateType enumeration) throws IOException {
      // Writes the display string, so the JSON holds Approved, not APPROVED.
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public LineItemUpdateType read(final JsonReader jsonReader) throws IOException {
      // Any unmatched string becomes null through fromValue instead of raising an error.
      String value = jsonReader.nextString();
      return LineItemUpdateType.fromValue(String.valueOf(value));
    }
  }
}
