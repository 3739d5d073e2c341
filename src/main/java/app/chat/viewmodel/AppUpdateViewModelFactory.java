/*
 * Dagger Factory for AppUpdateViewModel that keeps a Provider for each of its two use cases. get()
 * takes one instance from each provider and builds the view model through the static newInstance,
 * while the static create only wraps two providers in a new factory without reading them.
 */
package app.chat.viewmodel;

import app.chat.client.core.usecase.InitCacheUseCase;
import app.chat.client.core.usecase.UpdateAppUseCase;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppUpdateViewModelFactory implements Factory<AppUpdateViewModel> {
    public final Provider<UpdateAppUseCase> updateUseCaseProvider;
    public final Provider<InitCacheUseCase> initCacheProvider;

    public AppUpdateViewModelFactory(Provider<UpdateAppUseCase> updateUseCaseProvider,
                                      Provider<InitCacheUseCase> initCacheProvider) {
        this.updateUseCaseProvider = updateUseCaseProvider;
        this.initCacheProvider = initCacheProvider;
    }

    public static AppUpdateViewModel newInstance(UpdateAppUseCase updateAppUseCase, InitCacheUseCase initCacheUseCase) {
        return new AppUpdateViewModel(updateAppUseCase, initCacheUseCase);
    }

    public static AppUpdateViewModelFactory create(Provider<UpdateAppUseCase> updateUseCaseProvider,
                                                     Provider<InitCacheUseCase> initCacheProvider) {
        return new AppUpdateViewModelFactory(updateUseCaseProvider,
                initCacheProvider);
    }

    @Override
    public AppUpdateViewModel get() {
        // The providers are read on every get(), so each call builds a new view model from what
        // they return at that moment.
        return newInstance(updateUseCaseProvider.get(), initCacheProvider.get());
    }
}
