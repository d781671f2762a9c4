/*
 * Tests LoginActivity against the server that StandIn.server() provides. It covers a successful
 * login through the language and server pickers, the validation toasts, and the register and
 * forgot-password links. start makes sure that server exists before the activity is built, and
 * type fills both fields. Each login tap is preceded by a 1.1-second SystemClock.sleep.
 */
package com.cyvatec.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.cyvatec.AppTestRunner;
import com.cyvatec.R;
import com.cyvatec.Ui;
import com.cyvatec.forgot.ForgotActivity;
import com.cyvatec.home.HomeActivity;
import com.cyvatec.register.RegisterActivity;
import com.cyvatec.utils.Credentials;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import trackingserver.StandIn;

@RunWith(AppTestRunner.class)
public class LoginActivityTest {

    private static LoginActivity start() {
        // Called only for its side effect of having the server in place before the activity's
        // setup runs.
        StandIn.server();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        return controller.get();
    }

    private static void type(LoginActivity activity, String user, String password) {
        ((EditText) activity.findViewById(R.id.etUserName)).setText(user);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
    }

    @Test
    public void goodLoginOnServerTwoInEnglishStoresTheSessionAndOpensHome() throws Exception {
        LoginActivity activity = start();
        activity.findViewById(R.id.laylanuagePop).performClick();
        activity.findViewById(R.id.layEnglish).performClick();
        assertEquals("english", Credentials.getLanguage(activity));
        // Choosing English relabels the login button at once, without recreating the activity.
        assertEquals("Login", ((android.widget.Button) activity.findViewById(R.id.relLogin)).getText().toString());
        activity.findViewById(R.id.layOpen).performClick();
        Ui.settle();
        RecyclerView servers = activity.findViewById(R.id.recycle_server);
        // Row 1, the second entry in the server list, stores server id 2.
        Ui.row(servers, 1).performClick();
        assertEquals(2, Credentials.getServerId(activity));

        type(activity, "fleet", "fleet123");
        SystemClock.sleep(1100);
        activity.findViewById(R.id.relLogin).performClick();
        // Login is asynchronous, so the test waits for the activity to finish, and only then looks
        // for the started HomeActivity.
        Ui.waitFor(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The session for user 21 is stored in full: the ID, a non-empty API key, the time zone,
        // notifications off (0), a page count above 1 and a positive count.
        assertEquals("21", Credentials.getUserID(activity));
        assertFalse(Credentials.getApiKey(activity).isEmpty());
        assertEquals("Africa/Casablanca", Credentials.getTimeZone(activity));
        assertEquals(0, Credentials.getNotifyValue(activity));
        assertTrue(Credentials.getTotalPage(activity) > 1);
        assertTrue(Credentials.getCount(activity) > 0);
        // The messaging topic is Topic_CYVATEC followed by the user ID, so 21 gives
        // Topic_CYVATEC21.
        Ui.waitFor(() -> FirebaseMessaging.getInstance().getTopics().contains("Topic_CYVATEC21"));
        // Every request in the server's access log must use https.
        assertTrue(StandIn.server().accessLog.stream().allMatch(request -> request.startsWith("https://")));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordKeepTheLoginScreen() throws Exception {
        LoginActivity activity = start();
        type(activity, "", "");
        SystemClock.sleep(1100);
        activity.findViewById(R.id.relLogin).performClick();
        // Both fields are empty, and the missing user name is reported first. These toasts are in
        // French.
        assertEquals("Veuillez saisir votre identifiant", ShadowToast.getTextOfLatestToast());

        type(activity, "demo", "");
        SystemClock.sleep(1100);
        activity.findViewById(R.id.relLogin).performClick();
        assertEquals("Veuillez saisir votre mot de passe", ShadowToast.getTextOfLatestToast());

        type(activity, "demo", "wrong");
        SystemClock.sleep(1100);
        activity.findViewById(R.id.relLogin).performClick();
        // The wrong password is rejected only after an answer arrives, so the toast is waited for,
        // and the screen must stay open.
        Ui.waitFor(() -> "Wrong username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theLinksOpenRegisterAndForgotPassword() {
        LoginActivity activity = start();
        activity.findViewById(R.id.link_signup).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.forgotTV).performClick();
        assertEquals(ForgotActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
