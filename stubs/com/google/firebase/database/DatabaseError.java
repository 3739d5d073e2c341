// Stand-in for com.google.firebase:firebase-database (not served): the error handed to onCancelled.
// The in-memory database never cancels a listener, so nothing creates one; callers only pass it on.
package com.google.firebase.database;

/**
 * Empty here; the real class has getCode, getMessage and toException.
 */
public class DatabaseError {
}
