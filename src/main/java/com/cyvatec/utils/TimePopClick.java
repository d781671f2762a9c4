package com.cyvatec.utils;

import android.app.Dialog;

/** Told the time value chosen in the time-zone dialog. */
public interface TimePopClick {
    void onTimeClick(String timeZone, Dialog dialog);
}
