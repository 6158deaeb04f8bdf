// Stand-in for the phone maker's game-center SDK (outside SDK): a network-monitor request.
package com.nearme.game.sdk.monitor.net.request;

public class Request {
}
