/*
 * Maps the single group kind between its Java constant DEALER_INTERNAL_GROUP and the JSON text
 * "DealerInternalGroup". The class-level JsonAdapter annotation makes Gson use the nested Adapter
 * for every value of this type, writing the text and reading it back through fromValue.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Kind of group a task is assigned to, completed by or declined by.
 */
@JsonAdapter(GroupType.Adapter.class)
public enum GroupType {
  DEALER_INTERNAL_GROUP("DealerInternalGroup");

  private String value;

  GroupType(String value) {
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
  public static GroupType fromValue(String text) {
    // The match is exact: "DealerInternalGroup" gives the constant, while the constant's own name
    // "DEALER_INTERNAL_GROUP" matches nothing and gives null.
    for (GroupType b : GroupType.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }

  public static class Adapter extends TypeAdapter<GroupType> {
    @Override
    public void write(final JsonWriter jsonWriter, final GroupType enumeration) throws IOException {
      // Emits the mixed-case wire text, which differs from the constant name.
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public GroupType read(final JsonReader jsonReader) throws IOException {
      // A JSON string that matches no constant produces null here rather than a parse error, so
      // callers must handle a null group type.
      String value = String.valueOf(jsonReader.nextString());
      return GroupType.fromValue(value);
    }
  }
}
