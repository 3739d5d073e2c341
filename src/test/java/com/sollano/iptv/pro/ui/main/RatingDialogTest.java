/*
 * Makes the main screen show its rating dialog at launch, gives a two-star rating with feedback
 * text, submits it, and checks that a mail intent carries the text. The find helper walks the
 * dialog's view tree depth-first to reach its widgets by type.
 */
package com.sollano.iptv.pro.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import org.robolectric.RuntimeEnvironment;

import com.sollano.iptv.pro.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's rating dialog (every third start); a low rating's feedback goes to an e-mail. */
public class RatingDialogTest extends CatalogueTest {

    @Test
    public void lowRatingFeedbackIsMailed() {
        // Two earlier sessions are stored so that this launch counts as the third start and brings
        // up the dialog; commit writes the value synchronously.
        RuntimeEnvironment.getApplication().getSharedPreferences("rating_dialog", Context.MODE_PRIVATE)
                .edit().putInt("session_count", 2).commit();
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();

        find(root, RatingBar.class, null).setRating(2f);
        find(root, EditText.class, null).setText("Too many ads");
        find(root, Button.class, activity.getString(R.string.rating_dialog_submit)).performClick();

        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:contact@mail.example", mail.getDataString());
        assertEquals("Too many ads", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The first view of the type (and text, when given) under view. */
    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View view, Class<V> type, String text) {
        // When text is given, a view of the type is cast to Button to read its label, so text only
        // fits Button searches; a null text accepts the first view of the type. Example: searching
        // Button with the submit label skips every other button above it in the tree.
        if (type.isInstance(view) && (text == null || text.equals(((Button) view).getText().toString()))) return (V) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        // No match in this subtree gives null, which lets the caller's loop move on to the next
        // child.
        return null;
    }
}
