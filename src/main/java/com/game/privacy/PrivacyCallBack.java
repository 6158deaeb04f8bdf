package com.game.privacy;

/**
 * The player's answer to the privacy dialog: true when agreed.
 */
public interface PrivacyCallBack {
    void result(boolean agreed);
}
