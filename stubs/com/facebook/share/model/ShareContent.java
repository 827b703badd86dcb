/*
 * Stand-in for the Facebook SDK (not served by a registry): sign-in and sharing through the
 * Facebook app, which this machine does not have. This file: content to share.
 */
package com.facebook.share.model;

import android.net.Uri;

/** Content handed to a share dialog: a link and an optional hashtag. */
public abstract class ShareContent {

    private final Uri contentUrl;
    private final ShareHashtag shareHashtag;

    protected ShareContent(Uri contentUrl, ShareHashtag shareHashtag) {
        this.contentUrl = contentUrl;
        this.shareHashtag = shareHashtag;
    }
}
