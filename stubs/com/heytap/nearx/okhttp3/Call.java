// Stand-in for the maker's OkHttp fork (outside SDK): com.heytap.nearx.okhttp3.Call, a call whose request okhttp carries.
package com.heytap.nearx.okhttp3;

public interface Call {

    Request request();
}
