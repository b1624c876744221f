package com.google.firebase.database;

import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Stand-in for Firebase's Query: a node of the in-memory tree of {@link FirebaseDatabase}, or,
 * after orderByChild(key).equalTo(value), those of its children whose child "key" equals value,
 * in the order of their keys.
 */
public class Query {
    final FirebaseDatabase database;
    final String path;
    private final String orderByChildKey;
    private final Object equalToValue;

    Query(FirebaseDatabase database, String path, String orderByChildKey, Object equalToValue) {
        this.database = database;
        this.path = path;
        this.orderByChildKey = orderByChildKey;
        this.equalToValue = equalToValue;
    }

    public Query orderByChild(String path) {
        return new Query(database, this.path, path, null);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderByChildKey, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(this, listener);
        return listener;
    }

    /**
     * Removes the listener from every query at this path; it is told nothing more.
     */
    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }

    Object select() {
        Object node = database.get(path);
        if (orderByChildKey == null) {
            return node;
        }
        Map<String, Object> selected = new TreeMap<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) node).entrySet()) {
                Object value = child.getValue() instanceof Map ? ((Map<?, ?>) child.getValue()).get(orderByChildKey) : null;
                if (Objects.equals(value, equalToValue)) {
                    selected.put((String) child.getKey(), child.getValue());
                }
            }
        }
        return selected;
    }
}
