/*
 * Dagger Factory for SignInViewModel: get() reads the SignInUseCase provider and builds the view
 * model through the static newInstance, and create only wraps a provider in a new factory.
 */
package app.chat.viewmodel;

import app.chat.client.core.usecase.SignInUseCase;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignInViewModelFactory implements Factory<SignInViewModel> {
    public final Provider<SignInUseCase> signInUseCaseProvider;

    public SignInViewModelFactory(Provider<SignInUseCase> signInUseCaseProvider) {
        this.signInUseCaseProvider = signInUseCaseProvider;
    }

    public static SignInViewModel newInstance(SignInUseCase signInUseCase) {
        return new SignInViewModel(signInUseCase);
    }

    public static SignInViewModelFactory create(Provider<SignInUseCase> signInUseCaseProvider) {
        return new SignInViewModelFactory(signInUseCaseProvider);
    }

    @Override
    public SignInViewModel get() {
        // The provider is read on every call, so each get() yields a new view model.
        return newInstance(signInUseCaseProvider.get());
    }
}
