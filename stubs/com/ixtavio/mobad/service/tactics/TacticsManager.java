// Stand-in for the maker's ad SDK internals (outside SDK): the ad tactics the maker's server sends; none have come here.
package com.ixtavio.mobad.service.tactics;

public class TacticsManager {
    private static final TacticsManager INSTANCE = new TacticsManager();
    private volatile ItemTactics itemTactics;

    public static TacticsManager getInstance() {
        return INSTANCE;
    }

    /** null until the server has sent tactics. */
    public ItemTactics getItemTactics() {
        return itemTactics;
    }

    public static class ItemTactics {
        public int level;
    }
}
