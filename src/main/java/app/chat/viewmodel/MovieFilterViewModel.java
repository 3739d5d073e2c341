/*
 * Paged movie list filtered by genre: fetch overrides the MoviePageViewModel hook to call
 * getMoviesOfGenre with the genre id of a MovieFilterInput plus the offset, limit and query that
 * every PagedInput carries.
 */
package app.chat.viewmodel;

import com.ypylibs.data.model.MovieModel;
import com.ypylibs.domain.entity.YPYResult;

import app.chat.client.core.usecase.FavoriteUseCase;
import app.chat.client.core.usecase.PageUseCase;
import app.data.domain.params.PagedInput;
import app.repository.ApiRepository;

import javax.inject.Inject;

public final class MovieFilterViewModel extends MoviePageViewModel {
    @Inject
    public MovieFilterViewModel(PageUseCase<MovieModel> pageModelUseCase,
                                FavoriteUseCase favoriteUseCase) {
        super(pageModelUseCase, favoriteUseCase);
    }

    @Override
    public io.reactivex.Single<YPYResult<MovieModel>> fetch(ApiRepository apiRepository, PagedInput input) {
        // Callers must pass a MovieFilterInput; any other PagedInput makes this cast throw
        // ClassCastException.
        MovieFilterInput filterInput = (MovieFilterInput) input;
        return apiRepository.getMoviesOfGenre(filterInput.getGenreId(), input.getOffset(), input.getLimit(), input.getQuery());
    }
}
