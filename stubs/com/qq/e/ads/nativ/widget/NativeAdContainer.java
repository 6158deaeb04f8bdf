// Stand-in for the GDT ad SDK's native ad container (outside SDK, com.qq.e.ads.nativ.widget): the frame an ad binds to.
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }
}
