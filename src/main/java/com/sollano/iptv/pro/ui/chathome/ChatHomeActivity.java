/*
 * Shows the signed-in user's private chats in a list and keeps it in step with updates from a
 * PrivateChatViewModel. setUpUI injects the dependencies and prepares the empty-state views.
 * bindViewModel relies on those injected fields, so it must run after setUpUI; it wires the
 * observers, reads the user id, token and open count from SharePrefStorage, builds the adapter,
 * requests the chats and starts a throttled user check. Each chat update passes through
 * updateChat, which inserts, moves, updates or removes rows in chatList and then notifies the
 * adapter. Tapping a row counts the open and leads to the private chat screen.
 */
package com.sollano.iptv.pro.ui.chathome;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.sollano.iptv.pro.R;
import com.sollano.iptv.pro.ui.chatgroup.ChatGroupActivity;
import com.sollano.iptv.pro.ui.chatprivate.ChatPrivateActivity;
import com.sollano.iptv.pro.ui.main.MainActivity;
import com.sollano.iptv.pro.ui.profile.ProfileActivity;
import com.sollano.iptv.pro.ypylibs.view.YPYRecyclerView;
import com.ypylibs.data.model.BaseModel;
import com.ypylibs.data.model.ChatUserModel;
import com.ypylibs.data.model.PrivateChatModel;
import com.ypylibs.data.model.UserModel;
import com.ypylibs.domain.entity.YPYResponse;
import com.ypylibs.domain.entity.YPYResult;

import app.ids.ViewIds;
import app.di.ActivityInjector;
import app.chat.client.core.usecase.UserInput;
import app.movies.iptv.core.ui.adapter.ChatAdapter;
import app.chat.msg.BaseActivity;
import app.chat.msg.BaseAdActivity;
import app.client.main.core.util.callback.MessageCallback;
import app.iptv.client.main.utils.display.DialogUtils;
import app.common.dialog.DialogManager;
import app.common.factory.ViewModelFactory;
import com.sollano.iptv.pro.utils.network.NetworkUtils;
import app.utils.DateHelper;
import app.chat.viewmodel.PrivateChatViewModel;
import com.common.data.utils.AppLog;
import lib.prefs.SharePrefStorage;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.JvmClassMappingKt;

/**
 * chatList is the same list object handed to ChatAdapter, so every change made to it here must be
 * followed by a matching adapter notify call, or the rows drift from the data.
 */
public final class ChatHomeActivity extends BaseAdActivity implements View.OnClickListener {

    @Inject
    public ActivityInjector mainComponent;

    @Inject
    public ViewModelFactory viewModelFactory;

    @Inject
    public DialogManager dialogManager;

    public final DialogManager getDialogManager() {
        return dialogManager;
    }

    @Inject
    public SharePrefStorage sharedPrefStorage;

    public final SharePrefStorage getSharedPrefStorage() {
        return sharedPrefStorage;
    }

    @Inject
    public PrivateChatViewModel chatHomeViewModel;
    /**
     * Filled lazily by findCachedView, mapping a view id to its looked-up view.
     */
    public HashMap<Integer, View> viewCache;

    public ChatAdapter chatAdapter;
    /**
     * Newest chat seen so far; isNewer compares each update against it to decide whether the row
     * goes to the top.
     */
    public PrivateChatModel latestChat;
    public UserInput userInput;
    public long currentUserId;
    /**
     * Set when the check request is sent and not reset in this class, so each activity instance
     * sends at most one check.
     */
    public boolean checkUserStarted;
    /**
     * Restored from "count_private_chat" in bindViewModel and written back on each open.
     */
    public int privateChatCount;
    public ArrayList<PrivateChatModel> chatList = new ArrayList<>();

