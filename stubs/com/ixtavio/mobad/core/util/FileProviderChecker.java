// Stand-in for the maker's ad SDK internals (outside SDK): checks that the app declares a content provider.
package com.ixtavio.mobad.core.util;

import android.content.Context;
import android.net.Uri;

public class FileProviderChecker {
    public static boolean hasProvider(Context context, Uri uri) {
        if (context == null || uri == null || uri.getAuthority() == null) {
            return false;
        }
        return context.getPackageManager().resolveContentProvider(uri.getAuthority(), 0) != null;
    }
}
