/*
 * Holds the application context that SignalSdk binds and starts services with.
 */
package com.oplus.signal

import android.content.Context

object SignalEnvironment {
    @Volatile
    var appContext: Context? = null
}
