/*
 * The GDT template native ad that GdtAdCreator hands to the ad SDK; the SDK asks
 * nothing of it beyond its creation.
 */
package com.ixtavio.mobad.gdt;

import android.content.Context;

import com.ixtavio.mobad.ad.nativead.NativeTemplateListener;
import com.ixtavio.mobad.ad.nativead.TemplateType;
import com.ixtavio.mobad.ad.nativead.NativeTemplateAd;
import com.ixtavio.mobad.ad.session.AdSession;

public class GdtNativeTemplateAd implements NativeTemplateAd {
    public GdtNativeTemplateAd(Context context, TemplateType templateType, String gdtAppId, String slotId, String posId, NativeTemplateListener listener, AdSession session) {
    }
}
