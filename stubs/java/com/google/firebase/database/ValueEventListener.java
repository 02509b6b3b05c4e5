// Stand-in for Firebase (no registry serves it here). Not Firebase's code.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    /**
     * Nothing shown here calls it; Firebase calls it when a read is denied.
     */
    void onCancelled(DatabaseError error);
}
