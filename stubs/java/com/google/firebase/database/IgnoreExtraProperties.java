// Stand-in for Firebase (no registry serves it here): marks a class whose unknown stored keys are
// left out when a snapshot is mapped onto it, as the stand-in always does. Not Firebase's code.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
