/*
 * Text view that applies the medium system typeface from each of its three constructors, so it
 * gets the font whether it is made in code or inflated from XML, with or without a default style.
 */
package com.cyvatec.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** The app's text view, in the medium weight of the system font. */
public class CustomTextMedium extends AppCompatTextView {

    public CustomTextMedium(Context context) {
        super(context);
        init();
    }

    public CustomTextMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTextMedium(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after the super constructor, so this typeface replaces any typeface that XML attributes
     * had set.
     */
    private void init() {
        setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }
}
