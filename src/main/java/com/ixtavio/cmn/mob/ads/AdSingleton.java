package com.ixtavio.cmn.mob.ads;

import com.ixtavio.mobad.mobks.KsAdCreator;

/**
 * 单例类（线程安全的懒加载）
 */
public class AdSingleton {

    public boolean initialized;
    public KsAdCreator client;
    public Object[] pending;
    public static volatile AdSingleton instance;

    public AdSingleton() {
      initialized = false;
    }

    public static AdSingleton getInstance() {
        if (AdSingleton.instance == null) {
            Class<AdSingleton> clazz = AdSingleton.class;
            synchronized (clazz) {
               if (AdSingleton.instance == null) {
                   AdSingleton.instance = new AdSingleton();
               }
            }
        }
        return AdSingleton.instance;
    }
}
