package com.welrera.ads;

import com.heytap.nearx.okhttp3.Call;

/**
 * 从 OkHttp Call 中提取请求 URL。
 *
 * <p>追加 URL 到 StringBuilder 并返回拼接后的字符串。
 */
public final class CallUrlBuilder {

    public static String buildUrl(Call okHttpCall, StringBuilder sb) {
        sb.append(okHttpCall.request().url());
        return sb.toString();
    }
}
