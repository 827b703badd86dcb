/*
 * Converts the held key's value into a byte array of the length KeyEncoderHelper gives for that
 * key, then wraps it in a Com2.
 */
package app.core;

import org.bouncycastle.asn1.CoN;
import org.bouncycastle.asn1.Com2;

public class KeyEncoder extends KeyEncoding {
    private static KeyEncoderHelper converter = new KeyEncoderHelper();
    protected KeyHolder key;

    public KeyEncoder(KeyHolder key) {
        this.key = key;
    }

    @Override
    public CoN encode() {
        int fieldSize = converter.getByteLength(key);

        byte[]  octets = converter.integerToBytes(key.getValue(), fieldSize);

        return new Com2(octets);
    }
}
