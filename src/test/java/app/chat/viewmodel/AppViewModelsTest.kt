package app.chat.viewmodel

import app.chat.client.core.usecase.InitCacheUseCase
import app.chat.client.core.usecase.UpdateAppUseCase
import app.chat.viewmodel.TestKit.await
import app.data.domain.params.PagedInput
import app.data.domain.params.UpdateInput
import com.sollano.iptv.pro.R
import com.sollano.iptv.pro.domain.GenreApi
import com.sollano.iptv.pro.domain.SeriesApi
import com.sollano.iptv.pro.viewmodel.MovieSearchViewModel
import com.sollano.iptv.pro.viewmodel.OpenMovieViewModel
import com.ypylibs.data.model.MovieLinkModel
import com.ypylibs.data.model.MovieModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Start-up, favourites and playing, through their view models against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppViewModelsTest {
    private val cache = TestKit.cacheManager()

    private fun appUpdate(cache: com.library.core.cache.CacheManager) =
        AppUpdateViewModelFactory.create({ UpdateAppUseCase(TestKit.appUpdateRepository) }, { InitCacheUseCase(cache) }).get()

    @Test
    fun appUpdateAfterCacheInit() {
        val viewModel = appUpdate(cache)
        viewModel.initCache()
        await(viewModel.updateResult)
        viewModel.updateApp(UpdateInput("116"))
        assertEquals("com.sollano.iptv.pro", await(viewModel.appUpdate).packageName)
        assertEquals(1, viewModel.appResponse.value!!.state)
    }

    @Test
    fun favouritesSetListedAndKeptForTheNextSession() {
        val favorite = FavoriteMovieViewModel(TestKit.favorites(cache))
        for (id in 1L..3L) {
            favorite.setFavorite(MovieModel().apply { this.id = id; name = "Movie $id" }, true)
            assertTrue(await(favorite.favoriteLiveData) { it.id == id }.isFavorite)
        }
        favorite.setFavorite(MovieModel().apply { id = 2 }, false)
        await(favorite.favoriteLiveData) { !it.isFavorite }
        val list = MovieSearchViewModel(TestKit.pages(cache), TestKit.favorites(cache))
        assertEquals(listOf(3L, 1L), Pages<MovieModel>().load(list, PagedInput(0, 10)).ids)
        assertEquals(listOf(1L), Pages<MovieModel>().load(list, PagedInput(0, 10, "movie 1")).ids)
        // a new session has them once the start-up cache init has run
        val next = TestKit.cacheManager()
        appUpdate(next).run { initCache(); await(updateResult) }
        assertEquals(listOf(3L, 1L), Pages<MovieModel>().load(MovieSearchViewModel(TestKit.pages(next), TestKit.favorites(next)), PagedInput(0, 10)).ids)
    }

    @Test
    fun decryptLinkThenCountView() {
        val viewModel = OpenMovieViewModel(GenreApi(TestKit.api), SeriesApi(TestKit.api))
        viewModel.decryptLink(MovieLinkModel().apply { lan = "es"; linkPlay = "media/night-harbor-es.mp4"; linkDownload = "media/night-harbor-es-dl.mp4" })
        val link = await(viewModel.linkResult).firstModel()!!
        assertEquals(TestKit.context.getString(R.string.url_api).replace("api/", "media/night-harbor-es.mp4"), link.linkPlay)
        assertEquals(1, await(viewModel.loadingState) { it.state != 0 }.state)
        viewModel.updateViewCount(5L)
        val views = await(viewModel.viewCountResult).msg!!.removePrefix("views ").toInt()
        viewModel.viewCountResult.value = null
        viewModel.updateViewCount(5L)
        assertEquals("views ${views + 1}", await(viewModel.viewCountResult).msg)
    }
}
