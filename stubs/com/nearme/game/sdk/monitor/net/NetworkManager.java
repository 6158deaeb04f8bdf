// Stand-in for the phone maker's game-center SDK (outside SDK): the network monitor that sends its requests.
package com.nearme.game.sdk.monitor.net;

import android.content.Context;

import com.nearme.game.sdk.monitor.net.request.Request;

public class NetworkManager {
    /** Sends a monitor request to the game center, which is not here: nothing is sent. */
    public static void Ϳ(Context context, Request request) {
    }
}
