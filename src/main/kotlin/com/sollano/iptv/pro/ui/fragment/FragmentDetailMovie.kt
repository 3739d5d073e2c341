/*
 * Shows one movie and keeps its favourite state. The state is read from CacheManager when the view
 * is made, and a click asks FavoriteMovieViewModel to flip it. The model that view model posts
 * back replaces the shown one, relabels the button and goes to the activity for its other screens.
 */
package com.sollano.iptv.pro.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.chat.viewmodel.FavoriteMovieViewModel
import com.sollano.iptv.pro.R
import com.sollano.iptv.pro.ui.main.MainActivity
import com.ypylibs.data.model.MovieModel

/** The movie in the arguments ("model"): play it, mark or unmark it as a favourite, share it. */
class FragmentDetailMovie : Fragment() {

    /**
     * Set in onViewCreated; onShare before that throws UninitializedPropertyAccessException.
     */
    private lateinit var model: MovieModel

    private val hostActivity: MainActivity
        get() = requireActivity() as MainActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_detail_movie, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        model = requireArguments().getParcelable("model")!!
        // Matched by id against the cached favourites, so the flag follows the device's list
        // rather than the parcel.
        model.isFavorite = hostActivity.cacheManager.getFavorites().any { it.id == model.id }
        view.findViewById<TextView>(R.id.mTvName).text = model.name
        view.findViewById<Button>(R.id.mBtnPlay).setOnClickListener { hostActivity.showLanguagePicker(model) }
        val favoriteViewModel = ViewModelProvider(this, hostActivity.viewModelFactory)[FavoriteMovieViewModel::class.java]
        favoriteViewModel.favoriteLiveData.observe(viewLifecycleOwner) {
            model = it
            showFavorite()
            hostActivity.notifyFragmentsOfMovie(it)
        }
        view.findViewById<Button>(R.id.mBtnFavorite).setOnClickListener {
            // Asks for the opposite of the shown state; the label changes only once the view model
            // posts back.
            favoriteViewModel.setFavorite(model, !model.isFavorite)
        }
        showFavorite()
    }

    private fun showFavorite() {
        requireView().findViewById<Button>(R.id.mBtnFavorite)
            .setText(if (model.isFavorite) R.string.title_remove_favorite else R.string.title_add_favorite)
    }

    fun onShare() = hostActivity.shareMovie(model)
}
