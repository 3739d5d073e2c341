package app.firebase;

import f.i.d.n.a;
import f.i.d.n.b;
import f.i.d.n.c;
import f.i.d.n.n_2;
import f.i.d.n.q;

import java.util.ArrayList;
import java.util.Iterator;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Converts snapshots into model objects and attaches listeners that forward the results to
 * optional callbacks.
 */
public final class FirebaseDataHelper {
    @Inject
    public FirebaseDataHelper() {
    }

    // Default-arguments variant of observeList: bits 1, 4 and 8 of mask replace the reference and callbacks with null.
    public static void observeListDefaults(FirebaseDataHelper helper, n_2 reference, Class clazz, Function1 onData, Function1 onError, int mask, Object marker) {
        if ((mask & 1) != 0) {
            reference = null;
        }

        if ((mask & 4) != 0) {
            onData = null;
        }

        if ((mask & 8) != 0) {
            onError = null;
        }

        // Bit 2 is never checked, so clazz always passes through unchanged.
        helper.observeList(reference, clazz, onData, onError);
    }

    // Returns null when the snapshot cannot be converted.
    public final <T> T convertSnapshot(b snapshot, Class<T> clazz) {
        // A MessageRecord result also receives snapshot.b() as its key. Any exception is printed
        // rather than rethrown.
        Object obj = null;
        try {
            obj = snapshot.a(clazz);
            if (obj instanceof MessageRecord) {
                ((MessageRecord) obj).setKey(snapshot.b());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return (T) obj;
    }

    // Skips children without a value; returns null when a conversion fails.
    public final <T> ArrayList<T> convertSnapshots(Iterable<? extends b> snapshots, Class<T> clazz) {
        try {
            // One child that throws discards the whole list, not just that child.
            ArrayList list = new ArrayList();
            Iterator iterator = snapshots.iterator();
            while (iterator.hasNext()) {
                b next = (b) iterator.next();
                Object value = next.a(clazz);
                if (value != null) {
                    if (value instanceof MessageRecord) {
                        ((MessageRecord) value).setKey(next.b());
                    }
                    list.add(value);
                }
            }
            return list;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * With a null reference nothing is attached and neither callback ever fires.
     */
    public final <T> void observeList(n_2 reference, final Class<T> clazz, final Function1<? super ArrayList<T>, Unit> onData, final Function1<? super c, Unit> onError) {
        if (reference != null) {
            reference.a(new q() {
                @Override
                public void a(b dataSnapshot) {
                    Function1 callback = onData;
                    if (callback != null) {
                        // onData receives null when any child fails to convert.
                        Iterable<b> children = dataSnapshot.a();
                        callback.invoke(convertSnapshots(children, clazz));
                    }
                }

                @Override
                public void a(c error) {
                    Function1 callback = onError;
                    if (callback != null) {
                        callback.invoke(error);
                    }
                }
            });
        }
    }

    /**
     * Single-object form of observeList; onValue may receive null when conversion fails.
     */
    public final <T> void observeValue(n_2 reference, final Class<T> clazz, final Function1<? super T, Unit> onValue, final Function1<? super c, Unit> onError) {
        if (reference != null) {
            reference.a(new q() {
                @Override
                public void a(b dataSnapshot) {
                    Function1 callback = onValue;
                    if (callback != null) {
                        callback.invoke(convertSnapshot(dataSnapshot, clazz));
                    }

                }

                @Override
                public void a(c error) {
                    Function1 callback = onError;
                    if (callback != null) {
                        callback.invoke(error);
                    }

                }
            });
        }
    }

    /**
     * The listener is returned even when reference is null, so it can be kept in a ListenerHolder.
     * Both the c override and the one-argument a override report onChanged.
     */
    public final <T> a addChildListener(n_2 reference, final Class<T> clazz, final ChatDataListener<T> listener) {
        a childListener = new a() {
            @Override
            public void a(b dataSnapshot, String previousChildName) {
                ChatDataListener<T> callback = listener;
                if (callback != null) {
                    callback.onAdded(convertSnapshot(dataSnapshot, clazz));
                }

            }

            @Override
            public void b(b dataSnapshot, String previousChildName) {
                ChatDataListener<T> callback = listener;
                if (callback != null) {
                    callback.onRemoved(convertSnapshot(dataSnapshot, clazz));
                }

            }

            @Override
            public void c(b dataSnapshot, String previousChildName) {
                ChatDataListener<T> callback = listener;
                if (callback != null) {
                    callback.onChanged(convertSnapshot(dataSnapshot, clazz));
                }

            }

            @Override
            public void a(b dataSnapshot) {
                ChatDataListener<T> callback = listener;
                if (callback != null) {
                    callback.onChanged(convertSnapshot(dataSnapshot, clazz));
                }

            }

            @Override
            public void a(c error) {
                ChatDataListener<T> callback = listener;
                if (callback != null) {
                    callback.onCancelled(error);
                }
            }
        };
        if (reference != null) {
            reference.a(childListener);
        }

        return childListener;
    }

    /**
     * Unlike observeValue, this attaches through reference.b and returns the listener so a
     * ListenerHolder can hold it.
     */
    public final <T> q addValueListener(n_2 reference, final Class<T> clazz, final Function1<? super T, Unit> onValue, final Function1<? super c, Unit> onError) {
        q valueListener = new q() {
            @Override
            public void a(b dataSnapshot) {
                Function1 callback = onValue;
                if (callback != null) {
                    callback.invoke(convertSnapshot(dataSnapshot, clazz));
                }

            }

            @Override
            public void a(c error) {
                Function1 callback = onError;
                if (callback != null) {
                    callback.invoke(error);
                }

            }
        };
        if (reference != null) {
            reference.b(valueListener);
        }

        return valueListener;
    }
}
