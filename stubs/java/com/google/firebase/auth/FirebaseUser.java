// Stand-in for Firebase (no registry serves it here): the signed-in account. Not Firebase's code.
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
