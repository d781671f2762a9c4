/*
 * Small working replacement for BadgedTabLayout (no registry here serves it): the design library's
 * TabLayout whose tabs show a badge beside their title.
 */
package com.rahimlis.badgedtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BadgedTabLayout extends TabLayout {
    private TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;

    public BadgedTabLayout(Context context) {
        super(context);
    }

    public BadgedTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBadgeTruncateAt(TextUtils.TruncateAt truncateAt) {
        this.truncateAt = truncateAt;
    }

    /** Shows the text as the badge of tab index; null or empty hides the badge. */
    public void setBadgeText(int index, String text) {
        Tab tab = getTabAt(index);
        if (tab == null) return;
        if (tab.getCustomView() == null) {
            LinearLayout view = new LinearLayout(getContext());
            view.setGravity(Gravity.CENTER);
            TextView title = new TextView(getContext());
            title.setId(android.R.id.text1);
            title.setText(tab.getText());
            TextView badge = new TextView(getContext());
            badge.setId(android.R.id.text2);
            badge.setTextColor(0xffffffff);
            badge.setBackgroundColor(0xffe53935);
            int pad = (int) (4 * getResources().getDisplayMetrics().density);
            badge.setPadding(pad, 0, pad, 0);
            badge.setSingleLine(true);
            view.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
            view.addView(badge);
            tab.setCustomView(view);
        }
        TextView badge = tab.getCustomView().findViewById(android.R.id.text2);
        badge.setEllipsize(truncateAt);
        badge.setText(text);
        badge.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** The badge text of tab index, or null when it shows none. */
    public String getBadgeText(int index) {
        Tab tab = getTabAt(index);
        if (tab == null || tab.getCustomView() == null) return null;
        TextView badge = tab.getCustomView().findViewById(android.R.id.text2);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }
}
