// Stand-in for the phone maker's game-center SDK (outside SDK): the answer of a game-center call.
package com.nearme.game.sdk.callback;

public interface ApiCallback {
    void onSuccess(String result);

    void onFailure(String message, int code);
}
