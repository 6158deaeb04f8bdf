package com.game.BallBlast;

/**
 * The game's answer to a reward video: the reward was earned, or it was not.
 */
public interface MyAdCallback {
    void onSuccess();

    void onFailed();
}
