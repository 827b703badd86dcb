/*
 * Stand-in for Firebase Firestore (not served by a registry): the local in-memory document store
 * used in place of the cloud service. This file: the store itself, one tree of documents per
 * process, keyed by path ("collection/doc/collection/doc"), with its snapshot listeners.
 */
package com.google.firebase.firestore;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Keeps all documents in one in-memory map for the process, applies batched writes under its lock,
 * and posts task results and listener snapshots to the main thread. Unlike Firestore, nothing is
 * persisted or synced, so the data ends with the process.
 */
public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Document path to its fields. Stored maps are never changed in place, so snapshots share them. */
    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    private final List<Watch> watches = new ArrayList<>();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    /** Runs on the main thread, after what is already queued there. */
    static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    static <T> Task<T> complete(T result, Exception error) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        post(() -> {
            if (error == null) source.setResult(result);
            else source.setException(error);
        });
        return source.getTask();
    }

    static String parent(String path) {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? "" : path.substring(0, slash);
    }

    synchronized DocumentSnapshot documentSnapshot(String path) {
        return new DocumentSnapshot(path.substring(path.lastIndexOf('/') + 1), documents.get(path));
    }

    /** The collection's documents in id order. */
    synchronized QuerySnapshot querySnapshot(String collectionPath) {
        List<QueryDocumentSnapshot> found = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
            String path = entry.getKey();
            if (parent(path).equals(collectionPath)) {
                found.add(new QueryDocumentSnapshot(path.substring(path.lastIndexOf('/') + 1), entry.getValue()));
            }
        }
        return new QuerySnapshot(found);
    }

    /** Applies all writes or, when an update names a missing document, none. */
    Task<Void> commit(List<WriteBatch.Write> writes) {
        FirebaseFirestoreException failure = null;
        synchronized (this) {
            for (WriteBatch.Write write : writes) {
                if (write.mode == WriteBatch.UPDATE && !documents.containsKey(write.path)) {
                    failure = new FirebaseFirestoreException("NOT_FOUND: No document to update: " + write.path);
                }
            }
            if (failure == null) {
                Set<String> changed = new HashSet<>();
                for (WriteBatch.Write write : writes) {
                    apply(write);
                    changed.add(write.path);
                }
                for (Watch watch : watches) {
                    for (String path : changed) {
                        if (watch.path.equals(watch.collection ? parent(path) : path)) {
                            watch.deliver();
                            break;
                        }
                    }
                }
            }
        }
        // The Task completes on the next main-thread turn, not when a server acknowledges the
        // write as it does in Firestore.
        return complete(null, failure);
    }

    private void apply(WriteBatch.Write write) {
        if (write.mode == WriteBatch.DELETE) {
            documents.remove(write.path);
            return;
        }
        Map<String, Object> old = documents.get(write.path);
        Map<String, Object> next = write.mode == WriteBatch.SET || old == null
                ? new LinkedHashMap<>() : new LinkedHashMap<>(old);
        for (Map.Entry<String, Object> field : write.data.entrySet()) {
            Object value = field.getValue();
            next.put(field.getKey(), value instanceof FieldValue
                    ? ((FieldValue) value).resolve(next.get(field.getKey())) : value);
        }
        documents.put(write.path, next);
    }

    /** Delivers the current state at once and after every change; an activity's stop ends it. */
    @SuppressWarnings("unchecked")
    ListenerRegistration listen(String path, boolean collection, EventListener<?> listener, Activity activity) {
        Watch watch = new Watch(path, collection, (EventListener<Object>) listener);
        synchronized (this) {
            watches.add(watch);
            watch.deliver();
        }
        if (activity != null) {
            activity.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityStopped(Activity a) { end(a); }
                @Override public void onActivityDestroyed(Activity a) { end(a); }
                private void end(Activity a) {
                    watch.remove();
                    a.unregisterActivityLifecycleCallbacks(this);
                }
                @Override public void onActivityCreated(Activity a, Bundle state) { }
                @Override public void onActivityStarted(Activity a) { }
                @Override public void onActivityResumed(Activity a) { }
                @Override public void onActivityPaused(Activity a) { }
                @Override public void onActivitySaveInstanceState(Activity a, Bundle state) { }
            });
        }
        return watch;
    }

    private final class Watch implements ListenerRegistration {
        final String path;
        final boolean collection;
        final EventListener<Object> listener;
        volatile boolean active = true;

        Watch(String path, boolean collection, EventListener<Object> listener) {
            this.path = path;
            this.collection = collection;
            this.listener = listener;
        }

        /** Takes the snapshot now (under the store's lock) and hands it over on the main thread. */
        void deliver() {
            Object snapshot = collection ? querySnapshot(path) : documentSnapshot(path);
            post(() -> {
                if (active) listener.onEvent(snapshot, null);
            });
        }

        @Override
        public void remove() {
            active = false;
            synchronized (FirebaseFirestore.this) {
                watches.remove(this);
            }
        }
    }
}
