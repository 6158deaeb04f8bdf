/*
 * Wraps another stream and forwards read, skip, mark, reset and close to it unchanged. The only
 * changed behaviour is available(), which returns the fixed count given at construction. Reads are
 * not capped at that count, so it serves as a size hint rather than a limit.
 */
package com.ixtavio.cmn.mob.ads;

import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends InputStream {

    public final InputStream source;

    public final int available;

    public LimitedInputStream(InputStream source, int available) {
        this.source = source;
        this.available = available;
    }

    @Override
    public int available() {
        return available;
    }

    @Override
    public void close() throws IOException {
        source.close();
    }

    @Override
    public void mark(int readLimit) {
        source.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return source.markSupported();
    }

    @Override
    public int read() throws IOException {
        return source.read();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return source.read(buffer);
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        return source.read(buffer, byteOffset, byteCount);
    }

    @Override
    public void reset() throws IOException {
        source.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        return source.skip(byteCount);
    }
}
