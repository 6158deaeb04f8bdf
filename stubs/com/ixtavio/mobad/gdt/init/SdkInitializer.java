// Stand-in for the maker's ad SDK internals (outside SDK): inits and starts the GDT SDK.
package com.ixtavio.mobad.gdt.init;

import android.content.Context;

import com.ixtavio.mobad.ad.session.AdSession;
import com.qq.e.comm.managers.GDTAdSdk;

public class SdkInitializer {
    public static void init(Context context, String appId, AdSession session, InitParamBuilder.Params params) {
        GDTAdSdk.initWithoutStart(context, appId);
    }

    public static void start(GDTAdSdk.OnStartListener listener, AdSession session, InitParamBuilder.Params params) {
        GDTAdSdk.start(listener);
    }
}
