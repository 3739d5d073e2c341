/*
 * Expands the toolbar search on the premieres page, submits a query and waits for the filtered
 * names. It then collapses the search and waits for the full list, ad entry included, to return.
 */
package com.sollano.iptv.pro.ui.main;

import static java.util.Arrays.asList;

import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.sollano.iptv.pro.R;

import org.junit.Test;

/** The toolbar search filters the current list through the back end's query. */
public class SearchTest extends CatalogueTest {

    @Test
    public void searchFiltersTheListAndClosingRestoresIt() {
        launch();
        Fragment premieres = activity.pages.get(0);
        waitForNames(premieres, asList("Quiet Days", "Fast Lane", "Harbor Lights", "ad", "The Long Laugh", "Night Harbor"));

        MenuItem search = menuItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("harbor", true);
        // The filtered result holds no ad entry, unlike the unfiltered list.
        waitForNames(premieres, asList("Harbor Lights", "Night Harbor"));

        search.collapseActionView();
        waitForNames(premieres, asList("Quiet Days", "Fast Lane", "Harbor Lights", "ad", "The Long Laugh", "Night Harbor"));
    }
}
