// Stand-in for the phone maker's ad SDK (outside SDK, com.heytap.msp.mobad.api): what every load does: answers later on the main thread, and refuses a request without a slot id.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdViews;

final class AdRequests {
    static final int CODE_NO_POS_ID = 10001;
    static final String MSG_NO_POS_ID = "posId is empty";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdRequests() {
    }

    static boolean hasPosId(String posId) {
        return !TextUtils.isEmpty(posId);
    }

    static void answer(Runnable answer) {
        MAIN.post(answer);
    }

    /** Shows a loaded full-screen ad over the activity: shown at once; its panel's click and close reach the listener. */
    static void show(Context context, String posId, Runnable shown, Runnable click, Runnable close) {
        if (!(context instanceof Activity)) {
            return;
        }
        AdViews.showOver((Activity) context, posId, "Close", click, close);
        MAIN.post(shown);
    }
}
