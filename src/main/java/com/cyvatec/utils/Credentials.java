/*
 * Keeps the app's settings and login session as key-value pairs in one private SharedPreferences
 * file, reached through the application context so every caller shares it. Writers put one key and
 * call apply(), which updates the in-memory values at once and writes the file in the background,
 * so a reader called right after sees the new value. Each key is spelled as a literal in both its
 * writer and its reader, and each keeps one value type. logout clears only the session keys and
 * leaves every setting in place.
 */
package com.cyvatec.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and session, in one SharedPreferences file. Each value has a
 * SaveXxx(value, context) writer and a getXxx(context) reader; readers give the default named
 * here until a value is saved.
 */
public class Credentials {

    /**
     * Name of the preference file; renaming it leaves earlier values in the old file, so every
     * reader would fall back to its default.
     */
    private static final String PREFS = "cyvatec_credentials";

    private static SharedPreferences prefs(Context context) {
        // The application context gives the same file whether an Activity or a Service context is
        // passed in, and holds no activity; MODE_PRIVATE restricts the file to this app.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void SaveLanguage(String value, Context context) {
        // If the process dies before apply() reaches disk the value can be lost, though it is
        // visible in memory at once.
        prefs(context).edit().putString("Language", value).apply();
    }

    public static String getLanguage(Context context) {
        // Until SaveLanguage runs, the language reads as "french".
        return prefs(context).getString("Language", "french");
    }

    public static void SaveServerId(int value, Context context) {
        // Stored with putInt; reading this key with getString (or the reverse) throws
        // ClassCastException, so a key's type must match between writer and reader.
        prefs(context).edit().putInt("ServerId", value).apply();
    }

    public static int getServerId(Context context) {
        return prefs(context).getInt("ServerId", 0);
    }

    public static void SaveChooseServer(int value, Context context) {
        prefs(context).edit().putInt("ChooseServer", value).apply();
    }

    public static int getChooseServer(Context context) {
        return prefs(context).getInt("ChooseServer", 0);
    }

    public static void SaveApiKey(String value, Context context) {
        prefs(context).edit().putString("ApiKey", value).apply();
    }

    public static String getApiKey(Context context) {
        // Empty until a login saves a key, and empty again after logout removes it; the tests'
        // Session treats an empty value as a failed login.
        return prefs(context).getString("ApiKey", "");
    }

    public static void SaveUserID(String value, Context context) {
        prefs(context).edit().putString("UserID", value).apply();
    }

    public static String getUserID(Context context) {
        return prefs(context).getString("UserID", "");
    }

    public static void SaveTopic(String value, Context context) {
        prefs(context).edit().putString("Topic", value).apply();
    }

    public static void SaveNotifyValue(int value, Context context) {
        prefs(context).edit().putInt("NotifyValue", value).apply();
    }

    public static int getNotifyValue(Context context) {
        // Defaults to 1, while most int keys here default to 0.
        return prefs(context).getInt("NotifyValue", 1);
    }

    public static void SaveTimeZone(String value, Context context) {
        prefs(context).edit().putString("TimeZone", value).apply();
    }

    public static String getTimeZone(Context context) {
        // Defaults to null, not "", so callers must check for null before using it;
        // getTripSpeedValue behaves the same way.
        return prefs(context).getString("TimeZone", null);
    }

    public static void SaveCount(int value, Context context) {
        prefs(context).edit().putInt("Count", value).apply();
    }

    public static int getCount(Context context) {
        // The alert tests expect this number in the home screen's cart_badge and expect it to drop
        // once alerts are opened.
        return prefs(context).getInt("Count", 0);
    }

    public static void SaveTotalPage(int value, Context context) {
        prefs(context).edit().putInt("TotalPage", value).apply();
    }

    public static int getTotalPage(Context context) {
        // The alert page's spinner offers one entry per page of this total; the alert tests expect
        // it to be rewritten to a single vehicle's total when that vehicle's alerts load.
        return prefs(context).getInt("TotalPage", 0);
    }

    public static void SaveTripSpeedValue(String value, Context context) {
        prefs(context).edit().putString("TripSpeedValue", value).apply();
    }

    public static String getTripSpeedValue(Context context) {
        return prefs(context).getString("TripSpeedValue", null);
    }

    public static void SaveIcon(int value, Context context) {
        prefs(context).edit().putInt("Icon", value).apply();
    }

    public static int getIcon(Context context) {
        return prefs(context).getInt("Icon", 0);
    }

