/*
 * The callbacks ToolbarController forwards: the box closing, submitted text and each text change.
 */
package com.sollano.iptv.pro.ypylibs.search

interface ToolbarListener {
    fun onSearchClosed()
    fun onQueryTextSubmit(keyword: String)
    fun onQueryTextChange(keyword: String)
}
