/*
 * Checks FirestoreRefs.incrementLikes on a drink recipe document. The first call creates the
 * document, a later call adds to the stored count, and a last_modified field is written.
 */
package app.core

import android.os.Looper
import com.google.firebase.firestore.DocumentSnapshot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FirestoreRefsTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun incrementLikesCreatesTheDocumentThenAddsTheCount() {
        val ref = FirestoreRefs.drinkRecipe("refs-test-drink")

        FirestoreRefs.incrementLikes(ref, 2)
        idle()
        FirestoreRefs.incrementLikes(ref, -1)
        idle()

        var snapshot: DocumentSnapshot? = null
        ref.addSnapshotListener { value, _ -> snapshot = value }
        idle()
        // Adding 2 and then -1 leaves 1. Idling the main looper after each call lets the write and
        // the snapshot callback complete.
        assertEquals(1L, snapshot!!.getLong("likes"))
        assertTrue(snapshot!!.contains("last_modified"))
    }
}
