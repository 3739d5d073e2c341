/*
 * Backs the private chat list. checkUser runs CheckUserUseCase through a ResultMediator over
 * checkUserResult and checkUserResponse. loadPrivateChat registers a repository listener whose
 * added, changed and removed events are stamped and handed to publishPrivateChat.
 * publishPrivateChat gives each user the chat key, splits the two users into current and friend by
 * the given id, and sets privateChat. updateUserAction writes back through the repository, and
 * onCleared disposes the use case and calls removeAllListeners.
 */
package app.chat.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ypylibs.data.model.BaseModel;
import com.ypylibs.data.model.ChatUserModel;
import com.ypylibs.data.model.PrivateChatModel;
import com.ypylibs.domain.entity.YPYResponse;
import com.ypylibs.domain.entity.YPYResult;

import app.chat.client.core.common.livedata.ResultMediator;
import app.chat.client.core.usecase.UserInput;
import app.chat.client.core.usecase.CheckUserUseCase;
import app.firebase.ChatDataListener;
import app.firebase.FirebaseChatRepository;
import com.google.firebase.database.DatabaseError;

import javax.inject.Inject;

public final class PrivateChatViewModel extends ViewModel {

    public final CheckUserUseCase checkUserUseCase;
    public MutableLiveData<YPYResult<BaseModel>> checkUserResult;
    public MutableLiveData<YPYResponse> checkUserResponse;
    public MutableLiveData<PrivateChatModel> privateChat;
    public final ResultMediator<BaseModel> checkUserSource;

    public final FirebaseChatRepository fbRepository;
    public MutableLiveData<YPYResponse> actionResponse;

    @Inject
    public PrivateChatViewModel(CheckUserUseCase checkUserUseCase, FirebaseChatRepository fbRepository) {
        super();
        this.checkUserUseCase = checkUserUseCase;
        this.fbRepository = fbRepository;
        this.checkUserResult = new MutableLiveData<>();
        this.checkUserResponse = new MutableLiveData<>();
        this.privateChat = new MutableLiveData<>();
        this.actionResponse = new MutableLiveData<>();
        this.checkUserSource = new ResultMediator<>(this.checkUserResult, this.checkUserResponse);
    }

    public final void checkUser(UserInput input) {
        this.checkUserUseCase.execute(input, this.checkUserSource);
    }

    // Resets the "action" field of the user matching myId when it is -4.
    public final void updateUserAction(long myId, PrivateChatModel privateModel) {
        ChatUserModel user1 = privateModel.getUser1();
        // Only user1's uid is tested: if user1 is null or has another uid, user2 is taken without
        // checking it. With myId 7 and user1.uid 9, user2 is picked whatever its uid.
        ChatUserModel friendModel = user1 != null && user1.getUid() == myId ? privateModel.getUser1() : privateModel.getUser2();
        // A null chosen user or a null action leaves the chat untouched.
        Integer action = friendModel != null ? friendModel.getAction() : null;
        if (action != null && action.intValue() == -4) {
            ChatUserModel firstUser = privateModel.getUser1();
            // Repeats the test above, so key is "user1" exactly when user1 was picked; with myId 7
            // and user1.uid 7 the action written is that of "user1".
            String key = firstUser != null && firstUser.getUid() == myId ? "user1" : "user2";
            // The chosen model is given the chat key and its slot name before it is passed to
            // updateUserField.
            friendModel.setParentKey(privateModel.getKey());
            friendModel.setKey(key);
            fbRepository.updateUserField(friendModel, "action", 0);
        }
    }

    public final MutableLiveData<YPYResult<BaseModel>> getCheckUserResult() {
        return this.checkUserResult;
    }

    public final MutableLiveData<PrivateChatModel> getPrivateChat() {
        return this.privateChat;
    }

    public final MutableLiveData<YPYResponse> getCheckUserResponse() {
        return this.checkUserResponse;
    }

    public final MutableLiveData<YPYResponse> getActionResponse() { return this.actionResponse;}

    /**
     * Each event stamps the model with a state before publishing it: 0 for added, 1 for removed, 2
     * for changed. onCancelled is empty, so a cancelled listener leaves privateChat at its last
     * value.
     */
    public final void loadPrivateChat(final long userId) {
        // The anonymous listener captures userId, so every event from it is split by the same
        // user.
        fbRepository.addPrivateChatListener(userId, new ChatDataListener<PrivateChatModel>() {
            @Override
            public void onAdded(PrivateChatModel model) {
                if (model != null) model.setState(0);
                publishPrivateChat(userId, model);
            }

            @Override
            public void onChanged(PrivateChatModel model) {
                if (model != null) model.setState(2);
                publishPrivateChat(userId, model);
            }

            @Override
            public void onRemoved(PrivateChatModel model) {
                if (model != null) model.setState(1);
                publishPrivateChat(userId, model);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }

        });
    }

    public final void publishPrivateChat(long userId, PrivateChatModel model) {
        // Each non-null user gets the chat's key as parentKey, so it carries its chat's key.
        if (model != null ) {
            if (model.getUser1() != null) model.getUser1().setParentKey(model.getKey());
            if (model.getUser2() != null) model.getUser2().setParentKey(model.getKey());
        }
        if (model != null && model.getUser1() != null) {
            ChatUserModel currentUser, friendUser;
            // With userId 5 and user1.uid 5, user1 is current and user2 is friend; for any other
            // uid the roles flip, even if user2 is null or does not match. When user1 is null,
            // neither role is set.
            if (model.getUser1().getUid() == userId) {
                currentUser = model.getUser1();
                friendUser = model.getUser2();
            } else {
                currentUser = model.getUser2();
                friendUser = model.getUser1();
            }
            model.setCurrentUser(currentUser);
            model.setFriendUser(friendUser);
        }
        // setValue must run on the main thread, so listener events are expected to arrive there; a
        // null model is dropped, not published.
        if (model != null) privateChat.setValue(model);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        this.checkUserUseCase.dispose();
        // The listener added in loadPrivateChat went through this same fbRepository, which is
        // asked here to remove its listeners.
        this.fbRepository.removeAllListeners();
    }
}
