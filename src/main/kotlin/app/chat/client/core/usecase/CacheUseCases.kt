/*
 * Use cases backed by local storage. PageUseCase puts a keyed page cache around a view model's
 * fetch, and PageViewModel.load reads that cache before going to the back end. The favourite use
 * cases read and write CacheManager inside fromCallable, so nothing happens until execute
 * subscribes.
 */
package app.chat.client.core.usecase

import app.chat.viewmodel.PageViewModel
import app.data.domain.params.AppConfig
import app.data.domain.params.PagedInput
import app.data.domain.params.UpdateResult
import app.repository.ApiRepository
import com.google.gson.Gson
import com.library.core.cache.CacheManager
import com.sollano.iptv.pro.domain.ModelRepository
import com.ypylibs.data.model.MovieModel
import com.ypylibs.domain.entity.YPYResult
import io.reactivex.Single

/**
 * Loads one page through its view model's fetch and keeps it in the ModelRepository, under the
 * view model's class and the whole input.
 */
class PageUseCase<T>(private val apiRepository: ApiRepository, private val modelRepository: ModelRepository<T>) :
    UseCase<PagedInput, YPYResult<T>>() {
    /**
     * Set by PageViewModel's init; using the key or building a run before then throws. The last
     * view model built on this instance owns it.
     */
    lateinit var source: PageViewModel<T>

    /**
     * Gson serialises the input's runtime class, so subclass fields such as parentId are part of
     * the key. Two inputs that differ only in offset are cached as separate pages.
     */
    private fun key(input: PagedInput) = source.javaClass.name + Gson().toJson(input)

    fun getCache(input: PagedInput) = modelRepository[key(input)]

    override fun buildUseCase(input: PagedInput): Single<YPYResult<T>> {
        val key = key(input)
        // Only status-200 results are saved, so a failed page is fetched again next time.
        return source.fetch(apiRepository, input).doOnSuccess { if (it.status == 200) modelRepository.save(key, it) }
    }
}

/** Marks or unmarks a movie as a favourite and gives the movie back. */
class FavoriteUseCase(private val cacheManager: CacheManager) : UseCase<FavoriteRequest, MovieModel>() {
    override fun buildUseCase(input: FavoriteRequest): Single<MovieModel> {
        // The request must carry a model; a null one throws here, before any Single is built.
        val model = input.model!!
        val isFavorite = input.isFavorite
        return Single.fromCallable {
            // The given model is changed in place, so every holder of that object sees the new
            // flag.
            model.isFavorite = isFavorite
            cacheManager.setFavorite(model, isFavorite)
            model
        }
    }

    /** One page of the favourites whose name holds the query. */
    fun getFavorites(input: PagedInput): Single<YPYResult<MovieModel>> {
        val offset = input.offset
        val limit = input.limit
        val query = input.query
        return Single.fromCallable {
            val list = cacheManager.getFavorites().filter { query.isNullOrEmpty() || it.name?.contains(query, true) == true }
            // Example: with 25 matches, offset 20 and limit 10 give items 20 to 24. A favourite
            // whose name is null never matches a non-empty query.
            YPYResult<MovieModel>(200, null).apply { datas = ArrayList(list.drop(offset).take(limit)) }
        }
    }
}

/** Loads the stored favourites into the cache. */
class InitCacheUseCase(private val cacheManager: CacheManager) : UseCase<AppConfig, UpdateResult>() {
    override fun buildUseCase(input: AppConfig): Single<UpdateResult> = Single.fromCallable {
        cacheManager.loadFavorites()
        UpdateResult()
    }
}
