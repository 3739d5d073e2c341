/*
 * An adapter calls onItemClick with the item of the tapped row.
 */
package app.ui.base.adapter

interface ItemClickListener<T> {
    fun onItemClick(item: T)
}
