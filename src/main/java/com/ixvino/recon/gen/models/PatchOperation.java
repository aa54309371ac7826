/*
 * Maps three patch operations to the JSON strings "Add", "Replace" and "Remove". The Adapter named
 * in @JsonAdapter makes Gson write getValue and read back through fromValue.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Patch operations.
 */

@JsonAdapter(PatchOperation.Adapter.class)
public enum PatchOperation {
  
  ADD("Add"),
  
  REPLACE("Replace"),
  
  REMOVE("Remove");

  private String value;

  PatchOperation(String value) {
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
   * Matches on the stored string, not the constant name, so fromValue("Add") gives ADD but
   * fromValue("ADD") gives null; unknown or null text also gives null.
   */
  public static PatchOperation fromValue(String text) {
    for (PatchOperation b : PatchOperation.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }

  public static class Adapter extends TypeAdapter<PatchOperation> {
    @Override
    public void write(final JsonWriter jsonWriter, final PatchOperation enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public PatchOperation read(final JsonReader jsonReader) throws IOException {
      // An unrecognized string is not an error here: fromValue turns it into a null field value.
      String value = String.valueOf(jsonReader.nextString());
      return PatchOperation.fromValue(value);
    }
  }
}
