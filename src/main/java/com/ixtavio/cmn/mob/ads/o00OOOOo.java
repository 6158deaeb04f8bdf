package com.ixtavio.cmn.mob.ads;

/** One ad source as the config names it; two are the same source when their names are equal. */
public class o00OOOOo {
    public final String name;

    public o00OOOOo(String name) {
        this.name = name;
    }

    public String o000O00() {
        return name;
    }
}
