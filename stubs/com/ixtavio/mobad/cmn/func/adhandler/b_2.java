// Stand-in for the maker's ad SDK internals (outside SDK): the handler of one ad slot's events.
package com.ixtavio.mobad.cmn.func.adhandler;

import com.ixtavio.mobad.a.a.a_2;

public class b_2 {
    public final com.ixtavio.mobad.b_2 manager;
    public final String posId;
    public final a_2 ad;

    public b_2(com.ixtavio.mobad.b_2 manager, String posId, a_2 ad) {
        this.manager = manager;
        this.posId = posId;
        this.ad = ad;
    }
}
