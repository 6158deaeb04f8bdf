/*
 * Hands the player's answer to the privacy agreement asked for from the game page on to the
 * handler that starts the ads and the login.
 */
package com.welrera.ads;

import com.game.privacy.PrivacyCallBack;
import com.oppoad.i.OppoAdManager;

public class PrivacyAgreementCallback implements PrivacyCallBack {
    public final OppoAdManager owner;
    public final PrivacyResultHandler handler;

    public PrivacyAgreementCallback(OppoAdManager owner, PrivacyResultHandler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void result(boolean accepted) {
        handler.result(accepted);
    }
}
