/*
 * Base of the ad SDK manager: keeps one creator per ad source id, the privacy settings that the
 * creators share and the debug flag. A creator registered again under the same id replaces the
 * earlier one; release releases every creator and forgets them.
 */
package com.ixtavio.mobad.manager;

import android.content.Context;

import com.ixtavio.mobad.ad.AdCreatorContract;
import com.ixtavio.mobad.ad.privacy.PrivacySettings;
import com.ixtavio.mobad.d.MobServices;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BaseAdManager {
    private final Map<Integer, AdCreatorContract> creators = new ConcurrentHashMap<>();
    private final PrivacySettings settings = new PrivacySettings(MobServices.getSessionInfo().getAdInfo());
    private volatile boolean debug;

    public PrivacySettings getSettings() {
        return settings;
    }

    public void registerCreator(Context context, Integer sourceType, AdCreatorContract creator) {
        creators.put(sourceType, creator);
    }

    public void setDebug(Context context, boolean debug) {
        this.debug = debug;
    }

    public void release() {
        for (AdCreatorContract creator : creators.values()) {
            creator.release();
        }
        creators.clear();
    }
}
