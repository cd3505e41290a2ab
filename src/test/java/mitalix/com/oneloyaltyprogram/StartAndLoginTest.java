/*
 * Drives the splash and login screens under Robolectric, using the launch, click, store, waitUntil
 * and server model that AppTestBase shares with every test. startFromSplash launches a fresh
 * splash each time and advances the main looper until it starts another screen, so the routing
 * choice can be read from the started intent. login fills both fields and presses sign in, then
 * each test waits for its own outcome: a started screen, field errors, a snackbar, an alert or a
 * stored preference. The forgot-password test reads the new password back from the server model's
 * staff table and logs in with it.
 */
package mitalix.com.oneloyaltyprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.time.Duration;

import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.View.DashboardActivity;
import mitalix.com.oneloyaltyprogram.View.LoginActivity;
import mitalix.com.oneloyaltyprogram.View.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, log in and forgot password. */
public class StartAndLoginTest extends AppTestBase {

    /**
     * Returns the intent the splash starts and removes it from the queue, so the next call sees
     * only its own splash's intent.
     */
    private static Intent startFromSplash() {
        SplashScreenActivity splash = launch(SplashScreenActivity.class, null);
        waitUntil(() -> {
            // idleFor moves the fake clock forward 500 ms per round, so delayed posts such as a
            // splash timer run; plain idling would never fire them and the wait would not end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // peek leaves the intent queued so that the get on the return line still finds it.
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void startOpensLoginThenDashboardOnceLoggedIn() {
        // ISLOGIN is not stored yet, so the splash routes to login.
        assertEquals(LoginActivity.class.getName(), startFromSplash().getComponent().getClassName());
        // With ISLOGIN set to "1", a new splash over the same preferences routes to the dashboard
        // instead.
        store("ISLOGIN", "1");
        assertEquals(DashboardActivity.class.getName(), startFromSplash().getComponent().getClassName());
    }

    @Test
    public void newerVersionShowsUpdateDialogWhoseButtonOpensTheStore() {
        // The test relies on raising the server's version_number setting to "2" to make the splash
        // show the update dialog rather than move on.
        server.model().setSetting("version_number", "2");
        SplashScreenActivity splash = launch(SplashScreenActivity.class, null);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        click(update.findViewById(R.id.update_app_btn));
        // The update button starts a VIEW intent from the splash, and its data string must point
        // at the store listing.
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("play.google.com"));
    }

    /**
     * Returns at once after the click, so each caller waits for the result it expects.
     */
    private LoginActivity login(String user, String password) {
        LoginActivity activity = launch(LoginActivity.class, null);
        ((EditText) activity.findViewById(R.id.user_name)).setText(user);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        click(activity.findViewById(R.id.sign_in_button));
        return activity;
    }

    @Test
    public void seededSeLogsInToTheDashboard() {
        LoginActivity activity = login("se.demo", "demo123");
        assertEquals(DashboardActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // A successful login stores the staff user's id, 101 for the seeded se.demo account, under
        // USERID.
        assertEquals("101", AppController.getInstance().sharedRetrive(activity, "USERID"));
    }

    @Test
    public void loginRefusals() {
        // Both fields empty sets an error on each field, so validation does not stop at the first
        // missing value.
        LoginActivity empty = login("", "");
        assertEquals("Please enter username", ((EditText) empty.findViewById(R.id.user_name)).getError().toString());
        assertEquals("Please enter password", ((EditText) empty.findViewById(R.id.password)).getError().toString());

        LoginActivity wrong = login("se.demo", "wrong-password");
        // snackbar(wrong) stays null until the server's refusal reaches the screen.
        waitUntil(() -> snackbar(wrong) != null);
        assertEquals("Invalid username or password.", snackbar(wrong));
        // Null here means the failed login started no screen.
        assertNull(shadowOf(wrong).getNextStartedActivity());

        LoginActivity inactive = login("se.inactive", "demo123");
        waitUntil(() -> alertMessage() != null);
        assertTrue(alertMessage().startsWith("Your account has been deactivated!"));
        assertNull(shadowOf(inactive).getNextStartedActivity());
        // contains is called on the stored value, so the test needs a non-null ISLOGIN string even
        // after a refused login.
        assertFalse(AppController.getInstance().sharedRetrive(inactive, "ISLOGIN").contains("1"));
    }

    /**
     * Opens the forgot-password form inside the same activity, types the registered mobile number
     * and submits it.
     */
    private void forgotPassword(LoginActivity activity, String id) {
        click(activity.findViewById(R.id.forgot_pw_Btn));
        ((EditText) activity.findViewById(R.id.regd_mobile)).setText(id);
        click(activity.findViewById(R.id.forgot_sbmt_btn));
    }

    @Test
    public void forgotPasswordSendsANewOneThatLogsIn() {
        LoginActivity activity = launch(LoginActivity.class, null);
        forgotPassword(activity, "9876500101");
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("New password sent to registered mobile number!", ShadowToast.getTextOfLatestToast());
        // The server model changed the staff row's Password when it handled the request, so the
        // new value is read from there.
        String password = server.model().find("staff", "UserName", "se.demo").get("Password");
        assertFalse(password.equals("demo123"));
        assertEquals(DashboardActivity.class.getName(), nextStarted(login("se.demo", password)).getComponent().getClassName());

        // Clears earlier toasts so that the wait below is met only by the toast from the second,
        // unregistered number.
        ShadowToast.reset();
        forgotPassword(launch(LoginActivity.class, null), "9999999999");
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Please Enter Registered Mobile Number", ShadowToast.getTextOfLatestToast());
    }
}
