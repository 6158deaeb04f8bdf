package com.ixtavio.cmn.mob.ads;

/** One ad source as the config names it; two are the same source when their names are equal. */
public class AdSource {
    public final String name;

    public AdSource(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
