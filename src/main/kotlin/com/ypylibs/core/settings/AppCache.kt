/*
 * Opens the private preferences file named after the package plus _prefs; every instance reaches
 * the same file.
 */
package com.ypylibs.core.settings

import android.content.Context
import android.content.SharedPreferences

/** The app's preferences file, which SharePrefStorage reads and writes. */
class AppCache(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences(context.packageName + "_prefs", Context.MODE_PRIVATE)
}
