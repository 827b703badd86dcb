/*
 * Builds Firestore references: meals and drinks live in recipe_meal and recipe_drink, and per-user
 * data hangs under recipe_user/{uid} as subcollections for favorites, likes and shopping-list
 * items. Each call reaches the default FirebaseFirestore instance, so no state is kept here. The
 * write helpers either return the Firestore Task for the caller to observe or, for like counts,
 * log failures themselves.
 */
package app.core;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;

import java.util.Collections;

import timber.log.Timber;

public abstract class FirestoreRefs {

    public static DocumentReference     mealRecipe(String id) {
        return FirebaseFirestore.getInstance().collection("recipe_meal").document(id);
    }

    // user favorites
    public static CollectionReference userFavorites(String uid) {
        return userDocument(uid).collection("user_favorites");
    }

    // user likes
    public static CollectionReference userLikes(String uid) {
        return userDocument(uid).collection("user_likes");
    }

    public static DocumentReference userDocument(String id) {
        return FirebaseFirestore.getInstance().collection("recipe_user").document(id);
    }

    // items of one of the user's shopping lists
    public static CollectionReference     shoppingListItems(String uid, String shoppingListId) {
        return userDocument(uid).collection("user_shopping_list").document(shoppingListId).collection("shopping_list_items");
    }

    /**
     * Returns nothing, so callers cannot tell when or whether the count changed; failures in
     * either step only reach the log. A negative increment lowers the count.
     */
    public static void incrementLikes(DocumentReference ref, int increment) {
        // First ensure the document exists
        ref.set(Collections.singletonMap("last_modified", FieldValue.serverTimestamp()), SetOptions.merge())
                .addOnCompleteListener(updateTask -> {
                    if (updateTask.isSuccessful()) {
                        // update fails on a missing document, which is why the merge set runs
                        // first; FieldValue.increment is applied by the server, so concurrent
                        // calls add up instead of overwriting each other.
                        ref.update("likes", FieldValue.increment(increment))
                                .addOnCompleteListener(FirestoreRefs::logLikeError);
                    } else {
                        Timber.e("incrementLikesCount: error updating last modified timestamp, %s", updateTask.getException() != null ? updateTask.getException().getMessage() : "unknown error");
                    }
                });
    }
    private static void logLikeError(Task<Void> likeTask) {
        if (!likeTask.isSuccessful()) {
            Timber.e("incrementLikesCount: error updating like count, %s", likeTask.getException() != null ? likeTask.getException().getMessage() : "unknown error");
        }
    }


    public static Task<Void> deleteDocument(DocumentReference ref) {
        return ref.delete();
    }
    public static Task<Void> commitBatch(WriteBatch batch) {
        return batch.commit();
    }

    public static DocumentReference                drinkRecipe(String id) {
        return FirebaseFirestore.getInstance().collection("recipe_drink").document(id);
    }

    /**
     * A merge writes only the fields present in data, keeps the rest, and creates the document if
     * it is absent.
     */
    public static Task<Void> mergeDocument(DocumentReference ref, Object data) {
        return ref.set(data, SetOptions.merge());
    }

}
