package o;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.ListenerRegistration;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

/**
 * Document-store reads as RxJava streams.
 */
public final class FirestoreFlowables {

    private FirestoreFlowables() {
    }

    /**
     * Emits the document's snapshot now and on every change; a listener error ends the stream
     * with that error. Cancelling removes the listener.
     */
    public static Flowable<DocumentSnapshot> document(DocumentReference reference) {
        return Flowable.create(emitter -> {
            ListenerRegistration registration = reference.addSnapshotListener((snapshot, e) -> {
                if (e != null) {
                    emitter.onError(e);
                } else if (snapshot != null) {
                    emitter.onNext(snapshot);
                }
            });
            emitter.setCancellable(registration::remove);
        }, BackpressureStrategy.LATEST);
    }
}
