package com.welrera.ads;

import java.util.Objects;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;

public class StreamCloseTask extends NamedTask {
    public final Http2Connection stream;
    public final int streamId;

    public StreamCloseTask(Http2Connection stream, String format, Object[] args, int streamId, ErrorCode errorCode) {
        super(format, args);
        this.stream = stream;
        this.streamId = streamId;
    }

    @Override
    public void execute() {
        NoOpHolder observer = this.stream.pushObserver;
        Objects.requireNonNull(observer);
        synchronized (this.stream) {
            this.stream.currentPushRequests.remove(this.streamId);
        }
    }
}
