package com.ixtavio.cmn.mob.ads;

public class AdInitializer {
    public static volatile AdInitializer instance;

    public static AdInitializer getInstance() {
        if (instance == null) {
            synchronized (AdInitializer.class) {
                if (instance == null) {
                    instance = new AdInitializer();
                }
            }
        }
        return instance;
    }
}
