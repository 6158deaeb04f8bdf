/*
 * Reads the frames of an HTTP/2 connection and hands each to the connection's own handler;
 * a read error closes the connection.
 */
package com.welrera.ads;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Protocol;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Http2Reader;

public class ConnectionReader {
    public static final List<Protocol> PROTOCOLS = Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1);

    public final Http2Connection connection;
    public final Http2Reader reader;

    public ConnectionReader(Http2Connection connection, Http2Reader reader) {
        this.connection = connection;
        this.reader = reader;
    }

    public boolean processNextFrame() throws IOException {
        return reader.nextFrame(false, connection.getReaderRunnable());
    }

    public void fail(IOException e, ErrorCode errorCode) {
        ErrorCode code = errorCode == null ? ErrorCode.PROTOCOL_ERROR : errorCode;
        connection.close$okhttp(code, code, e);
    }
}
