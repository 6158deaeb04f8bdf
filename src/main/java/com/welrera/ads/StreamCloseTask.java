/*
 * A queued task that forwards a reset of a pushed HTTP/2 stream to the connection that owns it
 * when the task executes. The stream is identified by its stream id, and the reset carries the
 * given error code.
 */
package com.welrera.ads;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;

public class StreamCloseTask extends NamedTask {
    public final Http2Connection stream;
    public final int streamId;
    public final ErrorCode errorCode;

    public StreamCloseTask(Http2Connection stream, String format, Object[] args, int streamId, ErrorCode errorCode) {
        super(format, args);
        this.stream = stream;
        this.streamId = streamId;
        this.errorCode = errorCode;
    }

    @Override
    public void execute() {
        // 推送流被重置：交给连接自己的推送处理
        this.stream.pushResetLater$okhttp(this.streamId, this.errorCode);
    }
}
