/*
 * API-level checks; each is true on the named release and every later one.
 */
package com.common.data.utils

import android.os.Build

object VersionUtils {

    @JvmStatic
    fun hasLollipop(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    @JvmStatic
    fun isOreo(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
