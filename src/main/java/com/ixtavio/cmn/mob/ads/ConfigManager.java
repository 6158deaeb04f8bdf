package com.ixtavio.cmn.mob.ads;

import com.ixtavio.mobad.tt.f;

public class ConfigManager {
    public static volatile ConfigManager instance = null;
    public boolean initialized = false;
    public Object[] cache;
    public f listener;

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
