// Stand-in for com.google.firebase:firebase-database (not served): a writable location of the tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        // Unlike the real client, names containing . # $ [ ] are not rejected.
        childPath.addAll(FirebaseDatabase.split(pathString));
        return new DatabaseReference(database, childPath);
    }

    /** A child under a new key; keys made later sort after keys made earlier. */
    public DatabaseReference push() {
        return child(database.pushKey());
    }

    /** Writes a map, a model (by its fields), a number or a string here; null removes the location. */
    public void setValue(Object value) {
        database.write(path, value);
    }
}
