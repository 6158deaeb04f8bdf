// Stand-in for the GDT ad SDK's native ad event listener (outside SDK, com.qq.e.ads.nativ): exposure and click of a bound ad.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
