/*
 * Builds a byte array by appending values in call order to an in-memory stream. Each put method
 * returns the same builder, so calls chain, and toByteArray copies out everything written so far.
 * Multi-byte integers are written big-endian, and checked write failures are rethrown as unchecked
 * RuntimeException with the same message.
 */
package app.core;

import java.io.ByteArrayOutputStream;

public class ByteBuilder {
    private final ByteArrayOutputStream bos = new ByteArrayOutputStream();

    private ByteBuilder() {
    }

    public static ByteBuilder create() {
        return new ByteBuilder();
    }

    /**
     * Writes a single byte, 1 for true and 0 for false.
     */
    public ByteBuilder putBoolean(boolean data) {
        bos.write(data ? 1 : 0);
        return this;
    }

    public byte[] toByteArray() {
        return bos.toByteArray();
    }

    public ByteBuilder putEncoded(EncodableKey input) {
        try {
            bos.write(input.getEncoded());
            return this;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public ByteBuilder putBytes(byte[] input) {
        try {
            bos.write(input);
            return this;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public ByteBuilder putAllBytes(byte[][] inputs) {
        try {
            for (byte[] in : inputs) {
                bos.write(in);
            }
            return this;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Appends the low byte of value until the total length reaches n, and writes nothing if the
     * buffer is already n bytes or longer; for example, a size of 3 with padTo(0, 5) appends two
     * zero bytes.
     */
    public ByteBuilder padTo(int value, int n) {
        while (bos.size() < n) {
            bos.write(value);
        }
        return this;
    }

    /**
     * Keeps only the low 16 bits and writes them high byte first, so 0x1234 becomes 0x12 then
     * 0x34.
     */
    public ByteBuilder putShort(int input) {
        int value = input & 0xffff;
        bos.write((byte) (value >>> 8));
        bos.write((byte) value);
        return this;
    }

    public ByteBuilder putInt(int input) {
        bos.write((byte) (input >>> 24));
        bos.write((byte) (input >>> 16));
        bos.write((byte) (input >>> 8));
        bos.write((byte) input);
        return this;
    }

    /**
     * Writes the upper 32 bits and then the lower 32, giving eight big-endian bytes.
     */
    public ByteBuilder putLong(long input) {
        return putInt((int) (input >>> 32))
                .putInt((int) input);
    }
}
