/*
 * A paged season list. SeasonListViewModel fetches the seasons of the series id carried in
 * ParentInput, and every page reported gets native ad slots inserted. Tapping a season asks the
 * host to open its episodes.
 */
package app.series.ui

import androidx.lifecycle.ViewModelProvider
import app.chat.viewmodel.SeasonListViewModel
import app.data.domain.params.ParentInput
import app.loader.ListCallback
import app.ui.base.adapter.ItemClickListener
import app.ui.base.adapter.ModelAdapter
import app.ui.base.ads.nativead.AbstractNativeAdFragment
import com.sollano.iptv.pro.R
import com.ypylibs.data.model.SeasonModel
import com.ypylibs.data.model.SeriesModel

/** The seasons of the series in the arguments ("model"); a season opens its episodes. */
class FragmentListSeasons : AbstractNativeAdFragment<SeasonModel>() {

    override fun initViewModel() {
        // Scoped to this fragment, so it outlives rotation and is cleared with the fragment.
        val viewModel = ViewModelProvider(this, hostActivity.viewModelFactory)[SeasonListViewModel::class.java]
        setViewModel(viewModel)
        viewModel.setCallback(object : ListCallback<SeasonModel> {
            override fun onResult(list: ArrayList<SeasonModel>?, from: Int, isGetNew: Boolean, isLast: Boolean) {
                // from > 0 tells insertNativeAds whether this page follows the first one.
                insertNativeAds(list, from > 0)
            }
        })
    }

    /**
     * This must stay a ParentInput, since SeasonListViewModel.fetch casts to it. The arguments
     * must hold a SeriesModel under "model".
     */
    override fun createInput() = ParentInput(requireArguments().getParcelable<SeriesModel>("model")!!.id)

    override val emptyTitleRes: Int
        get() = R.string.title_no_seasons

    override fun createAdapter(list: ArrayList<SeasonModel>?) = ModelAdapter(hostActivity, list).apply {
        setItemClickListener(object : ItemClickListener<SeasonModel> {
            override fun onItemClick(item: SeasonModel) {
                hostActivity.openSeasonEpisodes(item)
            }
        })
    }

    override fun createAdModel(index: Int) = SeasonModel().apply {
        // Ad slots are SeasonModel items flagged isNativeAds, with their index as id.
        id = index.toLong()
        isNativeAds = true
    }
}
