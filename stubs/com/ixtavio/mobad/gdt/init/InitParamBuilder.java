// Stand-in for the maker's ad SDK internals (outside SDK): the parameters the GDT init and loads carry: the app id, then the ad and position ids.
package com.ixtavio.mobad.gdt.init;

public class InitParamBuilder {
    private static volatile String appId = "";

    /** Remembers the app id for the parameters built after. */
    public static void prepare(String id) {
        appId = id == null ? "" : id;
    }

    public static Params build(String adId, String posId) {
        return new Params(appId, adId, posId);
    }

    public static class Params {
        public final String appId;
        public final String adId;
        public final String posId;

        Params(String appId, String adId, String posId) {
            this.appId = appId;
            this.adId = adId;
            this.posId = posId;
        }
    }
}
