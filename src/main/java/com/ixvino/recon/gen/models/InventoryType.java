/*
 * Defines the two inventory types and pairs each with its JSON text. The Gson adapter attached
 * through JsonAdapter writes a constant's text and maps incoming text back through fromValue.
 */
package com.ixvino.recon.gen.models;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets InventoryType
 */
@JsonAdapter(InventoryType.Adapter.class)
public enum InventoryType {
    NEW("NEW"),
    USED("USED");

    private String value;

    InventoryType(String value) {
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
     * Needs an exact match: "USED" gives USED, while "used", "" or null give null.
     */
    public static InventoryType fromValue(String input) {
        for (InventoryType b : InventoryType.values()) {
            if (String.valueOf(b.value).equals(input)) {
                return b;
            }
        }
        return null;
    }

    public static class Adapter extends TypeAdapter<InventoryType> {
        @Override
        public void write(final JsonWriter jsonWriter, final InventoryType enumeration) throws IOException {
            jsonWriter.value(enumeration.getValue());
        }

        @Override
        public InventoryType read(final JsonReader jsonReader) throws IOException {
            // Any string not spelled exactly as a constant's value produces a null field rather
            // than a parse error.
            String value = jsonReader.nextString();
            return InventoryType.fromValue(String.valueOf(value));
        }
    }
}
