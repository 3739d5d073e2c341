// Stand-in for com.wang.avi:library's AVLoadingIndicatorView (not served by Maven Central):
// an indeterminate ProgressBar with the show() its callers use.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
