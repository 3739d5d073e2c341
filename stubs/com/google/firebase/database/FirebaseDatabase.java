// Stand-in for com.google.firebase:firebase-database (not served): one in-memory tree per process.
// Writes apply at once; listeners hear of them on the main thread, as with the real client: each pass
// compares what a listener's query sees now with what it last reported.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {
    static final Gson gson = new Gson();
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static FirebaseDatabase instance;

    private final JsonObject root = new JsonObject();
    private final List<Listener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long lastPushTime;
    private long pushCount;

    public static synchronized FirebaseDatabase getInstance() {
        // No FirebaseApp is needed here, whereas the real getInstance throws when the default app
        // was never initialized.
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(path));
    }

    static List<String> split(String path) {
        List<String> names = new ArrayList<>();
        for (String name : path.split("/")) {
            if (!name.isEmpty()) {
                names.add(name);
            }
        }
        return names;
    }

    // 8 characters of time then 12 of a counter, in an alphabet that sorts in ASCII order.
    synchronized String pushKey() {
        long now = System.currentTimeMillis();
        // The real client fills the last 12 characters randomly and increments them only within
        // one millisecond; this stub counts from zero instead.
        pushCount = now == lastPushTime ? pushCount + 1 : 0;
        lastPushTime = now;
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--, now /= 64) {
            key[i] = PUSH_CHARS.charAt((int) (now % 64));
        }
        long count = pushCount;
        for (int i = 19; i >= 8; i--, count /= 64) {
            key[i] = PUSH_CHARS.charAt((int) (count % 64));
        }
        return new String(key);
    }

    synchronized void write(List<String> path, Object value) {
        JsonElement element = gson.toJsonTree(value);
        if (element.isJsonNull() || element.isJsonObject() && element.getAsJsonObject().size() == 0) {
            remove(root, path, 0);
        } else {
            JsonObject parent = root;
            for (String name : path.subList(0, path.size() - 1)) {
                JsonElement next = parent.get(name);
                if (next == null || !next.isJsonObject()) {
                    next = new JsonObject();
                    parent.add(name, next);
                }
                parent = next.getAsJsonObject();
            }
            parent.add(path.get(path.size() - 1), element);
        }
        mainHandler.post(this::dispatch);
    }

    // Parents left without children go too.
    private static void remove(JsonObject node, List<String> path, int index) {
        String name = path.get(index);
        JsonElement child = node.get(name);
        if (index < path.size() - 1 && child != null && child.isJsonObject()) {
            remove(child.getAsJsonObject(), path, index + 1);
        }
        if (index == path.size() - 1 || child != null && child.isJsonObject() && child.getAsJsonObject().size() == 0) {
            node.remove(name);
        }
    }

    synchronized void listen(Query query, Object callback, boolean once) {
        listeners.add(new Listener(query, callback, once));
        mainHandler.post(this::dispatch);
    }

    /**
     * The callback is dropped from every query it was added to, while the real client removes it
     * only from the query whose removeEventListener was called.
     */
    synchronized void unlisten(Object callback) {
        for (Listener listener : listeners) {
            if (listener.callback == callback) {
                listener.active = false;
            }
        }
        listeners.removeIf(listener -> listener.callback == callback);
    }

    private void dispatch() {
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            for (Listener listener : new ArrayList<>(listeners)) {
                JsonElement now = listener.query.view(root);
                if (listener.reported && Objects.equals(now, listener.last)) {
                    continue;
                }
                if (listener.callback instanceof ValueEventListener) {
                    List<String> path = listener.query.path;
                    DataSnapshot snapshot = new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), now);
                    listener.post(events, () -> ((ValueEventListener) listener.callback).onDataChange(snapshot));
                } else {
                    childEvents(listener, now, events);
                }
                listener.reported = true;
                listener.last = now;
                if (listener.once) {
                    listeners.remove(listener);
                }
            }
        }
        for (Runnable event : events) {
            event.run();
        }
    }

    private static void childEvents(Listener listener, JsonElement now, List<Runnable> events) {
        ChildEventListener callback = (ChildEventListener) listener.callback;
        JsonObject before = listener.last != null && listener.last.isJsonObject() ? listener.last.getAsJsonObject() : new JsonObject();
        JsonObject after = now != null && now.isJsonObject() ? now.getAsJsonObject() : new JsonObject();
        for (Map.Entry<String, JsonElement> child : before.entrySet()) {
            if (!after.has(child.getKey())) {
                DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
                listener.post(events, () -> callback.onChildRemoved(snapshot));
            }
        }
        String previous = null;
        for (Map.Entry<String, JsonElement> child : after.entrySet()) {
            JsonElement old = before.get(child.getKey());
            DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
            String previousName = previous;
            if (old == null) {
                listener.post(events, () -> callback.onChildAdded(snapshot, previousName));
            } else if (!old.equals(child.getValue())) {
                listener.post(events, () -> callback.onChildChanged(snapshot, previousName));
            }
            previous = child.getKey();
        }
    }

    private static final class Listener {
        final Query query;
        final Object callback;
        final boolean once;
        boolean active = true;
        boolean reported;
        JsonElement last;

        Listener(Query query, Object callback, boolean once) {
            this.query = query;
            this.callback = callback;
            this.once = once;
        }

        // A listener removed while events are on their way hears no more of them.
        void post(List<Runnable> events, Runnable event) {
            events.add(() -> {
                if (active) {
                    event.run();
                }
            });
        }
    }
}
