/*
 * Dagger Factory for PrivateChatRoomViewModel, holding a Provider for the chat repository and one
 * for each of the three use cases. get() takes one instance from each provider and calls the
 * static newInstance. newInstance passes them to the constructor in the order repository, friend
 * info, push, block. The static create only stores four providers in a new factory and reads none
 * of them until get().
 */
package app.chat.viewmodel;

import app.chat.client.core.usecase.BlockUserUseCase;
import app.chat.client.core.usecase.FcmSendPushUseCase;
import app.chat.client.core.usecase.FriendInfoUseCase;
import app.firebase.FirebaseChatRepository;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivateChatRoomViewModelFactory implements Factory<PrivateChatRoomViewModel> {
    public final Provider<FirebaseChatRepository> fbRepositoryProvider;
    public final Provider<FriendInfoUseCase> friendInfoUseCaseProvider;
    public final Provider<FcmSendPushUseCase> fcmSendPushUseCaseProvider;
    public final Provider<BlockUserUseCase> blockUserUseCaseProvider;

    public PrivateChatRoomViewModelFactory(
            Provider<FirebaseChatRepository> fbRepositoryProvider,
            Provider<FriendInfoUseCase> friendInfoUseCaseProvider,
            Provider<FcmSendPushUseCase> fcmSendPushUseCaseProvider,
            Provider<BlockUserUseCase> blockUserUseCaseProvider) {
        this.fbRepositoryProvider = fbRepositoryProvider;
        this.friendInfoUseCaseProvider = friendInfoUseCaseProvider;
        this.fcmSendPushUseCaseProvider = fcmSendPushUseCaseProvider;
        this.blockUserUseCaseProvider = blockUserUseCaseProvider;
    }

    public static PrivateChatRoomViewModel newInstance(FirebaseChatRepository fbRepository,
                                                       FriendInfoUseCase friendInfoUseCase,
                                                       FcmSendPushUseCase fcmSendPushUseCase,
                                                       BlockUserUseCase blockUserUseCase) {
        // The constructor forwards the repository, friend-info and block use cases to
        // ChatBaseMsgViewModel and keeps only the push use case itself.
        return new PrivateChatRoomViewModel(fbRepository, friendInfoUseCase, fcmSendPushUseCase, blockUserUseCase);
    }

    @Override
    public PrivateChatRoomViewModel get() {
        // Providers are read on every call, so each get() builds a new view model from what the
        // four providers return at that moment.
        return newInstance(
                fbRepositoryProvider.get(),
                friendInfoUseCaseProvider.get(),
                fcmSendPushUseCaseProvider.get(),
                blockUserUseCaseProvider.get());
    }

    public static PrivateChatRoomViewModelFactory create(
            Provider<FirebaseChatRepository> fbRepositoryProvider,
            Provider<FriendInfoUseCase> friendInfoUseCaseProvider,
            Provider<FcmSendPushUseCase> fcmSendPushUseCaseProvider,
            Provider<BlockUserUseCase> blockUserUseCaseProvider)
    {
        // Only stores the providers; nothing is fetched from them until get() runs.
        return new PrivateChatRoomViewModelFactory(
                fbRepositoryProvider,
                friendInfoUseCaseProvider,
                fcmSendPushUseCaseProvider,
                blockUserUseCaseProvider);
    }
}
