/*
 * Each page view model only names the source of its pages in fetch: either an ApiRepository call
 * given the input's offset, limit and query, or the favourite use case for favourites.
 * OpenMovieViewModel instead runs two use cases, each reporting through a ResultMediator into its
 * own LiveData.
 */
package com.sollano.iptv.pro.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.client.core.common.livedata.ResultMediator
import app.chat.client.core.usecase.FavoriteUseCase
import app.chat.client.core.usecase.PageUseCase
import app.chat.viewmodel.MoviePageViewModel
import app.chat.viewmodel.PageViewModel
import app.data.domain.params.PagedInput
import app.data.domain.params.ParentInput
import app.repository.ApiRepository
import com.sollano.iptv.pro.domain.GenreApi
import com.sollano.iptv.pro.domain.SeriesApi
import com.ypylibs.data.model.BaseModel
import com.ypylibs.data.model.EpisodeModel
import com.ypylibs.data.model.GenreModel
import com.ypylibs.data.model.MovieLinkModel
import com.ypylibs.data.model.MovieModel
import com.ypylibs.domain.entity.YPYResponse
import com.ypylibs.domain.entity.YPYResult
import io.reactivex.Single

/** All genres, in one page. */
class GenreViewModel(pageUseCase: PageUseCase<GenreModel>) : PageViewModel<GenreModel>(pageUseCase) {
    /**
     * The input is ignored, so every offset gets the same whole list of genres.
     */
    override fun fetch(apiRepository: ApiRepository, input: PagedInput): Single<YPYResult<GenreModel>> = apiRepository.getGenres()
}

/** The episodes of the season input.parentId. */
class EpisodeViewModel(pageUseCase: PageUseCase<EpisodeModel>) : PageViewModel<EpisodeModel>(pageUseCase) {
    /**
     * The input must be a ParentInput, which the screen's createInput has to supply, or the cast
     * throws ClassCastException.
     */
    override fun fetch(apiRepository: ApiRepository, input: PagedInput): Single<YPYResult<EpisodeModel>> =
        apiRepository.getEpisodes((input as ParentInput).parentId, input.offset, input.limit, input.query)
}

/** The featured movies. */
class MovieViewModel(pageUseCase: PageUseCase<MovieModel>, favoriteUseCase: FavoriteUseCase) :
    MoviePageViewModel(pageUseCase, favoriteUseCase) {
    override fun fetch(apiRepository: ApiRepository, input: PagedInput): Single<YPYResult<MovieModel>> =
        apiRepository.getFeaturedMovies(input.offset, input.limit, input.query)
}

/** The recent movies. */
class MovieDetailViewModel(pageUseCase: PageUseCase<MovieModel>, favoriteUseCase: FavoriteUseCase) :
    MoviePageViewModel(pageUseCase, favoriteUseCase) {
    /**
     * Takes the same paging arguments as the featured list; only the repository call differs.
     */
    override fun fetch(apiRepository: ApiRepository, input: PagedInput): Single<YPYResult<MovieModel>> =
        apiRepository.getRecentMovies(input.offset, input.limit, input.query)
}

/** The favourite movies (kept on the device), searched by the query; load them with isGetNew. */
class MovieSearchViewModel(pageUseCase: PageUseCase<MovieModel>, favoriteUseCase: FavoriteUseCase) :
    MoviePageViewModel(pageUseCase, favoriteUseCase) {
    override fun fetch(apiRepository: ApiRepository, input: PagedInput): Single<YPYResult<MovieModel>> =
        favoriteUseCase.getFavorites(input)
}

/** Plays a movie: decrypts a link that needs it (loadingState tracks that) and counts a view. */
class OpenMovieViewModel(private val viewCountUseCase: GenreApi, private val linkUseCase: SeriesApi) : ViewModel() {
    val viewCountResult = MutableLiveData<YPYResult<BaseModel>>()
    val linkResult = MutableLiveData<YPYResult<MovieLinkModel>>()
    val loadingState = MutableLiveData<YPYResponse>()
    /**
     * Passing null for the loading LiveData leaves view counting out of loadingState.
     */
    private val viewCountSource = ResultMediator(viewCountResult, null)
    private val linkSource = ResultMediator(linkResult, loadingState)

    fun updateViewCount(movieId: Long) = viewCountUseCase.execute(movieId, viewCountSource)

    fun decryptLink(link: MovieLinkModel) = linkUseCase.execute(link, linkSource)

    override fun onCleared() {
        super.onCleared()
        viewCountUseCase.dispose()
        linkUseCase.dispose()
    }
}
