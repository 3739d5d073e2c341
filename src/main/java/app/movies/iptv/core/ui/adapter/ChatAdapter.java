/*
 * Binds each PrivateChatModel of the shared list to an item_chat row, using its friend user and
 * its last message. The time text and the bold weight are worked out at bind time from
 * currentUserId and the dateNow day string passed at construction, so dateNow stays fixed for the
 * adapter's life. The callback field is read only when a row is tapped.
 */
package app.movies.iptv.core.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sollano.iptv.pro.R;
import com.ypylibs.data.model.BaseMessageModel;
import com.ypylibs.data.model.ChatUserModel;
import com.ypylibs.data.model.PrivateChatModel;

import java.util.ArrayList;

import app.client.main.core.util.callback.MessageCallback;
import app.utils.DateHelper;

/**
 * The rows of the private chat list: the friend's name, the last message (bold while it is unread
 * by the current user) and its time, as the hour when it is from dateNow (dd/MM/yyyy), else the day.
 * Tapping a row hands its chat to the callback.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatHolder> {
    private final Context context;
    private final ArrayList<PrivateChatModel> chats;
    private final long currentUserId;
    /**
     * Compared as text with the dd/MM/yyyy form of each last message's time, so it must use that
     * same pattern.
     */
    private final String dateNow;
    private MessageCallback<PrivateChatModel> callback;

    public ChatAdapter(Context context, ArrayList<PrivateChatModel> chats, long currentUserId, String dateNow) {
        this.context = context;
        this.chats = chats;
        this.currentUserId = currentUserId;
        this.dateNow = dateNow;
    }

    public void setCallback(MessageCallback<PrivateChatModel> callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public ChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChatHolder(LayoutInflater.from(context).inflate(R.layout.item_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChatHolder holder, int position) {
        final PrivateChatModel model = chats.get(position);
        ChatUserModel friend = model.getFriendUser();
        BaseMessageModel last = model.getLast();
        holder.name.setText(friend != null ? friend.getName() : null);
        holder.lastMessage.setText(last != null ? last.getMsg() : null);
        // The day is formatted only when there is a last message; without one the time text is
        // empty.
        String day = last != null ? DateHelper.format(last.getTime(), "dd/MM/yyyy") : "";
        // A message from the same day as dateNow shows only its hour and minute, such as 09:30; an
        // older one shows its full day string.
        holder.time.setText(last == null ? "" : day.equals(dateNow) ? DateHelper.format(last.getTime(), "HH:mm") : day);
        // The user's own last message is never bold; another user's is bold while its seen value
        // is 0.
        boolean unread = last != null && last.getUid() != currentUserId && last.getSeen() == 0;
        // The typeface is set on every bind, both ways, because a recycled holder keeps the weight
        // of its previous row.
        holder.lastMessage.setTypeface(null, unread ? Typeface.BOLD : Typeface.NORMAL);
        // The callback is read at tap time, so one set after binding still gets the taps.
        holder.itemView.setOnClickListener(v -> {
            if (callback != null) callback.onMessage(model);
        });
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    static class ChatHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView lastMessage;
        final TextView time;

        ChatHolder(View view) {
            super(view);
            name = view.findViewById(R.id.mTvFriendName);
            lastMessage = view.findViewById(R.id.mTvLastMessage);
            time = view.findViewById(R.id.mTvTime);
        }
    }
}
