/*
 * Wraps a stream and counts the bytes read, so that reaching end of stream before the expected
 * length raises an IOException instead of returning a silent short read. Every read path passes
 * its result through checkCount, and available reports at least the number of bytes still
 * expected.
 */
package app.core;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExpectedLengthInputStream extends FilterInputStream {
    private final long expectedLength;
    private int bytesRead;

    private ExpectedLengthInputStream(InputStream in, long expectedLength) {
        super(in);
        this.expectedLength = expectedLength;
    }

    /**
     * Adds non-negative counts to the running total. On end of stream (-1) it throws only if fewer
     * than expectedLength bytes were counted. For example, with 10 expected and 7 read, a -1
     * raises the error; once 10 have been read, -1 is returned normally.
     */
    private int checkCount(int length) throws IOException {
        if (length >= 0) {
            bytesRead += length;
        } else if (expectedLength - bytesRead > 0) {
            throw new IOException("Failed to read all expected data"
                    + ", expected: " + expectedLength
                    + ", but read: " + bytesRead);
        }
        return length;
    }

    @Override
    public synchronized int available() throws IOException {
        // Returns the larger of the bytes still expected and what the inner stream reports, cast
        // to int.
        return (int) Math.max(expectedLength - bytesRead, in.available());
    }

    @Override
    public synchronized int read() throws IOException {
        int value = super.read();
        // A one-byte read adds one to the count, and end of stream is passed on as -1 so the
        // length check still runs.
        checkCount(value >= 0 ? 1 : -1);
        return value;
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int byteCount)
            throws IOException {
        return checkCount(super.read(buffer, offset, byteCount));
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    public static InputStream wrap(InputStream in, long length) {
        return new ExpectedLengthInputStream(in, length);
    }
}
