// Stand-in for the GDT ad SDK's video view (outside SDK, com.qq.e.ads.nativ): the frame a native ad's video plays in.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
