/*
 * A ProgressBar with only the attribute constructor, which is the one layout inflation calls to
 * create it from XML.
 */
package com.sollano.iptv.pro.ypylibs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The round, indeterminate progress indicator of the chat lists.
 */
public class CircularProgressBar extends ProgressBar {

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
