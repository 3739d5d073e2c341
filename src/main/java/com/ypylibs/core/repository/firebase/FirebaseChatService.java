/*
 * Holds the default FirebaseDatabase instance and turns a slash-separated path into a reference
 * under the database root.
 */
package com.ypylibs.core.repository.firebase;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * The chat's realtime database; every FirebaseChatRepository reads and writes through it.
 */
public final class FirebaseChatService {
    private final FirebaseDatabase database = FirebaseDatabase.getInstance();

    public DatabaseReference getReference(String path) {
        return database.getReference(path);
    }
}
