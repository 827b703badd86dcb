/*
 * Tests FirestoreHelper, a JobIntentService, mostly by calling onHandleWork directly with action
 * intents, against Firebase Auth and Firestore. One test checks that enqueueing schedules job 1000
 * and that a favorite is written only once someone is signed in, under their uid. The other checks
 * that preserving a shopping list's order writes each entry's list index as "order" and skips
 * entries without a document id. signOut runs after each test, and read waits for one snapshot by
 * idling the main looper.
 */
package com.belmerix.recipe.lib.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import app.core.FirestoreRefs;

@RunWith(RobolectricTestRunner.class)
// A plain application: the app's own start enqueues a sync job of the same id.
@Config(application = android.app.Application.class)
public class FirestoreHelperTest {
    /**
     * Created and taken through onCreate once per test instance.
     */
    private final FirestoreHelper service = Robolectric.setupService(FirestoreHelper.class);

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    private static String signIn() {
        // The uid is read right after the call, so this relies on sign-in having completed by
        // then.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("helper-test", null));
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    private static DocumentSnapshot read(DocumentReference ref) {
        // A one-element array so the listener lambda can store the value; it stays null if no
        // snapshot arrived during the idle.
        DocumentSnapshot[] snapshot = new DocumentSnapshot[1];
        ref.addSnapshotListener((value, error) -> snapshot[0] = value);
        shadowOf(Looper.getMainLooper()).idle();
        return snapshot[0];
    }

    @Test
    public void aFavoriteIsWrittenForTheSignedInUserOnly() throws Exception {
        // JobIntentService keeps the job enqueuer of the first context it saw (an earlier test's).
        java.lang.reflect.Field enqueuers = androidx.core.app.JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((java.util.Map<?, ?>) enqueuers.get(null)).clear();
        Context app = RuntimeEnvironment.getApplication();
        FirestoreHelper.enqueueAddToFavorites(app, new FavoriteRecipe("8001", "Mint Lime Cooler", "m.jpg", "drink"));
        // Job id 1000 is the one the enqueue schedules.
        assertNotNull(shadowOf(app.getSystemService(JobScheduler.class)).getPendingJob(1000));

        // Handled while signed out, so document 8002 must not exist under the uid signed in
        // afterwards.
        service.onHandleWork(new Intent("com.belmerix.recipe.action.ADD_TO_FAVORITES")
                .putExtra("favorite_recipe", new FavoriteRecipe("8002", "Berry Spritz", "b.jpg", "drink")));
        String uid = signIn();
        service.onHandleWork(new Intent("com.belmerix.recipe.action.ADD_TO_FAVORITES")
                .putExtra("favorite_recipe", new FavoriteRecipe("8003", "Espresso Tonic", "e.jpg", "drink")));

        assertFalse(read(FirestoreRefs.userFavorites(uid).document("8002")).exists());
        assertTrue(read(FirestoreRefs.userFavorites(uid).document("8003")).exists());
    }

    @Test
    public void theOrderIsTheIndexAndEntriesWithoutADocumentAreLeftOut() {
        String uid = signIn();
        ArrayList<ShoppingListEntry> entries = new ArrayList<>();
        // Three entries on list 1 at indices 0, 1 and 2. Only 0 and 2 get document ids, so "milk"
        // is skipped, while "eggs" keeps index 2 as its order.
        for (String name : Arrays.asList("flour", "milk", "eggs")) {
            entries.add(new ShoppingListEntry.Builder(1).withEntryName(name).build());
        }
        entries.get(0).setDocId("a");
        entries.get(2).setDocId("c");
        service.onHandleWork(new Intent("com.belmerix.recipe.action.PRESERVE_SHOPPING_LIST_ORDER")
                .putExtra("shopping_list_name", "Default")
                .putParcelableArrayListExtra("shopping_list_entries", entries));

        assertEquals(Long.valueOf(0), read(FirestoreRefs.shoppingListItems(uid, "Default").document("a")).getLong("order"));
        assertEquals(Long.valueOf(2), read(FirestoreRefs.shoppingListItems(uid, "Default").document("c")).getLong("order"));
    }
}
