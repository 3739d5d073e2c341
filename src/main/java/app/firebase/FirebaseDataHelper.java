/*
 * Turns Firebase Realtime Database snapshots into model objects and passes them to callbacks. The
 * two convert methods call DataSnapshot.getValue and copy the snapshot key onto any MessageRecord
 * result, and every listener here converts through them before it calls back. observeList and
 * observeValue attach one-shot listeners. addChildListener and addValueListener attach lasting
 * listeners and return them so the caller can detach them later, for example through
 * ListenerHolder. A null reference means nothing is attached and no callback fires, and each null
 * callback is skipped.
 */
package app.firebase;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Iterator;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FirebaseDataHelper {
    @Inject
    public FirebaseDataHelper() {
    }

    // Default-arguments variant of observeList: bits 1, 4 and 8 of mask replace the reference and callbacks with null.
    public static void observeListDefaults(FirebaseDataHelper helper, Query reference, Class clazz, Function1 onData, Function1 onError, int mask, Object marker) {
        // With mask 13 (1 + 4 + 8) all three become null, so observeList sees a null reference and
        // returns without attaching anything.
        if ((mask & 1) != 0) {
            reference = null;
        }

        if ((mask & 4) != 0) {
            onData = null;
        }

        if ((mask & 8) != 0) {
            onError = null;
        }

        helper.observeList(reference, clazz, onData, onError);
    }

    // Returns null when the snapshot cannot be converted.
    public final <T> T convertSnapshot(DataSnapshot snapshot, Class<T> clazz) {
        // A MessageRecord result also receives snapshot.getKey() as its key. Any exception is printed
        // rather than rethrown.
        Object obj = null;
        try {
            // getValue maps the node's content onto clazz, and a snapshot with no data gives null,
            // which is returned as is.
            obj = snapshot.getValue(clazz);
            // The key is not part of the node's content, so getValue cannot fill it and it is
            // copied here from the snapshot.
            if (obj instanceof MessageRecord) {
                ((MessageRecord) obj).setKey(snapshot.getKey());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // If getValue threw, obj is still null at this point, so the failure reaches the caller
        // only as a null result.
        return (T) obj;
    }

    // Skips children without a value; returns null when a conversion fails.
    public final <T> ArrayList<T> convertSnapshots(Iterable<? extends DataSnapshot> snapshots, Class<T> clazz) {
        try {
            // A new list is built on each call, so a snapshot with no children yields an empty
            // list, not null.
            ArrayList list = new ArrayList();
            Iterator iterator = snapshots.iterator();
            while (iterator.hasNext()) {
                DataSnapshot next = (DataSnapshot) iterator.next();
                Object value = next.getValue(clazz);
                // Children that convert to null are dropped, so the list can be shorter than the
                // child count: for example, three children with one empty node give a list of two
                // items.
                if (value != null) {
                    if (value instanceof MessageRecord) {
                        ((MessageRecord) value).setKey(next.getKey());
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

    public final <T> void observeList(Query reference, final Class<T> clazz, final Function1<? super ArrayList<T>, Unit> onData, final Function1<? super DatabaseError, Unit> onError) {
        if (reference != null) {
            // addListenerForSingleValueEvent fires once with the current data and then detaches
            // itself, so nothing has to be removed afterwards.
            reference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Function1 callback = onData;
                    if (callback != null) {
                        Iterable<DataSnapshot> children = dataSnapshot.getChildren();
                        // The callback can receive null when any child failed to convert.
                        callback.invoke(convertSnapshots(children, clazz));
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    Function1 callback = onError;
                    if (callback != null) {
                        callback.invoke(error);
                    }
                }
            });
        }
    }

    public final <T> void observeValue(Query reference, final Class<T> clazz, final Function1<? super T, Unit> onValue, final Function1<? super DatabaseError, Unit> onError) {
        if (reference != null) {
            // This is a one-shot listener like the one in observeList, so later changes to the
            // node are not reported.
            reference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Function1 callback = onValue;
                    if (callback != null) {
                        // The value passed on is null when the node is absent or cannot be
                        // converted.
                        callback.invoke(convertSnapshot(dataSnapshot, clazz));
                    }

                }

                @Override
                public void onCancelled(DatabaseError error) {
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
     * Both onChildChanged and onChildMoved report onChanged; onChildRemoved reports onRemoved.
     */
    public final <T> ChildEventListener addChildListener(Query reference, final Class<T> clazz, final ChatDataListener<T> listener) {
        // The listener is built before the null check so the caller always gets a non-null object
        // back.
        ChildEventListener childListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
                ChatDataListener<T> callback = listener;
                if (callback != null) {
                    callback.onAdded(convertSnapshot(dataSnapshot, clazz));
                }

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                ChatDataListener<T> callback = listener;
                if (callback != null) {
                    callback.onRemoved(convertSnapshot(dataSnapshot, clazz));
                }

            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {
                ChatDataListener<T> callback = listener;
                if (callback != null) {
                    callback.onChanged(convertSnapshot(dataSnapshot, clazz));
                }

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {
                ChatDataListener<T> callback = listener;
                if (callback != null) {
                    callback.onChanged(convertSnapshot(dataSnapshot, clazz));
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
                ChatDataListener<T> callback = listener;
                if (callback != null) {
                    // The error is forwarded as is, without conversion.
                    callback.onCancelled(error);
                }
            }
        };
        if (reference != null) {
            // Once attached, onChildAdded fires for each existing child first and then for later
            // additions, until the listener is removed from this same query.
            reference.addChildEventListener(childListener);
        }

        return childListener;
    }

    /**
     * Unlike observeValue, this attaches through addValueEventListener and returns the listener so a
     * ListenerHolder can hold it.
     */
    public final <T> ValueEventListener addValueListener(Query reference, final Class<T> clazz, final Function1<? super T, Unit> onValue, final Function1<? super DatabaseError, Unit> onError) {
        // The listener is created before the null check, so a null reference still returns an
        // object that is never attached.
        ValueEventListener valueListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Function1 callback = onValue;
                if (callback != null) {
                    callback.invoke(convertSnapshot(dataSnapshot, clazz));
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
                Function1 callback = onError;
                if (callback != null) {
                    callback.invoke(error);
                }

            }
        };
        if (reference != null) {
            // addValueEventListener keeps firing on every change until removeEventListener is
            // called with this same instance.
            reference.addValueEventListener(valueListener);
        }

        return valueListener;
    }
}
