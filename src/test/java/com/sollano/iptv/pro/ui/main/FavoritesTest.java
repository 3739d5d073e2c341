/*
 * Drives the favourite toggle end to end: the second premiere is marked from its detail and then
 * appears as the only entry of the favourites list opened from the options menu. It is then
 * unmarked from that list's own detail, and the list is expected to become empty.
 */
package com.sollano.iptv.pro.ui.main;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.sollano.iptv.pro.R;

import org.junit.Test;

/** Marking a movie lists it in the favourites (the menu's list); unmarking takes it out. */
public class FavoritesTest extends CatalogueTest {

    @Test
    public void markedMovieIsInTheFavouritesUntilUnmarked() {
        launch();
        Fragment premieres = activity.pages.get(0);
        assertTrue(waitFor(() -> names(premieres).size() == 6));
        click(premieres, 1);
        Button favorite = current().requireView().findViewById(R.id.mBtnFavorite);
        favorite.performClick();
        // The label switching to the remove text is the sign that the mark was taken.
        assertTrue(waitFor(() -> favorite.getText().toString().equals(activity.getString(R.string.title_remove_favorite))));

        activity.onOptionsItemSelected(menuItem(R.id.action_favorite));
        Fragment favorites = current();
        waitForNames(favorites, asList("Fast Lane"));
        assertEquals(activity.getString(R.string.title_favorite), activity.getSupportActionBar().getTitle());

        click(favorites, 0);
        // The favourites fragment captured earlier is checked again, so the list must follow the
        // unmark without being opened anew.
        current().requireView().findViewById(R.id.mBtnFavorite).performClick();
        waitForNames(favorites, emptyList());
    }
}
