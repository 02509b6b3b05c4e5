// Stand-in for Firebase (no registry serves it here): the value at one place of the stand-in's
// JSON tree. getValue(Class) maps it onto the class's fields with Gson; a stored number or
// boolean read as a String throws, as in the real client. Not Firebase's code.
package com.google.firebase.database;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private static final Gson GSON = new Gson();

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> valueType) {
        if (valueType == String.class && value != null && !(value instanceof String)) {
            throw new DatabaseException("Failed to convert value of type " + value.getClass().getName() + " to String");
        }
        return value == null ? null : GSON.fromJson(GSON.toJsonTree(value), valueType);
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String name : path.split("/")) {
            node = FirebaseDatabase.childOf(node, name);
        }
        return new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), node);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            ((Map<?, ?>) value).forEach((k, v) -> children.add(new DataSnapshot((String) k, v)));
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) children.add(new DataSnapshot(String.valueOf(i), list.get(i)));
            }
        }
        return children;
    }
}
