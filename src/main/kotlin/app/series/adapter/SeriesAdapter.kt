/*
 * Series tiles reuse ModelAdapter's holder and only resize each new one.
 */
package app.series.adapter

import android.content.Context
import android.view.ViewGroup
import app.ui.base.adapter.ModelAdapter
import com.ypylibs.data.model.SeriesModel

/** The series grid: each tile is [itemWidth] px wide (the whole width when 0). */
class SeriesAdapter(context: Context, list: ArrayList<SeriesModel>?, private val itemWidth: Int) :
    ModelAdapter<SeriesModel>(context, list) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        super.onCreateViewHolder(parent, viewType).apply {
            // The width is set once per created holder; a width of 0 or less keeps the layout's
            // own width.
            if (itemWidth > 0) itemView.layoutParams.width = itemWidth
        }
}
