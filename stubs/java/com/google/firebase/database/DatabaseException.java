// Stand-in for Firebase (no registry serves it here): what reading a value as the wrong type
// throws. Not Firebase's code.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }
}
