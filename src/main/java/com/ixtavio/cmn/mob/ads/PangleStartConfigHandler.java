/*
 * Applies a start-up JSON answer to AdInitializer: an on/off flag, a timeout and a size in dp.
 * Each field falls back to the controller's current value, so a missing key leaves that setting
 * unchanged. An empty answer or an unparsable one changes nothing.
 */
package com.ixtavio.cmn.mob.ads;

import android.text.TextUtils;

import org.json.JSONObject;

/** The Pangle controller's start-up config: its switches and timeout. */
public class PangleStartConfigHandler implements AdConfig.ConfigCallback {
    public final AdInitializer controller;

    public PangleStartConfigHandler(AdInitializer controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(String response) {
        try {
            if (TextUtils.isEmpty(response)) {
                return;
            }
            JSONObject json = new JSONObject(response);
            // The flag becomes true only when the field equals 1. For example, 2 turns it off,
            // while a missing field keeps the current state.
            controller.oaidEnabled = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), controller.oaidEnabled ? 1 : 0) == 1;
            controller.timeout = json.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), controller.timeout);
            controller.sizeDp = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), controller.sizeDp);
        } catch (Throwable ignored) {
        }
    }
}
