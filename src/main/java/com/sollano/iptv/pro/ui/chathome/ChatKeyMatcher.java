/*
 * Predicate that ChatHomeActivity passes to removeAll, matching every chat whose key equals the
 * target chat's key.
 */
package com.sollano.iptv.pro.ui.chathome;

import com.ypylibs.data.model.PrivateChatModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Matches chats whose key equals the key of the given chat.
 */
public final class ChatKeyMatcher extends Lambda<Boolean> implements Function1<PrivateChatModel, Boolean> {
    public final PrivateChatModel target;

    public ChatKeyMatcher(PrivateChatModel target) {
        super(1);
        this.target = target;
    }

    public final boolean matches(PrivateChatModel model) {
        String key = model.getKey();
        // A chat with a null key never matches.
        return key != null ? key.equals(target.getKey()) : false;
    }

    @Override
    public Boolean invoke(PrivateChatModel model) {
        return matches(model);
    }
}
