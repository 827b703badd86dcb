package app.core;

import android.app.Activity;
import android.content.Intent;

import timber.log.Timber;

/**
 * Reads the push payload a launch intent carries. This program has no push service, so no
 * launch carries one: the extras are only logged.
 */
public final class PushIntentHandler {

    private PushIntentHandler() {
    }

    public static void handle(Activity activity, Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Timber.d("handle: extras = [%s]", intent.getExtras().keySet());
        }
    }
}
