/*
 * Binds each entry of the shared message list to an item_message row, telling date headers from
 * messages by uid and placing messages by comparing their uid with userId. The adapter reads the
 * list it was given at every bind, so the owner edits that list and then notifies the adapter.
 * friendReachable and the message listener are read at bind and tap time, so both can be set after
 * construction.
 */
package app.client.main.core.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sollano.iptv.pro.R;
import com.ypylibs.data.model.MessageModel;

import java.util.ArrayList;

import app.client.main.core.util.callback.MessageCallback;
import app.utils.DateHelper;

/**
 * The rows of a chat: the messages of the list it is given (own ones at the end side, others with
 * the sender's name) and the date headers (uid -1). Tapping a message hands it to the listener.
 * friendReachable tells whether the friend can receive messages; while not, own messages are dimmed.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {
    private final Context context;
    /**
     * Kept by reference, not copied; getItemCount and onBindViewHolder read it directly, so the
     * owner's edits show after a notify call.
     */
    private final ArrayList<MessageModel> messages;
    private final long userId;
    private MessageCallback<MessageModel> messageListener;
    private boolean friendReachable = true;

    public MessageAdapter(Context context, ArrayList<MessageModel> messages, long userId) {
        this.context = context;
        this.messages = messages;
        this.userId = userId;
    }

    public void setMessageListener(MessageCallback<MessageModel> listener) {
        this.messageListener = listener;
    }

    public boolean isFriendReachable() {
        return friendReachable;
    }

    /**
     * Only changes the alpha given on later binds; rows already on screen keep theirs until the
     * owner rebinds them, for example with notifyDataSetChanged.
     */
    public void setFriendReachable(boolean friendReachable) {
        this.friendReachable = friendReachable;
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MessageHolder(LayoutInflater.from(context).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        final MessageModel model = messages.get(position);
        // Gravity is set on the row's LinearLayout root, so it moves the text views to the start
        // or the end side of the row.
        LinearLayout root = (LinearLayout) holder.itemView;
        if (model.getUid() == -1L) {
            String day = model.getStrTime();
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            holder.sender.setVisibility(View.GONE);
            holder.message.setText(day != null ? day : DateHelper.format(model.getTime(), "dd MMMM yyyy"));
            // Holders are recycled between headers and messages, so the header path resets the
            // alpha and drops any click listener that a message row left behind.
            root.setAlpha(1f);
            root.setOnClickListener(null);
            return;
        }
        boolean mine = model.getUid() == userId;
        String name = model.getName();
        root.setGravity(mine ? Gravity.END : Gravity.START);
        // The name shows only over other users' messages, and not when getSameOwner is true or the
        // name is null or empty; own messages never show it.
        boolean showName = !mine && !model.getSameOwner() && name != null && !name.isEmpty();
        holder.sender.setVisibility(showName ? View.VISIBLE : View.GONE);
        holder.sender.setText(name);
        holder.message.setText(model.getMsg());
        // Own messages are drawn at 60% opacity while the friend is unreachable; every other row
        // is reset to full opacity.
        root.setAlpha(mine && !friendReachable ? .6f : 1f);
        // The listener field is read on tap, not at bind, so a listener set later still gets taps
        // on rows bound earlier.
        root.setOnClickListener(v -> {
            if (messageListener != null) messageListener.onMessage(model);
        });
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class MessageHolder extends RecyclerView.ViewHolder {
        final TextView sender;
        final TextView message;

        MessageHolder(View view) {
            super(view);
            sender = view.findViewById(R.id.mTvSender);
            message = view.findViewById(R.id.mTvMessage);
        }
    }
}
