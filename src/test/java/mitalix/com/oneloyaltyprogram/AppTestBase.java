package mitalix.com.oneloyaltyprogram;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import loyalty.server.LoyaltyServer;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.BlockMultipleClick;
import mitalix.com.oneloyaltyprogram.View.EnrollGridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

/**
 * Runs each test against a fresh stand-in back-end on a free port, which the app reaches through
 * the setting loyalty.server.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {

    protected LoyaltyServer server;

    /** Also forgets what the statics keep from an earlier test: the double-tap guard's last click, the grid's customer and the snackbar queue. */
    @Before
    public void startServer() throws ClassNotFoundException {
        // Port 0 lets the system pick a free port, so tests never clash over one.
        server = LoyaltyServer.start(0);
        // Set before any activity launches, so every request in the test goes to this server.
        System.setProperty("loyalty.server", server.url());
        // With the last click at 0, the first tap of a test is never taken for a double tap.
        ReflectionHelpers.setStaticField(BlockMultipleClick.class, "lastClickTime", 0L);
        EnrollGridActivity.mSelectedCustomerDetails = null;
        EnrollGridActivity.mSelectedCustomer = null;
        // Clearing the manager's singleton drops snackbars queued by an earlier test.
        ReflectionHelpers.setStaticField(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
    }

    /** The SE se.demo logged in, as the log-in stores him. */
    protected static void loggedIn() {
        store("ISLOGIN", "1");
        store("USERID", "101");
        store("Merchant_Id", "1");
    }

    /** Lets the calls still running finish now, so that their answers don't reach the next test. */
    @After
    public void stopServer() throws InterruptedException {
        // Calls are drained before the server stops, so none fail against a closed port.
        finishCalls();
        AppController.getInstance().hideProgressDialog();
        server.stop();
    }

    /** Waits, ten seconds at most, for the calls already started to finish their work off the main thread. */
    private static void finishCalls() throws InterruptedException {
        java.util.concurrent.CountDownLatch drained = new java.util.concurrent.CountDownLatch(1);
        // The serial executor runs tasks one at a time in order. This task runs only after every
        // task queued before it. A timeout is not reported.
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
        drained.await(10, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** Lets the calls already started finish and delivers their answers. */
    protected static void settle() throws InterruptedException {
        finishCalls();
        // Answers posted to the main thread are delivered only when the paused looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Fails the test rather than hanging once the ten seconds pass.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Gives threads off the main thread time to post their answers.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Runs anything posted while the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores a value as the app does. */
    protected static void store(String key, String value) {
        AppController.getInstance().sharedStorage(RuntimeEnvironment.getApplication(), key, value);
    }

    /** The activity that the given one started next, waiting for it. */
    protected static Intent nextStarted(Activity activity) {
        // Peeking waits without using up the intent; getNextStartedActivity then consumes it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // setup runs the activity through create, start and resume, so onResume's requests start
        // here.
        return controller.setup().get();
    }

    /** The text of the snackbar showing in the activity, or null. */
    protected static String snackbar(Activity activity) {
        View text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : ((android.widget.TextView) text).getText().toString();
    }

    /** The message of the alert showing last, or null. */
    protected static String alertMessage() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none.
        View text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return text == null ? null : ((android.widget.TextView) text).getText().toString();
    }

    /** Whether a view or one of its descendants shows the text. */
    protected static boolean showsText(View view, String text) {
        // Matches on part of the text, not the whole of it.
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static void click(View view) {
        // performClick returns true only when a click listener is attached, so a click on a dead
        // view fails.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks after the app's one-second guard against double taps has passed. */
    protected static void tap(View view) {
        // In paused looper mode the clock advances only when told to. One second moves it past the
        // guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(view);
    }

    protected static void tap(View root, int id) {
        tap(root.findViewById(id));
    }

    protected static void tap(Activity activity, int id) {
        tap(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    /** Waits for the spinner's list and picks an item (the last for -1). */
    protected static void pick(View root, int id, int position) {
        Spinner spinner = root.findViewById(id);
        // Waits for at least two items, such as a placeholder and one choice. Position 3 waits for
        // four. With -1 it waits for two and takes the last.
        waitUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > Math.max(1, position));
        spinner.setSelection(position < 0 ? spinner.getAdapter().getCount() - 1 : position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void pick(Activity activity, int id, int position) {
        pick(activity.getWindow().getDecorView(), id, position);
    }

    /** Opens the date field's picker and sets the date (month 1 to 12). */
    protected static void pickDate(Activity a, int field, int year, int month, int day) {
        click(a.findViewById(field));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker counts months from 0. June, given as 6, is set as 5.
        picker.updateDate(year, month - 1, day);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The row at the position, bound as the list binds it. */
    @SuppressWarnings("unchecked")
    protected static View rowView(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Creates and binds a holder directly, so any row can be read, even one not laid out on
        // screen.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
