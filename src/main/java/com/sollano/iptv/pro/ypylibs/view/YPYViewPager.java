/*
 * Wraps ViewPager with one switch, enabledPaging, which both touch hooks check before handing the
 * event to ViewPager.
 */
package com.sollano.iptv.pro.ypylibs.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off; pages can then change only through setCurrentItem.
 */
public class YPYViewPager extends ViewPager {

    private boolean enabledPaging = true;

    public YPYViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnabledPaging(boolean enabled) {
        enabledPaging = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves every touch to the child views, so a drag never turns into a page
        // swipe.
        return enabledPaging && super.onInterceptTouchEvent(ev);
    }

    /**
     * The lint suppression is needed because onTouchEvent is overridden without calling
     * performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return enabledPaging && super.onTouchEvent(ev);
    }
}
