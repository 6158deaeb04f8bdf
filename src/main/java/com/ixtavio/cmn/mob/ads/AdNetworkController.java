package com.ixtavio.cmn.mob.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.welrera.ads.AdCallback;
import com.welrera.ads.ExecutorHolder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * What the Pangle, GDT and Kuaishou controllers share: the placement config request, the result codes posted to the
 * caller's callback, the event reports (queued per key and sent in batches) and the tracking links.
 */
public class AdNetworkController {
    public final Object lock = new Object();
    public final Map<Object, List<JSONObject>> pendingReports = new HashMap<>();
    public final EventTracker tracker = new EventTracker();
    public final Executor executor = ExecutorHolder.executor;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** How many reports of one kind are queued before they are sent together. */
    public int flushSize = 1;

    /** Asks the remote config for a placement; the answer (a JSON string) goes to the callback. */
    public void askPlacementConfig(Context context, String placement, String def, AdConfig.ConfigCallback callback) {
        callback.onResponse(AdConfig.placementConfig(placement, def));
    }

    /** Reports an event of the slot (with the caller's tag) and posts its code to the callback. */
    public void reportAndNotify(Context context, String slotId, String tag, AdCallback callback, int code, String message) {
        reportEvent(context, slotId, "", "", tag, code, message);
        notifyCallback(callback, code);
    }

    /** Takes an ad view out of its parent, if it has one. */
    public static void removeView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Posts a result code to the caller's callback on the main thread. */
    public void notifyCallback(AdCallback callback, int code) {
        AdConfig.Holder.INSTANCE.notifyStatus(callback, code);
    }

    public static void reportEvent(AdNetworkController controller, Context context, String slotId, String tag, int event) {
        controller.reportEvent(context, slotId, "", tag, event, "");
    }

    public void reportEvent(Context context, String slotId, String source, String tag, int event, String message) {
        reportEvent(context, slotId, source, "", tag, event, message);
    }

    /** Reports an ad event (slot, source, title, tag, event code, message): its report is queued; shows and clicks are counted. */
    public void reportEvent(Context context, String slotId, String source, String title, String tag, int event, String message) {
        queueReport(context, slotId, source, title, tag, event, message);
        AdRateTracker.getInstance().recordEvent(slotId, event);
    }

    /** Queues the event's report; the queue is sent once it holds flushSize reports. */
    public void queueReport(Context context, String slotId, String source, String title, String tag, int event, String message) {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), slotId)
                    .put(StringDecoder.decode(new byte[]{}, new byte[]{}), source)
                    .put(StringDecoder.decode(new byte[]{}, new byte[]{}), title)
                    .put(StringDecoder.decode(new byte[]{}, new byte[]{}), tag)
                    .put(StringDecoder.decode(new byte[]{}, new byte[]{}), event)
                    .put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
            synchronized (pendingReports) {
                List<JSONObject> list = pendingReports.get(event);
                if (list == null) {
                    list = new ArrayList<>();
                    pendingReports.put(event, list);
                }
                list.add(json);
                if (list.size() >= flushSize) {
                    flushPendingReports(this, context);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /** Sends every queued report in one request and empties the queue. */
    public static void flushPendingReports(AdNetworkController controller, Context context) {
        JSONArray all = new JSONArray();
        synchronized (controller.pendingReports) {
            for (List<JSONObject> list : controller.pendingReports.values()) {
                for (JSONObject json : list) {
                    all.put(json);
                }
            }
            controller.pendingReports.clear();
        }
        if (all.length() > 0 && context != null) {
            AdConfig.Holder.INSTANCE.report(context, all.toString());
        }
    }

    /** The value that a JSON mapping (such as the app's id map) gives a key, "" if none. */
    public static String lookupMappedValue(AdNetworkController controller, String mapping, String key) {
        try {
            if (!TextUtils.isEmpty(mapping) && !TextUtils.isEmpty(key)) {
                return new JSONObject(mapping).optString(key);
            }
        } catch (Throwable ignored) {
        }
        return "";
    }
}