    /**
     * Needs currentUserId and userInput, which bindViewModel sets before calling this; today's
     * date goes to the adapter as a dd/MM/yyyy string.
     */
    public final void initChatList() {
        String dateNow = DateHelper.format(System.currentTimeMillis(), "dd/MM/yyyy");
        chatAdapter = new ChatAdapter(this, this.chatList, currentUserId, dateNow);
        if (chatAdapter != null) {
            chatAdapter.setCallback(new MessageCallback<PrivateChatModel>() {
                @Override
                public void onMessage(PrivateChatModel model) {
                    ChatUserModel chatUser = model.getFriendUser();
                    if (chatUser != null) {
                        int friendBlock = chatUser.getBlock();
                        ChatUserModel chatCurrentUser = model.getCurrentUser();
                        // A missing current user counts as block 0.
                        int currentBlock = chatCurrentUser != null ? chatCurrentUser.getBlock() : 0;

                        // The current user's block is passed before the friend's block.
                        UserModel userModel = new UserModel(chatUser.getUid(), chatUser.getName(), chatUser.getImg(),
                                null, null, null, null, currentBlock, friendBlock, chatUser.getAction());
                        ChatHomeActivity.this.openPrivateChat(userModel);
                    }
                }
            });
        }

        RecyclerView listPrivateChat = (YPYRecyclerView) this.findCachedView(ViewIds.mListPrivateChat);
        listPrivateChat.setAdapter(this.chatAdapter);
        // Loaded chats arrive through the getPrivateChat observer, which passes each model to
        // updateChat.
        this.chatHomeViewModel.loadPrivateChat(this.userInput.getId());
        this.updateEmptyState();
    }

    public final void startCheckUser() {
        // The window is 600000 ms, which is ten minutes; CheckUserSuccess saves the time that this
        // measures from.
        boolean isCacheExpired = this.sharedPrefStorage.isCacheExpired("pivot_check_user", 600000L);
        AppLog.logD("DCM", "======>startCheckUser isCacheExpired=" + isCacheExpired);
        // All three must hold: a network is available, the window has passed, and no check has
        // started in this instance.
        if (NetworkUtils.isNetworkAvailable(this) && isCacheExpired && !this.checkUserStarted) {
            this.checkUserStarted = true;
            this.chatHomeViewModel.checkUser(this.userInput);
        }
    }

