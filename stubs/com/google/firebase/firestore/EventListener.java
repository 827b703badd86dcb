/*
 * Stand-in for Firebase Firestore (not served by a registry): the local in-memory document store
 * used in place of the cloud service. This file: the snapshot listener.
 */
package com.google.firebase.firestore;

import androidx.annotation.Nullable;

public interface EventListener<T> {
    void onEvent(@Nullable T value, @Nullable FirebaseFirestoreException error);
}
