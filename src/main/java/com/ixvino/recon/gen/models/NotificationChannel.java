/*
 * Maps the single delivery channel, IN_APP, whose JSON text is identical to the constant name. The
 * class-level JsonAdapter annotation makes Gson use the nested Adapter, which writes that text and
 * reads it back through fromValue.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Channels a notification can be delivered through.
 */

@JsonAdapter(NotificationChannel.Adapter.class)
public enum NotificationChannel {
  
  /**
   * Because the wire text equals the name, valueOf and fromValue accept the same string. The
   * difference is that valueOf throws on unknown input, while fromValue returns null.
   */
  IN_APP("IN_APP");

  private String value;

  NotificationChannel(String value) {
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
   * This is a case-sensitive exact match: "IN_APP" gives IN_APP, while "in_app" or null gives
   * null.
   */
  public static NotificationChannel fromValue(String text) {
    for (NotificationChannel b : NotificationChannel.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }

  public static class Adapter extends TypeAdapter<NotificationChannel> {
    @Override
    public void write(final JsonWriter jsonWriter, final NotificationChannel enumeration) throws IOException {
      // Writes the constant's wire text as a JSON string.
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public NotificationChannel read(final JsonReader jsonReader) throws IOException {
      // Unknown text such as "EMAIL" comes back as null, so a field of this type can be null after
      // parsing.
      String value = String.valueOf(jsonReader.nextString());
      return NotificationChannel.fromValue(value);
    }
  }
}
