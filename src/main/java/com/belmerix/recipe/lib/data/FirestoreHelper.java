/*
 * Queues Firestore writes for the signed-in user as background work, away from the caller's
 * thread. Each public enqueue method packs an action string and its extras into an Intent and
 * passes it to JobIntentService.enqueueWork. onHandleWork later reads that action, checks the
 * extras and calls the matching private method. Every private method first looks up the current
 * Firebase user and does nothing if nobody is signed in; otherwise it builds a document reference
 * under that user's uid and starts an asynchronous write. The result of each write is only logged
 * by a static check…Result listener, and onHandleWork returns without waiting for it.
 */
package com.belmerix.recipe.lib.data;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;

import java.util.ArrayList;
import java.util.List;

import app.core.FirestoreRefs;

import timber.log.Timber;

/**
 * Every enqueue method passes job id 1000. JobIntentService requires all work for one service
 * class to share a single job id, so any new action must reuse 1000 rather than pick its own.
 */
public class FirestoreHelper extends JobIntentService
{

    // ACTION to update the 'last seen' time for the current user
    private static final String ACTION_UPDATE_USER_LAST_SEEN_TIME =
            "com.belmerix.recipe.action.UPDATE_USER_LAST_SEEN_TIME";

    // ACTION to add one or more items to the shopping list in the cloud
    private static final String ACTION_ADD_TO_SHOPPING_LIST =
            "com.belmerix.recipe.action.ADD_TO_SHOPPING_LIST";

    // ACTION to remove an item from the shopping list in the cloud
    private static final String ACTION_REMOVE_FROM_SHOPPING_LIST =
            "com.belmerix.recipe.action.REMOVE_FROM_SHOPPING_LIST";

    // ACTION to update a single item in the shopping list in the cloud
    private static final String ACTION_UPDATE_SHOPPING_LIST_ITEM =
            "com.belmerix.recipe.action.UPDATE_SHOPPING_LIST_ITEM";

    // ACTION to update all item orders in a shopping list in the cloud
    private static final String ACTION_PRESERVE_SHOPPING_LIST_ORDER =
            "com.belmerix.recipe.action.PRESERVE_SHOPPING_LIST_ORDER";

    // ACTION to add a recipe to user's favorites in the cloud
    private static final String ACTION_ADD_TO_FAVORITES =
            "com.belmerix.recipe.action.ADD_TO_FAVORITES";

    // ACTION to remove a recipe from user's saved recipes in the cloud
    private static final String ACTION_REMOVE_FROM_FAVORITES =
            "com.belmerix.recipe.action.REMOVE_FROM_FAVORITES";

    // shopping list name parameter used in more than one action
    private static final String EXTRA_SHOPPING_LIST_NAME = "shopping_list_name";

    /**
     * JobIntentService is created by the system, so it needs this public no-argument constructor.
     */
    public FirestoreHelper()
    {
        super();
    }

    /**
     * Update the user's 'last seen' time in the cloud
     */
    private void updateUserLastSeenTime()
    {
        // When nobody is signed in, getCurrentUser returns null and the method returns without
        // writing or logging anything.
        FirebaseUser currentUser = getCurrentUser();
        if (currentUser != null) {
            // lastSeen is epoch milliseconds from the device clock. RecipesUser maps it to the
            // Firestore field last_seen, and it is the only field that object carries.
            RecipesUser user = new RecipesUser();
            user.lastSeen = System.currentTimeMillis();
            Timber.d("updateUserLastSeenTime: last seen = [" + user.lastSeen + "]");
            // The target document is keyed by the Firebase uid, so each user has one user document
            // and repeated calls keep rewriting its timestamp.
            FirestoreRefs.mergeDocument(FirestoreRefs.userDocument(currentUser.getUid()), user)
                    .addOnCompleteListener(task -> checkUpdateLastSeenResult(task));
        }
    }

    public static void enqueueUpdateUserLastSeenTime(Context context)
    {
        // This action needs no extras; the action string alone selects updateUserLastSeenTime in
        // onHandleWork.
        JobIntentService.enqueueWork(context, FirestoreHelper.class, 1000,
                new Intent(context, FirestoreHelper.class)
                        .setAction(ACTION_UPDATE_USER_LAST_SEEN_TIME));
    }

