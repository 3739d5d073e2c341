package app.chat.viewmodel

import app.chat.viewmodel.TestKit.favorites
import app.chat.viewmodel.TestKit.pages
import app.data.domain.params.PagedInput
import app.data.domain.params.ParentInput
import com.sollano.iptv.pro.viewmodel.EpisodeViewModel
import com.sollano.iptv.pro.viewmodel.GenreViewModel
import com.sollano.iptv.pro.viewmodel.MovieDetailViewModel
import com.sollano.iptv.pro.viewmodel.MovieViewModel
import com.ypylibs.data.model.EpisodeModel
import com.ypylibs.data.model.GenreModel
import com.ypylibs.data.model.MovieModel
import com.ypylibs.data.model.SeasonModel
import com.ypylibs.data.model.SeriesModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The list screens' view models, built by their factories, against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class PageViewModelsTest {
    private val cache = TestKit.cacheManager()

    @Test
    fun moviePagesWithAndWithoutQueryAndOfAGenre() {
        val movies = MovieListViewModelFactory.create({ pages<MovieModel>(cache) }, { favorites(cache) }).get()
        assertEquals(listOf(1L, 2L), Pages<MovieModel>().load(movies, PagedInput(0, 2)).ids)
        assertEquals(listOf(1L, 3L), Pages<MovieModel>().load(movies, PagedInput(0, 10, "harbor")).ids)
        val ofGenre = MovieFilterViewModelFactory.create({ pages<MovieModel>(cache) }, { favorites(cache) }).get()
        assertEquals(listOf(1L, 4L), Pages<MovieModel>().load(ofGenre, MovieFilterInput(1).apply { limit = 10 }).ids)
        assertEquals(listOf(1L, 3L), Pages<MovieModel>().load(MovieViewModel(pages(cache), favorites(cache)), PagedInput(0, 10)).ids)
        assertEquals(listOf(5L, 4L), Pages<MovieModel>().load(MovieDetailViewModel(pages(cache), favorites(cache)), PagedInput(0, 2)).ids)
        assertEquals(listOf(1L, 2L, 3L), Pages<GenreModel>().load(GenreViewModel(pages(cache)), PagedInput(0, 10)).ids)
    }

    @Test
    fun seriesSeasonsAndEpisodes() {
        val series = SeriesListViewModelFactory.create { pages<SeriesModel>(cache) }.get()
        assertEquals(listOf(1L, 2L), Pages<SeriesModel>().load(series, PagedInput(0, 10)).ids)
        val seasons = SeasonViewModelFactory.create { pages<SeasonModel>(cache) }.get()
        assertEquals(listOf(1L, 2L), Pages<SeasonModel>().load(seasons, ParentInput(1).apply { limit = 10 }).ids)
        assertEquals(listOf(101L, 102L), Pages<EpisodeModel>().load(EpisodeViewModel(pages(cache)), ParentInput(1).apply { limit = 10 }).ids)
    }

    @Test
    fun pagingOffsetsLastPageAndTheSessionCache() {
        val series = SeriesListViewModelFactory.create { pages<SeriesModel>(cache) }.get()
        val first = Pages<SeriesModel>().load(series, PagedInput(0, 1))
        assertEquals(listOf(1L), first.ids)
        assertFalse(first.isLast)
        // a page shorter than the limit is the last one
        val last = Pages<SeriesModel>().load(series, PagedInput(1, 2))
        assertEquals(listOf(2L) to 1, last.ids to last.from)
        assertTrue(last.isLast && last.isGetNew)
        // a page loaded before comes from the cache unless a new one is asked for, until clear();
        // what a screen adds to the list it is given (its ads) stays out of the cached page
        last.list!!.add(last.list!![0])
        val again = Pages<SeriesModel>().load(series, PagedInput(1, 2), isGetNew = false)
        assertEquals(listOf(2L) to false, again.ids to again.isGetNew)
        again.list!!.clear()
        assertEquals(listOf(2L), Pages<SeriesModel>().load(series, PagedInput(1, 2), isGetNew = false).ids)
        cache.clear()
        assertTrue(Pages<SeriesModel>().load(series, PagedInput(1, 2), isGetNew = false).isGetNew)
    }
}
