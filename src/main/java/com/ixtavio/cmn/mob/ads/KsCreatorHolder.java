/*
 * Process-wide holder for the Kuaishou creator's deferred start: a flag saying whether it is
 * initialized, the creator client, and the init arguments that KsCreatorProxyHandler holds back.
 * The single instance is created lazily with double-checked locking.
 */
package com.ixtavio.cmn.mob.ads;

import com.ixtavio.mobad.mobks.KsAdCreator;

/**
 * 单例类（线程安全的懒加载）
 */
public class KsCreatorHolder {

    public boolean initialized;
    public KsAdCreator client;
    /**
     * Argument array of the latest six-argument init call that the proxy handler captured; null
     * until such a call arrives.
     */
    public Object[] pending;
    public static volatile KsCreatorHolder instance;

    public KsCreatorHolder() {
      initialized = false;
    }

    public static KsCreatorHolder getInstance() {
        if (KsCreatorHolder.instance == null) {
            Class<KsCreatorHolder> clazz = KsCreatorHolder.class;
            synchronized (clazz) {
               if (KsCreatorHolder.instance == null) {
                   KsCreatorHolder.instance = new KsCreatorHolder();
               }
            }
        }
        return KsCreatorHolder.instance;
    }
}