    /**
     * Add 'favoriteRecipe' to favorites collection in the cloud.
     *
     * @param favoriteRecipe recipe to insert into Firestore collection.
     */
    public static void enqueueAddToFavorites(Context context, FavoriteRecipe favoriteRecipe)
    {
        // The extra key "favorite_recipe" must match the key onHandleWork reads with
        // getParcelableExtra. If they differ, the recipe arrives as null and the work is dropped.
        JobIntentService.enqueueWork(context, FirestoreHelper.class, 1000,
                new Intent(context, FirestoreHelper.class)
                        .setAction(ACTION_ADD_TO_FAVORITES)
                        .putExtra("favorite_recipe", favoriteRecipe));
    }

    private void addToFavorites(FavoriteRecipe favoriteRecipe)
    {
        // The favorite's own getId() becomes the document id, so adding the same recipe twice
        // targets one document instead of creating a duplicate.
        FirebaseUser currentUser = getCurrentUser();
        if (currentUser != null) {
            Timber.d("addToFavorites: favoriteRecipe = [" + favoriteRecipe + "]");
            // SetOptions.merge writes only the fields present in favoriteRecipe and leaves any
            // other fields on an existing document unchanged.
            FirestoreRefs.userFavorites(currentUser.getUid())
                    .document(favoriteRecipe.getId())
                    .set(favoriteRecipe, SetOptions.merge())
                    .addOnCompleteListener(FirestoreHelper::checkAddToFavoritesResult);
        }
    }

    /**
     * Add a single shopping list entry to the remote collection.
     *
     * @param listName          name of the shopping list
     * @param shoppingListEntry entry to add to the remote shopping list
     */
    public static void enqueueAddToShoppingList(Context context, String listName,
                                                ShoppingListEntry shoppingListEntry)
    {
        // Shares ACTION_ADD_TO_SHOPPING_LIST with the list variant below. onHandleWork tells them
        // apart by checking the single "shopping_list_entry" extra first.
        JobIntentService.enqueueWork(context, FirestoreHelper.class, 1000,
                new Intent(context, FirestoreHelper.class)
                        .setAction(ACTION_ADD_TO_SHOPPING_LIST)
                        .putExtra(EXTRA_SHOPPING_LIST_NAME, listName)
                        .putExtra("shopping_list_entry", shoppingListEntry));
    }

    /**
     * Add all shopping list entries to the remote collection.
     *
     * @param listName name of shopping list where entries are added.
     * @param entries  entries to add to remote shopping list
     */
    public static void enqueueAddEntriesToShoppingList(Context context, String listName,
                                                       ArrayList entries)
    {
        // The raw ArrayList must hold ShoppingListEntry parcelables. onHandleWork reads it back as
        // ArrayList<ShoppingListEntry> and passes each element to Firestore as an entry.
        JobIntentService.enqueueWork(context, FirestoreHelper.class, 1000,
                new Intent(context, FirestoreHelper.class)
                        .setAction(ACTION_ADD_TO_SHOPPING_LIST)
                        .putExtra(EXTRA_SHOPPING_LIST_NAME, listName)
                        .putParcelableArrayListExtra("shopping_list_entries", entries));
    }

    /**
     * Insert shopping list entry to shopping list in the cloud.
     *
     * @param listName      collection name for the shopping list
     * @param listEntry     shopping list entry that's being added to remote Firestore database
     */
    private void addToShoppingList(String listName, ShoppingListEntry listEntry)
    {
        // No docId check happens here; the entry's getDocId() names the target document directly.
        FirebaseUser currentUser = getCurrentUser();
        if (currentUser != null) {
            Timber.d("addToShoppingList: name = [" + listName + "], entry = [" + listEntry + "]");
            // The path is built from the user's uid and listName, so the same list name used by
            // two users resolves to two separate collections.
            FirestoreRefs.mergeDocument(FirestoreRefs.shoppingListItems(currentUser.getUid(), listName)
                            .document(listEntry.getDocId()), listEntry)
                    .addOnCompleteListener(FirestoreHelper::checkAddToShoppingListResult);
        }
    }

    /**
     * Insert a list of shopping list entries in a single database operation.
     *
     * @param listName name of the collection in the database for the shopping list
     * @param entries  shopping list entries being added to remote collection
     */
    private void addEntriesToShoppingList(String listName, List<ShoppingListEntry> entries)
    {
        // The log tag reads addToShoppingList even though this is the batched path; search logs
        // for both when tracing list inserts.
        FirebaseUser currentUser = getCurrentUser();
        if (currentUser != null) {
            Timber.d("addToShoppingList: name = [" + listName + "], entries = ["
                    + entries + "]");
            // A WriteBatch applies all the sets atomically on commit, so either every entry is
            // written or none are.
            WriteBatch batch = FirebaseFirestore.getInstance().batch();
            CollectionReference items = FirestoreRefs.shoppingListItems(currentUser.getUid(), listName);
            for (ShoppingListEntry listEntry : entries) {
                DocumentReference document = items.document(listEntry.getDocId());
                // Entries sharing a docId target one document. Each merge is applied in order, so
                // later entries overwrite the overlapping fields of earlier ones.
                batch.set(document, listEntry, SetOptions.merge());
            }
            FirestoreRefs.commitBatch(batch)
                    .addOnCompleteListener(FirestoreHelper::checkAddEntriesResult);
        }
    }

