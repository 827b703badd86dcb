/*
 * Readable that can also read into a given range of a byte array.
 */
package app.core;

public interface ByteSource extends Readable {
    int readBytes(byte[] data, int offset, int length);
}
