/*
 * Defines the two inventory states and ties each one to the exact text used for it in JSON. The
 * nested Gson adapter, attached through JsonAdapter, writes a constant as that text and reads text
 * back through fromValue.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets InventoryStatus
 */
@JsonAdapter(InventoryStatus.Adapter.class)
public enum InventoryStatus {
    ACTIVE("ACTIVE"),
    ARCHIVED("ARCHIVED");

    private String value;

    InventoryStatus(String value) {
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
     * Scans values() for an exact, case-sensitive match, so "active", "" or null return null
     * instead of throwing.
     */
    public static InventoryStatus fromValue(String input) {
        for (InventoryStatus b : InventoryStatus.values()) {
            if (String.valueOf(b.value).equals(input)) {
                return b;
            }
        }
        return null;
    }

    public static class Adapter extends TypeAdapter<InventoryStatus> {
        @Override
        public void write(final JsonWriter jsonWriter, final InventoryStatus enumeration) throws IOException {
            jsonWriter.value(enumeration.getValue());
        }

        @Override
        public InventoryStatus read(final JsonReader jsonReader) throws IOException {
            // nextString also accepts a JSON number and returns it as text. That text matches no
            // constant, so the field reads as null.
            String value = jsonReader.nextString();
            return InventoryStatus.fromValue(String.valueOf(value));
        }
    }
}
