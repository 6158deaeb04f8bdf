// Stand-in for the GDT ad SDK's template ad view (outside SDK, com.qq.e.ads.nativ): a plain panel naming its position;
// render, its first showing, a click and its close button reach the loader's listener.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdViews;
import com.qq.e.comm.util.AdPanels;

/**
 * Plays a template ad as a local panel showing the position id with an X close button. A click
 * reports onADClicked, the close button removes the panel and then reports onADClosed, and the
 * first attach reports onADExposure. render always reports success on a later main-thread turn.
 * destroy detaches the panel and drops the listener, so later events go nowhere.
 */
public class NativeExpressADView extends FrameLayout {
    private NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, String posId, NativeExpressAD.NativeExpressADListener adListener) {
        super(context);
        this.listener = adListener;
        AdViews.fill(this, posId, "X", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onADClicked(NativeExpressADView.this);
                }
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdViews.remove(NativeExpressADView.this);
                if (listener != null) {
                    listener.onADClosed(NativeExpressADView.this);
                }
            }
        });
        AdViews.onFirstAttach(this, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onADExposure(NativeExpressADView.this);
                }
            }
        });
    }

    public void render() {
        AdPanels.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRenderSuccess(NativeExpressADView.this);
                }
            }
        });
    }

    public void destroy() {
        AdViews.remove(this);
        listener = null;
    }
}
