// Stand-in for the maker's ad SDK internals (outside SDK): reports the feedback a player gave on an ad.
package com.ixtavio.mobad.a.a;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.core.d;

public class g {
    public static void a(d adCallback, String posId, int scene, String requestId, int tag, boolean fromUser, String handlerId) {
        LogTool.debug("Feedback", posId, scene, requestId, tag, fromUser, handlerId);
    }
}
