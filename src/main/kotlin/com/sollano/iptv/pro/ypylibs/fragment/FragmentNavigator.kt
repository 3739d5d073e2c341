/*
 * Keeps its own list of opened fragments beside the FragmentManager. goToFragment commits an add
 * and pushes, goBack pops and commits a removal, and the other methods read the list so the
 * activity can decide where back goes.
 */
package com.sollano.iptv.pro.ypylibs.fragment

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * The fragments that the main screen opens over its tab pages, kept as a stack in a container of
 * its layout: the newest one is shown, the ones under it are hidden.
 */
class FragmentNavigator(private val activity: AppCompatActivity) {

    /**
     * Null while the tab pages are shown. After back has closed the last fragment the list stays
     * empty until the next back, so hasFragments() with fragmentCount() 0 tells the activity to
     * bring its tabs back, and hasFragments() false that back is not the navigator's.
     */
    private var stack: ArrayList<Fragment>? = null

    /** The tab pages stay in the activity's pager; the fragments opened here go over them. */
    fun attach(@Suppress("UNUSED_PARAMETER") pages: ArrayList<TabFragment>) {
    }

    fun currentFragment(): Fragment? = stack?.lastOrNull()

    fun currentTag(): String? = currentFragment()?.tag

    fun hasFragments(): Boolean = stack != null

    fun fragmentCount(): Int = stack?.size ?: 0

    fun fragments(): List<Fragment>? = stack

    /**
     * Opens [className] with [args] under [tag] in [containerId], hiding the fragment tagged
     * [lastTag] (the current one, null over the tabs).
     */
    fun goToFragment(tag: String, containerId: Int, className: String, lastTag: String? = null, args: Bundle? = null) {
        val manager = activity.supportFragmentManager
        // Made by name through the manager's FragmentFactory, so className must name a Fragment
        // class that the activity's class loader can load.
        val fragment = manager.fragmentFactory.instantiate(activity.classLoader, className)
        fragment.arguments = args
        val transaction = manager.beginTransaction()
        // The hide and the add share one transaction, so only the new fragment is visible once it
        // commits.
        lastTag?.let { manager.findFragmentByTag(it) }?.let { transaction.hide(it) }
        // commitNow applies the transaction before returning, so the manager and the list agree
        // when the method ends; it throws IllegalStateException once the activity's state is
        // saved.
        transaction.add(containerId, fragment, tag).commitNow()
        (stack ?: ArrayList<Fragment>().also { stack = it }).add(fragment)
    }

    /**
     * Closes the current fragment and shows the one under it. Returns true when a fragment is
     * still shown; false after closing the last one, or when none was open.
     */
    fun goBack(): Boolean {
        val list = stack ?: return false
        if (list.isEmpty()) {
            stack = null
            return false
        }
        val transaction = activity.supportFragmentManager.beginTransaction()
        // E.g. with A, B and C open, C is removed, B is shown and true is returned; with only A, A
        // goes, the list stays empty and false is returned.
        transaction.remove(list.removeAt(list.size - 1))
        list.lastOrNull()?.let { transaction.show(it) }
        transaction.commitNow()
        return list.isNotEmpty()
    }
}
