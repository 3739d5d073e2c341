/*
 * Names ResultMediator a loader and defines how a paged view model reports each loaded page.
 */
package app.loader

import app.chat.client.core.common.livedata.ResultMediator

typealias DataLoader<T> = ResultMediator<T>

/**
 * Receives one loaded page: its items, the offset it was asked from, whether it came from the
 * back end (not the cache) and whether it is the last page.
 */
interface ListCallback<T> {
    fun onResult(list: ArrayList<T>?, from: Int, isGetNew: Boolean, isLast: Boolean)
}
