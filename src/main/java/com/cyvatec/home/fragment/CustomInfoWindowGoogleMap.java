/*
 * Builds the content of a marker's info window as a vertical list of text lines. Returning null
 * from getInfoWindow keeps the map's default frame around that content. Lines come from the
 * InfoWindowData tag in a fixed order, and addLine drops any null or empty one, so a marker shows
 * only the fields its creator filled.
 */
package com.cyvatec.home.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Info window of a marker tagged with InfoWindowData: the object in bold, then each detail that
 * is not empty, one a line; a route summary (value 1) has no position. A marker without such a
 * tag shows its title and snippet.
 */
public class CustomInfoWindowGoogleMap implements GoogleMap.InfoWindowAdapter {

    private final Context context;

    public CustomInfoWindowGoogleMap(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null makes the map draw its default window and ask getInfoContents for the
        // inside.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        LinearLayout info = new LinearLayout(context);
        info.setOrientation(LinearLayout.VERTICAL);
        info.setBackgroundColor(Color.WHITE);
        // Padding is given in pixels, not dp.
        info.setPadding(12, 8, 12, 8);
        // This branch also covers a marker with no tag at all.
        if (!(marker.getTag() instanceof InfoWindowData)) {
            addLine(info, marker.getTitle(), true);
            addLine(info, marker.getSnippet(), false);
            return info;
        }
        InfoWindowData data = (InfoWindowData) marker.getTag();
        addLine(info, data.getObject(), true);
        addLine(info, data.getEventname(), false);
        // Any value other than 1, including the default 0, shows the position line.
        if (data.getValue() != 1) {
            addLine(info, data.getPosition(), false);
        }
        addLine(info, data.getAltitude(), false);
        addLine(info, data.getAngle(), false);
        addLine(info, data.getSpeed(), false);
        addLine(info, data.getTime(), false);
        addLine(info, data.getStart(), false);
        addLine(info, data.getEndDate(), false);
        addLine(info, data.getDuration(), false);
        addLine(info, data.getMove(), false);
        addLine(info, data.getOdometer(), false);
        addLine(info, data.getDistance(), false);
        return info;
    }

    private void addLine(LinearLayout info, String text, boolean bold) {
        // Skipping here keeps blank rows out. Example: a point with only object and time set
        // yields two lines, the first in bold.
        if (text == null || text.isEmpty()) {
            return;
        }
        TextView line = new TextView(context);
        line.setTextColor(Color.BLACK);
        line.setText(text);
        if (bold) {
            // Passing a null typeface keeps the current family and only makes it bold.
            line.setTypeface(null, Typeface.BOLD);
        }
        info.addView(line);
    }
}
