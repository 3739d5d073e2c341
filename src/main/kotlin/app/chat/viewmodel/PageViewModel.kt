/*
 * Paging on top of PageUseCase. load either replays a cached page synchronously or runs the use
 * case. Both paths go through onPage, which posts the result and reports the page to the
 * ListCallback. A subclass supplies only fetch, the back-end call for one page.
 */
package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.client.core.usecase.FavoriteUseCase
import app.chat.client.core.usecase.PageUseCase
import app.data.domain.params.PagedInput
import app.data.domain.params.ParentInput
import app.loader.ListCallback
import app.repository.ApiRepository
import com.common.domain.listener.ResultListener
import com.ypylibs.data.model.MovieModel
import com.ypylibs.data.model.SeasonModel
import com.ypylibs.domain.entity.YPYResult
import io.reactivex.Single

/**
 * A paged list: each load posts the page's result to responseLiveData and hands its items to the
 * callback, with isLast when the page holds fewer than limit items.
 */
abstract class PageViewModel<T>(private val pageUseCase: PageUseCase<T>) : ViewModel() {
    val responseLiveData = MutableLiveData<YPYResult<T>>()
    private var callback: ListCallback<T>? = null

    init {
        // Registers this view model as the use case's source, which its cache key and buildUseCase
        // need before the first load.
        pageUseCase.source = this
    }

    abstract fun fetch(apiRepository: ApiRepository, input: PagedInput): Single<YPYResult<T>>

    fun setCallback(callback: ListCallback<T>) {
        this.callback = callback
    }

    /** Loads the page at input.offset: a page already loaded comes from the cache unless isGetNew. */
    fun load(input: PagedInput, isGetNew: Boolean) {
        val offset = input.offset
        val limit = input.limit
        // isGetNew true skips the cache read; on status 200 the fresh page then replaces the
        // stored one.
        val cached = if (isGetNew) null else pageUseCase.getCache(input)
        // A cached page is reported with isGetNew false, synchronously on the calling thread.
        if (cached != null) return onPage(cached, offset, limit, false)
        pageUseCase.execute(input, object : ResultListener<YPYResult<T>> {
            override fun onSuccess(data: YPYResult<T>) = onPage(data, offset, limit, true)

            override fun onError(e: Throwable) {
                // An error is posted as status 0 with the exception's message, and the callback
                // gets no items with isLast true.
                responseLiveData.postValue(YPYResult<T>(0, e.message))
                callback?.onResult(null, offset, true, true)
            }
        })
    }

    private fun onPage(result: YPYResult<T>, offset: Int, limit: Int, isGetNew: Boolean) {
        responseLiveData.postValue(result)
        // Example: with limit 20, a page of 20 items is not the last; a page of 7 items, or of
        // none, is.
        callback?.onResult(result.datas, offset, isGetNew, (result.datas?.size ?: 0) < limit)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the use case for good; it cannot run again after this.
        pageUseCase.dispose()
    }
}

abstract class MoviePageViewModel(pageUseCase: PageUseCase<MovieModel>, val favoriteUseCase: FavoriteUseCase) :
    PageViewModel<MovieModel>(pageUseCase) {
    override fun onCleared() {
        super.onCleared()
        favoriteUseCase.dispose()
    }
}

/** The movies of one genre. */
class MovieFilterInput(var genreId: Long) : PagedInput()

/** The seasons of the series input.parentId. */
class SeasonListViewModel(pageUseCase: PageUseCase<SeasonModel>) : PageViewModel<SeasonModel>(pageUseCase) {
    /**
     * The input must be a ParentInput; any other PagedInput throws ClassCastException here.
     */
    override fun fetch(apiRepository: ApiRepository, input: PagedInput): Single<YPYResult<SeasonModel>> =
        apiRepository.getSeasons((input as ParentInput).parentId, input.offset, input.limit, input.query)
}
