/*
 * Dagger Factory for SeasonListViewModel, built from one paging use case for SeasonModel. get()
 * reads the provider and passes the use case through the static newInstance, and create only wraps
 * a provider in a new factory.
 */
package app.chat.viewmodel;

import com.ypylibs.data.model.SeasonModel;

import app.chat.client.core.usecase.PageUseCase;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeasonViewModelFactory implements Factory<SeasonListViewModel> {
    public final Provider<PageUseCase<SeasonModel>> seasonUseCaseProvider;

    public SeasonViewModelFactory(Provider<PageUseCase<SeasonModel>> seasonUseCaseProvider) {
        this.seasonUseCaseProvider = seasonUseCaseProvider;
    }

    public static SeasonListViewModel newInstance(PageUseCase<SeasonModel> pageUseCase) {
        return new SeasonListViewModel(pageUseCase);
    }

    @Override
    public SeasonListViewModel get() {
        // The provider is read on every call, so each get() builds a new view model.
        return newInstance(seasonUseCaseProvider.get());
    }

    public static SeasonViewModelFactory create(Provider<PageUseCase<SeasonModel>> seasonUseCaseProvider) {
        return new SeasonViewModelFactory(seasonUseCaseProvider);
    }
}
