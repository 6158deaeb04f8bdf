package com.ixtavio.cmn.mob.ads;

public class GdtAdController {
    public static volatile GdtAdController instance;

    public static GdtAdController getInstance() {
        if (instance == null) {
            synchronized (GdtAdController.class) {
                if (instance == null) {
                    instance = new GdtAdController();
                }
            }
        }
        return instance;
    }
}
