package com.sollano.iptv.pro.ui.main;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.sollano.iptv.pro.R;
import com.sollano.iptv.pro.ui.fragment.FragmentListMovies;

import org.junit.Test;

/** Job 3: the genres tab; a genre opens its movies. */
public class CategoriesTest extends CatalogueTest {

    @Test
    public void aGenreOpensItsMovies() {
        launch();
        selectTab(R.id.action_categories);
        Fragment genres = activity.pages.get(1);
        waitForNames(genres, asList("Action", "Comedy", "Drama"));

        click(genres, 0);
        assertTrue(current() instanceof FragmentListMovies);
        waitForNames(current(), asList("Night Harbor", "Fast Lane"));
        assertEquals("Action", activity.getSupportActionBar().getTitle());
    }
}
