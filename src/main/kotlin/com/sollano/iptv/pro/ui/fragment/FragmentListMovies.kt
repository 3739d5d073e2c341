/*
 * Chooses a view model by config type, builds each page's input, and plugs movie rows and ad rows
 * into the paged list of its base; every result the view model reports goes to insertNativeAds.
 */
package com.sollano.iptv.pro.ui.fragment

import androidx.lifecycle.ViewModelProvider
import app.chat.viewmodel.MovieFilterInput
import app.chat.viewmodel.MovieFilterViewModel
import app.chat.viewmodel.MovieListViewModel
import app.chat.viewmodel.MoviePageViewModel
import app.data.domain.params.PagedInput
import app.loader.ListCallback
import app.ui.base.adapter.ItemClickListener
import app.ui.base.adapter.ModelAdapter
import app.ui.base.ads.nativead.AbstractNativeAdFragment
import com.sollano.iptv.pro.R
import com.sollano.iptv.pro.viewmodel.MovieDetailViewModel
import com.sollano.iptv.pro.viewmodel.MovieSearchViewModel
import com.sollano.iptv.pro.viewmodel.MovieViewModel
import com.ypylibs.data.model.GenreModel
import com.ypylibs.data.model.MovieModel

/**
 * A list of movies, by its config type: 1 the premieres (recent), 4 for you (all movies), 5 the
 * featured, 6 the movies of the genre in the arguments ("model"), 7 the favourites.
 */
class FragmentListMovies : AbstractNativeAdFragment<MovieModel>() {

    override fun initViewModel() {
        val provider = ViewModelProvider(this, hostActivity.viewModelFactory)
        // No config, or an unlisted type such as 5, falls to MovieViewModel.
        val viewModel: MoviePageViewModel = when (adConfig?.type) {
            1 -> provider[MovieDetailViewModel::class.java]
            4 -> provider[MovieListViewModel::class.java]
            6 -> provider[MovieFilterViewModel::class.java]
            7 -> provider[MovieSearchViewModel::class.java]
            else -> provider[MovieViewModel::class.java]
        }
        setViewModel(viewModel)
        viewModel.setCallback(object : ListCallback<MovieModel> {
            override fun onResult(list: ArrayList<MovieModel>?, from: Int, isGetNew: Boolean, isLast: Boolean) {
                insertNativeAds(list, from > 0)
            }
        })
    }

    /**
     * Type 6 needs a genre under "model" in the arguments, or the !! throws; its id goes into a
     * MovieFilterInput, on which loadPage then sets offset, limit and query.
     */
    override fun createInput(): PagedInput =
        if (adConfig?.type == 6) MovieFilterInput(requireArguments().getParcelable<GenreModel>("model")!!.id) else PagedInput()

    override val emptyTitleRes: Int
        get() = if (adConfig?.type == 7) R.string.title_no_favorites else R.string.title_no_movies

    override fun createAdapter(list: ArrayList<MovieModel>?) = ModelAdapter(hostActivity, list).apply {
        setItemClickListener(object : ItemClickListener<MovieModel> {
            override fun onItemClick(item: MovieModel) {
                hostActivity.openMovieDetail(item)
            }
        })
    }

    /**
     * Ad placeholders take their index as id, which may equal a real movie's id; updateMovie
     * therefore skips ads by isNativeAds.
     */
    override fun createAdModel(index: Int) = MovieModel().apply {
        id = index.toLong()
        isNativeAds = true
    }

    /**
     * A movie marked or unmarked elsewhere: the favourites list reloads, another list takes the
     * new model in place of its own.
     */
    fun updateMovie(model: MovieModel) {
        // Reloads from offset 0 with no keyword, so any search is dropped; with no view only the
        // empty keyword is stored.
        if (adConfig?.type == 7) return startSearch("", true)
        val list = listModels ?: return
        val index = list.indexOfFirst { !it.isNativeAds && it.id == model.id }
        // Only the list entry changes; the row shows the new model the next time it is bound.
        if (index >= 0) list[index] = model
    }
}
