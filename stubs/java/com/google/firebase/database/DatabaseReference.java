// Stand-in for Firebase (no registry serves it here): a path into the stand-in's JSON tree.
// Listeners are called on the main thread after the call that asked has returned. Not Firebase's code.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseReference {

    private final FirebaseDatabase database;
    final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Unlike Firebase, no path check here; Firebase throws on '.', '#', '$', '[' or ']'.
     */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(Arrays.asList(pathString.split("/")));
        return new DatabaseReference(database, childPath);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.post(() -> listener.onDataChange(database.snapshot(path)));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener);
        addListenerForSingleValueEvent(listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(listener);
    }

    /** Writes value (null removes) and tells every listener at, above or under this path. */
    public void setValue(Object value) {
        database.write(path, value);
    }
}
