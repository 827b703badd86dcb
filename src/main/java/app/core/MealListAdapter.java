/*
 * RecyclerView adapter for meal rows. Each row shows a Glide-loaded thumbnail, a title, a like
 * count, a ready time and a saved marker. While a row is attached to the window, the adapter
 * subscribes that row's holder to the meal's Firestore document. Snapshot events then refresh the
 * like text by adding the document's likes to the count taken from the bound meal. The listeners
 * map links each attached holder to its registration, and detaching the row removes it. Binding
 * comes from the base adapter through onBindViewHolder and bindMeal.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.belmerix.recipe.lib.R;
import com.belmerix.recipe.lib.model.RecipeCategoryMeal;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class MealListAdapter extends BaseItemAdapter
{

    /**
     * The holder is itself the snapshot listener, so Firestore events go straight to the row they
     * belong to.
     */
    public static class MealViewHolder extends RecyclerView.ViewHolder implements EventListener<DocumentSnapshot> {

        private final ImageView thumbnail;
        private final TextView title;
        private final ViewGroup likesContainer;
        private final TextView likesText;
        private final ViewGroup timeContainer;
        private final TextView timeText;
        /**
         * Base like count from the last bind. Snapshot totals are added on top of it.
         */
        private Long likes;
        private final ImageView savedIcon;

        public MealViewHolder(final @NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.meal_item_thumb);
            title = itemView.findViewById(R.id.meal_item_title);
            likesContainer = itemView.findViewById(R.id.meal_item_likes_container);
            likesText = itemView.findViewById(R.id.meal_item_likes);
            timeContainer = itemView.findViewById(R.id.meal_item_time_container);
            timeText = itemView.findViewById(R.id.meal_item_time);
            savedIcon = itemView.findViewById(R.id.meal_saved_icon);
        }

        public void bind(final @NonNull RequestManager requestManager, final @NonNull RecipeCategoryMeal meal) {
            // Kept as the base count that updateLikes adds snapshot values to; an unknown count
            // counts as 0 there.
            likes = meal.getLikes() != null ? meal.getLikes() : 0L;
            // Shows drawable c while the thumbnail loads and drawable b if loading fails.
            requestManager.load(meal.getStrMealThumb())
                          .placeholder(R.drawable.c)
                          .error(R.drawable.b)
                          .into(thumbnail);
            title.setText(meal.getStrMeal());
            // The likes block is hidden for a null, zero or negative count.
            if(meal.getLikes() != null && meal.getLikes() > 0) {
                likesText.setText(LikesFormatter.format(meal.getLikes()));
                likesContainer.setVisibility(View.VISIBLE);
            } else {
                likesContainer.setVisibility(View.GONE);
            }
            if(meal.getReadyInMinutes() != null && meal.getReadyInMinutes() > 0) {
                // Example: 1500 minutes gives "1d 1h 0m" (1500/1440 = 1, 60/60 = 1, 1500%60 = 0).
                // 75 gives "1h 15m" and 45 gives "45m". String.format here uses the default
                // locale.
                if(meal.getReadyInMinutes() >= 1440) {
                    // day processing
                    timeText.setText(String.format("%sd %sh %sm", meal.getReadyInMinutes() / 1440, meal.getReadyInMinutes() % 1440 / 60, meal.getReadyInMinutes() % 60));
                } else if(meal.getReadyInMinutes() >= 60) {
                    // hour processing
                    timeText.setText(String.format("%sh %sm", meal.getReadyInMinutes() / 60, meal.getReadyInMinutes() % 60));
                } else {
                    // minute processing
                    timeText.setText(String.format("%sm", meal.getReadyInMinutes()));
                }
                timeContainer.setVisibility(View.VISIBLE);
            } else {
                timeContainer.setVisibility(View.GONE);
            }
            // The saved icon is removed from layout, not just made invisible, when the meal is not
            // saved.
            savedIcon.setVisibility(meal.isSaved() ? View.VISIBLE : View.GONE);
        }

        /**
         * Example: bound count 10 and document likes 3 shows 13. A missing "likes" field shows the
         * bound count alone. Only the text changes; the container's visibility stays as bind set
         * it.
         */
        public void updateLikes( @Nullable final DocumentSnapshot documentSnapshot, @Nullable final FirebaseFirestoreException e ) {
            // A snapshot takes priority over an error. If both are null, nothing happens.
            if( documentSnapshot != null ) {
                final Long documentLikes = documentSnapshot.getLong("likes");
                final long newLikes;
                if( documentLikes != null ) {
                    newLikes = likes + documentLikes;
                } else {
                    newLikes = likes;
                }
                likesText.setText( LikesFormatter.format(newLikes));
            } else if(e != null) {
                Timber.e("onEvent: snapshot error, %s", e.getMessage());
            }
        }

        /**
         * Firestore calls this for every change to the document it is registered on.
         */
        @Override
        public void onEvent(
            @Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException e ) {
            updateLikes(documentSnapshot, e);
        }
    }

    /**
     * Listener registrations keyed by row holder, held from attach until detach.
     */
    private final Map<RecyclerView.ViewHolder, ListenerRegistration> listeners = new HashMap<>();

    /**
     * Gets a Glide RequestManager tied to this context and hands it to the base adapter for image
     * loading.
     */
    public MealListAdapter(Context context, ItemClickListener itemClickListener) {
        super(context, Glide.with(context), itemClickListener );
    }

    /**
     * Holders of any other type are left untouched.
     */
    protected void bindMeal(RecyclerView.ViewHolder holder, RecipeCategoryMeal item, int position ) {
        if ( holder instanceof MealViewHolder ) {
            ((MealViewHolder)holder).bind(getRequestManager(), item);
        }
    }

    @Override
    protected void onBindViewHolder( RecyclerView.ViewHolder holder, Object item, int position ) {
        // The cast throws ClassCastException if the base adapter supplies an item that is not a
        // RecipeCategoryMeal.
        bindMeal(holder, (RecipeCategoryMeal)item, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( LayoutInflater layoutInflater, ViewGroup parent, int viewType ) {
        // Inflates with attachToRoot false, because RecyclerView adds the item view to the parent
        // itself.
        return new MealViewHolder(
                layoutInflater.inflate(R.layout.H,parent, false));
    }

    private void attachListener(MealViewHolder viewHolder, String itemId) {
        final DocumentReference documentReference = FirestoreRefs.mealRecipe(itemId);
        // Registration is keyed by the holder, so detach finds it whatever position the row has
        // by then.
        ListenerRegistration listenerRegistration = documentReference.addSnapshotListener(viewHolder);
        listeners.put(viewHolder, listenerRegistration);
    }

    private void detachListener(MealViewHolder viewHolder) {
        // Returns null if nothing was attached, for example when the position or the meal was
        // invalid at attach time, hence the check.
        ListenerRegistration listenerRegistration = listeners.remove(viewHolder);
        if( listenerRegistration != null ) {
            listenerRegistration.remove();
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if ( holder instanceof MealViewHolder ) {
            // The position is negative (NO_POSITION) when the holder is not currently bound to
            // this adapter's data. The range check skips those holders and also guards getItem
            // against stale indices.
            final int position = holder.getBindingAdapterPosition();
            if (position >= 0 && position < getItemCount()) {
                final RecipeCategoryMeal meal = (RecipeCategoryMeal) getItem(position);
                if (meal != null) {
                    attachListener((MealViewHolder)holder, meal.getIdMeal());
                }
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Stops the Firestore subscription before the base class handles the detach, so an
        // off-screen row gets no further updates.
        if( holder instanceof MealViewHolder ) {
            detachListener((MealViewHolder)holder);
        }
        super.onViewDetachedFromWindow(holder);
    }
}
