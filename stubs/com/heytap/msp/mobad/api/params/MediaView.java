// Stand-in for the phone maker's ad SDK (outside SDK, com.heytap.msp.mobad.api): the view a native ad plays its video in.
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
