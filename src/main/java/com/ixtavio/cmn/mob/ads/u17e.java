package com.ixtavio.cmn.mob.ads;

import android.content.Context;

/** The device description that goes with the remote-config request. */
public final class u17e {
    public static String ž(Context context) {
        try {
            return DeviceIds.buildDeviceInfo(context).toJson().toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