    public static void SaveDefaultPage(int value, Context context) {
        prefs(context).edit().putInt("DefaultPage", value).apply();
    }

    public static int getDefaultPage(Context context) {
        // Defaults to 1; LayoutTest saves 2 and then finds the home activity opening on the
        // vehicle list.
        return prefs(context).getInt("DefaultPage", 1);
    }

    public static void SaveHomeMap(int value, Context context) {
        prefs(context).edit().putInt("HomeMap", value).apply();
    }

    public static int getHomeMap(Context context) {
        return prefs(context).getInt("HomeMap", 1);
    }

    public static void SaveMap(int value, Context context) {
        prefs(context).edit().putInt("Map", value).apply();
    }

    public static int getMap(Context context) {
        return prefs(context).getInt("Map", 1);
    }

    public static void SaveWindow(int value, Context context) {
        prefs(context).edit().putInt("Window", value).apply();
    }

    public static int getWindow(Context context) {
        return prefs(context).getInt("Window", 0);
    }

    public static void SaveCurrentLati(String value, Context context) {
        prefs(context).edit().putString("CurrentLati", value).apply();
    }

    public static String getCurrentLati(Context context) {
        return prefs(context).getString("CurrentLati", "");
    }

    public static void SaveCurrentLng(String value, Context context) {
        prefs(context).edit().putString("CurrentLng", value).apply();
    }

    public static String getCurrentLng(Context context) {
        return prefs(context).getString("CurrentLng", "");
    }

    public static void SaveTrackerInfo(String value, Context context) {
        prefs(context).edit().putString("TrackerInfo", value).apply();
    }

    public static String getTrackerInfo(Context context) {
        // The default "[]" is an empty JSON array, so a JSON parser given the unsaved value gets
        // no entries rather than failing on an empty string.
        return prefs(context).getString("TrackerInfo", "[]");
    }

    public static void SaveFilterObject(String value, Context context) {
        prefs(context).edit().putString("FilterObject", value).apply();
    }

    public static String getFilterObject(Context context) {
        return prefs(context).getString("FilterObject", "");
    }

    public static void SaveStopId(int value, Context context) {
        prefs(context).edit().putInt("StopId", value).apply();
    }

    public static int getStopId(Context context) {
        return prefs(context).getInt("StopId", 0);
    }

    public static void SaveEventId(int value, Context context) {
        prefs(context).edit().putInt("EventId", value).apply();
    }

    public static int getEventId(Context context) {
        return prefs(context).getInt("EventId", 0);
    }

    public static void SaveHistoryFormDate(String value, Context context) {
        prefs(context).edit().putString("HistoryFormDate", value).apply();
    }

    public static String getHistoryFormDate(Context context) {
        return prefs(context).getString("HistoryFormDate", "");
    }

    public static void SaveHistoryToDate(String value, Context context) {
        prefs(context).edit().putString("HistoryToDate", value).apply();
    }

    public static String getHistoryToDate(Context context) {
        return prefs(context).getString("HistoryToDate", "");
    }

    public static void SaveHistoryMin(String value, Context context) {
        prefs(context).edit().putString("HistoryMin", value).apply();
    }

    public static String getHistoryMin(Context context) {
        return prefs(context).getString("HistoryMin", "");
    }

    public static void SaveHistoryValue(String value, Context context) {
        prefs(context).edit().putString("HistoryValue", value).apply();
    }

    public static String getHistoryValue(Context context) {
        return prefs(context).getString("HistoryValue", "");
    }

    public static void SaveHistoryIMEI(String value, Context context) {
        prefs(context).edit().putString("HistoryIMEI", value).apply();
    }

    public static String getHistoryIMEI(Context context) {
        return prefs(context).getString("HistoryIMEI", "");
    }

    public static void SaveCommandValue(int value, Context context) {
        prefs(context).edit().putInt("CommandValue", value).apply();
    }

    public static int getCommandValue(Context context) {
        return prefs(context).getInt("CommandValue", 0);
    }

    public static void SaveuserLogin(boolean value, Context context) {
        // The login flag has this writer and is removed by logout; this class has no reader for
        // it.
        prefs(context).edit().putBoolean("userLogin", value).apply();
    }

    /** Ends the session: the login flag and the session's key go. */
    public static void logout(Context context) {
        // Both removals go through one editor and are applied together; server, language, history
        // filters and all other keys stay and carry over to the next login.
        prefs(context).edit().remove("userLogin").remove("ApiKey").apply();
    }
}
