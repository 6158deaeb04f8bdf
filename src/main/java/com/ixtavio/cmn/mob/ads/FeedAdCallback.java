/*
 * Feed ad load listener base that adds only a mutable posId field.
 */
package com.ixtavio.cmn.mob.ads;

import com.kwad.sdk.api.KsLoadManager;

public abstract class FeedAdCallback implements KsLoadManager.FeedAdListener {
    public String posId;
}
