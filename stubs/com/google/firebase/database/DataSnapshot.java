// Stand-in for com.google.firebase:firebase-database (not served): an immutable copy of one location.
package com.google.firebase.database;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /** The value mapped onto clazz by its fields (maps to models, numbers, strings); null when absent. */
    public <T> T getValue(Class<T> clazz) {
        return value == null ? null : FirebaseDatabase.gson.fromJson(value, clazz);
    }

    /** The children in the order of the query that produced this snapshot. */
    public Iterable<DataSnapshot> getChildren() {
        ArrayList<DataSnapshot> children = new ArrayList<>();
        if (value != null && value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) {
                children.add(new DataSnapshot(entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }
}
