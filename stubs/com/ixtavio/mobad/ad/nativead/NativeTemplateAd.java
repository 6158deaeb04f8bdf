// Stand-in for the maker's ad SDK internals (outside SDK): a template (network-rendered) native ad, as the SDK drives it.
package com.ixtavio.mobad.ad.nativead;

import android.view.ViewGroup;

public interface NativeTemplateAd {
    boolean load(String loadData);

    boolean showAd(ViewGroup container);

    void destroy();
}
