/*
 * Holds one lazily created process-wide instance that carries an initialized flag, an object cache
 * and a PangolinAdCreator reference, all public and mutable.
 */
package com.ixtavio.cmn.mob.ads;

import com.ixtavio.mobad.tt.PangolinAdCreator;

public class ConfigManager {
    public static volatile ConfigManager instance = null;
    public boolean initialized = false;
    public Object[] cache;
    public PangolinAdCreator listener;

    /**
     * Double-checked locking; instance is volatile so another thread cannot see a partly
     * constructed object.
     */
    public static ConfigManager getInstance() {
        if (null == instance) {
            synchronized (ConfigManager.class) {
                if (null == instance) {
                    instance = new ConfigManager();
                }
            }
        }

        return instance;
    }
}
