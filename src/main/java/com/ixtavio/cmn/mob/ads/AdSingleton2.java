package com.ixtavio.cmn.mob.ads;

import com.ixtavio.mobad.gdt.GdtAdCreator;

public class AdSingleton2 {
    public static volatile AdSingleton2 instance;
    public GdtAdCreator listener;
    public boolean initialized = false;
    public Object[] args;

    public static AdSingleton2 getInstance() {
        if (instance == null) {
            synchronized (AdSingleton2.class) {
                if (instance == null) {
                    instance = new AdSingleton2();
                }
            }
        }
        return instance;
    }
}
