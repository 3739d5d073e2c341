/*
 * Drives one private chat room against the repository held by ChatBaseMsgViewModel. Every path
 * comes from buildChatId(friend), so setFriend must come first. Chat data, the "last" message and
 * the per-user slots sit under "private/<chatId>", and getChatId returns "private_msg/<chatId>".
 * Writes go straight to the repository. Three observe methods post a PrivateChatModel or a slot's
 * ChatUserModel into LiveData, and sendPush routes push results into pushLiveData and
 * sendResponse.
 */
package app.chat.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.ypylibs.data.model.BaseMessageModel;
import com.ypylibs.data.model.ChatUserModel;
import com.ypylibs.data.model.MessageModel;
import com.ypylibs.data.model.PrivateChatModel;
import com.ypylibs.data.model.UserModel;
import com.ypylibs.domain.entity.YPYResponse;

import app.chat.client.core.common.livedata.ResultLiveDataMerger;
import app.chat.client.core.usecase.BlockUserUseCase;
import app.chat.client.core.usecase.FcmSendPushUseCase;
import app.chat.client.core.usecase.FriendInfoUseCase;
import app.firebase.FirebaseChatRepository;
import app.push.PushMessage;
import app.push.PushResult;

import java.util.Locale;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Private chat room view model. friend holds the other party, since savePrivateChat pairs its
 * id with getMyUserId(). Chat data lives under "private/" and messages under "private_msg/".
 */
public final class PrivateChatRoomViewModel extends ChatBaseMsgViewModel {

    public MutableLiveData<PrivateChatModel> privateChatLiveData;
    public MutableLiveData<PushResult> pushLiveData;
    /**
     * Null until setFriend; every method that builds a path passes it to buildChatId.
     */
    public UserModel friend;
    /**
     * Filled by observeFriendChat from the slot returned by getFriendSlot(friend).
     */
    public MutableLiveData<ChatUserModel> userLiveData;

    /**
     * Filled by observeFriendUser from the slot returned by getMySlot(friend).
     */
    public MutableLiveData<ChatUserModel> friendLiveData;


    /**
     * Second LiveData given to pushSource; in this class only sendPush feeds it.
     */
    public MutableLiveData<YPYResponse> sendResponse;
    public final ResultLiveDataMerger<PushResult> pushSource;

    public final MutableLiveData<PushResult> getPushLiveData() {
        return this.pushLiveData;
    }

    public final FcmSendPushUseCase fcmSendPushUseCase;

    public final void sendPush(PushMessage input) {
        // Each call reuses pushSource, so every push result and response lands in the same two
        // LiveData.
        this.fcmSendPushUseCase.execute(input, this.pushSource);
    }

    @Inject
    public PrivateChatRoomViewModel(
            FirebaseChatRepository fbRepository,
            FriendInfoUseCase friendInfoUseCase,
            FcmSendPushUseCase fcmSendPushUseCase,
            BlockUserUseCase blockUserUseCase) {
        super(fbRepository, friendInfoUseCase, blockUserUseCase);
        this.fcmSendPushUseCase = fcmSendPushUseCase;
        this.userLiveData = new MutableLiveData<>();
        this.privateChatLiveData = new MutableLiveData<>();
        this.friendLiveData = new MutableLiveData<>();
        this.sendResponse = new MutableLiveData<>();
        this.pushLiveData = new MutableLiveData<>();
        this.pushSource = new ResultLiveDataMerger<>(this.pushLiveData, this.sendResponse);
    }

    /**
     * Must be set before savePrivateChat, which calls friend.getId(), and before every method
     * that builds a chat path from it.
     */
    public final void setFriend(UserModel friend) {
        this.friend = friend;
    }


    @Override
    public void sendMessage(BaseMessageModel message) {
        // super.sendMessage runs first, then the same message is also stored at
        // "private/<chatId>/last", so the chat node carries a copy of the latest message.
        super.sendMessage(message);
        String key = "private/" + buildChatId(friend) + "/last";
        getFbRepository().setMessage(key, message);
        // An unseen message (seen == 0) sets the counter in the user slot to 1. The counter is set
        // to 1, not incremented; it is the slot's "count", so the user's data beside it stays.
        if (message.getSeen() == 0) {
            String countKey = "private/" + buildChatId(friend) + "/" + getFriendSlot(friend) + "/count";
            getFbRepository().setValue(countKey, 1);
        }
    }

