/*
 * Binds one recipe card in a RecyclerView list. The constructor looks up the card's four child
 * views once. bind then fills them for each item: it loads the thumbnail through the caller's
 * Glide RequestManager, sets the name, shows a formatted like count only when it is above zero,
 * and shows the saved view only when isSaved is true.
 */
package o;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.belmerix.recipe.lib.R;

import app.core.LikesFormatter;

/**
 * One rounded recipe card: thumbnail, name, like count and saved mark.
 */
public class RoundedCardHolder extends RecyclerView.ViewHolder {
    private final ImageView thumb;
    private final TextView title;
    private final TextView likes;
    private final View saved;

    /**
     * The views found here are kept for the holder's whole life, so rebinding a recycled card does
     * no view lookups.
     */
    RoundedCardHolder(@NonNull View itemView) {
        super(itemView);
        thumb = itemView.findViewById(R.id.rl_card_thumb);
        title = itemView.findViewById(R.id.rl_card_title);
        likes = itemView.findViewById(R.id.rl_card_likes);
        saved = itemView.findViewById(R.id.rl_card_saved);
    }

    void bind(RequestManager requestManager, String thumbUrl, String name, Long likeCount, boolean isSaved) {
        requestManager.load(thumbUrl)
                .placeholder(R.drawable.c)
                .error(R.drawable.b)
                .into(thumb);
        title.setText(name);
        // An unknown or zero count hides the likes.
        if (likeCount != null && likeCount > 0) {
            likes.setText(LikesFormatter.format(likeCount));
            likes.setVisibility(View.VISIBLE);
        } else {
            // Both branches set the visibility because a recycled holder keeps whatever the
            // previous item left; a negative count is hidden too, since only values above 0 are
            // shown.
            likes.setVisibility(View.GONE);
        }
        saved.setVisibility(isSaved ? View.VISIBLE : View.GONE);
    }
}
