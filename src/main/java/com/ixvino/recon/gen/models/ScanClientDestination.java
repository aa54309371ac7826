/*
 * Lists three destinations, each tied to a fixed string that is its JSON form. The nested Gson
 * adapter writes that string and reads it back with an exact, case-sensitive lookup through
 * fromValue.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Screens the app opens after a VIN scan.
 */

@JsonAdapter(ScanClientDestination.Adapter.class)
public enum ScanClientDestination {
  
  VEHICLEDETAILPAGE("VehicleDetailPage"),
  
  TASKDETAILPAGE("TaskDetailPage"),
  
  TASKLISTPAGE("TaskListPage");

  private String value;

  ScanClientDestination(String value) {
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
   * This scans every constant in turn. "TaskListPage" yields TASKLISTPAGE, while "tasklistpage" or
   * any unknown text yields null instead of an exception.
   */
  public static ScanClientDestination fromValue(String text) {
    for (ScanClientDestination b : ScanClientDestination.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }

  public static class Adapter extends TypeAdapter<ScanClientDestination> {
    @Override
    public void write(final JsonWriter jsonWriter, final ScanClientDestination enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public ScanClientDestination read(final JsonReader jsonReader) throws IOException {
      // Reads the next token as a string and maps it through fromValue, so values that are not
      // recognized deserialize to null.
      String value = String.valueOf(jsonReader.nextString());
      return ScanClientDestination.fromValue(value);
    }
  }
}
