/*
 * Stand-in for Firebase Firestore (not served by a registry): the local in-memory document store
 * used in place of the cloud service. This file: the handle that ends a snapshot listener.
 */
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
