/*
 * Shows series as a two-column grid with native ad entries mixed into each loaded list, and opens
 * a series' seasons when an item is tapped. initViewModel attaches a callback to
 * SeriesListViewModel that inserts ads and, when offline, posts the cached list. setupRecyclerView
 * computes itemWidth, which createAdapter passes to SeriesAdapter; if the adapter were built
 * first, the width would still be 0. createAdModel builds the entries that stand for ads.
 */
package app.series.ui

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.chat.viewmodel.SeriesListViewModel
import app.loader.ListCallback
import app.series.adapter.SeriesAdapter
import app.ui.base.adapter.ItemClickListener
import app.ui.base.ads.nativead.AbstractNativeAdFragment
import com.common.data.utils.AppLog
import com.sollano.iptv.pro.R
import com.sollano.iptv.pro.utils.network.NetworkUtils
import com.sollano.iptv.pro.ypylibs.view.YPYRecyclerView
import com.ypylibs.data.model.SeriesModel
import com.ypylibs.domain.entity.YPYResult

class SeriesFragment: AbstractNativeAdFragment<SeriesModel>() {

    private var itemWidth: Int = 0

    override fun initViewModel() {
        val viewModel = ViewModelProvider(this, hostActivity.viewModelFactory)[SeriesListViewModel::class.java]
        setViewModel(viewModel)
        viewModel.setCallback(object : ListCallback<SeriesModel> {
            override fun onResult(
                list: ArrayList<SeriesModel>?,
                from: Int,
                isGetNew: Boolean,
                isLast: Boolean
            ) {
                // Ads are inserted into the list before the list is reported; a later page counts
                // on from the items already shown.
                insertNativeAds(list, from > 0)
                AppLog.logD("DCM", "======>series isGetNew=$isGetNew size =${list?.size}")
                // Offline and not a fresh load: report the cached list
                if (!isGetNew && !NetworkUtils.isNetworkAvailable(hostActivity)) {
                    // Code 204 with this message flags a cache result, and datas holds the list
                    // after the ads were inserted.
                    val result = YPYResult<SeriesModel>(204, "read from cache")
                    result.datas = list
                    viewModel.responseLiveData.postValue(result)
                }
            }
        })
    }

    override val emptyTitleRes: Int
        get() = R.string.title_no_series

    override fun setupRecyclerView() {
        // The dialog margin is used as vertical padding and in the width formula, while the small
        // margin pads the sides.
        val interDialog = hostActivity.resources.getDimensionPixelOffset(R.dimen.dialog_margin)
        val margin = hostActivity.resources.getDimensionPixelOffset(R.dimen.small_margin)
        val vectorDrawable = ContextCompat.getDrawable(hostActivity, R.drawable.alpha_divider_small_verti)
        requireView().findViewById<YPYRecyclerView>(R.id.mRecyclerView).setUpAsGrid(2, vectorDrawable)
        requireView().findViewById<YPYRecyclerView>(R.id.mRecyclerView).setPadding(margin, interDialog, margin, interDialog)
        // Subtracts four dialog margins in total and halves the rest for two columns. With
        // screenWidth 1080 and interDialog 20, this gives (1080 - 20 - 60) / 2 = 500.
        itemWidth = ( (hostActivity.screenWidth - interDialog - (3.0f * interDialog)) / 2).toInt()
    }

    override fun createAdapter(list: ArrayList<SeriesModel>?): SeriesAdapter? {
        return SeriesAdapter(hostActivity, list, itemWidth).apply {
            setItemClickListener(object : ItemClickListener<SeriesModel> {
                override fun onItemClick(model: SeriesModel) {
                    hostActivity.openSeriesSeasons(model)
                }
            })
        }
    }

    override fun createAdModel(adId: Int): SeriesModel? {
        // The ad id is passed to the SeriesModel constructor, and isNativeAds marks the entry as
        // an ad.
        return SeriesModel(adId).apply {
            isNativeAds = true
        }
    }
}
