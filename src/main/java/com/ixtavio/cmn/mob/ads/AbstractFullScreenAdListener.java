/*
 * Base for a full-screen video load listener that also carries the slot id it was requested for.
 */
package com.ixtavio.cmn.mob.ads;

import com.kwad.sdk.api.KsLoadManager;

public abstract class AbstractFullScreenAdListener implements KsLoadManager.FullScreenVideoAdListener {
    public String slotId;
}
