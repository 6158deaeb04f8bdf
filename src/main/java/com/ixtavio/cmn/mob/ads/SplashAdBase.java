/*
 * Abstract Kuaishou splash-screen listener base that only adds a posId field for its subclasses.
 */
package com.ixtavio.cmn.mob.ads;

import com.kwad.sdk.api.KsLoadManager;

public abstract class SplashAdBase implements KsLoadManager.SplashScreenAdListener {
    public String posId;
}
