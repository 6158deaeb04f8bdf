/*
 * Helpers that build GDT report data: they pull a detail code out of an error message and pack a
 * view's transparency and cover ratio into a transport map.
 */
package com.ixtavio.mobad.gdt;

import android.text.TextUtils;
import android.view.View;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.common.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class AdUtils {
    // Extracts the detail code from a GDT error message; only code 6000 carries one.
    public static String parseErrorDetail(int errorCode, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return "";
        } else {
            if (errorCode == 6000) {
                try {
                    int index = msg.indexOf("详细码");
                    // With the marker present, the text after the three-character marker and one
                    // more character is returned. Without it, a 20-character message gives
                    // substring(9, 17), which is eight characters, a 12-character message gives
                    // index 9 to the end, and one of nine characters or fewer is returned whole.
                    return index >= 0 ? msg.substring(index + 3 + 1) : msg.length() > 9 ? (msg.length() > 17 ? msg.substring(9, 17) : msg.substring(9)) : msg;
                } catch (Exception e) {
                    LogTool.error("", "", e);

                    try {
                        // If the first extraction throws, the first 17 characters are tried, and
                        // an empty string is returned if that throws as well.
                        return msg.substring(0, 17);
                    } catch (Exception e2) {
                        LogTool.error("", "", e2);
                        return "";
                    }
                }
            } else {
                return "";
            }
        }
    }

    public static Map<String, String> buildTransportInfo(View view) {
        // The value takes the form transparency-<t>;coverRatio-<r> and is the only entry, under
        // the key cTransport.
        StringBuilder sb = new StringBuilder().append("transparency").append("-").append(ViewUtils.getTransparency(view)).append(";")
                .append("coverRatio").append("-").append(ViewUtils.getCoverRatio(view));
        Map<String, String> map = new HashMap();
        map.put("cTransport", sb.toString());
        return map;
    }
}
