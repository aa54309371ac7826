/*
 * Defines twenty-nine event kinds for tasks, vehicles and line items, each serialized as text
 * identical to its constant name; the nested Adapter, attached by @JsonAdapter, writes getValue()
 * and reads through fromValue. Because lookup goes through the stored value strings and not
 * valueOf, a text not in this list deserializes to null instead of throwing.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@JsonAdapter(ReconJournalEventType.Adapter.class)
public enum ReconJournalEventType {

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
  TASK_IMAGE_ADDED("TASK_IMAGE_ADDED"),
  TASK_ATTACHMENT_ADDED("TASK_ATTACHMENT_ADDED"),
  VEHICLE_INVENTORY_ADDED("VEHICLE_INVENTORY_ADDED"),
  VEHICLE_COMMENT_ADDED("VEHICLE_COMMENT_ADDED"),
  VEHICLE_COMMENT_UPDATED("VEHICLE_COMMENT_UPDATED"),
  VEHICLE_COMMENT_USER_TAGGED("VEHICLE_COMMENT_USER_TAGGED"),
  TASK_COMMENT_USER_TAGGED("TASK_COMMENT_USER_TAGGED"),
  VEHICLE_FRONT_LINE_READY("VEHICLE_FRONT_LINE_READY"),
  VEHICLE_RECON_STARTED("VEHICLE_RECON_STARTED"),
  VEHICLE_IN_TRANSPORT("VEHICLE_IN_TRANSPORT"),
  VEHICLE_ARCHIVED("VEHICLE_ARCHIVED"),
  VEHICLE_UNARCHIVED("VEHICLE_UNARCHIVED"),
  VEHICLE_EXCLUDED("VEHICLE_EXCLUDED"),
  VEHICLE_UNEXCLUDED("VEHICLE_UNEXCLUDED"),
  VEHICLE_SOLD("VEHICLE_SOLD"),
  LINE_ITEM_APPROVAL_REQUESTED("LINE_ITEM_APPROVAL_REQUESTED"),
  LINE_ITEM_APPROVED_DECLINED("LINE_ITEM_APPROVED_DECLINED"),
  LINE_ITEM_ESTIMATE_REQUESTED("LINE_ITEM_ESTIMATE_REQUESTED");

  /**
   * Set once by the constructor and never reassigned; fromValue and the Adapter both rely on it,
   * so changing a constant's string changes its JSON form while the Java name stays the same.
   */
  private String value;

  ReconJournalEventType(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static ReconJournalEventType fromValue(String text) {
    // Linear scan over all twenty-nine constants on every call; for the input "TASK_READY" it
    // stops at the fourth constant and returns TASK_READY.
    for (ReconJournalEventType b : ReconJournalEventType.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }

  public static class Adapter extends TypeAdapter<ReconJournalEventType> {
    @Override
    public void write(final JsonWriter jsonWriter, final ReconJournalEventType enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public ReconJournalEventType read(final JsonReader jsonReader) throws IOException {
      String value = jsonReader.nextString();
      return ReconJournalEventType.fromValue(String.valueOf(value));
    }
  }
}
