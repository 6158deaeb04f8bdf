// Stand-in for the phone maker's push SDK (outside SDK, com.heytap.msp.push): registration with the push service.
package com.heytap.msp.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

/**
 * The push service is not here: registration gives this install a register id of its own, kept in the
 * app's preferences so that it stays the same, and answers onRegister(0, id) later on the main thread.
 */
public class HeytapPushManager {
    private static final String PREFS = "heytap_push";
    private static final String KEY_REGISTER_ID = "register_id";

    public static void register(Context context, String appKey, String appSecret, final ICallBackResultService callback) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_REGISTER_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_REGISTER_ID, id).apply();
        }
        final String registerId = id;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onRegister(0, registerId);
            }
        });
    }

    /** Asks the player to allow notifications; with no push service here there is nothing to ask for. */
    public static void requestNotificationPermission() {
    }
}
