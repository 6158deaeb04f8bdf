/*
 * Abstract native ad load listener that carries an ad unit id and error code.
 */
package com.ixtavio.cmn.mob.ads;

import com.kwad.sdk.api.KsLoadManager;

public abstract class NativeAdListenerBase implements KsLoadManager.NativeAdListener {
    public String adUnitId;
    public int errorCode = -1;
}
