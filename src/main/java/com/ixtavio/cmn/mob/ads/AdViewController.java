package com.ixtavio.cmn.mob.ads;

public class AdViewController {
    public static volatile AdViewController instance;

    public static AdViewController getInstance() {
        if (instance == null) {
            synchronized (AdViewController.class) {
                if (instance == null) {
                    instance = new AdViewController();
                }
            }
        }
        return instance;
    }
}
