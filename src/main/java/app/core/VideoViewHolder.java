/*
 * Base RecyclerView holder for a video row. The constructor looks up the thumbnail, duration,
 * title, channel, extra, provider and overflow views once. bind fills them from a Video and loads
 * the thumbnail through the given Glide RequestManager. A null item resets the thumbnail, texts
 * and provider icon. The channel and view-count lines are hidden when their data is missing. The
 * fields are protected, so subclasses can reach them.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;
import com.bumptech.glide.RequestManager;
import com.belmerix.videoplayer.lib.model.User;
import com.belmerix.videoplayer.lib.model.Video;

import java.util.Locale;

/**
 * Base video view holder.
 *
 */
public class VideoViewHolder extends RecyclerView.ViewHolder {

    protected final ImageView thumbnail;
    protected final TextView duration;
    protected final TextView title;
    protected final TextView channel;
    protected final TextView extra;
    protected final ImageView provider;
    protected final View secondaryView;

    public VideoViewHolder(View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.video_thumbnail);
        duration = itemView.findViewById(R.id.video_duration);
        title = itemView.findViewById(R.id.video_title);
        channel = itemView.findViewById(R.id.video_channel);
        extra = itemView.findViewById(R.id.video_extra);
        provider = itemView.findViewById(R.id.video_provider);
        secondaryView = itemView.findViewById(R.id.video_overflow);
    }

    /**
     * Duration is in seconds. Example: 3725 gives "1:02:05", 125 gives "2:05", and 45 gives
     * "0:45". Minutes are zero-padded whenever there are hours.
     */
    private String formatDuration(int seconds) {
        int hours = (seconds / 3600);
        int mins = (seconds % 3600 / 60);
        // This is the remainder after hours and minutes are removed, the same as seconds % 60 for
        // non-negative input. For example, 3725 gives 3725 - 3600 - 120 = 5.
        int secs = (seconds-(hours*3600)-(mins*60));

        StringBuilder str = new StringBuilder();
        if (hours > 0) {
            str.append(hours).append(":");
        }
        // mins
        if (hours > 0) {
            str.append(String.format(Locale.getDefault(), "%02d", mins));
        } else {
            str.append(mins);
        }
        str.append(":").append(String.format(Locale.getDefault(), "%02d", secs));

        return str.toString();
    }

    protected void bind(Video item, RequestManager requestManager) {
        Context context = itemView.getContext();
        // With no item, views are cleared to placeholder or empty state. Resources.ID_NULL removes
        // the provider image.
        if (item == null) {
            thumbnail.setImageResource(R.drawable.vpl_video_thumbnail_placeholder);
            duration.setText(null);
            title.setText(null);
            channel.setText(null);
            extra.setText(null);
            provider.setImageResource(Resources.ID_NULL);
        } else {
            // Loads the image link when there is one, otherwise the placeholder drawable's
            // resource id boxed as an Integer for Glide.
            requestManager
                    .load(item.getImage() != null ? item.getImage().getLink() :
                    Integer.valueOf(R.drawable.vpl_video_thumbnail_placeholder))
                    .into(thumbnail);

            // The duration is cast to int before it is formatted into the forms described above.
            duration.setText(formatDuration((int) item.getDuration()));
            title.setText(item.getTitle());
            User user = item.getUser();
            String name;
            // name is assigned only when user is non-null, so it is never read unset.
            if (user != null && !TextUtils.isEmpty(name = user.getName())) {
                channel.setText(name);
                channel.setVisibility(View.VISIBLE);
            } else {
                channel.setVisibility(View.GONE);
            }
            try {
                // The view count comes as a string. An empty value, a zero or negative count, or
                // non-numeric text (for example "abc", which throws NumberFormatException) hides
                // the extra line.
                if (!TextUtils.isEmpty(item.getViews())) {
                    long views = Long.parseLong(item.getViews());
                    if (views > 0) {
                        extra.setText(context.getString(R.string.vpl_video_views, VideoUtils.formatViews(views)));
                        extra.setVisibility(View.VISIBLE);
                    } else {
                        extra.setVisibility(View.GONE);
                    }
                } else {
                    extra.setVisibility(View.GONE);
                }
            } catch (NumberFormatException e) {
                extra.setVisibility(View.GONE);
            }
            String providerString = item.getProvider();
            // Both the provider icon and its tint colour come from the same provider string.
            provider.setImageResource(VideoUtils.getProviderIcon(providerString));
            ImageViewCompat.setImageTintList(provider, ColorStateList.valueOf(VideoUtils.getProviderColor(context, providerString)));
        }
    }

}
