/*
 * Handles messages for one GifDrawable that is held only weakly, so queued messages do not keep a
 * discarded drawable alive.
 */
package com.welrera.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

/**
 * GIF 消息处理器。
 *
 * <p>在主线程处理消息：msg.what 为 -1 时重绘，否则把 msg.what 传给各监听器。
 */
public class GifInvalidationHandler extends Handler {
    public final WeakReference<GifDrawable> gifRef;

    public GifInvalidationHandler(GifDrawable gifDrawable) {
        // Uses the main looper, so invalidateSelf and the listeners run on the UI thread.
        super(Looper.getMainLooper());
        this.gifRef = new WeakReference<>(gifDrawable);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        GifDrawable gif = gifRef.get();
        // Once the drawable has been collected, any messages still queued are ignored.
        if (gif == null) {
            return;
        }

        if (msg.what == -1) {
            gif.invalidateSelf();
        } else {
            // Any other what value is the loop number and is passed to every listener in
            // mListeners.
            int loopNumber = msg.what;
            for (AnimationListener listener : gif.mListeners) {
                listener.onAnimationCompleted(loopNumber);
            }
        }
    }
}
