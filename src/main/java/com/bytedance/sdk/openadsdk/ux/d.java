/*
 * Acts as a process-wide Bridge singleton that answers numbered requests. Code 3 returns the app
 * context, 2 returns a value from the lifecycle tracker, and 9 registers an EventListener that
 * receives tracker callbacks. Codes 10 and 4 to 8 go through a caller holder, which ux(kf) must
 * set first; until it is set, those codes return null.
 */
package com.bytedance.sdk.openadsdk.ux;

import android.app.Application;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.Caller;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAppContextHolder;
import com.welrera.ads.ValueSets;

/**
 * Handler Global bridge.
 */
public final class d implements Bridge {

    /**
     * Volatile so the double-checked locking in ux() never hands out a partly built instance to
     * another thread.
     */
    private static volatile d instance;

    private ux lifecycleTracker = new ux();
    private kf callerHolder;

    private d() {
    }

    /**
     * Double-checked locking: the first null test avoids the lock on later calls, and the second
     * stops two racing threads from each creating an instance.
     */
    public static d ux() {
        if (instance == null) {
            synchronized (d.class) {
                if (instance == null) {
                    instance = new d();
                }
            }
        }
        return instance;
    }

    /**
     * Adapts the tracker's two callbacks into listener events: ux_2.ux becomes event 0 and kf
     * becomes event 1, both with a null payload.
     */
    private void ux(final EventListener listener) {
        lifecycleTracker.ux(new ux.ux_2() {
            @Override
            public void ux() {
                listener.onEvent(0, null);
            }

            @Override
            public void kf() {
                listener.onEvent(1, null);
            }
        });
    }

    @Override
    public <T> T call(int type, ValueSet valueSet, Class<T> returnType) {
        switch (type) {
            case 3:
                return (T) TTAppContextHolder.getContext();
            case 2:
                return (T) lifecycleTracker.ux();
            case 9:
                // An object in slot 0 that is not an EventListener is ignored, and the call then
                // returns null.
                final Object eventListener = valueSet.objectValue(0, Object.class);
                if (eventListener instanceof EventListener) {
                    ux((EventListener) eventListener);
                }
                break;
            case 10:
                if (this.callerHolder == null) {
                    break;
                }
                return (T) callerHolder.ux(valueSet.intValue(0));
            case 4: case 5: case 6: case 7: case 8:
                if (this.callerHolder == null) {
                    break;
                }
                // All five codes use the caller with id 4 and pass their own type through
                // unchanged, so that caller handles each code itself.
                final Caller caller = this.callerHolder.ux(4);
                if (caller == null) {
                    return null;
                }
                return caller.call(type, valueSet, returnType);
        }
        return null;
    }

    @Override
    public ValueSet values() {
        ValueSets valueSets = ValueSets.create();
        // Reports key 10000 with value 5 as this bridge's only value.
        valueSets.put(10000, 5);
        return valueSets.build();
    }

    /**
     * Exposes the tracker so callers can register it as activity lifecycle callbacks.
     */
    public Application.ActivityLifecycleCallbacks kf() {
        return this.lifecycleTracker;
    }

    public void ux(kf callerHolder) {
        this.callerHolder = callerHolder;
    }
}
