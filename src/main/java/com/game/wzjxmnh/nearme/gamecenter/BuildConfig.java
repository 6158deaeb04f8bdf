package com.game.wzjxmnh.nearme.gamecenter;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.game.wzjxmnh.nearme.gamecenter";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 101;
    public static final String VERSION_NAME = "1.0.1";
    public static final long BUILD_TIMESTAMP = 1754323200000L;
    public static final String COMPANY_NAME = "Example Game Studio";
    public static final String COMPANY_EMAIL = "";
    public static final String AUTHOR = "Example Author Studio";
    public static final String NUMBER = "";
    public static final String HOME_URL = "file:///android_asset/web-mobile/index.html";
    public static final String WEB_TYPE = "cocos";
}
