// Stand-in for the maker's ad SDK internals (outside SDK): a creator made of two; it inits both, asks its first creator
// for a native ad, then its second when the first creates none, and releases both.
package com.ixtavio.mobad.manager.mob.combined;

import android.content.Context;

import com.ixtavio.mobad.ad.AdCreatorContract;
import com.ixtavio.mobad.ad.SdkInitCallback;
import com.ixtavio.mobad.ad.nativead.NativeAdvanceAd2;
import com.ixtavio.mobad.ad.nativead.NativeAdvanceAdParams;
import com.ixtavio.mobad.ad.privacy.PrivacySettings;

public class CombinedAdCreator extends AdCreatorContract.AdCreatorBase {
    private final AdCreatorContract first;
    private final AdCreatorContract second;

    public CombinedAdCreator(AdCreatorContract first, AdCreatorContract second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void init(Context context, String appId, String appKey, String appName, boolean enabled, SdkInitCallback initCallback) {
        first.init(context, appId, appKey, appName, enabled, initCallback);
        second.init(context, appId, appKey, appName, enabled, null);
    }

    @Override
    public NativeAdvanceAd2 createNativeAdvanceAd(Context context, String slotId, String appId, int width, int height, NativeAdvanceAdParams params, PrivacySettings privacySettings) {
        NativeAdvanceAd2 ad = first.createNativeAdvanceAd(context, slotId, appId, width, height, params, privacySettings);
        return ad != null ? ad : second.createNativeAdvanceAd(context, slotId, appId, width, height, params, privacySettings);
    }

    @Override
    public void release() {
        first.release();
        second.release();
    }
}
