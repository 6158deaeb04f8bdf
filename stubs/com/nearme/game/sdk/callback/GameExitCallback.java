// Stand-in for the phone maker's game-center SDK (outside SDK): told when the player confirms leaving the game.
package com.nearme.game.sdk.callback;

public interface GameExitCallback {
    void exitGame();
}
