package com.welrera.ads;

import java.io.IOException;
import java.util.Objects;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;

import okio.Buffer;
import okio.BufferedSource;

public class StreamCancelTask extends NamedTask {
    public final Http2Connection stream;
    public final int streamId;
    public final Buffer source;
    public final int byteCount;

    public StreamCancelTask(Http2Connection stream, String format, Object[] args, int streamId, Buffer source, int byteCount, boolean inFinished) {
        super(format, args);
        this.stream = stream;
        this.streamId = streamId;
        this.source = source;
        this.byteCount = byteCount;
    }

    @Override
    public void execute() {
        try {
            NoOpHolder observer = this.stream.pushObserver;
            BufferedSource source = this.source;
            int i = this.byteCount;

            // 丢弃推送的数据并取消该流
            Objects.requireNonNull(observer);
            source.skip(i);

            this.stream.writer.rstStream(this.streamId, ErrorCode.CANCEL);
            synchronized (this.stream) {
                this.stream.currentPushRequests.remove(this.streamId);
            }
        } catch (IOException ignored) {
        }
    }
}
