package app.core;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A pooled {@link OutputStream} that buffers data in byte arrays before it flushes outs to the wrapped {@link
 * OutputStream}. Byte arrays are fetched from and returned to the given {@link BufferPool}.
 *
 * <p>This class does not provide any synchronization.
 */
public final class PooledBufferedOutputStream extends OutputStream {

  /** The wrapped {@link OutputStream}. */
  private final OutputStream out;
  /** The {@link BufferPool} to access byte arrays. */
  private BufferPool bufferPool;
  /** The current buffer, or null if it has been released to the buffer pool. */
  private byte[] buffer;
  /** The number of buffered bytes in the current buffer. */
  private int count;

  public PooledBufferedOutputStream(OutputStream out, BufferPool bufferPool) {
    // Defaults to a 65536-byte buffer taken from the pool.
    this(out, bufferPool, 65536);
  }

  /**
   * Writes the buffered data (if any) to the wrapped {@link OutputStream} and resets the {@link
   * #count} to 0.
   *
   * @throws IOException If an error occurs while writing to the wrapped stream.
   */
  private void flushBuffer() throws IOException {
    if (count > 0) {
      out.write(buffer, 0, count);
      count = 0;
    }
  }

  /**
   * Checks if the current {@link #buffer} is completely filled with buffered data and writes the
   * buffered data to the wrapped {@link OutputStream} if it is.
   *
   * @throws IOException If an error occurs while writing to the wrapped stream.
   */
  private void flushIfFull() throws IOException {
    if (count == buffer.length) {
      flushBuffer();
    }
  }

  /**
   * Returns the current {@link #buffer} to the {@link #bufferPool}, unless it has already been
   * released.
   */
  private void release() {
    if (buffer != null) {
      bufferPool.put(buffer);
      buffer = null;
    }
  }

  PooledBufferedOutputStream(OutputStream out, BufferPool bufferPool, int bufferSize) {
    this.out = out;
    this.bufferPool = bufferPool;
    // Borrowed from the pool here; release() is what hands it back.
    buffer = (byte[]) bufferPool.get(bufferSize, byte[].class);
  }

  @SuppressWarnings("Finally")
  @Override
  public void close() throws IOException {
    try {
      // The wrapped stream is closed even if flushing throws. release() is reached only when
      // neither flush nor close throws.
      flush();
    } finally {
      out.close();
    }

    release();
  }

  @Override
  public void flush() throws IOException {
    flushBuffer();
    out.flush();
  }

  @Override
  public void write(int b) throws IOException {
    // Each write flushes as soon as count reaches buffer.length, so the buffer is never left full
    // and this index stays in range.
    buffer[count++] = (byte) b;
    flushIfFull();
  }

  @Override
  public void write(byte[] b) throws IOException {
    write(b, 0, b.length);
  }

  @SuppressWarnings("SuspiciousSystemArraycopy")
  @Override
  public void write(byte[] bytes, int offset, int length) throws IOException {
    int written = 0;
    // A zero length still runs one pass, which copies nothing.
    do {
      int bytesToWrite = length - written;
      // Bypassing is allowed only with nothing buffered, or the pending bytes would be written
      // after the new ones.
      if (count == 0 && bytesToWrite >= buffer.length) {
        // Skip the buffer if a full buffer can be written directly to the output writer.
        out.write(bytes, offset + written, bytesToWrite);
        return;
      }
      // Example: buffer 65536, count 65000, 1000 bytes in. 536 are copied and flushed, and the
      // next pass copies the remaining 464.
      bytesToWrite = Math.min(bytesToWrite, buffer.length - count);
      System.arraycopy(bytes, offset + written, buffer, count, bytesToWrite);
      count += bytesToWrite;
      written += bytesToWrite;
      flushIfFull();
    } while (written < length);
  }
}
