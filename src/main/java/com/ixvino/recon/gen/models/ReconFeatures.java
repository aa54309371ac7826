/*
 * Defines sixteen constants whose wire value is the same text as the constant name, and converts
 * them to and from JSON through the nested Adapter that @JsonAdapter attaches to the type.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@JsonAdapter(ReconFeatures.Adapter.class)
public enum ReconFeatures {

  RECON("RECON"),
  SYSTEM_VIEW("SYSTEM_VIEW"),
  SYSTEM_MANAGE("SYSTEM_MANAGE"),
  TASKS_VIEW_OWN("TASKS_VIEW_OWN"),
  TASKS_VIEW_ANY("TASKS_VIEW_ANY"),
  TASKS_EDIT("TASKS_EDIT"),
  TASKS_WORK_OWN("TASKS_WORK_OWN"),
  TASKS_WORK_ANY("TASKS_WORK_ANY"),
  TASKS_COMMENT("TASKS_COMMENT"),
  INVENTORY_VIEW("INVENTORY_VIEW"),
  INVENTORY_COMMENT("INVENTORY_COMMENT"),
  INVENTORY_EDIT("INVENTORY_EDIT"),
  DEALER_SETTINGS("DEALER_SETTINGS"),
  NOTIFICATION_FLR("NOTIFICATION_FLR"),
  TASKS_APPROVE_LINE_ITEMS("TASKS_APPROVE_LINE_ITEMS"),
  LINE_ITEMS_EDIT("LINE_ITEMS_EDIT");

  private String value;

  ReconFeatures(String value) {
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
   * Scans values() in declaration order and compares exactly, case included; a null or unknown
   * text matches nothing and yields null instead of an exception.
   */
  public static ReconFeatures fromValue(String text) {
    for (ReconFeatures b : ReconFeatures.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }

  public static class Adapter extends TypeAdapter<ReconFeatures> {
    @Override
    public void write(final JsonWriter jsonWriter, final ReconFeatures enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public ReconFeatures read(final JsonReader jsonReader) throws IOException {
      String value = jsonReader.nextString();
      // A string that names no constant gives null through fromValue, so a field of this type
      // silently becomes null rather than failing the parse.
      return ReconFeatures.fromValue(String.valueOf(value));
    }
  }
}
