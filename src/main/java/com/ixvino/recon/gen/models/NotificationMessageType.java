/*
 * Lists the nineteen notification message kinds for tasks, comments, vehicles and line item
 * approvals. Each constant's JSON text is identical to its name. The class-level JsonAdapter
 * annotation makes Gson write that text through the nested Adapter and read it back via fromValue,
 * where unknown text becomes null.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Types of notification messages.
 */

@JsonAdapter(NotificationMessageType.Adapter.class)
public enum NotificationMessageType {
  
  /**
   * Each wire string here repeats the constant name exactly. That is why valueOf and fromValue
   * agree on every known text, except that valueOf throws for unknown input.
   */
  TASK_ADDED("TASK_ADDED"),
  
  TASK_ASSIGNED("TASK_ASSIGNED"),
  
  TASK_REASSIGNED("TASK_REASSIGNED"),
  
  TASK_READY("TASK_READY"),
  
  TASK_COMPLETED("TASK_COMPLETED"),
  
  TASK_COMPLETED_BY_DEALER("TASK_COMPLETED_BY_DEALER"),
  
  TASK_CANCELED("TASK_CANCELED"),
  
  TASK_DECLINED("TASK_DECLINED"),
  
  TASK_DEFERRED("TASK_DEFERRED"),
  
  TASK_COMMENT_ADDED("TASK_COMMENT_ADDED"),
  
  TASK_COMMENT_UPDATED("TASK_COMMENT_UPDATED"),
  
  TASK_COMMENT_USER_TAGGED("TASK_COMMENT_USER_TAGGED"),
  
  VEHICLE_INVENTORY_ADDED("VEHICLE_INVENTORY_ADDED"),
  
  VEHICLE_COMMENT_ADDED("VEHICLE_COMMENT_ADDED"),
  
  VEHICLE_COMMENT_UPDATED("VEHICLE_COMMENT_UPDATED"),
  
  VEHICLE_COMMENT_USER_TAGGED("VEHICLE_COMMENT_USER_TAGGED"),
  
  VEHICLE_FRONT_LINE_READY("VEHICLE_FRONT_LINE_READY"),
  
  LINE_ITEM_APPROVAL_REQUESTED("LINE_ITEM_APPROVAL_REQUESTED"),
  
  /**
   * The last constant ends with the semicolon, so any new constant must be inserted before it with
   * a trailing comma.
   */
  LINE_ITEM_APPROVED_DECLINED("LINE_ITEM_APPROVED_DECLINED");

  private String value;

  NotificationMessageType(String value) {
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
   * Scans the nineteen constants in declaration order and returns the first exact, case-sensitive
   * match. For example, "TASK_READY" gives TASK_READY, while "task_ready" gives null.
   */
  public static NotificationMessageType fromValue(String text) {
    for (NotificationMessageType b : NotificationMessageType.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }

  public static class Adapter extends TypeAdapter<NotificationMessageType> {
    @Override
    public void write(final JsonWriter jsonWriter, final NotificationMessageType enumeration) throws IOException {
      // Writes the wire text, which is the same as the constant name for every value here.
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public NotificationMessageType read(final JsonReader jsonReader) throws IOException {
      // A message type added on the server but not listed here is read as null rather than failing
      // the whole parse.
      String value = String.valueOf(jsonReader.nextString());
      return NotificationMessageType.fromValue(value);
    }
  }
}
