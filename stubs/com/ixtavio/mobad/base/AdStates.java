// Stand-in for the maker's ad SDK internals (outside SDK): the states an ad goes through.
package com.ixtavio.mobad.base;

import com.ixtavio.cmn.an.log.LogTool;

import java.util.concurrent.Callable;

final class AdStates {
    static final int IDLE = 0;
    static final int LOADING = 1;
    static final int LOADED = 2;
    static final int FAILED = 3;
    static final int SHOWN = 4;
    static final int DESTROYED = 5;

    private AdStates() {
    }

    /** Whether the ad's last check before it is handed on still allows it. */
    static boolean passes(Callable<Boolean> check) {
        try {
            return Boolean.TRUE.equals(check.call());
        } catch (Exception e) {
            LogTool.warn("AdStates", "check failed", e);
            return false;
        }
    }
}
