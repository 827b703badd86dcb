/*
 * Carries a push page address and an optional title from a notification's intent extras to the
 * activity that opens the page. from reads the two string extras and builds a message only when
 * the address is non-empty. As a Parcelable, the message then travels in an intent, written and
 * read in the same field order.
 */
package com.belmerix.spoco.push;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * A web-push message a notification opened the app with: the page to open and its title.
 */
public class MobileWebPushMessage implements Parcelable {

    static final String EXTRA_URL = "mobile_web_push_url";
    static final String EXTRA_TITLE = "mobile_web_push_title";

    public final String url;
    @Nullable
    public final String title;

    MobileWebPushMessage(String url, @Nullable String title) {
        this.url = url;
        this.title = title;
    }

    /**
     * The message in the intent's extras, or null when they carry none.
     */
    @Nullable
    public static MobileWebPushMessage from(Intent intent) {
        String url = intent.getStringExtra(EXTRA_URL);
        // An empty or missing address yields null, so a message built here always has a non-empty
        // url; the title may still be null.
        return TextUtils.isEmpty(url) ? null : new MobileWebPushMessage(url, intent.getStringExtra(EXTRA_TITLE));
    }

    protected MobileWebPushMessage(Parcel in) {
        // Read in the same order writeToParcel writes the fields: url, then title.
        url = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MobileWebPushMessage> CREATOR = new Creator<MobileWebPushMessage>() {
        @Override
        public MobileWebPushMessage createFromParcel(Parcel in) {
            return new MobileWebPushMessage(in);
        }

        @Override
        public MobileWebPushMessage[] newArray(int size) {
            return new MobileWebPushMessage[size];
        }
    };
}
