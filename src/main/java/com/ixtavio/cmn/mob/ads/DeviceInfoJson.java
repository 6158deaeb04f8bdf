package com.ixtavio.cmn.mob.ads;

import android.content.Context;

/** The device description that goes with the remote-config request. */
public final class DeviceInfoJson {
    public static String build(Context context) {
        try {
            return DeviceIds.buildDeviceInfo(context).toJson().toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
