/*
 * Unfiltered paged movie list: fetch requests ApiRepository.getMovies with the offset, limit and
 * query of the given PagedInput, and the constructor hands both use cases to MoviePageViewModel.
 */
package app.chat.viewmodel;

import com.ypylibs.data.model.MovieModel;
import com.ypylibs.domain.entity.YPYResult;

import app.chat.client.core.usecase.FavoriteUseCase;
import app.chat.client.core.usecase.PageUseCase;
import app.data.domain.params.PagedInput;
import app.repository.ApiRepository;

import javax.inject.Inject;

public final class MovieListViewModel extends MoviePageViewModel {
    @Inject
    public MovieListViewModel(PageUseCase<MovieModel> pageModelUseCase, FavoriteUseCase favoriteUseCase) {
        super(pageModelUseCase, favoriteUseCase);
    }

    @Override
    public io.reactivex.Single<YPYResult<MovieModel>> fetch(ApiRepository apiRepository, PagedInput input) {
        return  apiRepository.getMovies(input.getOffset(), input.getLimit(), input.getQuery());
    }
}
