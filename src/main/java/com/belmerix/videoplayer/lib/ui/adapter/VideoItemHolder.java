/*
 * Caches the views of one video row and fills them from a Video: the thumbnail through Glide, a
 * clock-style duration, the title, the uploader's name, a view count and a provider icon tinted in
 * that provider's color. A null Video instead cancels the thumbnail load and blanks the text and
 * icon, so a recycled row shows no stale data.
 */
package com.belmerix.videoplayer.lib.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.belmerix.videoplayer.lib.R;
import com.belmerix.videoplayer.lib.model.User;
import com.belmerix.videoplayer.lib.model.Video;

import java.util.Locale;

import app.core.VideoUtils;

/**
 * The row layout must contain all six view ids, because bindTo uses every view without a null
 * check.
 */
public class VideoItemHolder extends RecyclerView.ViewHolder {

    protected final ImageView thumbnail;
    protected final TextView duration;
    protected final TextView title;
    protected final TextView channel;
    protected final TextView extra;
    protected final ImageView provider;

    public VideoItemHolder(@NonNull View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.video_thumbnail);
        duration = itemView.findViewById(R.id.video_duration);
        title = itemView.findViewById(R.id.video_title);
        channel = itemView.findViewById(R.id.video_channel);
        extra = itemView.findViewById(R.id.video_extra);
        provider = itemView.findViewById(R.id.video_provider);
    }

    /**
     * Formats whole seconds as m:ss, or as h:mm:ss when there is at least one hour: 125 gives
     * 2:05, and 3725 gives hours 1, minutes 2, seconds 5, so 1:02:05.
     */
    @NonNull
    private String getDurationString(int duration) {
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        // Subtracting the whole hours and minutes leaves the same value as duration % 60.
        int seconds = duration - (hours * 60 * 60) - (minutes * 60);
        final StringBuilder builder = new StringBuilder();
        if (hours > 0) {
            builder.append(hours);
            builder.append(":");
        }
        if (hours > 0) {
            builder.append(String.format(Locale.getDefault(), "%02d", minutes));
        } else {
            builder.append(minutes);
        }
        builder.append(":").append(String.format(Locale.getDefault(), "%02d", seconds));
        return builder.toString();
    }

    protected void bindTo(@Nullable final Video video, @NonNull RequestManager requestManager) {
        Context context = itemView.getContext();
        if (video != null) {
            // When the video has no image object, Glide loads the placeholder drawable instead of
            // a link.
            requestManager.load(video.getImage() != null ? video.getImage().getLink() : R.drawable.vpl_video_thumbnail_placeholder)
                          .into(thumbnail);
            this.duration.setText(getDurationString((int) video.getDuration()));
            this.title.setText(video.getTitle());

            // The channel line is hidden when there is no user or the name is empty.
            User user = video.getUser();
            if (user != null && !TextUtils.isEmpty(user.getName())) {
                this.channel.setText(user.getName());
                this.channel.setVisibility(View.VISIBLE);
            } else {
                this.channel.setVisibility(View.GONE);
            }

            // The view count arrives as a string; an empty, non-numeric, zero or negative value
            // hides the extra line rather than showing a bad count.
            try {
                if(!TextUtils.isEmpty(video.getViews())) {
                    long views = Long.parseLong(video.getViews());
                    if(views > 0L) {
                        this.extra.setText(context.getString(R.string.vpl_video_views, VideoUtils.formatViews(views)));
                        this.extra.setVisibility(View.VISIBLE);
                    } else {
                        this.extra.setVisibility(View.GONE);
                    }
                } else {
                    this.extra.setVisibility(View.GONE);
                }
            } catch (NumberFormatException e) {
                this.extra.setVisibility(View.GONE);
            }

            String provider = video.getProvider();
            // Provider names are matched ignoring case; an unknown or null provider sets resource
            // 0, which clears the icon.
            this.provider.setImageResource("youtube".equalsIgnoreCase(provider)
                    ? R.drawable.youtube_icon_dark
                    : "vimeo".equalsIgnoreCase(provider)
                    ? R.drawable.vimeo_icon_dark
                    : "twitch".equalsIgnoreCase(provider)
                    ? R.drawable.twitch_icon_dark
                    : "dailymotion".equalsIgnoreCase(provider)
                    ? R.drawable.dailymotion_icon_dark
                    : 0);
            // The tint follows the same matching and falls back to the app's brand color when no
            // provider matches.
            ImageViewCompat.setImageTintList(this.provider, ColorStateList.valueOf(
                    ContextCompat.getColor(context, "youtube".equalsIgnoreCase(provider)
                            ? R.color.vpl_youtube_brand_color
                            : "vimeo".equalsIgnoreCase(provider)
                            ? R.color.vpl_vimeo_brand_color
                            : "twitch".equalsIgnoreCase(provider)
                            ? R.color.vpl_twitch_brand_color
                            : "dailymotion".equalsIgnoreCase(provider)
                            ? R.color.vpl_dailymotion_brand_color
                            : R.color.vpl_app_brand_color)));
        } else {
            // Cancelling the pending request first keeps a late image from an earlier binding from
            // replacing the placeholder.
            requestManager.clear(thumbnail);
            thumbnail.setImageResource(R.drawable.vpl_video_thumbnail_placeholder);
            duration.setText(null);
            title.setText(null);
            channel.setText(null);
            extra.setText(null);
            this.provider.setImageResource(0);
        }
    }
}
