/*
 * A queued task that, when run, passes buffered pushed data for one HTTP/2 stream to its
 * connection's push handling. It uses the stream id, byte count and end-of-stream flag captured at
 * construction.
 */
package com.welrera.ads;

import java.io.IOException;

import okhttp3.internal.http2.Http2Connection;

import okio.Buffer;

public class StreamCancelTask extends NamedTask {
    public final Http2Connection stream;
    public final int streamId;
    public final Buffer source;
    public final int byteCount;
    public final boolean inFinished;

    public StreamCancelTask(Http2Connection stream, String format, Object[] args, int streamId, Buffer source, int byteCount, boolean inFinished) {
        super(format, args);
        this.stream = stream;
        this.streamId = streamId;
        this.source = source;
        this.byteCount = byteCount;
        this.inFinished = inFinished;
    }

    @Override
    public void execute() {
        // An IOException from the push handling is swallowed, so the task ends quietly instead of
        // propagating the failure.
        try {
            // 丢弃推送的数据并取消该流：交给连接自己的推送处理（默认观察者取消推送流）
            this.stream.pushDataLater$okhttp(this.streamId, this.source, this.byteCount, this.inFinished);
        } catch (IOException ignored) {
        }
    }
}
