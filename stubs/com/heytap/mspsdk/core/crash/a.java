// Stand-in for the phone maker's MSP SDK (outside SDK, com.heytap.mspsdk): its crash reporter, whose tasks run on a context.
package com.heytap.mspsdk.core.crash;

import android.content.Context;

public class a {
    /** Sends the reporter's collected crashes; the stand-in collects none. */
    public static void Ϳ(a reporter, Context context) {
    }

    /** Installs the crash reporter for the app; the stand-in leaves the default handler in place. */
    public static void ԩ(Context context) {
    }
}