    private FirebaseUser getCurrentUser()
    {
        // FirebaseAuth.getCurrentUser returns null while signed out. That null is what every write
        // method checks before touching Firestore.
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        return firebaseAuth.getCurrentUser();
    }

    /**
     * Only failures are logged; success is silent. getException can be null on a failed task, so
     * the message falls back to "unknown error".
     */
    private static void checkAddToFavoritesResult(Task<Void> task)
    {
        if (!task.isSuccessful()) {
            Exception error = task.getException();
            Timber.e("addToFavorites: error adding saved recipe, %s",
                    error != null ? error.getMessage() : "unknown error");
        }
    }

    /**
     * Same failure-only logging as checkAddToFavoritesResult, with a message for the single-entry
     * insert.
     */
    private static void checkAddToShoppingListResult(Task<Void> task)
    {
        if (!task.isSuccessful()) {
            Exception error = task.getException();
            Timber.e("addToShoppingList: error inserting entry remotely, %s",
                    error != null ? error.getMessage() : "unknown error");
        }
    }

    /**
     * Logs a failed batched insert. Because the batch is atomic, one failure here means none of
     * the entries were stored.
     */
    private static void checkAddEntriesResult(Task<Void> task)
    {
        if (!task.isSuccessful()) {
            Exception error = task.getException();
            Timber.e("addToShoppingList: error inserting entries remotely, %s",
                    error != null ? error.getMessage() : "unknown error");
        }
    }

    /**
     * Logs a failed order batch. As with the insert batch, a failure means no order value was
     * stored.
     */
    private static void checkPreserveOrderResult(Task<Void> task)
    {
        if (!task.isSuccessful()) {
            Exception error = task.getException();
            Timber.e("preserveShoppingListOrder: error updating item orders, %s",
                    error != null ? error.getMessage() : "unknown error");
        }
    }

    /**
     * A delete of a document that does not exist still succeeds in Firestore, so this logs only
     * real failures such as permission or network errors.
     */
    private static void checkRemoveFromFavoritesResult(Task<Void> task)
    {
        if (!task.isSuccessful()) {
            Exception error = task.getException();
            Timber.e("removeFromFavorites: error removing saved recipe, %s",
                    error != null ? error.getMessage() : "unknown error");
        }
    }

    /**
     * Reached only when removeFromShoppingList had a non-empty docId; entries without one never
     * start a delete.
     */
    private static void checkRemoveFromShoppingListResult(Task<Void> task)
    {
        if (!task.isSuccessful()) {
            Exception error = task.getException();
            Timber.e("removeFromShoppingList: error deleting entry remotely, %s",
                    error != null ? error.getMessage() : "unknown error");
        }
    }

    /**
     * Logs failures of the single-entry merge started by updateShoppingListEntry.
     */
    private static void checkUpdateShoppingListEntryResult(Task<Void> task)
    {
        if (!task.isSuccessful()) {
            Exception error = task.getException();
            Timber.e("updateShoppingListEntry: error updating entry remotely, %s",
                    error != null ? error.getMessage() : "unknown error");
        }
    }

    /**
     * Logs failures of the last-seen merge. updateUserLastSeenTime hands the task over through a
     * lambda instead of a method reference, but the behaviour is the same.
     */
    private static void checkUpdateLastSeenResult(Task<Void> task)
    {
        if (!task.isSuccessful()) {
            Exception error = task.getException();
            Timber.e("updateUserLastSeenTime: error updating last seen time, %s",
                    error != null ? error.getMessage() : "unknown error");
        }
    }

    public static void enqueuePreserveShoppingListOrder(Context context, String listName,
                                                        List<ShoppingListEntry> entries)
    {
        // The list is copied into a new ArrayList because putParcelableArrayListExtra accepts only
        // ArrayList, while callers may pass any List.
        JobIntentService.enqueueWork(context, FirestoreHelper.class, 1000,
                new Intent(context, FirestoreHelper.class)
                        .setAction(ACTION_PRESERVE_SHOPPING_LIST_ORDER)
                        .putExtra(EXTRA_SHOPPING_LIST_NAME, listName)
                        .putParcelableArrayListExtra("shopping_list_entries",
                                new ArrayList<>(entries)));
    }

