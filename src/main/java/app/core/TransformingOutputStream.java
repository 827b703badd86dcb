/*
 * Collects every written byte in an in-memory buffer and sends nothing to the wrapped stream until
 * close. On close, the buffered bytes pass through each StreamCodec in turn, each codec reading
 * the previous one's output. Only the final result is written downstream, and then the wrapped
 * stream is closed. flush does nothing, so no output appears before close.
 */
package app.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public final class TransformingOutputStream extends FilterOutputStream {
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private final CodecOptions context;
    private final List<StreamCodec> transforms;

    TransformingOutputStream(List<StreamCodec> list, CodecOptions codecOptions, OutputStream outputStream, StreamConfig streamConfig) {
        super(outputStream);
        this.transforms = list;
        this.context = codecOptions;
    }

    public void write(byte[] bArr, int i, int i2) {
        this.buffer.write(bArr, i, i2);
    }

    public void write(int i) {
        this.buffer.write(i);
    }

    public void write(byte[] bArr) throws IOException {
        this.buffer.write(bArr);
    }

    public void flush() {
    }

    // Applies the transforms in reverse order to the buffered bytes, then writes the result
    public void close() throws IOException {
        // Each codec receives its list index. With three codecs the calls run with indexes 2, 1
        // and 0, and each writes into a fresh, empty buffer.
        for (int size = this.transforms.size() - 1; size >= 0; size--) {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(this.buffer.toByteArray());
            this.buffer = new ByteArrayOutputStream();
            this.transforms.get(size).transform(byteArrayInputStream, this.buffer, this.context, size);
        }
        this.out.write(this.buffer.toByteArray());
        super.close();
    }
}