    public final void updateEmptyState() {
        ArrayList<PrivateChatModel> chatList = this.chatList;
        int size = chatList != null ? chatList.size() : 0;

        View layoutEmptyStates = this.findCachedView(ViewIds.mLayoutEmptyStates);
        // A null list counts as empty.
        layoutEmptyStates.setVisibility(size != 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * A negative index refreshes everything; a non-negative index goes to the callback if one is
     * given, otherwise to notifyItemChanged. With no adapter nothing runs, not even the
     * empty-state update.
     */
    public final void notifyChatChanged(int index, Function1<? super Integer, Unit> callback) {
        RecyclerView.Adapter adapter = this.chatAdapter;
        if (adapter != null) {
            if (index < 0) {
                adapter.notifyDataSetChanged();
            } else if (callback != null) {
                callback.invoke(index);
            } else {
                adapter.notifyItemChanged(index);
            }

            this.updateEmptyState();
        }
    }

    /**
     * The state picks the action: 0 inserts or moves the chat and records the user action, 1
     * removes every chat with the same key, and 2 updates the chat. A null model, a null state or
     * any other state is ignored.
     */
    public final void updateChat(PrivateChatModel model) {
        Integer state;
        if (model != null) {
            state = model.getState();
        } else {
            state = null;
        }

        if (state == null || state != 0) {
            if (state == null || state != 1) {
                if (state != null && state == 2) {
                    // A newer update becomes latestChat and goes to the top. An older one only
                    // merges into a row that already has its key and never adds a row.
                    if (model.isNewer(this.latestChat)) {
                        this.latestChat = model;
                        this.insertOrMoveChat(model, true);
                    } else {
                        PrivateChatModel existingChat = null;
                        ArrayList<PrivateChatModel> chatList = this.chatList;
                        if (chatList != null) {
                            for (PrivateChatModel chat : chatList) {
                                String key = chat.getKey();
                                if (key != null && key.equals(model.getKey())) {
                                    existingChat = chat;
                                    break;
                                }
                            }
                        }

                        if (existingChat != null) {
                            existingChat.updatePrivateMsg(model);
                        }

                        // If no chat has this key, indexOf returns -1 and the whole list is
                        // refreshed. With no callback, a found row gets
                        // notifyItemChanged.
                        notifyChatChanged(this.chatList.indexOf(existingChat), null);
                    }
                }
            } else {
                ArrayList<PrivateChatModel> chatList = this.chatList;
                if (chatList != null) {
                    CollectionsKt.removeAll(chatList, new ChatKeyMatcher(model));
                }

                // Index -1 covers any number of removed rows with one full
                // refresh.
                notifyChatChanged(-1, null);
            }
        } else {
            // Unlike state 2, state 0 adds a chat even when it is not newer; such a chat is
            // appended at the end instead of placed at the top.
            boolean newer = model.isNewer(this.latestChat);
            if (newer) {
                this.latestChat = model;
            }

            this.insertOrMoveChat(model, newer);
            // Sent for every state 0 update, whether or not the chat was newer.
            this.chatHomeViewModel.updateUserAction(this.currentUserId, model);
        }
    }

    /**
     * Rows are matched by key, and a row with a null key never matches. A found row takes the new
     * data through updatePrivateMsg. For example, with three rows and the match at index 2 and
     * moveToTop set, the row is removed from 2 and inserted at 0, then notifyItemMoved(2, 0) and
     * notifyItemChanged(0) follow. A new chat is inserted at 0 or appended.
     */
    public final void insertOrMoveChat(PrivateChatModel model, boolean moveToTop) {
        int insertIndex = 0;
        PrivateChatModel existingChat = null;
        ArrayList<PrivateChatModel> chatList = this.chatList;
        if (chatList != null) {
            for (PrivateChatModel chat : chatList) {
                String key = chat.getKey();
                if (key != null && key.equals(model.getKey())) {
                    existingChat = chat;
                    break;
                }
            }
        }

        if (existingChat != null) {
            existingChat.updatePrivateMsg(model);
            int index;
            if (chatList != null) {
                index = chatList.indexOf(existingChat);
            } else {
                index = -1;
            }

            if (moveToTop) {
                // The matched row was found in chatList, so the index is at least 0. At 0 it is
                // already on top, and a full refresh redraws it.
                if (index > 0) {
                    chatList.add(0, chatList.remove(index));
                    RecyclerView.Adapter adapter = this.chatAdapter;
                    if (adapter != null) {
                        adapter.notifyItemMoved(index, 0);
                        // A move alone would keep the row's old contents.
                        adapter.notifyItemChanged(0);
                    }
                } else {
                    notifyChatChanged(-1, null);
                }
            } else {
                RecyclerView.Adapter adapter = this.chatAdapter;
                if (adapter != null) {
                    // This path changes no list size and does not update the empty state.
                    adapter.notifyItemChanged(index);
                }
            }
        } else {
            if (moveToTop) {
                if (this.chatList != null) {
                    this.chatList.add(0, model);
                }
            } else {
                if (this.chatList != null) {
                    this.chatList.add(model);
                }

                // Top inserts keep index 0. After an append that leaves four rows, this is 3.
                insertIndex = this.chatList.size() - 1;
            }

            // Passed as the callback so that notifyChatChanged reports a non-negative index as an
            // insert rather than a change, then updates the empty state.
            final class NotifyInserted extends Lambda<Unit> implements Function1<Integer, Unit> {
                public NotifyInserted() {
                    super(1);
                }

                public final void notifyInserted(int position) {
                    RecyclerView.Adapter adapter = ChatHomeActivity.this.chatAdapter;
                    if (adapter != null) {
                        adapter.notifyItemInserted(position);
                    }
                }

                @Override
                public Unit invoke(Integer position) {
                    notifyInserted(position.intValue());
                    return Unit.INSTANCE;
                }
            }
            this.notifyChatChanged(insertIndex, new NotifyInserted());
        }
    }

    public final void openPrivateChat(final UserModel user) {
        // The count is raised and saved before the ad decision, so it survives the activity
        // finishing.
        int count = ++this.privateChatCount;
        this.sharedPrefStorage.put("count_private_chat", Integer.valueOf(count));

        final class OpenChatAction extends Lambda<Unit> implements Function0<Unit> {

            public OpenChatAction() {
                super(0);
            }

            @Override
            public Unit invoke() {
                this.openChat();
                return Unit.INSTANCE;
            }

            public final void openChat() {
                Intent intent = new Intent(ChatHomeActivity.this, ChatPrivateActivity.class);
                intent.putExtra("friend_model", user);
                ChatHomeActivity.this.startActivity(intent);
                // Finishing removes this screen from the back stack once the private chat opens.
                ChatHomeActivity.this.finish();
            }
        }

        // The open count and 3 go to showInterstitialEvery along with the action that opens the
        // chat.
        this.showInterstitialEvery(this.privateChatCount, 3, new OpenChatAction());
    }

    /**
     * Driven by the view model's action response.
     */
    public final void showLoading(YPYResponse response) {
        Integer state;
        if (response != null) {
            state = response.getState();
        } else {
            state = null;
        }

        // State 0 shows the spinner and hides both the list and the empty layout. Any other state,
        // or null, hides the spinner and shows the list again, with the empty layout if it is empty.
        if (state != null && state == 0) {
            this.findCachedView(ViewIds.mProgressBar).setVisibility(View.VISIBLE);
            this.findCachedView(ViewIds.mListPrivateChat).setVisibility(View.GONE);
            View layoutEmptyStates = this.findCachedView(ViewIds.mLayoutEmptyStates);
            layoutEmptyStates.setVisibility(View.GONE);
        } else {
            this.findCachedView(ViewIds.mProgressBar).setVisibility(View.GONE);
            this.findCachedView(ViewIds.mListPrivateChat).setVisibility(View.VISIBLE);
            this.updateEmptyState();
        }
    }

    @Override
    public boolean onBackToHome() {
        Intent intent = new Intent(this, MainActivity.class);
        // An existing MainActivity is reused, and
        // activities above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
        this.finish();
        return true;
    }

    /**
     * A null lookup result is stored, but since the cache treats null as a miss, the next call
     * runs findViewById again.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Only the group chat button is handled; it opens group chat and finishes this screen.
     */
    @Override
    public void onClick(View v) {
        Integer id;
        if (v != null) {
            id = v.getId();
        } else {
            id = null;
        }

        if (id != null && id == R.id.mBtnGroupChat) {
            this.startActivity(new Intent(this, ChatGroupActivity.class));
            this.finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // If inflating fails, the trace is printed and the superclass result is returned instead.
        try {
            this.getMenuInflater().inflate(R.menu.main_chat, menu);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item other than profile goes to the superclass.
        if (item.getItemId() != R.id.action_profile) {
            return super.onOptionsItemSelected(item);
        }
        this.startActivity(new Intent(this, ProfileActivity.class));
        this.finish();
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_home;
    }

    @Override
    public void bindViewModel() {
        // This replaces the injected view model with one from ViewModelProvider, scoped to this
        // activity, so every observer below and every later call use that instance.
        this.chatHomeViewModel = new ViewModelProvider(this, this.viewModelFactory).get(PrivateChatViewModel.class);
        this.chatHomeViewModel.getCheckUserResponse().observe(this, new Observer<YPYResponse>() {
            @Override
            public final void onChanged(YPYResponse response) {
                // Check-user responses go to handleResponse together with the injected dialog
                // manager.
                ChatHomeActivity.this.handleResponse(response, ChatHomeActivity.this.getDialogManager());
            }
        });
        this.chatHomeViewModel.getActionResponse().observe(this, new Observer<YPYResponse>() {
            @Override
            public final void onChanged(YPYResponse response) {
                ChatHomeActivity.this.showLoading(response);
            }
        });
        this.chatHomeViewModel.getPrivateChat().observe(this, new Observer<PrivateChatModel>() {
            @Override
            public final void onChanged(PrivateChatModel model) {
                ChatHomeActivity.this.updateChat(model);
            }
        });
        // On success the check time is saved, which restarts the ten-minute window. On failure a
        // message is shown.
        this.chatHomeViewModel.getCheckUserResult().observe(this, new Observer<YPYResult<BaseModel>>() {
            @Override
            public final void onChanged(final YPYResult<BaseModel> result) {
                ChatHomeActivity activity = ChatHomeActivity.this;

                final class CheckUserSuccess extends Lambda<Unit> implements Function1<String, Unit> {
                    public CheckUserSuccess() {
                        super(1);
                    }

                    public final void onSuccess(String msg) {
                        ChatHomeActivity.this.getSharedPrefStorage().saveCacheTime("pivot_check_user");
                    }

                    @Override
                    public Unit invoke(String msg) {
                        onSuccess(msg);
                        return Unit.INSTANCE;
                    }
                }

                final class CheckUserError extends Lambda<Unit> implements Function0<Unit> {
                    public CheckUserError() {
                        super(0);
                    }

                    @Override
                    public Unit invoke() {
                        this.handleError();
                        return Unit.INSTANCE;
                    }

                    public final void handleError() {
                        // Status 402 shows the banned message, clears all stored preferences and
                        // returns to MainActivity.
                        if (result.getStatus() == 402) {
                            DialogUtils.showMessage(ChatHomeActivity.this,
                                    Integer.valueOf(R.string.info_user_banned));
                            ChatHomeActivity.this.getSharedPrefStorage().clear();
                            ChatHomeActivity.this.onBackToHome();
                        } else {
                            String msg = result.getMsg();
                            // Falls back to the generic server-error text when the result has no
                            // message.
                            if (msg == null) {
                                msg = ChatHomeActivity.this.getString(R.string.info_server_error);
                            }
                            DialogUtils.showMessage(ChatHomeActivity.this, null, msg);
                        }
                    }
                }

                // Only the success and error handlers are given; the other two slots are null.
                activity.handleResult(result, null, new CheckUserSuccess(), null, new CheckUserError());
            }
        });
        // These reads come before initChatList and startCheckUser, which both use the id and
        // userInput.
        this.currentUserId = this.sharedPrefStorage.get("id", JvmClassMappingKt.getKotlinClass(long.class));
        String userToken = this.sharedPrefStorage.get("user_token", JvmClassMappingKt.getKotlinClass(String.class));
        this.userInput = new UserInput(this.currentUserId, userToken);
        this.privateChatCount = this.sharedPrefStorage.get("count_private_chat", JvmClassMappingKt.getKotlinClass(int.class));
        this.initChatList();
        this.startCheckUser();
    }

    @Override
    public void setUpUI() {
        // The component is built and this activity injected before super.setUpUI, so the injected
        // fields exist when bindViewModel reads them.
        ActivityInjector.ActivityComponentBuilder builder = this.getAppComponent().activityComponentBuilder();
        builder.setActivity(this);
        ActivityInjector component = builder.build();
        this.mainComponent = component;
        component.injectChatHome(this);
        super.setUpUI();
        DialogUtils.setStatusBar(this, 0, true);
        this.setToolbarTitle(R.string.title_chat);
        // The empty-state title, subtitle and image are set once here; updateEmptyState later only
        // toggles their container.
        TextView titleEmpty = (AppCompatTextView) this.findCachedView(ViewIds.mTvTitleEmpty);
        titleEmpty.setText(this.getString(R.string.title_empty_chat_data));
        TextView subInfoEmpty = (AppCompatTextView) this.findCachedView(ViewIds.mTvSubInfoEmpty);
        subInfoEmpty.setText(this.getString(R.string.info_empty_chat_data));
        ((AppCompatImageView) this.findCachedView(ViewIds.mImgViewEmpty)).setImageResource(R.drawable.ic_find_friends);
        ((YPYRecyclerView) this.findCachedView(ViewIds.mListPrivateChat)).setUpLayoutManager();
    }

    @Override
    public void onResumeUI() {
        super.onResumeUI();
        // Runs the check again on each resume; the flag and the cache window keep it from
        // repeating.
        this.startCheckUser();
    }

    @Override
    public RelativeLayout createBannerLayout() {
        // The ad banner is placed in the mLayoutAds view.
        return (RelativeLayout) this.findCachedView(ViewIds.mLayoutAds);
    }

}
