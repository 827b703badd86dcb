/*
 * Stand-in for the Facebook SDK (not served by a registry): sign-in and sharing through the
 * Facebook app, which this machine does not have. This file: log-in and log-out.
 */
package com.facebook.login;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

/** Starts Facebook log-ins. Without the Facebook app every log-in ends cancelled. */
public final class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** The callback is told how the next log-ins end. */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // There is no Facebook app or account on this machine to ask, so the log-in is cancelled.
        if (callback != null) {
            callback.onCancel();
        }
    }

    public void logOut() {
        // Nobody is ever logged in here, so there is nothing to forget.
    }
}
