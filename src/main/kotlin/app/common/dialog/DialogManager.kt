/*
 * Dialog helpers for one screen, built on MaterialDialog. Only the progress dialog is remembered,
 * in loadingDialog, so showLoading and hideLoading always act on the same one.
 * BaseActivity.handleResponse drives that pair from a use case's states.
 */
package app.common.dialog

import android.widget.ProgressBar
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView

/**
 * The dialogs of one screen: a confirmation, a dialog the caller fills in and shows, and a
 * progress dialog.
 */
class DialogManager(private val activity: AppCompatActivity) {

    /**
     * At most one progress dialog is held; the field is null when none is showing.
     */
    private var loadingDialog: MaterialDialog? = null

    /**
     * [title], when given, is shown instead of [titleId]. Either button runs its action, then
     * closes the dialog.
     */
    fun showConfirmDialog(
        title: String? = null,
        @StringRes titleId: Int,
        @StringRes positiveId: Int,
        @StringRes negativeId: Int,
        message: String?,
        positiveAction: (() -> Unit)? = null,
        negativeAction: (() -> Unit)? = null
    ) {
        MaterialDialog(activity).show {
            if (title != null) title(text = title) else title(titleId)
            message(text = message)
            positiveButton(positiveId) { positiveAction?.invoke() }
            negativeButton(negativeId) { negativeAction?.invoke() }
        }
    }

    /**
     * A dialog with a title and the buttons whose ids are not 0, not yet shown: the caller adds
     * its content and calls show().
     */
    fun createDialog(@StringRes titleId: Int, @StringRes positiveId: Int, @StringRes negativeId: Int): MaterialDialog {
        val dialog = MaterialDialog(activity).title(titleId)
        if (positiveId != 0) dialog.positiveButton(positiveId)
        if (negativeId != 0) dialog.negativeButton(negativeId)
        return dialog
    }

    /**
     * A progress dialog that the user cannot dismiss, with [messageId] as its text when not 0.
     * It replaces one already shown.
     */
    fun showLoading(@StringRes messageId: Int = 0) {
        // Hiding first keeps a second call from leaving the earlier dialog on screen with no
        // reference left to close it.
        hideLoading()
        loadingDialog = MaterialDialog(activity).show {
            if (messageId != 0) message(messageId)
            customView(view = ProgressBar(activity))
            // The dialog is not cancelable, so only hideLoading closes it.
            cancelable(false)
        }
    }

    fun hideLoading() {
        // Does nothing when no dialog is held, so it can be called on every non-loading state.
        loadingDialog?.dismiss()
        loadingDialog = null
    }
}
