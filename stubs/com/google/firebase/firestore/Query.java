/*
 * Stand-in for Firebase Firestore (not served by a registry): the local in-memory document store
 * used in place of the cloud service. This file: a query over one collection.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

public class Query {

    final FirebaseFirestore firestore;
    final String path;

    Query(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    /** The collection's current documents. */
    public Task<QuerySnapshot> get() {
        return FirebaseFirestore.complete(firestore.querySnapshot(path), null);
    }
}
