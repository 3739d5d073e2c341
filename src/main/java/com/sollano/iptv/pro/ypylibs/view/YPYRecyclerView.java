/*
 * Adds layout helpers and a scroll-to-top paging trigger to RecyclerView. onScrolled calls
 * refreshFromLatestKey once when an upward scroll reaches the top. It then blocks further calls
 * through startAddingPage until the owner clears it, while allowLoadMore lets the owner stop
 * paging altogether.
 */
package com.sollano.iptv.pro.ypylibs.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that asks its listener for the next page when scrolled to the top, while more
 * pages are allowed and none is being added.
 */
public class YPYRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void showFooter();

        void hideFooter();

        /** Load the next (older) page; the list shows it above the current items. */
        void refreshFromLatestKey();
    }

    /** Told after every scroll. */
    public abstract static class OnScrollChangedListener extends RecyclerView.OnScrollListener {
        /**
         * Called from onScrolled on every scroll event, without the distances, once the listener
         * is added through addOnScrollListener.
         */
        public abstract void onScrollChanged();

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            onScrollChanged();
        }
    }

    private OnLoadMoreListener loadMoreListener;
    private boolean allowLoadMore;
    /**
     * Set to true here just before a page request, and set back to false only by the owner through
     * setStartAddingPage.
     */
    private boolean startAddingPage;

    public YPYRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUpLayoutManager() {
        setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /** A grid of {@code spanCount} columns, with {@code divider} between the rows when given. */
    public void setUpAsGrid(int spanCount, @Nullable Drawable divider) {
        // Replaces any earlier layout manager; each call also adds one more divider decoration, so
        // it belongs in setup and runs once.
        setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        if (divider != null) {
            // VERTICAL orientation draws the divider below each item, which in a grid gives lines
            // between the rows.
            DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            decoration.setDrawable(divider);
            addItemDecoration(decoration);
        }
    }

    public void setOnLoadMoreListener(@Nullable OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setAllowLoadMore(boolean allow) {
        allowLoadMore = allow;
    }

    /** True while a page is on its way; the owner sets it back to false when the page is in. */
    public void setStartAddingPage(boolean adding) {
        startAddingPage = adding;
    }

    /** Whether the items are taller than the list, so that it can scroll. */
    public boolean isContentOverflow() {
        // canScrollVertically(-1) checks upward and (1) downward; false for both means every item
        // fits, so no scroll and no load trigger can happen.
        return canScrollVertically(1) || canScrollVertically(-1);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // dy < 0 means the content is moving toward the top, and canScrollVertically(-1) being
        // false means the top is reached; all the checks must hold together.
        if (dy < 0 && allowLoadMore && !startAddingPage && loadMoreListener != null && !canScrollVertically(-1)) {
            // Set before calling out, so scroll events that arrive while the page loads cannot
            // start a second request.
            startAddingPage = true;
            loadMoreListener.refreshFromLatestKey();
        }
    }
}
