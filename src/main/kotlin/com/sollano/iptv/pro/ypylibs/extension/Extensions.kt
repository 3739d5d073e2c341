/*
 * Toast and window helpers as extensions; the resource form resolves the string, then shows it as
 * a short toast.
 */
package com.sollano.iptv.pro.ypylibs.extension

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.StringRes

fun Context.showToast(@StringRes resId: Int) = showToast(getString(resId))

fun Context.showToast(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()

fun Activity.setStatusBarColor(@ColorInt color: Int) {
    // Window.statusBarColor needs Lollipop or later.
    window.statusBarColor = color
}
