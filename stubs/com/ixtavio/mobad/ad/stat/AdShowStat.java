// Stand-in for the maker's ad SDK internals (outside SDK): counts the shows of full-screen ads.
package com.ixtavio.mobad.ad.stat;

import com.ixtavio.mobad.ad.session.AdSession;

import java.util.HashMap;

public class AdShowStat {
    public static void reportShow(AdSession session, String posId, String requestId) {
        if (session != null) {
            session.reportExpose(posId, requestId, true, new HashMap<String, String>());
        }
    }
}
