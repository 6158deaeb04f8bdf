// Stand-in for the maker's ad SDK internals (outside SDK): the creator of the maker's own ads, which come from its ad service; that service is not here, so it creates none.
package com.ixtavio.mobad;

import android.content.Context;

import com.ixtavio.mobad.ad.AdCreatorContract;
import com.ixtavio.mobad.ad.SdkInitCallback;

public class DefaultAdCreator extends AdCreatorContract.AdCreatorBase {
    public DefaultAdCreator(Context context, int accountId) {
    }

    @Override
    public void init(Context context, String appId, String appKey, String appName, boolean enabled, SdkInitCallback initCallback) {
        if (initCallback != null) {
            initCallback.onInitSuccess();
        }
    }
}
