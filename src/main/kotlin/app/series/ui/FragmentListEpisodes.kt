/*
 * A paged episode list. The fragment-scoped EpisodeViewModel loads pages for the season id carried
 * in ParentInput. Every page reported to the callback gets native ad slots inserted, and those
 * slots are plain EpisodeModel items flagged isNativeAds.
 */
package app.series.ui

import androidx.lifecycle.ViewModelProvider
import app.data.domain.params.ParentInput
import app.loader.ListCallback
import app.ui.base.adapter.ItemClickListener
import app.ui.base.adapter.ModelAdapter
import app.ui.base.ads.nativead.AbstractNativeAdFragment
import com.sollano.iptv.pro.R
import com.sollano.iptv.pro.viewmodel.EpisodeViewModel
import com.ypylibs.data.model.EpisodeModel
import com.ypylibs.data.model.SeasonModel

/** The episodes of the season in the arguments ("model"); an episode plays. */
class FragmentListEpisodes : AbstractNativeAdFragment<EpisodeModel>() {

    override fun initViewModel() {
        // Scoped to this fragment, so it outlives rotation and is cleared with the fragment.
        val viewModel = ViewModelProvider(this, hostActivity.viewModelFactory)[EpisodeViewModel::class.java]
        setViewModel(viewModel)
        viewModel.setCallback(object : ListCallback<EpisodeModel> {
            override fun onResult(list: ArrayList<EpisodeModel>?, from: Int, isGetNew: Boolean, isLast: Boolean) {
                // from > 0 tells insertNativeAds whether this page follows the first one.
                insertNativeAds(list, from > 0)
            }
        })
    }

    /**
     * The arguments must hold a SeasonModel under "model"; without one this throws.
     */
    override fun createInput() = ParentInput(requireArguments().getParcelable<SeasonModel>("model")!!.id)

    override val emptyTitleRes: Int
        get() = R.string.title_no_episodes

    override fun createAdapter(list: ArrayList<EpisodeModel>?) = ModelAdapter(hostActivity, list).apply {
        setItemClickListener(object : ItemClickListener<EpisodeModel> {
            override fun onItemClick(item: EpisodeModel) {
                hostActivity.showLanguagePicker(item)
            }
        })
    }

    override fun createAdModel(index: Int) = EpisodeModel().apply {
        // The ad slot's id is the index it is created for.
        id = index.toLong()
        isNativeAds = true
    }
}
