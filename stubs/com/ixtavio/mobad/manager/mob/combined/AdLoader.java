// Stand-in for the maker's ad SDK internals (outside SDK): the loader of the maker's own ads, which tells the SDK when the ad service wants an update.
package com.ixtavio.mobad.manager.mob.combined;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.d.SessionInfo;
import com.ixtavio.mobad.model.DowngradeChecker;

public class AdLoader implements DowngradeChecker {
    private final SessionInfo sessionInfo;
    private volatile boolean updateRequested;

    public AdLoader(SessionInfo sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    @Override
    public void requestUpdate() {
        updateRequested = true;
        LogTool.info("AdLoader", "ad service asks for an update");
    }

    /** An ad may be destroyed on the service unless the service asked for an update (its ads then stay). */
    @Override
    public boolean canDestroy(String ticket) {
        return !updateRequested;
    }
}
