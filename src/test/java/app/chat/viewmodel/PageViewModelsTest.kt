/*
 * Checks that the series list view model from its factory pages by offset and limit, marks the
 * last page, and serves a repeated page from the session cache. Each load uses a fresh Pages
 * recorder, which blocks until the view model calls back.
 */
package app.chat.viewmodel

import app.chat.viewmodel.TestKit.pages
import app.data.domain.params.PagedInput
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
    /**
     * The same cache instance backs the use case and is cleared at the end, so the last load has
     * nothing cached to reuse.
     */
    private val cache = TestKit.cacheManager()

    @Test
    fun pagingOffsetsLastPageAndTheSessionCache() {
        // The factory takes a builder of the page use case, and get() yields the view model that
        // every load below shares.
        val series = SeriesListViewModelFactory.create { pages<SeriesModel>(cache) }.get()
        val first = Pages<SeriesModel>().load(series, PagedInput(0, 1))
        assertEquals(listOf(1L), first.ids)
        assertFalse(first.isLast)
        // a page shorter than the limit is the last one
        val last = Pages<SeriesModel>().load(series, PagedInput(1, 2))
        // With offset 1 and limit 2, only id 2 comes back, one item short of the limit. So from is
        // the offset 1 and the page is the last one.
        assertEquals(listOf(2L) to 1, last.ids to last.from)
        assertTrue(last.isLast && last.isGetNew)
        // a page loaded before comes from the cache unless a new one is asked for, until clear();
        // what a screen adds to the list it is given (its ads) stays out of the cached page
        last.list!!.add(last.list!![0])
        val again = Pages<SeriesModel>().load(series, PagedInput(1, 2), isGetNew = false)
        assertEquals(listOf(2L) to false, again.ids to again.isGetNew)
        again.list!!.clear()
        // Clearing the list that was handed back also leaves the cached page with its single
        // entry.
        assertEquals(listOf(2L), Pages<SeriesModel>().load(series, PagedInput(1, 2), isGetNew = false).ids)
        cache.clear()
        assertTrue(Pages<SeriesModel>().load(series, PagedInput(1, 2), isGetNew = false).isGetNew)
    }
}
