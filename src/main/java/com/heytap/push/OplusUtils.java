/*
 * Reports whether the running system's OplusOS version code reaches the OplusOS_11_3 constant,
 * reading both through reflection so the code still loads where those classes are absent.
 */
package com.heytap.push;

import com.welrera.ads.StringBuilderFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class OplusUtils {

    public static boolean isOsVersion11_3() {
        try {
            Class<?> oplusBuild = Class.forName("com.oplus.os.OplusBuild");
            Field field = oplusBuild.getField("OplusOS_11_3");
            int OplusOS_11_3 = (Integer) field.get(null);

            Method method = oplusBuild.getMethod("getOplusOSVERSION");
            int osVersionCode = (Integer) method.invoke(null);
            if (osVersionCode >= OplusOS_11_3) {
                LogUtil.d("isOsVersion11_3 true");
                return true;
            }
        } catch (Exception e) {
            // A missing class, field or method, or a non-Integer value, ends up here and yields
            // false.
            LogUtil.d(StringBuilderFactory.newBuilder("Get OsVersion Exception : ").append(e.toString()).toString());
        }
        LogUtil.d("isOsVersion11_3 false");
        return false;
    }
}
