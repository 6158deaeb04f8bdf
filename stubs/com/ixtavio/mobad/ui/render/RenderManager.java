// Stand-in for the maker's ad SDK internals (outside SDK): the SDK's render manager, which holds its ad tracker.
package com.ixtavio.mobad.ui.render;

import com.ixtavio.mobad.core.AdTracker;

public class RenderManager {
    private static final RenderManager INSTANCE = new RenderManager();
    private final AdTracker renderer = new AdTracker();

    public static RenderManager getInstance() {
        return INSTANCE;
    }

    public AdTracker getRenderer() {
        return renderer;
    }
}
