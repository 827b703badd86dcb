/*
 * Singleton Digestible that adds nothing to a digest, so hashing it leaves the MessageDigest
 * unchanged; toString returns a fixed name.
 */
package app.core;

import java.security.MessageDigest;

public final class EmptySignature implements Digestible {
    private static final EmptySignature INSTANCE = new EmptySignature();

    private EmptySignature() {
    }

    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
