/*
 * Stand-in for the Facebook SDK (not served by a registry): sign-in and sharing through the
 * Facebook app, which this machine does not have. This file: the sharer and its result type.
 */
package com.facebook.share;

/** Something that shares content to Facebook. */
public interface Sharer {

    /** The result of a finished share. */
    final class Result {
        private Result() {
        }
    }
}
