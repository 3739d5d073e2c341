/*
 * Adapts a Kotlin no-argument function into a click listener, so each click on the view calls that
 * function once.
 */
package com.sollano.iptv.pro.ui.setting;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements View.OnClickListener {
    public final Function0 action;

    public ActionClickListener(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        action.invoke();
    }
}
