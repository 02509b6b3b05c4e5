// Stand-in for Firebase (no registry serves it here): the result of a sign-in. Not Firebase's code.
package com.google.firebase.auth;

/**
 * Unlike Firebase's AuthResult, this stub has no getUser.
 */
public interface AuthResult {
}
