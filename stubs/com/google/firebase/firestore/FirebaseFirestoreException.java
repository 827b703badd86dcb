/*
 * Stand-in for Firebase Firestore (not served by a registry): the local in-memory document store
 * used in place of the cloud service. This file: the error a failed read or write reports.
 */
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
