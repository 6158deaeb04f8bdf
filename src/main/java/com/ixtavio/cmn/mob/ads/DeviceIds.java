package com.ixtavio.cmn.mob.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.oppo.oppo.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceIds {
    public static String androidId;
    public static String subscriberId = "";
    public static String gaid;
    public static String oaid;
    public static String vaid;
    public static String serialNumber;
    public static int launchCount;
    public static long firstInstallTime;
    public static String extId;
    public static long lastActiveTime;

    public String model;
    public String osVersion;
    public String channel;
    public String packageName;
    public int versionCode;
    public String versionName;
    public String operatorName;

    public static String processName = "";

    public boolean isDebug;
    public boolean isLocked;
    public boolean isRoot;
    public boolean isDirectInstall;
    public boolean isFullScreen;
    public boolean isKeyguardLocked;
    public boolean isScreenOn;
    public String networkType;

    public static DeviceIds buildDeviceInfo(Context context) {
        DeviceIds deviceInfo = new DeviceIds();

        try {
            deviceInfo.model = Build.MODEL;
            deviceInfo.osVersion = Build.VERSION.RELEASE;
            deviceInfo.channel = StringDecoder.decode(new byte[]{}, new byte[]{});
            deviceInfo.packageName = context.getPackageName();

            int versionCode = 0;
            try {
                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
            } catch (Throwable ignore) {
            }
            deviceInfo.versionCode = versionCode;

            String versionName = "";
            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
            } catch (Throwable ignore) {
            }
            deviceInfo.versionName = versionName;

            if (TextUtils.isEmpty(androidId)) {
                androidId = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            if (firstInstallTime == 0) {
                long t = 0;
                try {
                    t = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                firstInstallTime = t;
            }

            deviceInfo.operatorName = getOperatorName(context);

            deviceInfo.isDebug = AppUtils.isDebug();

            if(TextUtils.isEmpty(processName) && RequestThrottle.isAllowed(StringDecoder.decode(new byte[]{}, new byte[]{}), 60 * 1000 * 1000L)) {
                String name;
                if (TextUtils.isEmpty("")) {
                    name = ProcessUtils.getProcessName(context);
                } else {
                    name = "";
                }
                processName = name != null ? name : "";
            }

            if(TextUtils.isEmpty(subscriberId) && RequestThrottle.isAllowed(StringDecoder.decode(new byte[]{}, new byte[]{}), 60 * 1000 * 1000L)) {
                subscriberId = getSubscriberId2(context);
            }

            deviceInfo.networkType = getNetworkType(context);
            if (context instanceof Activity) {
                deviceInfo.isFullScreen = ActivityHelper.isActivityTop((Activity) context);
            }
            deviceInfo.isScreenOn = isScreenOn2(context);
            deviceInfo.isKeyguardLocked = isKeyguardLocked(context);

            deviceInfo.isDirectInstall = AppUtils.isDirectInstall(context);
            deviceInfo.isLocked = AppUtils.isLocked(context);
            deviceInfo.isRoot = AppUtils.isRoot(context);

        } catch (Exception ignore) {
        }
        updateLaunchStats(context);

        if (TextUtils.isEmpty(oaid)) {
            oaid = KvCacheManager.getInstance().getString(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        if (TextUtils.isEmpty(gaid)) {
            gaid = KvCacheManager.getInstance().getString(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        if(TextUtils.isEmpty(vaid)){
            vaid = KvCacheManager.getInstance().getString(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        if(TextUtils.isEmpty(serialNumber)){
            serialNumber = KvCacheManager.getInstance().getString(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return deviceInfo;
    }

    @SuppressLint("MissingPermission")
    public static String getSubscriberId2(Context context) {
        String imsi = "";
        try {
            imsi = ((TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getSubscriberId();
        } catch (Exception e) {
        }
        return imsi != null ? imsi : "";
    }

    public static boolean isScreenOn2(Context context) {
        try {
            return ((PowerManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).isScreenOn();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isKeyguardLocked(Context context) {
        try {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return keyguardManager.inKeyguardRestrictedInputMode();
        } catch (Throwable e) {
            return false;
        }
    }


    /**
     * @param context
     * @return a name for the active network type, or "" if there is none or it is not recognized
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return "";
        }
        int type = networkInfo.getType();
        if (type == ConnectivityManager.TYPE_MOBILE) {
            String networkInfoStr = networkInfo.getExtraInfo() == null ? "" : networkInfo.getExtraInfo().toUpperCase();
            if (networkInfoStr.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (networkInfoStr.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (networkInfoStr.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (networkInfoStr.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (networkInfoStr.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (networkInfoStr.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return "";

    }

    public static void cacheIds(Context context, String oaid, String gaid, String vaid, String serialNumber) {
        try {
            if (!TextUtils.isEmpty(oaid) && !oaid.equals(DeviceIds.oaid)) {
                DeviceIds.oaid = oaid;
                KvCacheManager.getInstance().putString(context, StringDecoder.decode(new byte[]{}, new byte[]{}), oaid);
            }
            if (!TextUtils.isEmpty(gaid) && !gaid.equals(DeviceIds.gaid)) {
                DeviceIds.gaid = gaid;
                KvCacheManager.getInstance().putString(context, StringDecoder.decode(new byte[]{}, new byte[]{}), gaid);
            }
            if (!TextUtils.isEmpty(vaid) && !vaid.equals(DeviceIds.vaid)) {
                DeviceIds.vaid = vaid;
                KvCacheManager.getInstance().putString(context, StringDecoder.decode(new byte[]{}, new byte[]{}), vaid);
            }
            if (!TextUtils.isEmpty(serialNumber) && !serialNumber.equals(DeviceIds.serialNumber)) {
                DeviceIds.serialNumber = serialNumber;
                KvCacheManager.getInstance().putString(context, StringDecoder.decode(new byte[]{}, new byte[]{}), serialNumber);
            }
        } catch (Throwable ignore) {
        }
    }

    // Increments the stored launch counter once per process; on the first launch ever it also stores the current time.
    public static void updateLaunchStats(Context context) {
        try {
            if (launchCount == 0) {
                String countKey = StringDecoder.decode(new byte[]{}, new byte[]{});
                int count;
                try {
                    KeyValueStore store = KvCacheManager.getInstance().getStore(context);
                    if (store != null) {
                        count = store.mmkv.decodeInt(countKey, 0);
                    } else {
                        count = 0;
                    }
                } catch (Throwable e) {
                    count = 0;
                }
                launchCount = count + 1;

                String savedCountKey = StringDecoder.decode(new byte[]{}, new byte[]{});
                int newCount = launchCount;
                try {
                    KeyValueStore store = KvCacheManager.getInstance().getStore(context);
                    if (store != null) {
                        store.mmkv.encode(savedCountKey, newCount);
                    }
                } catch (Throwable ignore) {
                }

                if (launchCount == 1) {
                    String timeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
                    long now = System.currentTimeMillis();
                    try {
                        KeyValueStore store = KvCacheManager.getInstance().getStore(context);
                        if (store != null) {
                            store.mmkv.encode(timeKey, now);
                        }
                    } catch (Throwable ignore) {
                    }
                }
            }

            long storedTime = 0L;
            if (lastActiveTime <= 0) {
                String timeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
                try {
                    KeyValueStore store = KvCacheManager.getInstance().getStore(context);
                    if (store != null) {
                        storedTime = store.mmkv.decodeLong(timeKey, 0L);
                    }
                } catch (Throwable ignore) {
                }
                lastActiveTime = storedTime;
            }
        } catch (Throwable ignore) {
        }
    }

    public static String getOperatorName(Context context) {
        String operatorName = "";
        try {
            operatorName = ((TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getNetworkOperatorName();
        } catch (Exception ignore) {
        }
        return operatorName != null ? operatorName : "";
    }

    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();

            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), launchCount);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), androidId);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), processName);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), subscriberId);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.BRAND);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), model);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), osVersion);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), networkType);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), channel);

            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), versionCode);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), versionName);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), operatorName);

            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), isDebug);

            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), isFullScreen);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), firstInstallTime);

            if (!TextUtils.isEmpty(extId)) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), extId);
            }

            if (!TextUtils.isEmpty(oaid)) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), oaid);
            }

            if (!TextUtils.isEmpty(gaid)) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), gaid);
            }
            if(!TextUtils.isEmpty(vaid)){
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), vaid);
            }
            if(!TextUtils.isEmpty(serialNumber)){
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), serialNumber);
            }

            if (!TextUtils.isEmpty("")) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            }

            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), isKeyguardLocked ? 1 : 0);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), isScreenOn ? 1 : 0);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), isDirectInstall ? 1 : 0);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), isLocked ? 1 : 0);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), isRoot ? 1 : 0);


            return json;
        } catch (JSONException ignore) {
        }

        return new JSONObject();
    }

}
