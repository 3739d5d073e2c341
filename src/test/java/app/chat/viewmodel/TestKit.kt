/*
 * Builds the app's repositories and use cases from the same DI modules the app uses, on the
 * Robolectric application context. It also provides polling helpers that run the main looper until
 * asynchronous results appear. Pages is a ListCallback that keeps only the last page it was given.
 * Its load clears ids, registers itself, asks the view model for a page, and then polls until
 * onResult sets ids again.
 */
package app.chat.viewmodel

import android.os.Looper
import androidx.lifecycle.LiveData
import app.chat.client.core.usecase.FavoriteUseCase
import app.chat.client.core.usecase.PageUseCase
import app.loader.ListCallback
import com.library.core.cache.CacheManager
import com.sollano.iptv.pro.domain.ModelRepository
import com.ypylibs.core.di.module.AccountModule
import com.ypylibs.core.di.module.DataModule
import com.ypylibs.domain.entity.BaseEntity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's wiring (as AppComponent builds it) against the back-end stand-in, and waiting for results. */
object TestKit {
    val context get() = RuntimeEnvironment.getApplication()
    private val dataModule = DataModule()
    private val appRepository = dataModule.provideAppRepository(dataModule.provideAppRetrofit())
    /**
     * This is a getter, so each use builds a new OkHttp client over the one shared app repository.
     */
    private val client get() = dataModule.provideOkHttpClient(context, appRepository)
    val api get() = dataModule.provideApiRepository(dataModule.provideApiService(client))
    val appUpdateRepository get() = dataModule.provideAppUpdateRepository(dataModule.provideApiAppService(client))
    val pushRepository get() = client.let { dataModule.providePushRepository(dataModule.provideFcmApiService(appRepository)) }
    val fbRepository get() = dataModule.provideFirebaseChatRepository(dataModule.provideFirebaseChatService())
    val friendRepository get() = dataModule.provideFriendRepository(context)

    /**
     * Each call builds the whole chain afresh, from user storage through the session manager to
     * the cache manager.
     */
    fun cacheManager(): CacheManager = AccountModule().run { provideCacheManager(provideSessionManager(provideUserStorage(context))) }

    fun <T> pages(cache: CacheManager) = PageUseCase(api, ModelRepository<T>(cache))

    fun favorites(cache: CacheManager) = FavoriteUseCase(cache)

    /** Runs the main looper until done holds (10 s at most). */
    fun until(done: () -> Boolean) {
        // The deadline is checked only while done is false, so a condition that already holds
        // returns at once without running the looper.
        val end = System.currentTimeMillis() + 10000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Each turn runs every task queued on the main looper, then sleeps 5 ms so that work
            // on other threads can move on.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    fun <T> await(live: LiveData<T>, done: (T) -> Boolean = { true }): T {
        // A null value counts as not done, so this waits for the first value that passes done.
        until { live.value?.let(done) == true }
        return live.value!!
    }
}

/** Records the last page a PageViewModel reported. */
class Pages<T : BaseEntity> : ListCallback<T> {
    var ids: List<Long>? = null
    var list: ArrayList<T>? = null
    var from = -1
    var isGetNew = false
    var isLast = false

    override fun onResult(list: ArrayList<T>?, from: Int, isGetNew: Boolean, isLast: Boolean) {
        // ids stays null when the reported list is null, so a load answered that way waits until
        // the 10 s timeout.
        ids = list?.map { it.id }
        this.list = list
        this.from = from
        this.isGetNew = isGetNew
        this.isLast = isLast
    }

    /** Loads a page of the view model and waits for it. */
    fun load(viewModel: PageViewModel<T>, input: app.data.domain.params.PagedInput, isGetNew: Boolean = true): Pages<T> {
        // Resetting first keeps an earlier result from ending the wait before this load answers.
        ids = null
        viewModel.setCallback(this)
        viewModel.load(input, isGetNew)
        TestKit.until { ids != null }
        return this
    }
}
