/*
 * Marks a movie as favorite or not and exposes the result through getFavoriteLiveData. setFavorite
 * fills the single FavoriteRequest with the model and flag, then executes FavoriteUseCase with
 * favoriteSource, the merger built over favoriteLiveData, and onCleared disposes the use case.
 */
package app.chat.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ypylibs.data.model.MovieModel;

import app.chat.client.core.common.livedata.ResultLiveDataMerger;
import app.chat.client.core.usecase.FavoriteRequest;
import app.chat.client.core.usecase.FavoriteUseCase;

import javax.inject.Inject;

public final class FavoriteMovieViewModel extends ViewModel {

    public final FavoriteUseCase favoriteUseCase;
    /**
     * One request object is reused for every setFavorite call instead of a new one per call.
     */
    public final FavoriteRequest favoriteRequest;
    public MutableLiveData<MovieModel> favoriteLiveData;
    public final ResultLiveDataMerger<MovieModel> favoriteSource;

    @Inject
    public FavoriteMovieViewModel(FavoriteUseCase favoriteUseCase) {
        super();

        this.favoriteUseCase = favoriteUseCase;
        this.favoriteLiveData = new MutableLiveData<>();
        // null is passed where the other view models pass a response LiveData, so this one exposes
        // no response stream.
        this.favoriteSource = new ResultLiveDataMerger<>(this.favoriteLiveData, null);
        this.favoriteRequest = new FavoriteRequest();
    }

    public final MutableLiveData<MovieModel> getFavoriteLiveData() {
        return this.favoriteLiveData;
    }

    public final void setFavorite(MovieModel model, boolean isFavorite) {
        // The shared request is overwritten on each call, so it holds only the latest model and
        // flag when execute runs.
        this.favoriteRequest.setModel(model);
        this.favoriteRequest.setFavorite(isFavorite);
        this.favoriteUseCase.execute(this.favoriteRequest, this.favoriteSource);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        this.favoriteUseCase.dispose();
    }
}
