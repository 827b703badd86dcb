package app.core

import com.google.firebase.firestore.QuerySnapshot

object SnapshotUtils {

    /**
     * True for a missing snapshot or one with no documents.
     */
    @JvmStatic
    fun isNullOrEmpty(snapshot: QuerySnapshot?): Boolean = snapshot == null || snapshot.isEmpty
}
