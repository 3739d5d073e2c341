/*
 * Dagger Factory for PrivateChatViewModel, holding providers for CheckUserUseCase and the chat
 * repository. get() reads both and builds the view model through the static newInstance, while
 * create only stores the two providers in a new factory.
 */
package app.chat.viewmodel;

import app.chat.client.core.usecase.CheckUserUseCase;
import app.firebase.FirebaseChatRepository;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivateChatViewModelFactory implements Factory<PrivateChatViewModel> {
    public final Provider<CheckUserUseCase> checkUserUseCaseProvider;
    public final Provider<FirebaseChatRepository> fbRepositoryProvider;

    public PrivateChatViewModelFactory(Provider<CheckUserUseCase> checkUserUseCaseProvider, Provider<FirebaseChatRepository> fbRepositoryProvider) {
        this.checkUserUseCaseProvider = checkUserUseCaseProvider;
        this.fbRepositoryProvider = fbRepositoryProvider;
    }

    public static PrivateChatViewModel newInstance(CheckUserUseCase checkUserUseCase, FirebaseChatRepository fbRepository) {
        return new PrivateChatViewModel(checkUserUseCase, fbRepository);
    }

    @Override
    public PrivateChatViewModel get() {
        // Both providers are read on every call, so each get() yields a new view model.
        return newInstance(checkUserUseCaseProvider.get(), fbRepositoryProvider.get());
    }

    public static PrivateChatViewModelFactory create(Provider<CheckUserUseCase> checkUserUseCaseProvider, Provider<FirebaseChatRepository> fbRepositoryProvider) {
       return new PrivateChatViewModelFactory(checkUserUseCaseProvider, fbRepositoryProvider);
    }
}
