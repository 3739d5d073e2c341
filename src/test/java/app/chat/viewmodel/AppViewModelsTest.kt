/*
 * Marks three movies favourite and unmarks one through FavoriteMovieViewModel, lists the
 * favourites through MovieSearchViewModel unfiltered and by keyword, then checks that a second
 * CacheManager sees the same list once the app-update view model has run initCache.
 */
package app.chat.viewmodel

import app.chat.client.core.usecase.InitCacheUseCase
import app.chat.client.core.usecase.UpdateAppUseCase
import app.chat.viewmodel.TestKit.await
import app.data.domain.params.PagedInput
import com.sollano.iptv.pro.viewmodel.MovieSearchViewModel
import com.ypylibs.data.model.MovieModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The favourites, through their view model: kept on the device for the next session. */
@RunWith(RobolectricTestRunner::class)
class AppViewModelsTest {
    /**
     * The first session's cache; a second one is built later to play the next session.
     */
    private val cache = TestKit.cacheManager()

    private fun appUpdate(cache: com.library.core.cache.CacheManager) =
        AppUpdateViewModelFactory.create({ UpdateAppUseCase(TestKit.appUpdateRepository) }, { InitCacheUseCase(cache) }).get()

    @Test
    fun favouritesSetListedAndKeptForTheNextSession() {
        val favorite = FavoriteMovieViewModel(TestKit.favorites(cache))
        for (id in 1L..3L) {
            // Each set is awaited before the next, so the favourites are added in the order 1, 2,
            // 3.
            favorite.setFavorite(MovieModel().apply { this.id = id; name = "Movie $id" }, true)
            assertTrue(await(favorite.favoriteLiveData) { it.id == id }.isFavorite)
        }
        favorite.setFavorite(MovieModel().apply { id = 2 }, false)
        await(favorite.favoriteLiveData) { !it.isFavorite }
        val list = MovieSearchViewModel(TestKit.pages(cache), TestKit.favorites(cache))
        // Newest first, without the unmarked 2.
        assertEquals(listOf(3L, 1L), Pages<MovieModel>().load(list, PagedInput(0, 10)).ids)
        // The keyword in lower case still finds Movie 1.
        assertEquals(listOf(1L), Pages<MovieModel>().load(list, PagedInput(0, 10, "movie 1")).ids)
        // a new session has them once the start-up cache init has run
        val next = TestKit.cacheManager()
        // updateResult is awaited so the cache is loaded before the list is read.
        appUpdate(next).run { initCache(); await(updateResult) }
        assertEquals(listOf(3L, 1L), Pages<MovieModel>().load(MovieSearchViewModel(TestKit.pages(next), TestKit.favorites(next)), PagedInput(0, 10)).ids)
    }
}
