/*
 * Screen-level helpers: toasts built from a string or a resource id, and setup of the status bar
 * and the up arrow.
 */
package app.iptv.client.main.utils.display

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.sollano.iptv.pro.ypylibs.extension.setStatusBarColor
import com.sollano.iptv.pro.ypylibs.extension.showToast

/**
 * Short messages and the status bar of a screen.
 */
object DialogUtils {

    /**
     * Colours the status bar with [colorRes] (0 keeps the theme's colour) and shows the action
     * bar's up arrow when [showHomeAsUp] is true.
     */
    @JvmStatic
    fun setStatusBar(activity: AppCompatActivity, @ColorRes colorRes: Int, showHomeAsUp: Boolean) {
        if (colorRes != 0) activity.setStatusBarColor(ContextCompat.getColor(activity, colorRes))
        // Only a screen with an action bar already set gets the up arrow; otherwise only the
        // colour changes.
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(showHomeAsUp)
    }

    /** Shows [msg], or the string [resId] when [msg] is null. */
    @JvmStatic
    @JvmOverloads
    fun showMessage(context: Context, @StringRes resId: Int? = null, msg: String? = null) {
        // msg takes precedence over resId; when both are null the !! throws, so callers must give
        // one. Error and success messages both end here as the same plain toast.
        context.showToast(msg ?: context.getString(resId!!))
    }

    /** An error message: the string [resId]. */
    @JvmStatic
    fun showError(context: Context, @StringRes resId: Int) = showMessage(context, resId)

    /** A success message: the string [resId]. */
    @JvmStatic
    fun showSuccess(context: Context, @StringRes resId: Int) = showMessage(context, resId)
}
