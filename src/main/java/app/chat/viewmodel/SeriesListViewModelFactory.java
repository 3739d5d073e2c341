/*
 * Dagger Factory for SeriesListViewModel, built from one paging use case for SeriesModel. get()
 * reads the provider and builds the view model through the static newInstance, and create only
 * wraps a provider in a new factory.
 */
package app.chat.viewmodel;

import com.ypylibs.data.model.SeriesModel;

import app.chat.client.core.usecase.PageUseCase;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeriesListViewModelFactory implements Factory<SeriesListViewModel> {
    public final Provider<PageUseCase<SeriesModel>> seriesUseCaseProvider;

    public SeriesListViewModelFactory(Provider<PageUseCase<SeriesModel>> seriesUseCaseProvider) {
        this.seriesUseCaseProvider = seriesUseCaseProvider;
    }

    public static SeriesListViewModel newInstance(PageUseCase<SeriesModel> pageUseCase) {
        return new SeriesListViewModel(pageUseCase);
    }

    public static SeriesListViewModelFactory create(Provider<PageUseCase<SeriesModel>> seriesUseCaseProvider) {
        return new SeriesListViewModelFactory(seriesUseCaseProvider);
    }

    @Override
    public SeriesListViewModel get() {
        // The provider is read on every call, so each get() yields a new view model.
        return newInstance(seriesUseCaseProvider.get());
    }
}
