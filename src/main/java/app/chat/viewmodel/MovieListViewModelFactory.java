/*
 * Dagger Factory for MovieListViewModel, holding one Provider for the movie paging use case and
 * one for FavoriteUseCase. get() reads both and builds the view model through the static
 * newInstance, while create only stores two providers in a new factory.
 */
package app.chat.viewmodel;

import com.ypylibs.data.model.MovieModel;

import app.chat.client.core.usecase.FavoriteUseCase;
import app.chat.client.core.usecase.PageUseCase;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MovieListViewModelFactory implements Factory<MovieListViewModel> {
    public final Provider<PageUseCase<MovieModel>> movieUseCaseProvider;
    public final Provider<FavoriteUseCase> favoriteUseCaseProvider;

    public MovieListViewModelFactory(Provider<PageUseCase<MovieModel>> movieUseCaseProvider, Provider<FavoriteUseCase> favoriteUseCaseProvider) {
        this.movieUseCaseProvider = movieUseCaseProvider;
        this.favoriteUseCaseProvider = favoriteUseCaseProvider;
    }

    public static MovieListViewModel newInstance(PageUseCase<MovieModel> pageUseCase, FavoriteUseCase favoriteUseCase) {
        return new MovieListViewModel(pageUseCase, favoriteUseCase);
    }

    public static MovieListViewModelFactory create(Provider<PageUseCase<MovieModel>> movieUseCaseProvider,   Provider<FavoriteUseCase> favoriteUseCaseProvider) {
        return new MovieListViewModelFactory(movieUseCaseProvider, favoriteUseCaseProvider);
    }

    @Override
    public MovieListViewModel get() {
        // Providers are read anew on every get(), so each call yields a new view model.
        return newInstance(movieUseCaseProvider.get(), favoriteUseCaseProvider.get());
    }

}
