/*
 * Plays a premiere from its detail: the play helper picks the language dialog's second entry and
 * confirms the player dialog. After that, either the player package receives a view intent with
 * the resolved link once the view is counted, or, when the package is missing, a toast appears and
 * a store page opens. Each test only decides whether the package is installed before calling the
 * helper.
 */
package com.sollano.iptv.pro.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.sollano.iptv.pro.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Play asks the language, then the player; a link in the back end's own form is resolved
 * there and counted as a view before the player's intent; without the player, the store opens.
 */
public class PlayTest extends CatalogueTest {

    @Test
    public void playResolvesTheLinkCountsTheViewAndStartsThePlayer() {
        PackageInfo player = new PackageInfo();
        player.packageName = "com.flix.mediaplayer";
        // Installing a package with this name in the shadow package manager is what lets the app
        // find the player; the second test leaves it out.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(player);
        play(5); // Night Harbor, in Spanish: "media/night-harbor-es.mp4" is resolved by the back end

        // The count result is awaited before the started activity is read, because the intent
        // should only follow a counted view.
        assertTrue(waitFor(() -> activity.openMovieViewModel.getViewCountResult().getValue() != null));
        assertEquals(200, activity.openMovieViewModel.getViewCountResult().getValue().getStatus());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.flix.mediaplayer", intent.getPackage());
        assertEquals("http://127.0.0.1:18089/media/night-harbor-es.mp4", intent.getDataString());
        // The download link is the play path with a -dl suffix, passed as an extra beside the data
        // URL.
        assertEquals("http://127.0.0.1:18089/media/night-harbor-es-dl.mp4", intent.getStringExtra("link_download"));
        assertEquals("Night Harbor", intent.getStringExtra("title"));
    }

    @Test
    public void withoutThePlayerTheStoreOpens() {
        play(5);
        assertEquals(activity.getString(R.string.info_install_app_player), ShadowToast.getTextOfLatestToast());
        assertEquals("https://play.google.com/store/apps/details?id=com.flix.mediaplayer",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** Opens the premiere at position, picks its second language and confirms the player. */
    private void play(int position) {
        launch();
        Fragment premieres = activity.pages.get(0);
        assertTrue(waitFor(() -> names(premieres).size() == 6));
        click(premieres, position);
        current().requireView().findViewById(R.id.mBtnPlay).performClick();

        MaterialDialog languages = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView items = DialogListExtKt.getRecyclerView(languages);
        // List rows are bound only after the dialog's RecyclerView lays out, so the holder at
        // position 1 may still be null at first.
        assertTrue(waitFor(() -> items.findViewHolderForAdapterPosition(1) != null));
        items.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Idling runs the work posted by the click, such as showing the player dialog, before
        // getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();

        MaterialDialog players = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogActionExtKt.getActionButton(players, WhichButton.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
