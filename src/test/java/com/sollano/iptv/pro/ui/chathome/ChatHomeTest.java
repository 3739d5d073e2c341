/*
 * Tests the chat home screen over two seeded private chats. setUp creates three back-end users,
 * signs in as the first and seeds one chat per friend, with last-message times 1000 and 2000. It
 * then launches the screen and waits until both chats are listed. The tests check ordering by
 * latest message, opening a private chat, the group chat and the profile, the open counter in
 * preferences, live reordering and removal, and the sign-out of a banned user.
 */
package com.sollano.iptv.pro.ui.chathome;

import static com.sollano.iptv.pro.ui.ChatTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.sollano.iptv.pro.R;
import com.sollano.iptv.pro.ui.chatgroup.ChatGroupActivity;
import com.sollano.iptv.pro.ui.chatprivate.ChatPrivateActivity;
import com.sollano.iptv.pro.ui.main.MainActivity;
import com.sollano.iptv.pro.ui.profile.ProfileActivity;
import com.ypylibs.data.model.PrivateChatModel;
import com.ypylibs.data.model.UserModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.JvmClassMappingKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** The chat home of a signed-in user, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ChatHomeTest {
    private UserModel me;
    private UserModel dan;
    private UserModel eve;
    private ChatHomeActivity activity;

    // Two chats: eve's is the newer.
    @Before
    public void setUp() throws Exception {
        me = newUser("cara");
        dan = newUser("dan");
        eve = newUser("eve");
        signInAs(me);
        seedChat(me, dan, "from dan", 1000);
        seedChat(me, eve, "from eve", 2000);
        activity = (ChatHomeActivity) launch(ChatHomeActivity.class, new Intent());
        // Waits for both the list model and the rendered texts, since the views can lag behind the
        // list.
        waitFor(() -> activity.chatList.size() == 2 && shows(activity, "from dan") && shows(activity, "from eve"));
    }

    /**
     * Friend names in the activity's list order; index 0 is the top row.
     */
    private List<String> order() {
        List<String> names = new ArrayList<>();
        for (PrivateChatModel chat : activity.chatList) names.add(chat.getFriendUser().getName());
        return names;
    }

    private String last(UserModel friend) {
        return "private/" + chatKey(me.getId(), friend.getId()) + "/last";
    }

    @Test
    public void chatsUserCheckOpeningAChatTheGroupChatAndTheProfile() {
        assertEquals(List.of("eve", "dan"), order());
        // The user check has run once a positive pivot time is stored.
        waitFor(() -> prefs().get("pivot_check_user", JvmClassMappingKt.getKotlinClass(Long.class)) > 0);

        RecyclerView list = activity.findViewById(R.id.mListPrivateChat);
        for (int count = 1; count <= 3; count++) {
            // Position 1 is the older chat, the one with dan, given the order asserted above.
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            Intent chat = shadowOf(activity).getNextStartedActivity();
            assertEquals(ChatPrivateActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals(dan.getId(), ((UserModel) chat.getParcelableExtra("friend_model")).getId());
            // Each open adds one to the stored counter, so after the loop it stands at 3.
            assertEquals(count, (int) prefs().get("count_private_chat", JvmClassMappingKt.getKotlinClass(Integer.class)));
        }
        activity.findViewById(R.id.mBtnGroupChat).performClick();
        assertEquals(ChatGroupActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Calls the handler directly with a fake menu item instead of going through the toolbar.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_profile));
        assertEquals(ProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewerMessageMovesItsChatUpAndARemovedChatGoes() {
        // A last message at 3000 is newer than the other chat's 2000, so this chat moves to the
        // top.
        fb(last(dan)).setValue(new com.ypylibs.data.model.BaseMessageModel(dan.getId(), "dan again", 3000, 0));
        waitFor(() -> shows(activity, "dan again"));
        assertEquals(List.of("dan", "eve"), order());

        // an older chat that changes without a newer message keeps its place
        fb(last(eve) + "/seen").setValue(1);
        // This change touches only the seen flag, not the time.
        waitFor(() -> activity.chatList.get(1).getLast().getSeen() == 1);
        assertEquals(List.of("dan", "eve"), order());

        // Writing null deletes the chat node, and its row leaves the list.
        fb("private/" + chatKey(me.getId(), dan.getId())).setValue(null);
        waitFor(() -> activity.chatList.size() == 1);
        assertEquals(List.of("eve"), order());
    }

    @Test
    public void aBannedUserIsSignedOutAndSentToTheMainScreen() throws Exception {
        // Leo is banned on the back end (its seed); the check is due again
        prefs().clear();
        // A model built locally with id 2 and no back-end sign-up; the check asks the back end
        // about that id.
        signInAs(new UserModel(2, "Leo", "", "leo@example.com", "t", null, null, 0, 0, 0));
        ChatHomeActivity home = (ChatHomeActivity) launch(ChatHomeActivity.class, new Intent());
        // A ban finishes the screen, so the test waits for isFinishing.
        waitFor(home::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs().isSignedIn());
        // Signing out leaves stored fields such as the user name as empty strings.
        assertTrue(prefs().get("user_name", JvmClassMappingKt.getKotlinClass(String.class)).isEmpty());
    }
}
