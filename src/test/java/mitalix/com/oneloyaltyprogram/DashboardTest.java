/*
 * Covers the sales executive's dashboard: the paged customer list with its search and filter, the
 * filter's date rules, the maintenance dialog and sign out. Each test logs in before anything
 * launches. open() returns only once the first page is shown or the empty-result text is visible,
 * so no assertion runs against a list that is still loading.
 */
package mitalix.com.oneloyaltyprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.View.DashboardActivity;
import mitalix.com.oneloyaltyprogram.View.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The SE's customer list and sign out. */
public class DashboardTest extends AppTestBase {

    @Before
    public void loggedInAsSe() {
        loggedIn();
    }

    /**
     * Counts the adapter's items, not laid-out views, so the number is the count of loaded
     * customers whatever the screen height.
     */
    private static int rows(DashboardActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.memberlist_recyler)).getAdapter().getItemCount();
    }

    private static DashboardActivity open() {
        DashboardActivity activity = launch(DashboardActivity.class, null);
        waitUntil(() -> rows(activity) > 0 || activity.findViewById(R.id.noResult_txt).getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * The first page holds 20 customers; scrolling past the last row loads the next page, bringing
     * the list to 25.
     */
    @Test
    public void listsTheSesCustomersTwentyAPageAndMoreOnScroll() {
        DashboardActivity activity = open();
        assertEquals(20, rows(activity));
        RecyclerView list = activity.findViewById(R.id.memberlist_recyler);
        list.scrollToPosition(19);
        // The extra scroll past row 19 is what brings on the load of the next page.
        list.scrollBy(0, 100);
        waitUntil(() -> rows(activity) == 25);
    }

    @Test
    public void searchAndFilter() {
        DashboardActivity activity = open();
        ((EditText) activity.findViewById(R.id.seach_fld)).setText("Arjun");
        click(activity.findViewById(R.id.searchBtn));
        waitUntil(() -> rows(activity) == 1);
        // While a search is active the search button reads X, and clicking it again clears the
        // search back to the 20-row first page.
        assertEquals("X", ((TextView) activity.findViewById(R.id.searchBtn)).getText().toString());
        click(activity.findViewById(R.id.searchBtn));
        waitUntil(() -> rows(activity) == 20);

        click(activity.findViewById(R.id.filter_btn));
        ((Spinner) activity.findViewById(R.id.active_status)).setSelection(2);
        click(activity.findViewById(R.id.filter_ok_btn));
        waitUntil(() -> rows(activity) == 3);
        assertEquals(View.GONE, activity.findViewById(R.id.filter_pop_up).getVisibility());

        click(activity.findViewById(R.id.filter_btn));
        ((EditText) activity.findViewById(R.id.min_range)).setText("900000");
        click(activity.findViewById(R.id.filter_ok_btn));
        waitUntil(() -> activity.findViewById(R.id.noResult_txt).getVisibility() == View.VISIBLE);
        assertEquals("No search result found.", ((TextView) activity.findViewById(R.id.noResult_txt)).getText().toString());

        click(activity.findViewById(R.id.filter_btn));
        // Reset drops every filter and restores the first page.
        click(activity.findViewById(R.id.filter_reset_btn));
        waitUntil(() -> rows(activity) == 20);
    }

    @Test
    public void filterDateRules() {
        DashboardActivity activity = open();
        // The date shows as day/month/year: year 2025, month 1 and day 10 display as 10/01/2025. A
        // to-date alone is refused with a toast asking for the from-date.
        pickDate(activity, R.id.toDateEdt, 2025, 1, 10);
        assertEquals("10/01/2025", ((TextView) activity.findViewById(R.id.toDateEdt)).getText().toString());
        click(activity.findViewById(R.id.filter_ok_btn));
        assertEquals("Please select from date", toast());

        // A from-date of 10/02/2025 lies after the 10/01/2025 to-date, so picking it brings up the
        // snackbar at once.
        pickDate(activity, R.id.fromDateEdt, 2025, 2, 10);
        waitUntil(() -> snackbar(activity) != null);
        assertEquals("From Date shouldn't be greater than To Date", snackbar(activity));
    }

    @Test
    public void maintenanceDialogShowsWhenTheServerReportsIt() {
        // The maintenance setting makes each dashboard launch show the dialog; the first screen is
        // finished to check that the dialog belongs to the screen showing it.
        server.model().setSetting("is_maintenance", "1");
        launch(DashboardActivity.class, null).finish();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "under maintenance"));
        Dialog first = ShadowDialog.getLatestDialog();
        // A second launch must show a new dialog, not the first one, owned by the new activity.
        DashboardActivity again = launch(DashboardActivity.class, null); // the dialog belongs to the screen showing it
        waitUntil(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing()
                && showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "under maintenance"));
        assertSame(again, ShadowDialog.getLatestDialog().getOwnerActivity());
    }

    @Test
    public void signOutClearsTheLogInAndOpensLogIn() {
        DashboardActivity activity = open();
        // Sign out starts the login screen, sets ISLOGIN to an empty string and finishes the
        // dashboard.
        click(activity.findViewById(R.id.d_signout));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", AppController.getInstance().sharedRetrive(activity, "ISLOGIN"));
        assertTrue(activity.isFinishing());
    }
}
