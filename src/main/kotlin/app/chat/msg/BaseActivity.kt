/*
 * Shared screen scaffolding. The lifecycle methods call the open hooks in a fixed order, and
 * helpers turn a YPYResponse into a progress dialog and a YPYResult into callbacks or a toast.
 * Subclasses supply layoutId and override only the hooks they need.
 */
package app.chat.msg

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.common.ads.AdController
import app.common.dialog.DialogManager
import app.di.AppComponentApi
import app.iptv.client.main.utils.display.DialogUtils
import com.sollano.iptv.pro.MovieApplication
import com.sollano.iptv.pro.R
import com.sollano.iptv.pro.ypylibs.fragment.FragmentNavigator
import com.sollano.iptv.pro.ypylibs.search.ToolbarController
import com.ypylibs.data.model.AppUpdateModel
import com.ypylibs.domain.entity.YPYResponse
import com.ypylibs.domain.entity.YPYResult

/**
 * Base of every screen. onCreate sets the layout, then runs setUpUI (subclasses inject first and
 * then call super) and bindViewModel; onResume runs onResumeUI, onDestroy releaseResources, and Back
 * (or Up) asks onBackToHome first.
 */
abstract class BaseActivity : AppCompatActivity() {

    @get:LayoutRes
    abstract val layoutId: Int

    /**
     * Kept from onCreate so setUpUI and bindViewModel can restore state; it is null on a fresh
     * start.
     */
    var savedInstanceState: Bundle? = null

    var adController: AdController? = null

    var fragmentNavigator: FragmentNavigator? = null

    var toolbarController: ToolbarController? = null

    open val homeIcon: Drawable? = null

    /**
     * Read on each access, so it follows the current configuration.
     */
    val screenWidth: Int
        get() = resources.displayMetrics.widthPixels

    /**
     * The Application must be a MovieApplication; any other class throws ClassCastException.
     */
    val appComponent: AppComponentApi
        get() = (application as MovieApplication).appComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.savedInstanceState = savedInstanceState
        setContentView(layoutId)
        // The layout's toolbar, where it has one, is the screen's action bar.
        findViewById<Toolbar>(R.id.my_toolbar)?.let { setSupportActionBar(it) }
        setUpUI()
        // A screen that finishes while setting up (e.g. a chat without a friend) binds nothing.
        if (isFinishing) return
        bindViewModel()
    }

    override fun onResume() {
        super.onResume()
        onResumeUI()
    }

    override fun onDestroy() {
        releaseResources()
        // Resources are released before the framework's own teardown.
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!onBackToHome()) super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up takes the same path as Back, so onBackToHome can intercept it.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    open fun setUpUI() {}

    open fun bindViewModel() {}

    open fun onResumeUI() {}

    /** Returns true when the screen handled Back itself. */
    open fun onBackToHome(): Boolean = false

    open fun releaseResources() {
        // Subclasses that override this should call super so the navigator is let go.
        fragmentNavigator = null
    }

    open fun setupAds() {}

    /** A screen with in-screen navigation turns it on; the base screen has none. */
    open fun enableNavigation(enabled: Boolean) {}

    /** State 0 (loading) shows the progress dialog; any other state hides it. */
    open fun handleResponse(response: YPYResponse?, dialogManager: DialogManager?) {
        // A null response counts as not loading and hides the dialog; showLoading gets no message.
        if (response?.state == YPYResponse.LOADING.state) dialogManager?.showLoading() else dialogManager?.hideLoading()
    }

    /**
     * Status 200 hands the first model to onSuccess and the message to onSuccessMsg; any other
     * status goes to onError, else onFailure, else shows the message.
     */
    fun <T> handleResult(
        result: YPYResult<T>?, onSuccess: ((T) -> Unit)? = null, onSuccessMsg: ((String) -> Unit)? = null,
        onFailure: ((String?) -> Unit)? = null, onError: (() -> Unit)? = null
    ) {
        if (result == null) return
        if (result.status == 200) {
            // A 200 result without models skips onSuccess but still calls onSuccessMsg, with an
            // empty string when msg is null.
            result.firstModel()?.let { onSuccess?.invoke(it) }
            onSuccessMsg?.invoke(result.msg ?: "")
        } else if (onError != null) {
            onError()
        } else if (onFailure != null) {
            onFailure(result.msg)
        } else {
            // With no handler given, a toast shows the server's message, or the generic
            // server-error string when there is none.
            DialogUtils.showMessage(this, null, result.msg ?: getString(R.string.info_server_error))
        }
    }

    fun checkAppUpdate(model: AppUpdateModel?, onChecked: (AppUpdateModel) -> Unit) {
        // A null model is ignored and onChecked is not called.
        model?.let(onChecked)
    }

    fun setToolbarTitle(@StringRes titleId: Int) {
        supportActionBar?.title = getString(titleId)
    }

    fun setToolbarTitle(title: String?) {
        supportActionBar?.title = title
    }
}
