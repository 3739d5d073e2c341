/*
 * Exercises FirebaseChatRepository against the realtime database that DataModule provides. Every
 * child event a ChatDataListener receives is recorded in events as a kind and a text. Writes and
 * reads finish asynchronously, so each step calls idle() to run the main looper before asserting.
 * The first test pushes messages, pages back from the newest, and checks the change, remove and
 * after-teardown events. The second writes a private chat and follows it through a value observer
 * and a per-user chat listener.
 */
package app.firebase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.database.DatabaseError;
import com.ypylibs.core.di.module.DataModule;
import com.ypylibs.data.model.BaseMessageModel;
import com.ypylibs.data.model.ChatUserModel;
import com.ypylibs.data.model.MessageModel;
import com.ypylibs.data.model.PrivateChatModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chats in the realtime database stand-in, through the repository the view models use. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseChatRepositoryTest {
    private final DataModule module = new DataModule();
    private final FirebaseChatRepository repository = module.provideFirebaseChatRepository(module.provideFirebaseChatService());
    /**
     * Every listener made by recorder shares this list, in arrival order. JUnit makes a new
     * instance for each test, so each test starts with it empty.
     */
    private final List<String> events = new ArrayList<>();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Records each child event as "<kind> <text>".
    private <T> ChatDataListener<T> recorder(java.util.function.Function<T, String> text) {
        return new ChatDataListener<T>() {
            public void onAdded(T value) { events.add("added " + text.apply(value)); }
            public void onChanged(T value) { events.add("changed " + text.apply(value)); }
            public void onRemoved(T value) { events.add("removed " + text.apply(value)); }
            public void onCancelled(DatabaseError error) { events.add("cancelled"); }
        };
    }

    @Test
    public void messagesArePushedHeardAndPaged() {
        String chatId = "private_msg/ct_1_2";
        // The listener is attached before any message exists, so all 160 pushes come back as added
        // events.
        repository.addChatMessageListener(chatId, recorder(MessageModel::getMsg));
        for (int i = 0; i < 160; i++) {
            repository.pushMessage(chatId, new MessageModel(1, null, "m" + i, i, 0));
        }
        idle();
        assertEquals(160, events.size());
        assertEquals(Arrays.asList("added m0", "added m159"), Arrays.asList(events.get(0), events.get(159)));

        List<ArrayList<MessageModel>> pages = new ArrayList<>();
        // A null start key asks for the newest page. The page arrives through a Kotlin function
        // type, which is why the lambda returns Unit.INSTANCE.
        repository.fetchChatMessages(chatId, null, page -> { pages.add(page); return Unit.INSTANCE; }, null);
        idle();
        ArrayList<MessageModel> newest = pages.get(0);
        // Of the 160 messages, the newest page holds 150 in ascending order: m10 through m159.
        assertEquals(Arrays.asList(150, "m10", "m159"), Arrays.asList(newest.size(), newest.get(0).getMsg(), newest.get(149).getMsg()));
        // Starting from the oldest key of that page fetches what lies before it, that key
        // included. m0 through m10 make 11 entries, and the last of them equals the start message.
        repository.fetchChatMessages(chatId, newest.get(0).getKey(), page -> { pages.add(page); return Unit.INSTANCE; }, null);
        idle();
        ArrayList<MessageModel> older = pages.get(1);
        assertEquals(Arrays.asList(11, "m0"), Arrays.asList(older.size(), older.get(0).getMsg()));
        assertEquals(newest.get(0), older.get(10));

        // a message read back is written over itself; a removed one is reported as removed
        MessageModel seen = newest.get(0);
        seen.setSeen(1);
        repository.pushMessage(chatId, seen);
        // Setting null at a message's path deletes it. The events list the removal of m11 before
        // the change of m10, though the writes ran the other way round.
        repository.setValue(chatId + "/" + newest.get(1).getKey(), null);
        idle();
        assertEquals(Arrays.asList("removed m11", "changed m10"), events.subList(160, events.size()));

        // After removeAllListeners the late push records nothing, so the count stays at 160 plus
        // the two events above.
        repository.removeAllListeners();
        repository.pushMessage(chatId, new MessageModel(2, null, "late", 200, 0));
        idle();
        assertEquals(162, events.size());
    }

    @Test
    public void privateChatIsObservedAndUpdated() {
        PrivateChatModel chat = new PrivateChatModel();
        chat.setLast(new BaseMessageModel(3, "hi", 5, 0));
        chat.setUser1(new ChatUserModel(3, "Ann", "a.jpg", 0, 1));
        chat.setUser2(new ChatUserModel(4, "Bo", "b.jpg", 0, 0));
        repository.setValue("private/ct_3_4", chat);
        repository.setValue("private/ct_3_4/id3", 1);
        repository.setValue("private/ct_3_4/id4", 1);
        // ct_3_5 has no id4 entry, and it never appears among the events of the listener for user
        // 4.
        repository.setValue("private/ct_3_5/id3", 1);
        List<PrivateChatModel> values = new ArrayList<>();
        repository.observeModel("private/ct_3_4", PrivateChatModel.class,
                value -> { values.add(value); return Unit.INSTANCE; }, null);
        repository.addPrivateChatListener(4, recorder(PrivateChatModel::getKey));
        idle();
        assertEquals("Bo", values.get(0).getUser2().getName());

        ChatUserModel bo = values.get(0).getUser2();
        // The chat key and the user2 slot are set on the model before its field is written; the
        // observed chat then shows the new action under user2.
        bo.setParentKey("ct_3_4");
        bo.setKey("user2");
        repository.updateUserField(bo, "action", 4);
        MessageModel last = new MessageModel(4, null, "yo", 9, 1);
        last.setKey("last");
        // After this write the observed chat's last message reads yo.
        repository.setValue("private/ct_3_4", last);
        repository.updateUserField(3, "name", "Ann2", () -> Unit.INSTANCE, null);
        idle();
        PrivateChatModel updated = values.get(values.size() - 1);
        assertEquals(Arrays.asList(4, "yo", "Ann2"), Arrays.asList(updated.getUser2().getAction(), updated.getLast().getMsg(), updated.getUser1().getName()));
        // the name is written once the user's chats are read, so the chat changes twice
        assertEquals(Arrays.asList("added ct_3_4", "changed ct_3_4", "changed ct_3_4"), events);
    }
}