    /**
     * Each entry's order becomes its position in the list as given, so the caller's list order is
     * what gets persisted.
     */
    private void preserveShoppingListOrder(String listName, List<ShoppingListEntry> entries)
    {
        FirebaseUser currentUser = getCurrentUser();
        if (currentUser != null) {
            Timber.d("preserveShoppingListOrder: name = [" + listName + "]");

            WriteBatch batch = FirebaseFirestore.getInstance().batch();
            CollectionReference items = FirestoreRefs.shoppingListItems(currentUser.getUid(), listName);
            // Entries with an empty docId are skipped but still use up their index, so the stored
            // orders can have gaps. For example, with A("a"), B(""), C("c"), A gets order 0, B is
            // not written, and C gets order 2.
            for (int i = 0; i < entries.size(); i++) {
                ShoppingListEntry entry = entries.get(i);
                String docId = entry.getDocId();
                if (!TextUtils.isEmpty(docId)) {
                    // setOrder changes the entry object read from the Intent, not any object held
                    // by the caller.
                    entry.setOrder(i);
                    DocumentReference document = items.document(docId);
                    batch.set(document, entry, SetOptions.merge());
                }
            }
            // An empty list, or one with only docId-less entries, still commits an empty batch.
            batch.commit().addOnCompleteListener(FirestoreHelper::checkPreserveOrderResult);
        }
    }

    public static void enqueueRemoveFromFavorites(Context context, String docId)
    {
        // Only the document id travels here; onHandleWork drops the work if "favorite_id" is null
        // or empty.
        JobIntentService.enqueueWork(context, FirestoreHelper.class, 1000,
                new Intent(context, FirestoreHelper.class)
                        .setAction(ACTION_REMOVE_FROM_FAVORITES)
                        .putExtra("favorite_id", docId));
    }

    private void removeFromFavorites(String favoriteId)
    {
        FirebaseUser currentUser = getCurrentUser();
        if (currentUser != null) {
            Timber.d("removeFromFavorites: favoriteId = [" + favoriteId + "]");
            // The favorite is removed by deleting its whole document under the user's favorites
            // collection.
            FirestoreRefs.userFavorites(currentUser.getUid())
                    .document(favoriteId)
                    .delete()
                    .addOnCompleteListener(FirestoreHelper::checkRemoveFromFavoritesResult);
        }
    }

    public static void enqueueRemoveFromShoppingList(Context context, String listName,
                                                     ShoppingListEntry entry)
    {
        // The whole entry is sent, but removeFromShoppingList uses only its docId to find the
        // document.
        JobIntentService.enqueueWork(context, FirestoreHelper.class, 1000,
                new Intent(context, FirestoreHelper.class)
                        .setAction(ACTION_REMOVE_FROM_SHOPPING_LIST)
                        .putExtra(EXTRA_SHOPPING_LIST_NAME, listName)
                        .putExtra("shopping_list_entry", entry));
    }

    private void removeFromShoppingList(String listName, ShoppingListEntry entry)
    {
        FirebaseUser currentUser = getCurrentUser();
        if (currentUser != null) {
            String docId = entry.getDocId();
            // With a null or empty docId there is no document to target, so nothing is deleted and
            // nothing is logged.
            if (!TextUtils.isEmpty(docId)) {
                Timber.d("removeFromShoppingList: name = [" + listName + "], entry = [" + entry + "]");
                CollectionReference items = FirestoreRefs.shoppingListItems(currentUser.getUid(), listName);
                DocumentReference document = items.document(docId);
                FirestoreRefs.deleteDocument(document).addOnCompleteListener(FirestoreHelper::checkRemoveFromShoppingListResult);
            }
        }
    }

    /**
     * Update shopping list entry in the cloud.
     *
     * @param listName name of shopping list.
     * @param entry shopping list entry to update.
     */
    public static void enqueueUpdateShoppingListItem(Context context, String listName,
                                                     ShoppingListEntry entry)
    {
        // Shares the "shopping_list_entry" key with the add and remove actions; only the action
        // string selects the update path.
        JobIntentService.enqueueWork(context, FirestoreHelper.class, 1000,
                new Intent(context, FirestoreHelper.class)
                        .setAction(ACTION_UPDATE_SHOPPING_LIST_ITEM)
                        .putExtra(EXTRA_SHOPPING_LIST_NAME, listName)
                        .putExtra("shopping_list_entry", entry));
    }

