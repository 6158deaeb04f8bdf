// Stand-in for the maker's ad SDK internals (outside SDK): its short debug log call.
package com.ixtavio.cmn.an.f;

import android.util.Log;

public class a_2 {
    public static void b(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
