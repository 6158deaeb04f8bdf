// Stand-in for the GDT ad SDK's global settings (outside SDK, com.qq.e.comm.managers.setting): keeps what the app sets.
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

/**
 * Only stores what it is given; nothing here reads it back. Each map setter replaces the whole
 * map, and null just empties it.
 */
public class GlobalSetting {
    private static int personalizedState;
    private static final Map<String, Boolean> agreeReadPrivacyInfo = new HashMap<>();
    private static boolean enableCollectAppInstallStatus;
    private static final Map<String, String> extraUserData = new HashMap<>();

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        agreeReadPrivacyInfo.clear();
        if (info != null) {
            agreeReadPrivacyInfo.putAll(info);
        }
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        enableCollectAppInstallStatus = enable;
    }

    public static void setExtraUserData(Map<String, String> data) {
        extraUserData.clear();
        if (data != null) {
            extraUserData.putAll(data);
        }
    }
}
