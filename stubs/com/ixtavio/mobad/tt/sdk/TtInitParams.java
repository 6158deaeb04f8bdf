// Stand-in for the maker's ad SDK internals (outside SDK): the Pangle app and code ids an ad load waits on.
package com.ixtavio.mobad.tt.sdk;

public class TtInitParams {
    public final String appId;
    public final String codeId;

    private TtInitParams(String appId, String codeId) {
        this.appId = appId;
        this.codeId = codeId;
    }

    public static TtInitParams create(String appId, String codeId) {
        return new TtInitParams(appId, codeId);
    }
}
