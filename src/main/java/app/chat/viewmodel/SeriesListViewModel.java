/*
 * Paged series list: fetch overrides the PageViewModel hook to request ApiRepository.getSeries
 * with the offset, limit and query of the given PagedInput.
 */
package app.chat.viewmodel;

import com.ypylibs.data.model.SeriesModel;
import com.ypylibs.domain.entity.YPYResult;

import app.chat.client.core.usecase.PageUseCase;
import app.data.domain.params.PagedInput;
import app.repository.ApiRepository;

import javax.inject.Inject;

public final class SeriesListViewModel extends PageViewModel<SeriesModel> {
    @Inject
    public SeriesListViewModel(PageUseCase<SeriesModel> pageModelUseCase) {
        super(pageModelUseCase);
    }

    @Override
    public io.reactivex.Single<YPYResult<SeriesModel>> fetch(ApiRepository apiRepository, PagedInput input) {
        return  apiRepository.getSeries(input.getOffset(), input.getLimit(), input.getQuery());
    }
}
