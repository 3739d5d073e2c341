/*
 * A base for pages that keeps a selection flag: onPageSelected sets it and onTabUnselected clears
 * it, so a subclass that overrides either must call super to keep the flag right.
 */
package com.sollano.iptv.pro.ypylibs.fragment

import androidx.fragment.app.Fragment

/**
 * A page of the main screen's pager, also used for the fragments opened over it. The activity
 * marks the page the user is on as selected.
 */
open class TabFragment : Fragment() {

    var isSelected = false

    open fun onPageSelected() {
        isSelected = true
    }

    open fun onTabUnselected() {
        isSelected = false
    }

    /** Filters the page by [keyword]; [forceReset] reloads it even when the keyword is unchanged. */
    open fun startSearch(keyword: String, forceReset: Boolean) {
    }
}
