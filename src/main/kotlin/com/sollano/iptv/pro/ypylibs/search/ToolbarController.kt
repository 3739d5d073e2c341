/*
 * Binds the toolbar's search menu item to a listener. setIconColor, setHint and setListener only
 * store values; setupMenu, run once the menu is inflated, applies the colour and hint and wires
 * the query and collapse callbacks. The listener is looked up at each event, so setting it after
 * setupMenu still works, but colour and hint are read only during setupMenu. closeSearch collapses
 * the item, which runs the same collapse callback.
 */
package com.sollano.iptv.pro.ypylibs.search

import android.app.Activity
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.ColorInt
import androidx.appcompat.widget.SearchView

/**
 * The search box in the toolbar: the SearchView of the search menu item (its action view, which
 * collapses). Typing and submitting go to the listener, and so does closing the box.
 */
class ToolbarController(@Suppress("UNUSED_PARAMETER") activity: Activity) {

    /**
     * 0 stands for no tint, so a fully transparent colour can't be chosen.
     */
    @ColorInt
    private var iconColor = 0
    private var queryHint: String? = null
    private var toolbarListener: ToolbarListener? = null
    private var searchItem: MenuItem? = null

    fun setIconColor(@ColorInt color: Int) {
        iconColor = color
    }

    fun setHint(hint: String) {
        queryHint = hint
    }

    fun setListener(listener: ToolbarListener) {
        toolbarListener = listener
    }

    fun setupMenu(menu: Menu, searchItemId: Int) {
        val item = menu.findItem(searchItemId)
        searchItem = item
        // mutate gives this item its own drawable state, so the tint does not reach other users of
        // the same icon resource.
        if (iconColor != 0) item.icon?.mutate()?.setTint(iconColor)
        // searchItemId must name an item of this menu whose action view is a SearchView; otherwise
        // setup fails here or just above.
        val searchView = item.actionView as SearchView
        searchView.queryHint = queryHint
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                toolbarListener?.onQueryTextSubmit(query)
                // Returning true marks the submit as handled, so SearchView takes no default
                // action.
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                toolbarListener?.onQueryTextChange(newText)
                return true
            }
        })
        item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean = true

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                toolbarListener?.onSearchClosed()
                return true
            }
        })
    }

    /** Collapses the search box if it is open; the listener then hears onSearchClosed. */
    fun closeSearch() {
        searchItem?.takeIf { it.isActionViewExpanded }?.collapseActionView()
    }
}
