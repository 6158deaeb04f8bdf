package com.ixtavio.cmn.mob.ads;

public class AdConfig {
    public static int o0OOoO0O;
    public static String configJson = "";

    public interface ConfigCallback {
        void onResponse(String response);
    }

    public static final class Holder {
        public static final AdConfig INSTANCE = new AdConfig();
    }
}
