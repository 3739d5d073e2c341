// Stand-in for com.google.firebase:firebase-database (not served): a location with an optional
// order, filter and window, to which listeners attach.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    private String orderByChild;      // null: children ordered by key
    private JsonElement equalTo;
    private JsonElement endAt;
    private int limitToLast;          // 0: no window

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    private Query copy() {
        Query query = new Query(database, path);
        query.orderByChild = orderByChild;
        query.equalTo = equalTo;
        query.endAt = endAt;
        query.limitToLast = limitToLast;
        return query;
    }

    public Query orderByKey() {
        Query query = copy();
        // Any earlier order is replaced; the real client throws when two orderBy calls are
        // combined.
        query.orderByChild = null;
        return query;
    }

    public Query orderByChild(String child) {
        Query query = copy();
        query.orderByChild = child;
        return query;
    }

    public Query equalTo(double value) {
        Query query = copy();
        query.equalTo = new JsonPrimitive(value);
        return query;
    }

    public Query endAt(String value) {
        Query query = copy();
        query.endAt = new JsonPrimitive(value);
        return query;
    }

    public Query limitToLast(int limit) {
        Query query = copy();
        // No check that limit is positive, which the real client enforces with
        // IllegalArgumentException.
        query.limitToLast = limit;
        return query;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(this, listener, true);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener, false);
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.listen(this, listener, false);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.unlisten(listener);
    }

    /** A copy of this location as the query sees it: children ordered, filtered, windowed; null when empty. */
    JsonElement view(JsonObject root) {
        JsonElement node = root;
        for (String name : path) {
            node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(name) : null;
        }
        if (node == null || !node.isJsonObject()) {
            return node == null ? null : node.deepCopy();
        }
        List<Map.Entry<String, JsonElement>> children = new ArrayList<>(node.getAsJsonObject().entrySet());
        children.sort(Comparator.<Map.Entry<String, JsonElement>, JsonElement>comparing(this::orderValue, Query::compare)
                .thenComparing(Map.Entry::getKey));
        children.removeIf(child -> equalTo != null && compare(orderValue(child), equalTo) != 0
                || endAt != null && compare(orderValue(child), endAt) > 0);
        if (limitToLast > 0 && children.size() > limitToLast) {
            children = children.subList(children.size() - limitToLast, children.size());
        }
        JsonObject view = new JsonObject();
        for (Map.Entry<String, JsonElement> child : children) {
            view.add(child.getKey(), child.getValue().deepCopy());
        }
        return view.size() == 0 ? null : view;
    }

    private JsonElement orderValue(Map.Entry<String, JsonElement> child) {
        if (orderByChild == null) {
            // Keys compare as plain strings here; the real client puts keys that parse as 32-bit
            // integers first, in numeric order.
            return new JsonPrimitive(child.getKey());
        }
        JsonElement value = child.getValue();
        return value.isJsonObject() ? value.getAsJsonObject().get(orderByChild) : null;
    }

    // Absent values first, then booleans, numbers, strings and objects.
    private static int compare(JsonElement a, JsonElement b) {
        int rank = Integer.compare(rank(a), rank(b));
        if (rank != 0 || rank(a) == 0 || rank(a) == 4) {
            return rank;
        }
        JsonPrimitive x = a.getAsJsonPrimitive();
        JsonPrimitive y = b.getAsJsonPrimitive();
        if (x.isBoolean()) {
            return Boolean.compare(x.getAsBoolean(), y.getAsBoolean());
        }
        return x.isNumber() ? Double.compare(x.getAsDouble(), y.getAsDouble()) : x.getAsString().compareTo(y.getAsString());
    }

    private static int rank(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return 0;
        }
        if (!value.isJsonPrimitive()) {
            return 4;
        }
        JsonPrimitive primitive = value.getAsJsonPrimitive();
        return primitive.isBoolean() ? 1 : primitive.isNumber() ? 2 : 3;
    }
}
