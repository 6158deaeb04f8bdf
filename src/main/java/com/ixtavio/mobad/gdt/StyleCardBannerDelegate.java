/*
 * Banner delegate for the style card size: it loads and shows the GDT native ad the same way as
 * DefaultBannerDelegate, from the application context.
 */
package com.ixtavio.mobad.gdt;

import android.content.Context;

import com.ixtavio.mobad.ad.privacy.PrivacySettings;
import com.ixtavio.mobad.ad.session.AdSession;
import com.ixtavio.mobad.core.AdTracker;
import com.ixtavio.mobad.core.manager.AdManagerHolder;

public class StyleCardBannerDelegate extends DefaultBannerDelegate {
    public StyleCardBannerDelegate(Context context, String posId, PrivacySettings privacySettings, String slotId, AdManagerHolder adManagerHolder, AdTracker adTracker, GdtBannerAd.AdListener listener, AdSession session) {
        super(context, slotId, posId, listener);
    }
}
