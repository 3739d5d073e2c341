/*
 * Opens the series page from its tab and checks its two series. It then reloads from the start
 * through startSearch with an empty query, flips the view type, and goes from the first series to
 * its seasons and from the second season to its episodes before one back press.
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

import app.series.ui.FragmentListEpisodes;
import app.series.ui.FragmentListSeasons;
import app.ui.base.ads.nativead.BaseFragment;

import java.util.List;

import org.junit.Test;

/** The series tab; a series opens its seasons, a season its episodes, back returns. */
public class SeriesTest extends CatalogueTest {

    @Test
    public void seriesOpensSeasonsThenEpisodes() {
        launch();
        selectTab(R.id.action_series);
        Fragment series = activity.pages.get(4);
        waitForNames(series, asList("Coast Guard", "Kitchen Wars"));

        // a reload from the first page puts no ad's place among two series
        List<?> shown = ((BaseFragment<?>) series).getListModels();
        ((BaseFragment<?>) series).startSearch("", true);
        // Waiting for a new list object proves the reload ran before the names are compared.
        assertTrue(waitFor(() -> ((BaseFragment<?>) series).getListModels() != shown));
        assertEquals(asList("Coast Guard", "Kitchen Wars"), names(series));

        // the series are shown as a grid: the first tap of the view type shows a list
        series.requireView().findViewById(R.id.mBtnViewType).performClick();
        RecyclerView list = series.requireView().findViewById(R.id.mRecyclerView);
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);

        click(series, 0);
        // current() is read again after each click because the fragment on screen changes.
        assertTrue(current() instanceof FragmentListSeasons);
        waitForNames(current(), asList("Season 1", "Season 2"));

        click(current(), 1);
        assertTrue(current() instanceof FragmentListEpisodes);
        waitForNames(current(), asList("Episode 1"));

        // One back press removes only the episodes, leaving the seasons fragment on top.
        activity.onBackPressed();
        assertTrue(current() instanceof FragmentListSeasons);
    }
}
