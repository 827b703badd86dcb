package com.belmerix.spoco.push;

/**
 * A web-push payload that could not be read or opened.
 */
public class MobileWebPushException extends Exception {

    public MobileWebPushException(String message, Throwable cause) {
        super(message, cause);
    }
}
