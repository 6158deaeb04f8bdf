/*
 * Lazily created process-wide holder for the creator, an initialized flag and saved call
 * arguments. The volatile field plus double-checked locking yield a single instance.
 */
package com.ixtavio.cmn.mob.ads;

import com.ixtavio.mobad.gdt.GdtAdCreator;

public class GdtCreatorHolder {
    public static volatile GdtCreatorHolder instance;
    public GdtAdCreator listener;
    public boolean initialized = false;
    public Object[] args;

    public static GdtCreatorHolder getInstance() {
        if (instance == null) {
            synchronized (GdtCreatorHolder.class) {
                if (instance == null) {
                    instance = new GdtCreatorHolder();
                }
            }
        }
        return instance;
    }
}
