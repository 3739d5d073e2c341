/*
 * Feeds a fixed list of tab pages to a view pager, one page per position, with only the page on
 * screen resumed and the others held at started.
 */
package com.sollano.iptv.pro.ypylibs.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.sollano.iptv.pro.ypylibs.view.YPYViewPager

/**
 * Shows [pages] in order in the main screen's pager (which the activity sets up itself).
 */
class MainPagerAdapter(
    fragmentManager: FragmentManager,
    private val pages: ArrayList<TabFragment>,
    @Suppress("UNUSED_PARAMETER") pager: YPYViewPager
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = pages.size

    /**
     * Hands back the list's own instance; an index outside 0 until size throws.
     */
    override fun getItem(position: Int): Fragment = pages[position]
}
