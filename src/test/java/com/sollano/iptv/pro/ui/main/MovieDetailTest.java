/*
 * Opens the first premiere and checks that the detail fragment shows its name and makes share
 * visible in the options menu. It then checks that share starts a send intent whose text opens
 * with the movie's name.
 */
package com.sollano.iptv.pro.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sollano.iptv.pro.R;
import com.sollano.iptv.pro.ui.fragment.FragmentDetailMovie;

import org.junit.Test;

/** A movie opens its detail; the menu's share sends its share text. */
public class MovieDetailTest extends CatalogueTest {

    @Test
    public void detailShowsTheMovieAndSharesIt() {
        launch();
        Fragment premieres = activity.pages.get(0);
        assertTrue(waitFor(() -> names(premieres).size() == 6));
        // Position 0 of the premieres list is Quiet Days, the first name MovieTabsTest expects
        // there.
        click(premieres, 0);

        assertTrue(current() instanceof FragmentDetailMovie);
        assertEquals("Quiet Days", ((TextView) current().requireView().findViewById(R.id.mTvName)).getText().toString());
        assertTrue(menuItem(R.id.action_share).isVisible());

        activity.onOptionsItemSelected(menuItem(R.id.action_share));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the first line is compared, since the share text goes on after the newline.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Watch Quiet Days\n"));
    }
}
