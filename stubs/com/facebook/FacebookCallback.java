/*
 * Stand-in for the Facebook SDK (not served by a registry): sign-in and sharing through the
 * Facebook app, which this machine does not have. This file: the result callback.
 */
package com.facebook;

/** Told how a Facebook log-in or share ended. */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
