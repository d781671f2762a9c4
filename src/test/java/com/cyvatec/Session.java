/*
 * Logs in by driving LoginActivity as a user would: it picks the second row of the server list
 * when serverId is 2, types the name and password and taps login. It then waits for the screen to
 * finish and fails unless an API key was stored.
 */
package com.cyvatec;

import android.os.SystemClock;
import android.widget.EditText;

import com.cyvatec.login.LoginActivity;
import com.cyvatec.utils.Credentials;

import org.robolectric.Robolectric;

import trackingserver.StandIn;

/** Logs in through the login screen, as a user does, on server 1 or 2. */
public final class Session {
    private Session() {
    }

    public static void login(int serverId, String user, String password) throws Exception {
        StandIn.server();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.settle();
        // Any other serverId leaves the server choice untouched.
        if (serverId == 2) {
            activity.findViewById(R.id.layOpen).performClick();
            Ui.settle();
            Ui.row(activity.findViewById(R.id.recycle_server), 1).performClick();
        }
        ((EditText) activity.findViewById(R.id.etUserName)).setText(user);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        SystemClock.sleep(1100);
        activity.findViewById(R.id.relLogin).performClick();
        Ui.waitFor(activity::isFinishing);
        if (Credentials.getApiKey(activity).isEmpty()) throw new AssertionError("login failed");
    }
}