    private void updateShoppingListEntry(String listName, ShoppingListEntry entry)
    {
        FirebaseUser currentUser = getCurrentUser();
        if (currentUser != null) {
            String docId = entry.getDocId();
            // As with removal, an entry without a docId is silently ignored.
            if (!TextUtils.isEmpty(docId)) {
                Timber.d("updateShoppingListEntry: name = [" + listName + "], entry = [" + entry + "]");
                CollectionReference items = FirestoreRefs.shoppingListItems(currentUser.getUid(), listName);
                DocumentReference document = items.document(docId);
                // The full entry is merged, so every field it serialises overwrites the stored
                // value while other stored fields stay as they are.
                FirestoreRefs.mergeDocument(document, entry)
                        .addOnCompleteListener(FirestoreHelper::checkUpdateShoppingListEntryResult);
            }
        }
    }

    /**
     * The unchecked warning comes from passing the raw ArrayList read for the order action to a
     * List<ShoppingListEntry> parameter.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onHandleWork(Intent intent)
    {
        // JobIntentService calls this on a background thread. An unknown or null action matches no
        // branch and the work ends doing nothing.
        String action = intent.getAction();
        Timber.d("onHandleIntent: action = [" + action + "]");
        if (ACTION_UPDATE_USER_LAST_SEEN_TIME.equals(action)) {
            updateUserLastSeenTime();
        } else if (ACTION_ADD_TO_SHOPPING_LIST.equals(action)) {
            String listName = intent.getStringExtra(EXTRA_SHOPPING_LIST_NAME);
            // An empty or missing list name drops the work before either entry form is read.
            if (!TextUtils.isEmpty(listName)) {
                ShoppingListEntry entry =
                        intent.getParcelableExtra("shopping_list_entry");
                // The single entry wins: if an Intent carried both extras, the list would be
                // ignored.
                if (entry != null) {
                    addToShoppingList(listName, entry);
                } else {
                    ArrayList<ShoppingListEntry> entries =
                            intent.getParcelableArrayListExtra("shopping_list_entries");
                    // An empty list is skipped here, whereas the order action below still commits
                    // an empty batch.
                    if (entries != null && entries.size() > 0) {
                        addEntriesToShoppingList(listName, entries);
                    }
                }
            }
        } else if (ACTION_REMOVE_FROM_SHOPPING_LIST.equals(action)) {
            String listName = intent.getStringExtra(EXTRA_SHOPPING_LIST_NAME);
            ShoppingListEntry entry =
                    intent.getParcelableExtra("shopping_list_entry");
            // Both the list name and the entry are required; if either is missing, the removal is
            // dropped.
            if (!TextUtils.isEmpty(listName) && entry != null) {
                removeFromShoppingList(listName, entry);
            }
        } else if (ACTION_UPDATE_SHOPPING_LIST_ITEM.equals(action)) {
            String listName = intent.getStringExtra(EXTRA_SHOPPING_LIST_NAME);
            ShoppingListEntry entry =
                    intent.getParcelableExtra("shopping_list_entry");
            // Same requirement as removal: a name and an entry must both be present.
            if (!TextUtils.isEmpty(listName) && entry != null) {
                updateShoppingListEntry(listName, entry);
            }
        } else if (ACTION_PRESERVE_SHOPPING_LIST_ORDER.equals(action)) {
            String listName = intent.getStringExtra(EXTRA_SHOPPING_LIST_NAME);
            ArrayList entries =
                    intent.getParcelableArrayListExtra("shopping_list_entries");
            // entries may be empty here; only null is rejected.
            if (!TextUtils.isEmpty(listName) && entries != null) {
                preserveShoppingListOrder(listName, entries);
            }
        } else if (ACTION_ADD_TO_FAVORITES.equals(action)) {
            FavoriteRecipe favoriteRecipe =
                    intent.getParcelableExtra("favorite_recipe");
            // A missing recipe extra yields null, and the work is skipped.
            if (favoriteRecipe != null) {
                addToFavorites(favoriteRecipe);
            }
        } else if (ACTION_REMOVE_FROM_FAVORITES.equals(action)) {
            String favoriteId = intent.getStringExtra("favorite_id");
            // Empty ids are rejected because an empty string cannot name a Firestore document.
            if (!TextUtils.isEmpty(favoriteId)) {
                removeFromFavorites(favoriteId);
            }
        }
    }


}
