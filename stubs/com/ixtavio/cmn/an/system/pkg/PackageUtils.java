// Stand-in for the maker's ad SDK internals (outside SDK): its package helper.
package com.ixtavio.cmn.an.system.pkg;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
