// Stand-in for Firebase (no registry serves it here): one JSON tree in memory, loaded at first use
// from the "database" part of the seed file that the system property firebase.seed names.
// Not Firebase's code.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.Seed;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps one tree in memory and delivers listener calls through the main looper; unlike Firebase,
 * nothing is stored or synced to a server, and no listener's onCancelled is ever called, because
 * this stub has no rules or network that could fail.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private Object root = Seed.read("database");
    private final List<DatabaseReference> listenerRefs = new ArrayList<>();
    private final List<ValueEventListener> listeners = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    static Object childOf(Object node, String name) {
        if (node instanceof Map) return ((Map<?, ?>) node).get(name);
        if (node instanceof List && name.matches("\\d+") && Integer.parseInt(name) < ((List<?>) node).size()) {
            return ((List<?>) node).get(Integer.parseInt(name));
        }
        return null;
    }

    void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    synchronized DataSnapshot snapshot(List<String> path) {
        Object node = root;
        for (String name : path) node = childOf(node, name);
        return new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), node);
    }

    synchronized void listen(DatabaseReference ref, ValueEventListener listener) {
        listenerRefs.add(ref);
        listeners.add(listener);
    }

    synchronized void unlisten(ValueEventListener listener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i) == listener) {
                listeners.remove(i);
                listenerRefs.remove(i);
            }
        }
    }

    synchronized void write(List<String> path, Object value) {
        // Gson maps objects by their fields, whereas Firebase maps public getters and fields.
        Object json = Seed.toJava(new Gson().toJsonTree(value));
        root = with(root, path, 0, json);
        for (int i = 0; i < listeners.size(); i++) {
            List<String> at = listenerRefs.get(i).path;
            if (startsWith(path, at) || startsWith(at, path)) {
                ValueEventListener listener = listeners.get(i);
                DataSnapshot snapshot = snapshot(at);
                post(() -> listener.onDataChange(snapshot));
            }
        }
    }

    /** node with value put at path (from index i on); empty maps vanish, as in the real tree. */
    private static Object with(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        Map<String, Object> map = new TreeMap<>();
        if (node instanceof Map) {
            ((Map<?, ?>) node).forEach((k, v) -> map.put((String) k, v));
        } else if (node instanceof List) {
            List<?> list = (List<?>) node;
            for (int k = 0; k < list.size(); k++) if (list.get(k) != null) map.put(String.valueOf(k), list.get(k));
        }
        Object child = with(map.get(path.get(i)), path, i + 1, value);
        if (child == null) map.remove(path.get(i));
        else map.put(path.get(i), child);
        return map.isEmpty() ? null : map;
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }
}