    public final void updateLastMessage(MessageModel message) {
        String key = "private/" + buildChatId(friend);
        // The key is forced to "last" on the caller's own message object before it is written
        // under the chat node.
        message.setKey("last");
        getFbRepository().setValue(key, message);
        // My own slot's count is reset to 0, while sendMessage sets the friend's slot to 1 for an
        // unseen message.
        String countKey = key + "/" + getMySlot(friend) + "/count";
        getFbRepository().setValue(countKey, 0);
    }

    public final void savePrivateChat(PrivateChatModel privateChat) {
        String key = "private/" + buildChatId(friend);
        getFbRepository().setValue(key, privateChat);
        // Locale.US keeps the digits ASCII on any device locale; with my id 12 and friend id 34,
        // "private/<chatId>/id12" and "private/<chatId>/id34" are both set to 1.
        String idKey = String.format(Locale.US, "id%d", new Object[]{getMyUserId()});
        String peerIdKey = String.format(Locale.US, "id%d", new Object[]{friend.getId()});
        getFbRepository().setValue(key + "/" + idKey, 1);
        getFbRepository().setValue(key + "/" + peerIdKey, 1);
    }

    @Override
    public String getChatId() {
        // Uses the same buildChatId value as the "private/" paths, so one pair's chat data and
        // messages share an id.
        return "private_msg/" + buildChatId(this.friend);
    }

    public final MutableLiveData<ChatUserModel> getUserLiveData() {
        return userLiveData;
    }

    public final MutableLiveData<PrivateChatModel> getPrivateChatLiveData() {
        return privateChatLiveData;
    }

    public final void setUserAction(int userAction) {
        String privateKey = "private/" + buildChatId(friend);
        // Only my own slot's action is written here; the friend's slot is left as it is.
        String actionKey = privateKey + "/" + getMySlot(friend) + "/action";
        getFbRepository().setValue(actionKey, userAction);
    }

    public final MutableLiveData<ChatUserModel> getFriendLiveData() {
        return friendLiveData;
    }

    public final void observeFriendUser() {
        // Reads my own slot, while observeFriendChat reads the friend's slot; results go to
        // friendLiveData and userLiveData respectively.
        String friendKey = "private/" + buildChatId(friend) + "/" + getMySlot(friend);
        getFbRepository().observeModel(friendKey, ChatUserModel.class, new BlockedUserObserver(), null);
    }

    public final void observePrivateChat() {

        String privateChatId = "private/" + buildChatId(friend);
        // The whole chat node is read as one PrivateChatModel.
        getFbRepository().observeModel(privateChatId, PrivateChatModel.class, new PrivateChatObserver(), null);
    }
    public final void observeFriendChat() {
        String userKey = "private/" + buildChatId(friend) + "/" + getFriendSlot(friend);
        getFbRepository().observeModel(userKey, ChatUserModel.class, new FriendUserObserver(), null);
    }

    /**
     * Posts the observed user to {@link #getUserLiveData()}.
     * Used by {@link #observeFriendChat}.
     */
    private final class FriendUserObserver implements Function1<ChatUserModel, Unit> {
        @Override
        public Unit invoke(ChatUserModel model) {
            // postValue may be called from any thread; if several values are posted before the
            // main thread runs, observers get only the latest.
            getUserLiveData().postValue(model);
            return Unit.INSTANCE;
        }
    }

    /**
     * Posts the observed private chat to {@link #getPrivateChatLiveData()}.
     * Used by {@link #observePrivateChat}.
     */
    private final class PrivateChatObserver implements Function1<PrivateChatModel, Unit> {
        @Override
        public Unit invoke(PrivateChatModel model) {
            getPrivateChatLiveData().postValue(model);
            return Unit.INSTANCE;
        }
    }

    /**
     * Posts the observed user to {@link #getFriendLiveData()}.
     * Used by {@link #observeFriendUser}.
     */
    private final class BlockedUserObserver implements Function1<ChatUserModel, Unit> {
        @Override
        public Unit invoke(ChatUserModel model) {
            getFriendLiveData().postValue(model);
            return Unit.INSTANCE;
        }
    }
}
