/*
 * Exposes a response body as an InputStream by pulling chunks from a StreamCallback into one
 * reused 32 KiB direct buffer. Each read drains the buffer first and asks the callback for more
 * only once it is empty; a refill that yields no bytes reads as end of stream. A failure recorded
 * by setError is rethrown by every later read, and close hands the stream back to the callback at
 * most once.
 */
package zyb.okhttp3.cronet;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import okhttp3.Request;

class CronetInputStream extends InputStream {
    interface StreamCallback {
        void readInto(ByteBuffer buffer) throws IOException;

        void release();

        Request getRequest();
    }

    private final StreamCallback source;
    private ByteBuffer buffer;
    /**
     * Set only by setError; after that the callback is not asked again, and if the recorded error
     * is null, reads simply return -1.
     */
    private boolean done;
    private IOException error;

    private volatile boolean closed = false;

    public CronetInputStream(StreamCallback source) {
        this.source = source;
    }

    @Override
    public int read() throws IOException {
        fillBuffer();
        // Masking maps the signed byte to 0..255, so byte 0xFF comes back as 255 and -1 still
        // means end of stream.
        return hasData() ? buffer.get() & 0xff : -1;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (off < 0 || len < 0 || off + len > b.length) {
            throw new IndexOutOfBoundsException();
        }
        if (len == 0) {
            return 0;
        }
        fillBuffer();
        if (hasData()) {
            // Returns only what is already buffered, so with 100 bytes left and len 4096 it
            // returns 100 without refilling.
            int bytesRead = Math.min(buffer.limit() - buffer.position(), len);
            buffer.get(b, off, bytesRead);
            return bytesRead;
        }
        return -1;
    }

    void setError(IOException error) {
        this.error = error;
        done = true;
        buffer = null;
    }

    private void fillBuffer() throws IOException {
        if (done) {
            if (error != null) {
                throw error;
            }
            return;
        }
        if (!hasData()) {
            if (buffer == null) {
                buffer = ByteBuffer.allocateDirect(32 * 1024);
            }
            buffer.clear();
            source.readInto(buffer);
            // If setError ran during readInto, its error is thrown here, and the buffer it nulled
            // is not flipped.
            if (error != null) {
                throw error;
            }
            if (buffer != null) {
                buffer.flip();
            }
        }
    }

    @Override
    public synchronized void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        source.release();
    }

    @Override
    protected void finalize() throws Throwable {
        if (!closed) {
            Log.e("netclient", "Cronet not closed! " + source.getRequest());
            close();
        }
    }

    private boolean hasData() {
        return buffer != null && buffer.hasRemaining();
    }
}
