/*
 * Walks the main screen's movie pages. The premieres list merges two back-end pages and carries an
 * ad entry after three movies, and the featured tab turns the pager to page 3. Returning home
 * keeps the same list object, and the view-type button switches the list to a grid.
 */
package com.sollano.iptv.pro.ui.main;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollano.iptv.pro.R;
import com.sollano.iptv.pro.ypylibs.view.YPYViewPager;

import java.util.List;

import app.ui.base.ads.nativead.BaseFragment;

import org.junit.Test;

/** The movie tabs, paged from the back end, an ad's place at every third place, no reload on a tab switch, the view type. */
public class MovieTabsTest extends CatalogueTest {

    @Test
    public void tabsShowTheirPagedMoviesWithAdPlaces() {
        launch();
        // the premieres (newest first) come in two pages; the ad goes at the third place
        Fragment premieres = activity.pages.get(0);
        waitForNames(premieres, asList("Quiet Days", "Fast Lane", "Harbor Lights", "ad", "The Long Laugh", "Night Harbor"));

        selectTab(R.id.action_featured);
        // Featured is pager page 3, the same index then used in pages to reach its fragment.
        assertEquals(3, ((YPYViewPager) activity.findViewById(R.id.mViewPager)).getCurrentItem());
        waitForNames(activity.pages.get(3), asList("Night Harbor", "Harbor Lights"));

        // back on the first tab, with no search open: its list is not reloaded
        List<?> shown = ((BaseFragment<?>) premieres).getListModels();
        selectTab(R.id.action_home);
        // assertFalse on waitFor passes only if the reference never changes, so a reload on the
        // tab switch would put a new list in place and fail here.
        assertFalse(waitFor(() -> ((BaseFragment<?>) premieres).getListModels() != shown));

        RecyclerView list = premieres.requireView().findViewById(R.id.mRecyclerView);
        premieres.requireView().findViewById(R.id.mBtnViewType).performClick();
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
    }
}
