/*
 * A plain horizontal ProgressBar, without the library's rounded styling.
 */
package com.sasank.roundedhorizontalprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for the RoundedHorizontalProgressBar library, which no registry here serves: a plain
 * horizontal ProgressBar (0 to 100) with the members the app uses.
 */
public class RoundedHorizontalProgressBar extends ProgressBar {

    public RoundedHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
