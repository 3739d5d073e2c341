/*
 * Tests the private chat screen between the signed-in user and one friend. setUp seeds the pair's
 * chat node and message list with the friend's unseen "hi". It also records which slot, user1 or
 * user2, each side holds under the smaller-id rule. Each test calls open, then drives Firebase
 * writes or UI input and polls the user's own slot, the message list or the push log. The tests
 * cover seen marking and presence actions, the block menu and input state, the presence texts, and
 * the rule that a push is sent only while the friend's action is 0.
 */
package com.sollano.iptv.pro.ui.chatprivate;

import static com.sollano.iptv.pro.ui.ChatTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.view.Menu;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import app.chat.msg.ChatMsgActivity;
import app.friends.model.Friend;

import com.sollano.iptv.pro.R;
import com.ypylibs.core.di.module.DataModule;
import com.ypylibs.data.model.MessageModel;
import com.ypylibs.data.model.UserModel;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The private chat of a signed-in user with a friend, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ChatPrivateTest {
    private UserModel me;
    private UserModel friend;
    private String key;
    private String chat;
    private String mySlot;
    private String friendSlot;
    private ChatPrivateActivity activity;

    // A chat in which the friend's "hi" waits unseen; the friend is idle.
    @Before
    public void setUp() {
        me = newUser("ann");
        friend = newUser("bob");
        signInAs(me);
        key = chatKey(me.getId(), friend.getId());
        chat = "private/" + key;
        // Uses the same smaller-id rule as seedChat and chatKey.
        mySlot = me.getId() < friend.getId() ? "user1" : "user2";
        friendSlot = me.getId() < friend.getId() ? "user2" : "user1";
        seedChat(me, friend, "hi", 1000);
        // The friend's message carries a null name and seen 0.
        fb("private_msg/" + key).push().setValue(new MessageModel(friend.getId(), null, "hi", 1000, 0));
    }

    // Opens the chat as the chat home does: the friend's push token is not known yet, so the
    // screen asks for the friend's info.
    private void open() throws Exception {
        // Leaves the push token and other fields null, so the screen must fetch the friend's info;
        // open waits for that fetch's result.
        UserModel extra = new UserModel(friend.getId(), friend.getName(), "", null, null, null, null, 0, 0, 0);
        activity = (ChatPrivateActivity) launch(ChatPrivateActivity.class, new Intent().putExtra("friend_model", extra));
        waitFor(() -> shows(activity, "hi") && activity.chatMsgViewModel.getUserResult().getValue() != null);
    }

    private void send(String text) {
        ((EditText) activity.findViewById(R.id.mEdInputMsg)).setText(text);
        activity.findViewById(R.id.mBtnSend).performClick();
        waitFor(() -> shows(activity, text));
    }

    /**
     * Reads a field in the current user's slot; it is null until the screen writes it.
     */
    private Integer mine(String field) {
        return read(chat + "/" + mySlot + "/" + field, Integer.class);
    }

    @Test
    public void historyLiveMessagesSeenSendingAndPushToIdleFriendThroughTheCache() throws Exception {
        // the Room cache holds the friend with a token of its own: the screen takes it from there
        String cachedToken = "cached-" + friend.getPushToken();
        // The insert happens before open, so the cached friend is there when the screen looks.
        offMain(() -> new DataModule().provideFriendRepository(app()).insertFriend(
                new Friend(friend.getId(), "bob", "", cachedToken, System.currentTimeMillis(), 0, 0)));
        open();
        // Opening the screen sets the user's own action to 1.
        waitFor(() -> Integer.valueOf(1).equals(mine("action")));
        // Opening also marks the friend's message seen, both in the chat's last message and in the
        // message list.
        waitFor(() -> Integer.valueOf(1).equals(read(chat + "/last/seen", Integer.class)));
        Map<?, ?> messages = read("private_msg/" + key, Map.class);
        // Only one message exists at this point, so the first value is the friend's "hi".
        assertEquals(1.0, ((Map<?, ?>) messages.values().iterator().next()).get("seen"));

        fb("private_msg/" + key).push().setValue(new MessageModel(friend.getId(), null, "still there?", 2000, 0));
        waitFor(() -> shows(activity, "still there?"));

        ((EditText) activity.findViewById(R.id.mEdInputMsg)).setText("yes");
        // Typing without sending sets the action to 4.
        waitFor(() -> Integer.valueOf(4).equals(mine("action")));
        send("yes");
        // After sending, the action goes back to 1.
        assertEquals(Integer.valueOf(1), mine("action"));
        // soundPool is a private field of ChatMsgActivity, so it is read by reflection.
        Field pool = ChatMsgActivity.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        assertTrue(shadowOf((SoundPool) pool.get(activity)).wasResourcePlayed(R.raw.send_sound));
        // The list holds three messages: the seeded one, the live one and the one just sent.
        assertEquals(3, read("private_msg/" + key, Map.class).size());
        waitFor(() -> {
            try {
                // Each push appears as "title user_id: body", that is, the sender's name, the
                // sender's id and the text.
                return pushesTo(cachedToken).equals(Collections.singletonList("ann " + me.getId() + ": yes"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void blockStateDecidesMenuAndInput() throws Exception {
        open();
        Menu menu = ((Toolbar) activity.findViewById(R.id.my_toolbar)).getMenu();
        EditText input = activity.findViewById(R.id.mEdInputMsg);
        assertTrue(menu.findItem(R.id.action_block).isVisible());
        assertFalse(menu.findItem(R.id.action_un_block).isVisible());

        activity.onOptionsItemSelected(menu.findItem(R.id.action_block));
        confirm();
        // Blocking writes 1 in the user's own slot and disables the input.
        waitFor(() -> Integer.valueOf(1).equals(mine("block")) && !input.isEnabled());
        assertTrue(menu.findItem(R.id.action_un_block).isVisible());
        assertFalse(menu.findItem(R.id.action_block).isVisible());
        assertEquals(activity.getString(R.string.info_you_blocked), input.getHint().toString());

        activity.onOptionsItemSelected(menu.findItem(R.id.action_un_block));
        confirm();
        // Unblocking writes 0 and enables the input again.
        waitFor(() -> Integer.valueOf(0).equals(mine("block")) && input.isEnabled());
        assertTrue(menu.findItem(R.id.action_block).isVisible());

        // the friend blocks: the input closes with the friend's hint and subtitle
        fb(chat + "/" + friendSlot + "/block").setValue(1);
        waitFor(() -> !input.isEnabled());
        assertEquals(activity.getString(R.string.info_friend_blocked), input.getHint().toString());
        assertTrue(shows(activity, activity.getString(R.string.info_friend_blocked)));
    }

    @Test
    public void presenceTextsFollowTheFriendsAction() throws Exception {
        open();
        // Pairs each action value with the text shown for it; for example, -4 shows "Offline".
        for (Object[] state : new Object[][]{{0, "Idle"}, {4, "bob is typing…"}, {1, "Online"}, {-4, "Offline"}}) {
            fb(chat + "/" + friendSlot + "/action").setValue(state[0]);
            waitFor(() -> shows(activity, (String) state[1]));
        }
    }

    @Test
    public void onlyAnIdleFriendGetsAPush() throws Exception {
        open();
        // Only the last message, sent while the action is 0, should produce a push.
        for (int action : new int[]{1, 4, 0}) {
            fb(chat + "/" + friendSlot + "/action").setValue(action);
            waitFor(() -> shows(activity, action == 0 ? "Idle" : action == 1 ? "Online" : "bob is typing…"));
            send("sent while " + action);
        }
        // Waits for the first push to arrive, then asserts that the log holds exactly one.
        waitFor(() -> {
            try {
                return !pushesTo(friend.getPushToken()).isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(Arrays.asList("ann " + me.getId() + ": sent while 0"), pushesTo(friend.getPushToken()));
    }
}
