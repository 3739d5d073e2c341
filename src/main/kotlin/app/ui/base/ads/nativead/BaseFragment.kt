/*
 * Drives a paged list from a PageViewModel. loadPage records the offset it asks for in
 * loadingOffset, and the view model's responseLiveData hands the page to onPage, which merges it
 * into listModels before showList redraws. listModels, query and viewType belong to the fragment,
 * not its view, so a recreated view shows the loaded items without a new request. initViewModel
 * must call setViewModel, and onViewCreated calls it after laying the list out.
 */
package app.ui.base.ads.nativead

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.chat.viewmodel.PageViewModel
import app.common.fragment.AdConfig
import app.data.domain.params.PagedInput
import com.sollano.iptv.pro.R
import com.sollano.iptv.pro.ui.main.MainActivity
import com.sollano.iptv.pro.ypylibs.fragment.TabFragment
import com.sollano.iptv.pro.ypylibs.fragment.config.FragmentConfigBuilder
import com.sollano.iptv.pro.ypylibs.view.YPYRecyclerView
import com.ypylibs.data.model.BaseNativeModel
import com.ypylibs.domain.entity.YPYResult

/**
 * A paged list of the main screen, set up by the config in its arguments ("configure_model"):
 * the first page loads with the view, the next one when the list is scrolled to its end, a pull
 * reloads it (when the config allows) and a search reloads it filtered by the keyword. The view
 * type (0 a list, 1 a grid of two) starts as the config's and its button (when the config shows
 * it) switches away from the layout shown.
 */
abstract class BaseFragment<T : BaseNativeModel> : TabFragment() {

    val config: FragmentConfigBuilder?
        get() = arguments?.getParcelable("configure_model")

    /**
     * Built afresh on each access; with no config it is null, and adConfig?.type == 7 is then
     * false.
     */
    val adConfig: AdConfig?
        get() = config?.let { AdConfig(it.type) }

    /** The items shown, ads included. */
    var listModels: ArrayList<T>? = null
        private set

    val hostActivity: MainActivity
        get() = requireActivity() as MainActivity

    @get:StringRes
    abstract val emptyTitleRes: Int

    private var viewModel: PageViewModel<T>? = null
    private var adapter: RecyclerView.Adapter<*>? = null
    private var recyclerView: YPYRecyclerView? = null
    private var query = ""
    /**
     * -1 when no request is pending; it blocks scroll loads while a page is on its way and lets
     * onPage drop values nobody asked for.
     */
    private var loadingOffset = -1
    /**
     * Recomputed by every page that arrives; while true, reaching the end of the list loads
     * nothing.
     */
    private var isLastPage = false
    private var viewType = -1

    abstract fun initViewModel()

    abstract fun createAdapter(list: ArrayList<T>?): RecyclerView.Adapter<*>?

    /** False for a list that the back end sends whole, in one page. */
    open val isPaged = true

    /** The input of a page; a list of one parent's items puts the parent in it. */
    open fun createInput() = PagedInput()

    fun setViewModel(viewModel: PageViewModel<T>) {
        this.viewModel = viewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_recycler_view, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<YPYRecyclerView>(R.id.mRecyclerView)
        recyclerView = list
        if (viewType < 0) viewType = config?.defaultViewType ?: 0
        setupRecyclerView()
        list.addOnScrollListener(object : YPYRecyclerView.OnScrollChangedListener() {
            override fun onScrollChanged() {
                // Loads only at the very bottom, with no request pending, more pages expected and
                // a first page already in.
                if (!list.canScrollVertically(1) && loadingOffset < 0 && !isLastPage && listModels != null) {
                    // The offset counts real items only, since ads sit in listModels too; e.g. 6
                    // movies and 2 ads give offset 6.
                    loadPage(listModels!!.count { !it.isNativeAds }, false)
                }
            }
        })
        view.findViewById<SwipeRefreshLayout>(R.id.mLayoutRefresh).apply {
            isEnabled = config?.allowRefresh == true
            setOnRefreshListener { loadPage(0, true) }
        }
        view.findViewById<View>(R.id.mBtnViewType).apply {
            visibility = if (config?.showViewType == true) View.VISIBLE else View.GONE
            setOnClickListener {
                // Switches from the layout actually shown: a grid goes to a list (0), and anything
                // else goes to a grid of two (1).
                viewType = if (recyclerView?.layoutManager is GridLayoutManager) 0 else 1
                showViewType()
            }
        }
        view.findViewById<TextView>(R.id.mTvNoResult).setText(emptyTitleRes)
        initViewModel()
        viewModel?.responseLiveData?.observe(viewLifecycleOwner) { onPage(it) }
        if (listModels == null) loadPage(0, false) else showList()
    }

    /** Lays the list out in the current view type. */
    open fun setupRecyclerView() = showViewType()

    private fun showViewType() {
        recyclerView?.layoutManager =
            if (viewType == 1) GridLayoutManager(context, 2) else LinearLayoutManager(context)
    }

    /** The favourites (config type 7) are on the device: they are always read afresh. */
    private fun loadPage(offset: Int, isGetNew: Boolean) {
        loadingOffset = offset
        val input = createInput().apply {
            this.offset = offset
            limit = PAGE_SIZE
            query = this@BaseFragment.query
        }
        viewModel?.load(input, isGetNew || adConfig?.type == 7)
    }

    /** A page in: the first one replaces the list, a later one is added to it. */
    private fun onPage(result: YPYResult<T>) {
        // A value that comes with no request pending is ignored, such as the last page that
        // LiveData replays to the observer of a new view.
        if (loadingOffset < 0) return
        val page = result.datas
        view?.findViewById<SwipeRefreshLayout>(R.id.mLayoutRefresh)?.isRefreshing = false
        if (page != null) {
            // Fewer real items than PAGE_SIZE end the paging; e.g. 2 movies and 1 ad count 2,
            // which is under 3, so scroll loads stop. An unpaged list is always last.
            isLastPage = !isPaged || page.count { !it.isNativeAds } < PAGE_SIZE
            val current = listModels
            // Offset 0 (first load, pull, search) or no list yet replaces the list; dropping the
            // adapter makes showList build one over the new list object.
            if (loadingOffset == 0 || current == null) {
                listModels = ArrayList(page)
                adapter = null
            } else {
                current.addAll(page)
            }
        }
        // Cleared even when the page had no data, so a failed load does not block later ones.
        loadingOffset = -1
        showList()
    }

    private fun showList() {
        val list = recyclerView ?: return
        if (adapter == null || list.adapter == null) {
            adapter = createAdapter(listModels)
            list.adapter = adapter
        } else {
            adapter?.notifyDataSetChanged()
        }
        requireView().findViewById<View>(R.id.mTvNoResult).visibility =
            if (listModels.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    /** Reloads the list filtered by [keyword]; the same keyword again reloads only when [forceReset]. */
    override fun startSearch(keyword: String, forceReset: Boolean) {
        if (keyword == query && !forceReset) return
        query = keyword
        // Without a view the keyword is only stored, and the next load made for a new view uses
        // it.
        if (view != null) loadPage(0, true)
    }

    /** A page left while filtered goes back to its whole list. */
    override fun onTabUnselected() {
        super.onTabUnselected()
        if (query.isNotEmpty()) startSearch("", true)
    }

    /**
     * The next showList builds a new adapter; listModels is kept.
     */
    open fun clearViews() {
        recyclerView?.adapter = null
        recyclerView = null
        adapter = null
    }

    companion object {
        const val PAGE_SIZE = 3
    }
}
