/*
 * Wraps FirebaseChatService with the chat reads and writes: plain writes go straight to a
 * reference, and reads go through FirebaseDataHelper, which turns snapshots into models. Listeners
 * attached through addChatMessageListener, addPrivateChatListener and observeModel are recorded as
 * ListenerHolder entries, so removeAllListeners can detach them all at once. Models that implement
 * MessageRecord are written under their own key, so a record that is read back and saved again
 * overwrites its old node instead of adding a new one.
 */
package app.firebase;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.ypylibs.core.repository.firebase.FirebaseChatService;
import com.ypylibs.data.model.BaseMessageModel;
import com.ypylibs.data.model.ChatUserModel;
import com.ypylibs.data.model.MessageModel;
import com.ypylibs.data.model.PrivateChatModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Reads and writes the chats: "private/ct_a_b" holds a private chat (last, user1, user2 and the
 * id flags of its members), a chat id such as "private_msg/ct_a_b" its messages under push keys.
 * Each view model has its own repository, so removeAllListeners releases only its listeners.
 */
public final class FirebaseChatRepository {
    private final FirebaseChatService service;
    private final FirebaseDataHelper dataHelper = new FirebaseDataHelper();
    private final ArrayList<ListenerHolder> listeners = new ArrayList<>();

    public FirebaseChatRepository(FirebaseChatService service) {
        this.service = service;
    }

    // A record that carries a key is written under it (a message keyed "last" at a chat path).
    public void setValue(String path, Object value) {
        // Any other value, or a record whose key is null, is written at path itself and replaces
        // what is there.
        String key = value instanceof MessageRecord ? ((MessageRecord) value).getKey() : null;
        service.getReference(key != null ? path + "/" + key : path).setValue(value);
    }

    public void setMessage(String path, BaseMessageModel message) {
        // Writes at path exactly as given and ignores any key the message carries.
        service.getReference(path).setValue(message);
    }

    // A new message gets a push key; a message read back (it has its key) is written over itself.
    public void pushMessage(String chatId, BaseMessageModel message) {
        DatabaseReference chat = service.getReference(chatId);
        String key = message instanceof MessageRecord ? ((MessageRecord) message).getKey() : null;
        (key != null ? chat.child(key) : chat.push()).setValue(message);
    }

    // The newest 150 messages, or with firstId the 30 before it and firstId itself, oldest first.
    public void fetchChatMessages(String chatId, String firstId,
                                  Function1<? super ArrayList<MessageModel>, Unit> onData,
                                  Function1<? super DatabaseError, Unit> onError) {
        // orderByKey makes endAt compare push keys, which sort in creation order, so a page window
        // follows send time.
        Query messages = service.getReference(chatId).orderByKey();
        // A caller that already shows firstId gets it again as the last item of the older page.
        messages = firstId == null ? messages.limitToLast(150) : messages.endAt(firstId).limitToLast(31);
        dataHelper.observeList(messages, MessageModel.class, onData, onError);
    }

    public void addChatMessageListener(String chatId, ChatDataListener<MessageModel> listener) {
        Query messages = service.getReference(chatId);
        // The holder pairs the query with the child listener just attached and leaves the
        // value-listener slot null, so removeAllListeners can detach it.
        listeners.add(new ListenerHolder(messages, null, dataHelper.addChildListener(messages, MessageModel.class, listener)));
    }

    // The chats whose member flag "id<userId>" is set.
    public void addPrivateChatListener(long userId, ChatDataListener<PrivateChatModel> listener) {
        // A chat matches when its flag equals the number 1; for userId 7 the child compared is
        // id7.
        Query chats = service.getReference("private").orderByChild("id" + userId).equalTo(1);
        listeners.add(new ListenerHolder(chats, null, dataHelper.addChildListener(chats, PrivateChatModel.class, listener)));
    }

    public void updateUserField(ChatUserModel user, String field, Object value) {
        service.getReference("private/" + user.getParentKey() + "/" + user.getKey() + "/" + field).setValue(value);
    }

    // Writes field in the user's slot of each of the user's private chats, then calls onDone.
    public void updateUserField(long userId, String field, Object value, Function0<Unit> onDone,
                                Function1<? super DatabaseError, Unit> onError) {
        Query chats = service.getReference("private").orderByChild("id" + userId).equalTo(1);
        dataHelper.observeList(chats, PrivateChatModel.class, list -> {
            // A null list is treated as empty, so onDone still runs with nothing written.
            for (PrivateChatModel chat : list != null ? list : new ArrayList<PrivateChatModel>()) {
                ChatUserModel user1 = chat.getUser1();
                // A chat whose user1 is missing or belongs to someone else gets the write in
                // user2; for userId 7 and a user1 with uid 7, the path is private/<chat
                // key>/user1/<field>.
                String slot = user1 != null && user1.getUid() == userId ? "user1" : "user2";
                // Each write is started without waiting for it, so onDone runs once all writes are
                // issued, not once they are stored.
                service.getReference("private/" + chat.getKey() + "/" + slot + "/" + field).setValue(value);
            }
            onDone.invoke();
            return Unit.INSTANCE;
        }, onError);
    }

    public <T> void observeModel(String path, Class<T> clazz, Function1<? super T, Unit> onData,
                                 Function1<? super DatabaseError, Unit> onError) {
        Query model = service.getReference(path);
        // The holder keeps the value listener with the query, so removeAllListeners can detach it.
        listeners.add(new ListenerHolder(model, dataHelper.addValueListener(model, clazz, onData, onError), null));
    }

    public void removeAllListeners() {
        for (ListenerHolder holder : listeners) {
            holder.removeListeners();
        }
        // Clearing after detaching means a second call does nothing and new listeners can be added
        // afterwards.
        listeners.clear();
    }
}
