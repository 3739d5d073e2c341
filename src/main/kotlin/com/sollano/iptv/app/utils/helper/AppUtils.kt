/*
 * Small Android helpers for package lookup, Base64 text and the soft keyboard.
 */
package com.sollano.iptv.app.utils.helper

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import android.view.View
import android.view.inputmethod.InputMethodManager

object AppUtils {

    @JvmStatic
    fun isAppInstalled(context: Context, packageName: String): Boolean = try {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, which
        // becomes false.
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** The value in Base64 (UTF-8, no line breaks), e.g. the sign-in password made from an account id. */
    @JvmStatic
    fun encodeId(value: String): String = Base64.encodeToString(value.toByteArray(), Base64.NO_WRAP)

    @JvmStatic
    fun hideKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // A view with no window has a null token, and then no keyboard is hidden.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
