/*
 * Receives the added, changed and removed child events of a chat location, plus the error when the
 * read is cancelled.
 */
package app.firebase;

import com.google.firebase.database.DatabaseError;

/**
 * Child events of a chat location, each child converted to T (null when it cannot be converted).
 */
public interface ChatDataListener<T> {
    void onAdded(T value);

    void onChanged(T value);

    void onRemoved(T value);

    void onCancelled(DatabaseError error);
}
