// Stand-in for the maker's ad SDK internals (outside SDK): the material of one ad: what it shows and what a click does.
package com.ixtavio.mobad.model.data;

public class MaterialData {
    /** The ad opens nothing beyond its own click report. */
    public static final int INTERACTION_NONE = 0;

    private final String title;
    private final String desc;
    private final String iconUrl;
    private final int interactionType;

    public MaterialData(String title, String desc, String iconUrl, int interactionType) {
        this.title = title;
        this.desc = desc;
        this.iconUrl = iconUrl;
        this.interactionType = interactionType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getInteractionType() {
        return interactionType;
    }
}
