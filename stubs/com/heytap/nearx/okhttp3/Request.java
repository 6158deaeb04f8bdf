// Stand-in for the maker's OkHttp fork (outside SDK): com.heytap.nearx.okhttp3.Request, wrapping okhttp's request.
package com.heytap.nearx.okhttp3;

public final class Request {

    final okhttp3.Request delegate;

    public Request(okhttp3.Request delegate) {
        this.delegate = delegate;
    }

    public okhttp3.HttpUrl url() {
        return delegate.url();
    }
}
