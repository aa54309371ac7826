/*
 * Enum of include options whose wire text differs from the constant names. The nested Gson
 * adapter, attached through @JsonAdapter, writes getValue and reads through fromValue, so JSON
 * carries "InternalUsers" rather than "INTERNALUSERS".
 */
package com.ixvino.recon.gen.models;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Related data that can be included when querying assignees.
 */
@JsonAdapter(AssigneeQueryIncludes.Adapter.class)
public enum AssigneeQueryIncludes {
  INTERNALUSERS("InternalUsers"),

  INTERNALGROUPS("InternalGroups");

  private String value;

  AssigneeQueryIncludes(String value) {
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
  public static AssigneeQueryIncludes fromValue(String text) {
    // The comparison is case-sensitive, so "internalusers" matches no constant.
    for (AssigneeQueryIncludes b : AssigneeQueryIncludes.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }

  public static class Adapter extends TypeAdapter<AssigneeQueryIncludes> {
    @Override
    public void write(final JsonWriter jsonWriter, final AssigneeQueryIncludes enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public AssigneeQueryIncludes read(final JsonReader jsonReader) throws IOException {
      // Text that matches no constant is read as null rather than raising a parse error.
      String value = String.valueOf(jsonReader.nextString());
      return AssigneeQueryIncludes.fromValue(value);
    }
  }
}
