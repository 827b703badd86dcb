/*
 * Stand-in for the Facebook SDK (not served by a registry): sign-in and sharing through the
 * Facebook app, which this machine does not have. This file: the error a callback receives.
 */
package com.facebook;

/** A failed Facebook log-in or share. */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
