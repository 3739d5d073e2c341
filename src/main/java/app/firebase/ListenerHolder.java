/*
 * Keeps a query together with the value and child listeners attached to it, so they can all be
 * detached in one call. removeListeners detaches each non-null listener from the stored query and
 * then clears all three fields, so a second call does nothing. The fields are public and can be
 * set after construction.
 */
package app.firebase;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ListenerHolder {
    public Query databaseReference;
    public ValueEventListener valueListener;
    public ChildEventListener childListener;

    public ListenerHolder(Query databaseReference, ValueEventListener valueListener, ChildEventListener childListener) {
        this.databaseReference = databaseReference;
        this.valueListener = valueListener;
        this.childListener = childListener;
    }

    // Default-arguments constructor: bits 1, 2 and 4 of mask replace the matching argument with null.
    public ListenerHolder(Query databaseReference, ValueEventListener valueListener, ChildEventListener childListener, int mask, DefaultConstructorMarker marker) {
        // For example, mask 3 (1 + 2) nulls the reference and the value listener and keeps only
        // childListener.
        this((mask & 1) != 0 ? null : databaseReference,
                (mask & 2) != 0 ? null : valueListener,
                (mask & 4) != 0 ? null : childListener);
    }

    public ListenerHolder() {
        // Mask 7 sets all three bits, so the holder starts with every field null.
        this(null, null, null, 7, null);
    }

    public final void removeListeners() {
        if (this.valueListener != null) {
            Query reference = this.databaseReference;
            if (reference != null) {
                reference.removeEventListener(this.valueListener);
            }

            // The field is cleared whether or not a reference was set.
            this.valueListener = null;
        }

        if (this.childListener != null) {
            Query reference = this.databaseReference;
            if (reference != null) {
                reference.removeEventListener(this.childListener);
            }

            this.childListener = null;
        }

        this.databaseReference = null;
    }
}
