/*
 * Base class for the main-screen tests and has no tests of its own. Subclasses call launch to
 * build MainActivity, then use these helpers to switch tabs, read a page's list models, click rows
 * and look up toolbar items. The helpers wait on the main looper, where the back end's answers
 * arrive.
 */
package com.sollano.iptv.pro.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sollano.iptv.pro.R;
import com.ypylibs.data.model.BaseNativeModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ui.base.ads.nativead.BaseFragment;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen against the back-end stand-in (stubs/server/backend.py): its pages, lists and menu. */
@RunWith(RobolectricTestRunner.class)
public abstract class CatalogueTest {
    protected MainActivity activity;

    protected void launch() {
        // Takes the activity through its start-up lifecycle and makes it visible.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper (the back end's answers arrive on it) until the condition holds, 10 s at most. */
    protected static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Returns false on timeout instead of failing. waitForNames asserts afterwards, and
            // click and menuItem assert on the result.
            if (System.currentTimeMillis() > end) return false;
            // Advances the looper's clock by 20 ms per round with no real sleep, so the loop
            // spins.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return true;
    }

    /** The names a list shows, "ad" for an ad's place. */
    protected static List<String> names(Fragment fragment) {
        List<String> names = new ArrayList<>();
        List<? extends BaseNativeModel> models = ((BaseFragment<?>) fragment).getListModels();
        // A fragment whose list is not loaded yet yields an empty list instead of failing.
        if (models != null) {
            for (BaseNativeModel model : models) names.add(model.isNativeAds() ? "ad" : model.getName());
        }
        return names;
    }

    /** Waits until the list shows these names. */
    protected static void waitForNames(Fragment fragment, List<String> expected) {
        waitFor(() -> names(fragment).equals(expected));
        assertEquals(expected, names(fragment));
    }

    protected static void click(Fragment fragment, int position) {
        RecyclerView list = fragment.requireView().findViewById(R.id.mRecyclerView);
        // Scrolls first so the row is bound; findViewHolderForAdapterPosition returns null for a
        // position that has no bound row.
        list.scrollToPosition(position);
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(position) != null));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idles the looper so the work started by the click finishes before current() is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void selectTab(int itemId) {
        ((BottomNavigationView) activity.findViewById(R.id.mBottomNavMenu)).setSelectedItemId(itemId);
    }

    protected Fragment current() {
        return activity.getFragmentNavigator().currentFragment();
    }

    protected MenuItem menuItem(int id) {
        // Waits until the toolbar's menu holds the item, then reads it again from the toolbar.
        assertTrue(waitFor(() -> ((Toolbar) activity.findViewById(R.id.my_toolbar)).getMenu().findItem(id) != null));
        return ((Toolbar) activity.findViewById(R.id.my_toolbar)).getMenu().findItem(id);
    }
}
