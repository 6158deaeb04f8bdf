// Stand-in for the phone maker's game-center SDK (outside SDK): its log-file writer, run as a task.
package com.nearme.game.sdk.common.serice;

public class OutPutFileService {
    /** Writes the service's pending output; the stand-in keeps none. */
    public static void Ϳ(OutPutFileService service) {
    }
}
