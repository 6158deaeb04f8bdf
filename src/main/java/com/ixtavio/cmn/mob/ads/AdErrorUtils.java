/*
 * Builds the text reported for an ad error code and message.
 */
package com.ixtavio.cmn.mob.ads;

import android.text.TextUtils;

public class AdErrorUtils {
    // 错误码与错误信息拼成上报用的错误描述
    public static String getErrorMessage(int code, String msg) {
        // A null or empty message gives the bare code, so code 3 yields "3", not "3:".
        if (TextUtils.isEmpty(msg)) {
            return String.valueOf(code);
        }
        return code + ":" + msg;
    }
}
