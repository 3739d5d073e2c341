/*
 * Hosts a set of tab pages in a paging view. setUpUI first restores the selected tab from the
 * saved "tab_index", then setupViewPager finds the pager and builds the subclass adapter. It then
 * adds a listener that records the previous and selected indices and notifies the subclass and the
 * page, sets the adapter, keeps all pages offscreen-loaded and marks the selected page.
 * onSaveInstanceState writes the current item back under the same key. Subclasses must fill pages
 * before setupViewPager runs, because the page limit and the initial selection read it.
 */
package app.chat.msg;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.sollano.iptv.pro.R;
import com.sollano.iptv.pro.ypylibs.view.YPYViewPager;

import java.util.ArrayList;

import com.sollano.iptv.pro.ypylibs.fragment.MainPagerAdapter;
import com.sollano.iptv.pro.ypylibs.fragment.TabFragment;
import com.common.data.utils.AppLog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * A base activity.
 *
 */
public abstract class TabbedAdActivity extends BaseAdActivity {

    /**
     * A value of -1 means no page change has happened yet; the first selection replaces it with
     * the old selectedIndex.
     */
    public int previousIndex = -1;
    /**
     * Starts at 0 and is overwritten by the restored tab index in setUpUI.
     */
    public int selectedIndex;
    public YPYViewPager viewPager;
    public MainPagerAdapter pagerAdapter;
    /**
     * Positions must match the adapter's, since the listener calls pages.get(position) for each
     * selected page.
     */
    public ArrayList<TabFragment> pages = new ArrayList<>();

    public abstract MainPagerAdapter createAdapter();

    public abstract void onPageChanged(int index);

    public final ArrayList<TabFragment> getPages() {
        return pages;
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public final int getPreviousIndex() {
        return previousIndex;
    }

    public final void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public final void setPreviousIndex(int index) {
        previousIndex = index;
    }

    public final void setupViewPager() {
        View viewById = findViewById(R.id.mViewPager);
        Intrinsics.checkExpressionValueIsNotNull(viewById, "findViewById(R.id.mViewPager)");
        viewPager = (YPYViewPager) viewById;
        // If the adapter is null, the method returns before adding the listener and setting the
        // adapter, so no page is marked selected.
        pagerAdapter = createAdapter();

        if (pagerAdapter == null)
            return;

        ViewPager viewPager = this.viewPager;
        if (viewPager == null)
            Intrinsics.throwUninitializedPropertyAccessException("mViewpager");
        else {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The old index is saved before the new one is written. For example, moving
                    // from tab 0 to tab 2 gives previous 0, then onPageChanged(2), then page 2 is
                    // notified, then selected 2.
                    setPreviousIndex(getSelectedIndex());
                    onPageChanged(position);
                    getPages().get(position).onPageSelected();
                    setSelectedIndex(position);
                    AppLog.logD("DCM", "=======>unselectedIndex=" + getPreviousIndex() + "===>currentIndex=" + getSelectedIndex());
                }
            });

            ViewPager viewPager2 = this.viewPager;
            if (viewPager2 == null)
                Intrinsics.throwUninitializedPropertyAccessException("mViewpager");
            else {
                viewPager2.setAdapter(pagerAdapter);
                ViewPager viewPager3 = this.viewPager;
                if (viewPager3 == null)
                    Intrinsics.throwUninitializedPropertyAccessException("mViewpager");
                else {
                    // The limit equals the number of pages, so every page is kept alive rather
                    // than rebuilt on swipe.
                    viewPager3.setOffscreenPageLimit(pages.size());
                    YPYViewPager viewPager4 = this.viewPager;
                    if (viewPager4 == null)
                        Intrinsics.throwUninitializedPropertyAccessException("mViewpager");
                    else {
                        viewPager4.setEnabledPaging(false);
                        // Requires selectedIndex to be below pages.size(); a restored index past
                        // the end, or an empty list, throws here.
                        pages.get(selectedIndex).setSelected(true);
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        Intrinsics.checkParameterIsNotNull(outState, "outState");
        super.onSaveInstanceState(outState);
        ViewPager viewPager = this.viewPager;
        if (viewPager == null)
            Intrinsics.throwUninitializedPropertyAccessException("mViewpager");
        else if (viewPager.getCurrentItem() >= 0) {
            ViewPager viewPager2 = this.viewPager;
            if (viewPager2 == null)
                Intrinsics.throwUninitializedPropertyAccessException("mViewpager");
            else
                outState.putInt("tab_index", viewPager2.getCurrentItem());
        }
    }

    @Override
    public void setUpUI() {
        super.setUpUI();
        if (getSavedInstanceState() != null) {
            Bundle savedState = getSavedInstanceState();
            if (savedState == null)
                Intrinsics.throwNpe();
            // The key matches onSaveInstanceState, and 0 is used when the key is absent.
            selectedIndex = savedState.getInt("tab_index", 0);
        }
        setupViewPager();
    }

    /**
     * An empty holder, created once in the static initializer and never stored.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        new Companion(null);
    }
}
