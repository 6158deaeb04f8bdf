/*
 * Turns Bridge calls with codes 161101 to 161107 into VideoAdListener callbacks for a feed video.
 * Codes that carry a video read a Bridge from slot 0 and wrap it in a new k before passing it on.
 * The error code reads two ints from slots 0 and 1, and the progress code reads two longs from the
 * same slots. A null listener or an unknown code does nothing, and call always returns null.
 */
package com.bytedance.sdk.openadsdk.wv.ux.ux.kf;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.d.ux.ux.k;
import com.welrera.ads.ValueSets;

public class ux implements Bridge {

    private final TTFeedAd.VideoAdListener videoAdListener;

    private ValueSet values;

    public ux(TTFeedAd.VideoAdListener videoAdListener) {
        this.videoAdListener = videoAdListener;
        // Nothing reassigns this field, so values() always returns the empty set.
        this.values = ValueSets.EMPTY_VALUES;
    }

    @Override
    public <T> T call(int type, ValueSet valueSet, Class<T> returnType) {
        if (this.videoAdListener == null) {
            return null;
        }
        switch (type) {
            case 161101:
                final Bridge feedVideo = valueSet.objectValue(0, Bridge.class);
                // Each event builds a fresh k wrapper, so the listener gets a new object on every
                // callback, even when the underlying bridge is the same.
                final k video = new k(feedVideo);
                videoAdListener.onVideoLoad(video);
                break;
            case 161102:
                // Error events carry the error code in slot 0 and the extra code in slot 1, passed
                // on in that order.
                final int errCode = valueSet.intValue(0);
                final int extraCode = valueSet.intValue(1);
                videoAdListener.onVideoError(errCode, extraCode);
                break;
            case 161103:
                final Bridge video2 = valueSet.objectValue(0, Bridge.class);
                final k video3 = new k(video2);
                videoAdListener.onVideoAdPaused(video3);
                break;
            case 161104:
                final Bridge video4 = valueSet.objectValue(0, Bridge.class);
                final k video5 = new k(video4);
                videoAdListener.onVideoAdStartPlay(video5);
                break;
            case 161105:
                final Bridge video6 = valueSet.objectValue(0, Bridge.class);
                final k video7 = new k(video6);
                videoAdListener.onVideoAdContinuePlay(video7);
                break;
            case 161106:
                // Progress events hold two longs, and they reach onProgressUpdate in slot order:
                // slot 0 first, then slot 1.
                final long position = valueSet.longValue(0);
                final long fixedPos = valueSet.longValue(1);
                videoAdListener.onProgressUpdate(position, fixedPos);
                break;
            case 161107:
                final Bridge video8 = valueSet.objectValue(0, Bridge.class);
                final k video9 = new k(video8);
                videoAdListener.onVideoAdComplete(video9);
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public ValueSet values() {
        return values;
    }

}
