package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.content.Context;

import com.android.oppo.oppo.oaid.OADIDSDKHelper25;

/** The device's OAID for the ad requests. */
public final class OaidUtil {
    public static String getOaid(Context context) {
        String oaid = OADIDSDKHelper25.getOaid(context);
        return oaid == null ? "" : oaid;
    }

    /** Marks the activity's intent so that a later look-up knows no OAID was there. */
    public static void setActivityFlag(Activity activity, int flag) {
        if (activity != null && activity.getIntent() != null) {
            activity.getIntent().putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), flag);
        }
    }
}
