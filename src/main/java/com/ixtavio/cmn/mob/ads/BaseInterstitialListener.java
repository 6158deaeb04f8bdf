/*
 * Interstitial load listener base that adds only a mutable posId field.
 */
package com.ixtavio.cmn.mob.ads;

import com.kwad.sdk.api.KsLoadManager;

public abstract class BaseInterstitialListener implements KsLoadManager.InterstitialAdListener {
    public String posId;
}
