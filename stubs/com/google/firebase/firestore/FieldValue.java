/*
 * Stand-in for Firebase Firestore (not served by a registry): the local in-memory document store
 * used in place of the cloud service. This file: values the store works out at write time.
 */
package com.google.firebase.firestore;

import java.util.Date;

public abstract class FieldValue {

    /** The value to store, given the field's current one (null when missing). */
    abstract Object resolve(Object current);

    /** The write time. */
    public static FieldValue serverTimestamp() {
        return new FieldValue() {
            @Override
            Object resolve(Object current) {
                return new Date();
            }
        };
    }

    /** Adds to the stored number (a missing or non-numeric field counts as 0). */
    public static FieldValue increment(long amount) {
        return new FieldValue() {
            @Override
            Object resolve(Object current) {
                if (current instanceof Double) return (Double) current + amount;
                return (current instanceof Number ? ((Number) current).longValue() : 0L) + amount;
            }
        };
    }
}
