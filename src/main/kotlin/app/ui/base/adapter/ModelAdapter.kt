/*
 * getItemViewType picks a layout from isNativeAds, so ad rows and name rows never share a holder;
 * only name rows are filled and made clickable.
 */
package app.ui.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sollano.iptv.pro.R
import com.ypylibs.data.model.BaseNativeModel

/**
 * A list of catalogue items by name; an item that stands for a native ad shows the ad placeholder.
 * A click on an item (not an ad) goes to the listener.
 */
open class ModelAdapter<T : BaseNativeModel>(context: Context, private val list: ArrayList<T>?) :
    RecyclerView.Adapter<ModelAdapter.Holder>() {

    private val inflater = LayoutInflater.from(context)
    private var listener: ItemClickListener<T>? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun setItemClickListener(listener: ItemClickListener<T>) {
        this.listener = listener
    }

    override fun getItemCount(): Int = list?.size ?: 0

    /**
     * RecyclerView only asks for positions below getItemCount, which is 0 for a null list, so the
     * !! is only reached with a list.
     */
    override fun getItemViewType(position: Int): Int = if (list!![position].isNativeAds) TYPE_AD else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(inflater.inflate(if (viewType == TYPE_AD) R.layout.item_native_ad else R.layout.item_model, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val model = list!![position]
        // Ad rows keep the placeholder layout as inflated, with no name and no click handler.
        if (model.isNativeAds) return
        holder.itemView.findViewById<TextView>(R.id.mTvName).text = model.name
        // The listener is read at click time, so one set after binding still gets the click.
        holder.itemView.setOnClickListener { listener?.onItemClick(model) }
    }

    companion object {
        const val TYPE_ITEM = 0
        const val TYPE_AD = 1
    }
}
