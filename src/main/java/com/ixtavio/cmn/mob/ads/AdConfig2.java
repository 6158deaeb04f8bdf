package com.ixtavio.cmn.mob.ads;

public class AdConfig2 {
    public static volatile AdConfig2 instance;

    public static AdConfig2 getInstance() {
        if (instance == null) {
            synchronized (AdConfig2.class) {
                if (instance == null) {
                    instance = new AdConfig2();
                }
            }
        }
        return instance;
    }
}
