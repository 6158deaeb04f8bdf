// Stand-in for the maker's networking SDK (outside SDK): com.heytap.common.util ProcessUtil and the catch/orZero extensions.
package com.heytap.common.util

import android.app.Application

object ProcessUtil {
    /** A sub-process is named "package:suffix". */
    fun isMainProcess(): Boolean = Application.getProcessName()?.contains(':') != true
}

/** Null becomes "". */
fun String?.catch(): String = this ?: ""

fun Int?.orZero(): Int = this ?: 0
