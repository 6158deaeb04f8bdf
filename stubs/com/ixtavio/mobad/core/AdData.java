// Stand-in for the maker's ad SDK internals (outside SDK): one ad's data as the ad service sends it.
package com.ixtavio.mobad.core;

public class AdData {
    private int templateId;
    private int width;
    private int height;
    private String requestId;
    private boolean closed;

    /** The template the ad is drawn with. */
    public int D() {
        return templateId;
    }

    public int E() {
        return width;
    }

    public int F() {
        return height;
    }

    public String M() {
        return requestId;
    }

    /** Whether the player closed (blocked) this ad. */
    public boolean B() {
        return closed;
    }
}
