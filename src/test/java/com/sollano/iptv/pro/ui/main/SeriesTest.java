package com.sollano.iptv.pro.ui.main;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertTrue;

import com.sollano.iptv.pro.R;

import app.series.ui.FragmentListEpisodes;
import app.series.ui.FragmentListSeasons;

import org.junit.Test;

/** Job 4: the series tab; a series opens its seasons, a season its episodes, back returns. */
public class SeriesTest extends CatalogueTest {

    @Test
    public void seriesOpensSeasonsThenEpisodes() {
        launch();
        selectTab(R.id.action_series);
        waitForNames(activity.pages.get(4), asList("Coast Guard", "Kitchen Wars"));

        click(activity.pages.get(4), 0);
        assertTrue(current() instanceof FragmentListSeasons);
        waitForNames(current(), asList("Season 1", "Season 2"));

        click(current(), 1);
        assertTrue(current() instanceof FragmentListEpisodes);
        waitForNames(current(), asList("Episode 1"));

        activity.onBackPressed();
        assertTrue(current() instanceof FragmentListSeasons);
    }
}
