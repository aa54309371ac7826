package com.ixvino.recon.gen.models;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Related data that can be included when querying documents.
 */
@JsonAdapter(DocumentQueryIncludes.Adapter.class)
public enum DocumentQueryIncludes {
  TASK_DOCUMENTS("TaskDocuments");

  private String value;

  DocumentQueryIncludes(String value) {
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
  public static DocumentQueryIncludes fromValue(String text) {
    for (DocumentQueryIncludes b : DocumentQueryIncludes.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }

  public static class Adapter extends TypeAdapter<DocumentQueryIncludes> {
    @Override
    public void write(final JsonWriter jsonWriter, final DocumentQueryIncludes enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public DocumentQueryIncludes read(final JsonReader jsonReader) throws IOException {
      String value = String.valueOf(jsonReader.nextString());
      return DocumentQueryIncludes.fromValue(value);
    }
  }
}
