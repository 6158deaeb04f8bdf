// Stand-in for the phone maker's ad SDK (outside SDK, com.heytap.msp.mobad.api): the container a native ad is bound to.
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdvanceContainer extends FrameLayout {
    public NativeAdvanceContainer(Context context) {
        super(context);
    }
}
