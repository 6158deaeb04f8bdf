/*
 * Wraps a stream so that skip keeps going until the requested count is reached or the stream ends.
 * When the underlying skip makes no progress, it reads single bytes instead.
 */
package com.ixtavio.cmn.mob.ads;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SkippingInputStream extends FilterInputStream {
    public SkippingInputStream(InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long current;
        for (long skipped = 0L; ; skipped += current) {
            // A zero or negative request returns 0. Otherwise it returns byteCount, or fewer when
            // the end of the stream comes first.
            current = skipped;
            if (skipped >= byteCount)
                break;
            current = this.in.skip(byteCount - skipped);
            if (current == 0L) {
                // 底层流无法跳过时，读取一个字节；已到流末尾则结束
                if (read() >= 0) {
                    // One byte consumed by read counts as one skipped.
                    current = 1L;
                    continue;
                }
            } else {
                continue;
            }
            current = skipped;
            break;
        }
        return current;
    }
}
