/*
 * Small working replacement for VersatileProgressBar's ProgBar (no registry here serves it): an
 * indeterminate progress wheel.
 */
package com.aseem.versatileprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgBar extends ProgressBar {
    public ProgBar(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public ProgBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
