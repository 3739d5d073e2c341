/*
 * Checks the genres tab: the second page lists three genres, and clicking the first opens a movie
 * list titled with that genre. Opening a movie's detail and pressing back restores that title and
 * the list's menu, with search shown and share hidden.
 */
package com.sollano.iptv.pro.ui.main;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.sollano.iptv.pro.R;
import com.sollano.iptv.pro.ui.fragment.FragmentDetailMovie;
import com.sollano.iptv.pro.ui.fragment.FragmentListMovies;

import org.junit.Test;

/** The genres tab; a genre opens its movies, and back from a movie shows them again. */
public class CategoriesTest extends CatalogueTest {

    @Test
    public void aGenreOpensItsMovies() {
        launch();
        selectTab(R.id.action_categories);
        // Index 1 of pages is the genres page.
        Fragment genres = activity.pages.get(1);
        waitForNames(genres, asList("Action", "Comedy", "Drama"));

        click(genres, 0);
        assertTrue(current() instanceof FragmentListMovies);
        waitForNames(current(), asList("Night Harbor", "Fast Lane"));
        assertEquals("Action", activity.getSupportActionBar().getTitle());

        // a movie's detail, then back: the list's title and menu come back
        click(current(), 0);
        assertTrue(current() instanceof FragmentDetailMovie);
        // Back from the detail restores the movie list, whose title and menu are checked below.
        activity.onBackPressed();
        assertEquals("Action", activity.getSupportActionBar().getTitle());
        // menuItem waits for the item to exist before it is checked.
        assertTrue(menuItem(R.id.action_search).isVisible());
        assertFalse(menuItem(R.id.action_share).isVisible());
    }
}
