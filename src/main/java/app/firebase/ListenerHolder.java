package app.firebase;

import f.i.d.n.a;
import f.i.d.n.n_2;
import f.i.d.n.q;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Keeps one reference together with its value and child listeners, so all three can be released in
 * a single call.
 */
public final class ListenerHolder {
    public n_2 databaseReference;
    public q valueListener;
    public a childListener;

    public ListenerHolder(n_2 databaseReference, q valueListener, a childListener) {
        this.databaseReference = databaseReference;
        this.valueListener = valueListener;
        this.childListener = childListener;
    }

    // Default-arguments constructor: bits 1, 2 and 4 of mask replace the matching argument with null.
    public ListenerHolder(n_2 databaseReference, q valueListener, a childListener, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : databaseReference,
                (mask & 2) != 0 ? null : valueListener,
                (mask & 4) != 0 ? null : childListener);
    }

    /**
     * Mask 7 sets all three bits, so every field starts null.
     */
    public ListenerHolder() {
        this(null, null, null, 7, null);
    }

    /**
     * A listener is passed to the reference only when both are non-null, and the listener is
     * cleared either way. The reference is dropped last, so a second call does nothing.
     */
    public final void removeListeners() {
        if (this.valueListener != null) {
            n_2 reference = this.databaseReference;
            if (reference != null) {
                reference.c(this.valueListener);
            }

            this.valueListener = null;
        }

        if (this.childListener != null) {
            n_2 reference = this.databaseReference;
            if (reference != null) {
                reference.b(this.childListener);
            }

            this.childListener = null;
        }

        this.databaseReference = null;
    }
}
