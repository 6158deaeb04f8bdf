/*
 * The creator of the maker's own (mob) ads in its second version, built by AdSdkManager by
 * reflection with the session, the downgrade checker, the info getter and the error handler. Those
 * ads come from the maker's ad service (see AdModel).
 */
package com.ixtavio.mobad.model;

import com.ixtavio.mobad.InfoGetter;
import com.ixtavio.mobad.ad.session.AdSession;

public class MobAdCreator {
    public static int VERSION = 2;

    public MobAdCreator(AdSession session, DowngradeChecker downgradeChecker, InfoGetter infoGetter, ErrorHandler errorHandler) {
    }
}
