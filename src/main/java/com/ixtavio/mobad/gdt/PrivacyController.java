/*
 * Keeps the last privacy snapshot taken from a session's ad info and pushes it into the GDT SDK's
 * GlobalSetting only when it changes. update builds a PrivacyInfo and compares it with the cached
 * one, which sits in a static AtomicReference shared by every caller. After a successful
 * compare-and-set it calls apply, which fills a permission map from the snapshot and hands
 * GlobalSetting that map, any location and the app-install flag. reset clears the cache, so the
 * next update always re-applies.
 */
package com.ixtavio.mobad.gdt;

import com.welrera.ads.StringBuilderFactory;
import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.ad.AdInfo2;
import com.ixtavio.mobad.ad.session.AdSession;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class PrivacyController {

    /**
     * Null means nothing has been applied yet, and differsFrom treats null as different, so the
     * first update after class load or after reset always applies.
     */
    private static AtomicReference<PrivacyInfo> currentInfo = new AtomicReference<>(null);

    public static void reset() {
        currentInfo.set(null);
    }

    public static final synchronized void update(AdSession session) {
        PrivacyInfo info = new PrivacyInfo(session.getAdInfo());
        PrivacyInfo old = currentInfo.get();
        // Equal snapshots skip apply entirely, so repeated loads with unchanged settings make no
        // GlobalSetting calls.
        if (info.differsFrom(old)) {
            // Updates run one at a time, so the swap fails only if reset cleared the cached value
            // after the get above. This snapshot is then dropped and only logged; the next update
            // applies again.
            if (currentInfo.compareAndSet(old, info)) {
                apply(info);
            } else {
                LogTool.debug("CustomController", "compare fail:" + old + "," + info);
            }
        }
    }

    private static final void apply(PrivacyInfo privacyInfo) {
        LogTool.debug("CustomController", "refresh Info:" + privacyInfo);
        Map<String, Boolean> map = new HashMap<>();
        // device_id here and cell_id in applyLocation are always put as false, whatever the
        // session's settings. Only android_id and the three Wi-Fi keys follow the snapshot.
        map.put("device_id", Boolean.valueOf(false));
        map.put("android_id", Boolean.valueOf(PrivacyInfo.getAndroidIdStatus(privacyInfo)));
        applyLocation(map, privacyInfo);
        applyWifiStatus(map, PrivacyInfo.getWifiStatus(privacyInfo));
        // applyLocation and applyWifiStatus must run before this call, or their keys would be
        // missing from the map it receives.
        GlobalSetting.setAgreeReadPrivacyInfo(map);
        GlobalSetting.setEnableCollectAppInstallStatus(PrivacyInfo.getAppInstallStatus(privacyInfo));
    }

    private static void applyLocation(Map<String, Boolean> map, PrivacyInfo privacyInfo) {
        map.put("cell_id", Boolean.valueOf(false));
        // With no location (both coordinates zero) the extra user data is cleared, so coordinates
        // passed by an earlier apply are not kept.
        if (privacyInfo.hasLocation()) {
            HashMap hashMap = new HashMap();
            hashMap.put("lat", StringBuilderFactory.newBuilder("").append(PrivacyInfo.getLatitude(privacyInfo)).toString());
            // String concatenation goes through Double.toString, so for example 116.4 becomes the
            // text 116.4.
            hashMap.put("lng", "" + PrivacyInfo.getLongitude(privacyInfo));
            GlobalSetting.setExtraUserData(hashMap);
        } else {
            GlobalSetting.setExtraUserData(new HashMap());
        }
    }

    private static void applyWifiStatus(Map<String, Boolean> map, boolean allowed) {
        map.put("mac_address", Boolean.valueOf(allowed));
        map.put("ssid", Boolean.valueOf(allowed));
        map.put("bssid", Boolean.valueOf(allowed));
    }

    /**
     * Immutable snapshot of the five values that decide what the SDK may read; change detection
     * compares them field by field.
     */
    public static class PrivacyInfo {

        private final double latitude;

        private final double longitude;

        private final boolean wifiStatus;

        private final boolean appInstallStatus;

        private final boolean androidIdStatus;

        public PrivacyInfo() {
            this(null);
        }

        /**
         * A null AdInfo2 or a null location yields zero coordinates, which hasLocation reports as
         * no location; all three flags default to false for a null AdInfo2.
         */
        public PrivacyInfo(AdInfo2 adInfo2) {
            boolean androidId;
            if (adInfo2 == null) {
                this.latitude = 0.0d;
                this.longitude = 0.0d;
                androidId = false;
                this.wifiStatus = false;
                this.appInstallStatus = false;
            } else {
                this.latitude = adInfo2.getLocation() != null ? adInfo2.getLocation().getLatitude() : 0.0d;
                this.longitude = adInfo2.getLocation() != null ? adInfo2.getLocation().getLongitude() : 0.0d;
                this.wifiStatus = adInfo2.getWifiStatus();
                this.appInstallStatus = adInfo2.getAppInstallStatus();
                androidId = adInfo2.getAndroidIdStatus();
            }
            this.androidIdStatus = androidId;
        }

        private boolean isDifferent(double latitude, double longitude, boolean wifiStatus, boolean appInstallStatus, boolean androidIdStatus) {
            // Uses != on doubles, so a NaN coordinate always counts as a change, while -0.0 and
            // 0.0 count as equal.
            return latitude != this.latitude || longitude != this.longitude || wifiStatus != this.wifiStatus || appInstallStatus != this.appInstallStatus || androidIdStatus != this.androidIdStatus;
        }

        /**
         * These static accessors take the snapshot as an argument and throw NullPointerException
         * when it is null.
         */
        public static boolean getAndroidIdStatus(PrivacyInfo privacyInfo) {
            return privacyInfo.androidIdStatus;
        }

        public static boolean getWifiStatus(PrivacyInfo privacyInfo) {
            return privacyInfo.wifiStatus;
        }

        public static boolean getAppInstallStatus(PrivacyInfo privacyInfo) {
            return privacyInfo.appInstallStatus;
        }

        public static double getLatitude(PrivacyInfo privacyInfo) {
            return privacyInfo.latitude;
        }

        public static double getLongitude(PrivacyInfo privacyInfo) {
            return privacyInfo.longitude;
        }

        public boolean hasLocation() {
            // Only the pair (0, 0) counts as missing, so a real position at exactly latitude 0 and
            // longitude 0 is handled the same as no location.
            return (this.latitude == 0.0d && this.longitude == 0.0d) ? false : true;
        }

        public boolean differsFrom(PrivacyInfo privacyInfo) {
            if (privacyInfo == null) {
                return true;
            }
            return isDifferent(privacyInfo.latitude, privacyInfo.longitude, privacyInfo.wifiStatus, privacyInfo.appInstallStatus, privacyInfo.androidIdStatus);
        }

        @Override
        public String toString() {
            return StringBuilderFactory.newBuilder("Info{lat=").append(this.latitude).append(", lon=").append(this.longitude).append(", wifiStatus=").append(this.wifiStatus).append(", appInstallStatus=").append(this.appInstallStatus).append(", androidIdStatus=").append(this.androidIdStatus).append('}').toString();
        }
    }
}
