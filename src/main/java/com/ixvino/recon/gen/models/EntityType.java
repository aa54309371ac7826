/*
 * Maps the single entity kind, TASK, between its Java constant and the JSON text "Task". The
 * class-level JsonAdapter annotation makes Gson serialize values through the nested Adapter.
 * Reading resolves text via fromValue, which yields null for any unrecognized string.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Kind of entity a line item or metric belongs to.
 */
@JsonAdapter(EntityType.Adapter.class)
public enum EntityType {
  TASK("Task");

  private String value;

  EntityType(String value) {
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
  public static EntityType fromValue(String text) {
    // This is a linear scan over the constants with an exact, case-sensitive match: "Task" gives
    // TASK, while "task" or "TASK" gives null.
    for (EntityType b : EntityType.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }

  public static class Adapter extends TypeAdapter<EntityType> {
    @Override
    public void write(final JsonWriter jsonWriter, final EntityType enumeration) throws IOException {
      // Writes the wire text "Task", not the constant name TASK, so the JSON always uses the
      // mixed-case form.
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public EntityType read(final JsonReader jsonReader) throws IOException {
      // An unknown string reaches fromValue and comes back as null, so the enclosing field ends up
      // null instead of raising a parse error.
      String value = String.valueOf(jsonReader.nextString());
      return EntityType.fromValue(value);
    }
  }
}
