/*
 * Registers the app with the Heytap push service and, when registration succeeds, sends the
 * register ID as a small JSON payload to the reporter held by AdConfig. One shared manager comes
 * from the nested holder class, and the callback keeps the context passed to init for that later
 * report.
 */
package com.heytap.push;

import android.content.Context;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.ixtavio.cmn.mob.ads.AdConfig;

import org.json.JSONObject;

public class OppoPushManager {

    public static class Instance {
        /**
         * Built on first access to Instance; JVM class initialisation makes this thread-safe
         * without locking.
         */
        private static final OppoPushManager INSTANCE = new OppoPushManager();

        private Instance() {
        }
    }

    public static OppoPushManager getInstance() {
        return Instance.INSTANCE;
    }

    public void init(final Context application, String appKey, String appSecret) {
        HeytapPushManager.register(application, appKey, appSecret, new ICallBackResultService() {
            @Override
            public void onRegister(int code, String registerId) {
                // Only code 0 counts as success; any other code drops the ID unreported.
                if (code == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("typ", "push");
                        jsonObject.put("registerId", registerId);
                        // The payload looks like {"typ":"push","registerId":...}; JSON or
                        // reporting errors are swallowed so the callback never throws.
                        AdConfig.Holder.INSTANCE.report(application, jsonObject.toString());
                    } catch (Throwable ignore) {
                    }
                }
            }
            @Override
            public void onSetPushTime(int code, String subDate) {

            }
            @Override
            public void onUnRegister(int code) {

            }

            @Override
            public void onGetPushStatus(int code, int status) {

            }

            @Override
            public void onGetNotificationStatus(int code, int status) {

            }

            @Override
            public void onError(int code, String message) {

            }
        });
        // Asked right after registration starts, not from the callback, so it runs whatever the
        // registration outcome.
        HeytapPushManager.requestNotificationPermission();
    }
}
