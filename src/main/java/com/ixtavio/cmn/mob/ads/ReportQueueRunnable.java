package com.ixtavio.cmn.mob.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReportQueueRunnable implements Runnable {
    public final AdInitializer manager;
    public final int slotId;
    public final String tag;
    public final String requestId;
    public final String placement;
    public final String extra;
    public final int flushSize;
    public final Context context;

    public ReportQueueRunnable(AdInitializer manager, int slotId, String tag, String requestId, String placement, String extra, int flushSize, Context context) {
        this.manager = manager;
        this.slotId = slotId;
        this.tag = tag;
        this.requestId = requestId;
        this.placement = placement;
        this.extra = extra;
        this.flushSize = flushSize;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            synchronized (this.manager.pendingReports) {
                List<JSONObject> list = this.manager.pendingReports.get(this.slotId);
                if (list == null) {
                    list = new ArrayList<>();
                    this.manager.pendingReports.put(this.slotId, list);
                }
                JSONObject jSONObject = new JSONObject();
                jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.tag);
                jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.requestId);
                jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.slotId);
                jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.placement);
                jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.extra);
                jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                list.add(jSONObject);
                if (list.size() >= this.flushSize) {
                    AdInitializer.flushPendingReports(this.manager, this.context);
                }
            }
        } catch (Throwable unused) {
        }
    }
}
