/*
 * Each run adds one report record, built from the fields captured at construction, to the list for
 * its type in the controller's shared pendingReports map. When that list reaches the threshold, it
 * asks the controller to flush. All map work happens under a lock on the map object, so other code
 * touching pendingReports must lock the same object. Any failure is swallowed and the record may
 * be lost.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PendingReportTask implements Runnable {

    public final GdtAdController configManager;
    public final int type;
    public final String slotId;
    public final String reportId;
    public final String sessionId;
    public final String eventName;
    public final int threshold;
    public final Context context;

    public PendingReportTask(GdtAdController configManager, int type, String slotId, String reportId, String sessionId, String eventName, int threshold, Context context) {
        this.configManager = configManager;
        this.type = type;
        this.slotId = slotId;
        this.reportId = reportId;
        this.sessionId = sessionId;
        this.eventName = eventName;
        this.threshold = threshold;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // Holding the lock makes get-or-create and add one step, so two tasks of the same type
            // on different threads cannot each create a list and lose one.
            synchronized (configManager.pendingReports) {
                List<JSONObject> temp = configManager.pendingReports.get(type);
                if (temp == null) {
                    temp = new ArrayList<>();
                    configManager.pendingReports.put(type, temp);
                }
                JSONObject json = new JSONObject();
                json.put(StringDecoder.decode(new byte[] {}, new byte[] {}), slotId);
                json.put(StringDecoder.decode(new byte[] {}, new byte[] {}), reportId);
                json.put(StringDecoder.decode(new byte[] {}, new byte[] {}), type);
                json.put(StringDecoder.decode(new byte[] {}, new byte[] {}), sessionId);
                json.put(StringDecoder.decode(new byte[] {}, new byte[] {}), eventName);
                json.put(StringDecoder.decode(new byte[] {}, new byte[] {}), 1);
                temp.add(json);
                // flush once enough reports of this type have queued up
                if (temp.size() >= threshold) {
                    // This runs while the map lock is still held. With a threshold of 3, the third
                    // queued record of a type triggers the flush; a threshold of 1 or less flushes
                    // on every run.
                    GdtAdController.flushPendingReports(this.configManager, context);
                }
            }
        } catch (Throwable ignore) {
        }
    }
}
