/*
 * Reads the installed package's version name, or an empty string when it has none.
 */
package app.common.lib.utils

import android.content.Context

object AppInfo {

    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
