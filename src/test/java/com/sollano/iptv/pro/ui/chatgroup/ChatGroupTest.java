/*
 * Tests the group chat screen with four back-end users: the current user and three senders whose
 * messages are pushed to the group node before launch. A single test covers the typing subtitle,
 * sending a message, and the user info dialog that a message row opens. It then checks block and
 * unblock writes in the pair's private chat node and the private chat intent started from the
 * dialog. The steps depend on one another: the third user is blocked on the back end before
 * sign-in, and each step waits for Firebase or a dialog before going on.
 */
package com.sollano.iptv.pro.ui.chatgroup;

import static com.sollano.iptv.pro.ui.ChatTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sollano.iptv.pro.R;
import com.sollano.iptv.pro.ui.chatprivate.ChatPrivateActivity;
import com.ypylibs.data.model.MessageModel;
import com.ypylibs.data.model.UserModel;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The group chat, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupTest {
    private UserModel me;
    private ChatGroupActivity activity;

    // Taps the message row that shows text; the user's info dialog opens (after the loading one).
    private Dialog tapMessage(String text) {
        ViewGroup list = activity.findViewById(R.id.mListMessage);
        // Remembers the dialog showing before the tap; the wait then requires a different one, so
        // a stale dialog is never returned.
        Dialog before = ShadowDialog.getLatestDialog();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Clicks every row whose text matches, not only the first one.
            if (text.contentEquals(((TextView) row.findViewById(R.id.mTvMessage)).getText())) row.performClick();
        }
        // A loading dialog appears first, so only a dialog that holds the friend-name view counts.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.mTvFriendName) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * The current user's block flag lives in their slot of the pair's chat: "user1" when their id
     * is the smaller, as in seedChat. It is null until written.
     */
    private Integer myBlock(UserModel friend) {
        String slot = me.getId() < friend.getId() ? "user1" : "user2";
        return read("private/" + chatKey(me.getId(), friend.getId()) + "/" + slot + "/block", Integer.class);
    }

    @Test
    public void messagesTypingUserInfoBlockUnblockAndPrivateChat() throws Exception {
        me = newUser("gia");
        UserModel hal = newUser("hal");
        UserModel ivy = newUser("ivy");
        UserModel jo = newUser("jo");
        // Blocks the third user on the back end before the screen loads; the dialog later reports
        // this user as "Blocked".
        api().updateBlockUser(me.getId(), me.getToken(), ivy.getId(), 1).blockingGet();
        signInAs(me);
        // The times 1000 to 1003 fix the message order, and the sender id in each text keeps it
        // unique across runs.
        fb("group_msg").push().setValue(new MessageModel(hal.getId(), "hal", "hal says hi " + hal.getId(), 1000, 0));
        fb("group_msg").push().setValue(new MessageModel(ivy.getId(), "ivy", "ivy says hi " + ivy.getId(), 1001, 0));
        fb("group_msg").push().setValue(new MessageModel(jo.getId(), "jo", "jo says hi " + jo.getId(), 1002, 0));
        fb("group_msg").push().setValue(new MessageModel(me.getId(), "gia", "gia says hi", 1003, 0));
        activity = (ChatGroupActivity) launch(ChatGroupActivity.class, new Intent());
        waitFor(() -> shows(activity, "hal says hi " + hal.getId()) && shows(activity, "ivy says hi " + ivy.getId()));

        // Another user's id in the typing node brings up the subtitle; writing 0 clears it.
        fb("group/typing").setValue(hal.getId());
        waitFor(() -> "Someone is typing…".contentEquals(activity.getSupportActionBar().getSubtitle()));
        fb("group/typing").setValue(0);
        waitFor(() -> "".contentEquals(activity.getSupportActionBar().getSubtitle()));

        EditText input = activity.findViewById(R.id.mEdInputMsg);
        input.setText("hi all");
        // Typing alone, before sending, writes the current user's own id to the typing node.
        waitFor(() -> Long.valueOf(me.getId()).equals(read("group/typing", Long.class)));
        activity.findViewById(R.id.mBtnSend).performClick();
        // Sending resets typing to 0 and adds the message under the user's name. The group node is
        // read as a map of pushed entries.
        waitFor(() -> Long.valueOf(0).equals(read("group/typing", Long.class)) && read("group_msg", Map.class).values()
                .stream().anyMatch(m -> "hi all".equals(((Map<?, ?>) m).get("msg")) && "gia".equals(((Map<?, ?>) m).get("name"))));

        // one's own message: the dialog offers no block, only cancel
        Dialog info = tapMessage("gia says hi");
        assertEquals(activity.getString(R.string.title_cancel), text(info, R.id.mBtnBlock));
        info.dismiss();

        info = tapMessage("hal says hi " + hal.getId());
        assertEquals("hal", text(info, R.id.mTvFriendName));
        // This sender is not blocked, so the status reads "Online".
        assertEquals("Online", text(info, R.id.mTvStatusFriend));
        assertEquals("Block", text(info, R.id.mBtnBlock));
        info.findViewById(R.id.mBtnBlock).performClick();
        confirm();
        // Confirming writes 1 into the user's slot of the pair's private chat, though no chat was
        // seeded for this pair.
        waitFor(() -> Integer.valueOf(1).equals(myBlock(hal)));

        info = tapMessage("ivy says hi " + ivy.getId());
        assertEquals("Blocked", text(info, R.id.mTvStatusFriend));
        assertEquals("Unblock", text(info, R.id.mBtnBlock));
        info.findViewById(R.id.mBtnBlock).performClick();
        confirm();
        // Unblocking writes 0 rather than removing the flag.
        waitFor(() -> Integer.valueOf(0).equals(myBlock(ivy)));

        info = tapMessage("jo says hi " + jo.getId());
        info.findViewById(R.id.mBtnChat).performClick();
        // Robolectric records the intent instead of starting the activity, so it can be inspected
        // here.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatPrivateActivity.class.getName(), chat.getComponent().getClassName());
        // The friend travels as a parcelable UserModel in the "friend_model" extra.
        assertEquals(jo.getId(), ((UserModel) chat.getParcelableExtra("friend_model")).getId());
    }
}
