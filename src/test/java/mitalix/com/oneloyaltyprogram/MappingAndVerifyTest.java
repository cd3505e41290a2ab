/*
 * Covers the enrolment grid's mapping and verification steps and the controller calls behind them.
 * A customer is mapped to two people and to retailer outlets that are added, edited and deleted
 * through popup dialogs. The customer is then verified by OTP, which unlocks the action hub, and
 * lookup and activation are checked through direct controller calls. EnrolTest's static helpers
 * open customers, save, go offline and hold server calls. Results are checked on screen and in the
 * test server's model.
 */
package mitalix.com.oneloyaltyprogram;

import static mitalix.com.oneloyaltyprogram.EnrolTest.holdCalls;
import static mitalix.com.oneloyaltyprogram.EnrolTest.online;
import static mitalix.com.oneloyaltyprogram.EnrolTest.openCustomer;
import static mitalix.com.oneloyaltyprogram.EnrolTest.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import mitalix.com.oneloyaltyprogram.Controller.EnrollAndVerificationController;
import mitalix.com.oneloyaltyprogram.Controller.SaveUpdateAndVerifyController;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CommonSpinner;
import mitalix.com.oneloyaltyprogram.Utils.Constants;
import mitalix.com.oneloyaltyprogram.View.CustomerActionActivity;
import mitalix.com.oneloyaltyprogram.View.EnrollGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** ASM-SE mapping with retailer outlets, verification by OTP, activate / deactivate. */
public class MappingAndVerifyTest extends AppTestBase {

    @Before
    public void loggedInAsSe() {
        // Runs before each test, so every screen opens with a session in place.
        loggedIn();
    }

    /** The showing dialog that holds the view. */
    private static View popup(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from the newest dialog back, so the popup opened last wins. The isShowing check
        // skips dismissed dialogs that Robolectric still lists.
        for (int i = shown.size() - 1; i >= 0; i--) {
            View root = shown.get(i).getWindow().getDecorView();
            if (shown.get(i).isShowing() && root.findViewById(id) != null) return root;
        }
        throw new AssertionError("no dialog shows the view");
    }

    @Test
    public void mapsTheCustomerToAsmSeAndOutlets() throws InterruptedException {
        EnrollGridActivity grid = openCustomer("Lakshmi"); // no ASM-SE mapping yet
        tap(grid, R.id.mappingCard);
        Spinner asm = grid.findViewById(R.id.asm_spinner), se = grid.findViewById(R.id.se_spinner);
        pick(grid, R.id.asm_spinner, 1);
        pick(grid, R.id.se_spinner, 1);
        assertEquals("Anita Sharma", ((CommonSpinner) asm.getSelectedItem()).getName());
        assertEquals("Ravi Kumar", ((CommonSpinner) se.getSelectedItem()).getName());
        // The branch is never picked here, yet it shows Chennai Central once the lists load.
        assertEquals("Chennai Central", ((CommonSpinner) ((Spinner) grid.findViewById(R.id.mapping_branch)).getSelectedItem()).getName());
        // A mapping with no outlets is refused by an alert before anything is saved.
        tap(grid, R.id.mapping_submit);
        assertEquals("Please add retailer / outlet mapping", alertMessage());
        ShadowDialog.getLatestDialog().dismiss();

        for (String outlet : new String[] {"Raman Stores", "Velachery Tiles"}) {
            tap(grid, R.id.button_add);
            View popup = popup(R.id.mapping_pop_submit);
            settle(); // the popup's lists, reloaded on each open
            ShadowToast.reset();
            // An empty popup fails first on the city, then on the area once a city is picked.
            tap(popup, R.id.mapping_pop_submit);
            assertEquals("City is required", toast());
            pick(popup, R.id.mapping_pop_city, 1);
            settle(); // the city's areas, not the list the last outlet left
            tap(popup, R.id.mapping_pop_submit);
            assertEquals("Area is required", toast());
            pick(popup, R.id.mapping_pop_area, -1); // "Others" asks for a new area
            // The new-area entry shows in its own dialog, found by its text field.
            View add = popup(R.id.text_newarea);
            Spinner area = popup.findViewById(R.id.mapping_pop_area);
            // Keeps the current adapter, so that a reload can be detected by the adapter object
            // changing.
            Object areas = area.getAdapter();
            // The first outlet's name matches an area already stored and is refused. The second is
            // new and comes back selected.
            type(add, R.id.text_newarea, outlet.equals("Raman Stores") ? "t nagar" : "Velachery");
            tap(add, R.id.button_newarea);
            waitUntil(() -> area.getAdapter() != areas); // saved, then reloaded
            if (outlet.equals("Raman Stores")) {
                assertEquals("Area already exists", toast());
                // After the refusal, an existing area is picked by index.
                pick(popup, R.id.mapping_pop_area, 2);
            } else {
                assertEquals("Velachery", ((CommonSpinner) area.getSelectedItem()).getName());
            }
            pick(popup, R.id.designations, 1);
            tap(popup, R.id.mapping_pop_submit);
            // The outlet name is flagged on its field after city, area and designation pass.
            assertEquals("Enter your Outlet Name", ((EditText) popup.findViewById(R.id.mapping_pop_retailer)).getError().toString());
            type(popup, R.id.mapping_pop_retailer, outlet);
            // Both outlets use the same mobile, which is accepted.
            type(popup, R.id.mapping_pop_mobilenumber, "9840177777");
            tap(popup, R.id.mapping_pop_submit);
        }
        RecyclerView rows = grid.findViewById(R.id.retailer_recycler);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        assertTrue(showsText(rowView(rows, 1), "Area : Velachery"));

        // Deletes the first row through its confirmation dialog, which leaves Velachery Tiles.
        click(rowView(rows, 0).findViewById(R.id.mapping_row_delete));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        tap(rowView(rows, 0), R.id.mapping_row_modify);
        View popup = popup(R.id.mapping_pop_submit);
        settle();
        assertEquals("Velachery Tiles", ((EditText) popup.findViewById(R.id.mapping_pop_retailer)).getText().toString());
        // Re-picking the city reloads the areas, so the area is picked again after settling. Index
        // 3 is Velachery, as the model check below shows.
        pick(popup, R.id.mapping_pop_city, 1);
        settle();
        pick(popup, R.id.mapping_pop_area, 3);
        pick(popup, R.id.designations, 2);
        type(popup, R.id.mapping_pop_retailer, "Velachery Tiles and Marbles");
        tap(popup, R.id.mapping_pop_submit);
        save(grid, R.id.mapping_submit, "ASM-SE mapped Successfully");

        // Only the edited outlet remains, with its new name and area.
        List<Map<String, String>> outlets = server.model().where("outlet", "UserId", "1006");
        assertEquals(1, outlets.size());
        assertEquals("Velachery Tiles and Marbles", outlets.get(0).get("EntityName"));
        assertEquals("Velachery", server.model().find("area", "AreaId", outlets.get(0).get("AreaId")).get("AreaName"));
        assertEquals("1", server.model().find("mapping", "UserId", "1006").get("LocationID"));
        Map<String, String> c = server.model().find("customer", "UserId", "1006");
        // The two people picked in the mapping are stored on the customer as 103 and 101.
        assertEquals("103", c.get("UserUserID"));
        assertEquals("101", c.get("User2UserID"));
    }

    @Test
    public void mappingWithoutListsAsksForBranchAndCity() {
        EnrollGridActivity grid = openCustomer("Lakshmi");
        online(false);
        // Cards opened offline leave every list empty.
        tap(grid, R.id.mappingCard); // the lists never load
        tap(grid, R.id.button_add);
        // The add button is refused while no branch is loaded. The message starts with a newline,
        // and each missing field adds one line.
        assertEquals("\nBranch/Location is required!", alertMessage());
        ShadowDialog.getLatestDialog().dismiss();
        tap(grid, R.id.mapping_submit);
        assertEquals("\nBranch/Location is required!\nASM is required!", alertMessage());
        ShadowDialog.getLatestDialog().dismiss();

        online(true);
        // Goes back, idles and reopens online, so that the branch list loads.
        grid.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(grid, R.id.mappingCard);
        Spinner branch = grid.findViewById(R.id.mapping_branch);
        // An id above 0 means a real branch is selected, not the placeholder.
        waitUntil(() -> branch.getSelectedItem() != null && ((CommonSpinner) branch.getSelectedItem()).getId() > 0);
        online(false);
        // With the branch loaded but the network off again, only the popup's city list fails.
        tap(grid, R.id.button_add); // the popup's cities never load
        ShadowToast.reset();
        tap(popup(R.id.mapping_pop_submit), R.id.mapping_pop_submit);
        assertEquals("City is required", toast());
    }

    @Test
    public void verifiesByOtpThenOpensTheHub() {
        Map<String, String> c = server.model().find("customer", "UserId", "1003");
        // Seeds a profile photo, an address proof and an outlet for customer 1003 before the grid
        // opens.
        c.put("ProfilePicture", "UploadFiles/Profile/1003.png");
        server.model().add("identity", Map.of("UserId", "1003", "IdentityType", "Address", "IdentityID", "1", "IdentityNo", "11112222", "IdentityDocument", "/UploadFiles/a.png"));
        server.model().add("outlet", Map.of("CustomerEntityMappingId", "9", "UserId", "1003", "AreaId", "1", "CityId", "11", "EntityName", "Raman Stores",
                "ProfessionId", "1", "RetailerName", "", "Address", "", "Mobile", ""));
        EnrollGridActivity grid = openCustomer("Karthik");
        waitUntil(() -> grid.findViewById(R.id.verify_complete_status).getVisibility() == View.GONE);
        while (shadowOf(grid).getNextStartedActivity() != null) {
            // drops the screens started so far
        }
        tap(grid, R.id.nextCard);
        // Before verification, tapping next starts nothing.
        assertNull(shadowOf(grid).peekNextStartedActivity()); // not verified yet

        // Holds the OTP request, so the first code is typed before any code exists.
        CountDownLatch held = holdCalls();
        tap(grid, R.id.verifyCard);
        assertEquals(View.VISIBLE, grid.findViewById(R.id.submit_otp_host).getVisibility());
        EditText otp = grid.findViewById(R.id.otp_edit);
        otp.setText("0"); // before the code has come
        tap(grid, R.id.submit_no);
        assertEquals("Invalid OTP !", toast());
        // Releasing the hold lets the request run, and the OTP record appears under the mobile
        // number.
        held.countDown();
        waitUntil(() -> server.model().find("otp", "UserKey", "9840100003") != null);
        // A wrong code is refused the same way.
        otp.setText("1");
        tap(grid, R.id.submit_no);
        assertEquals("Invalid OTP !", toast());
        otp.setText(server.model().find("otp", "UserKey", "9840100003").get("OTP"));
        tap(grid, R.id.submit_no);
        // Verifying sets IsVerified to "1" and also activates the customer.
        waitUntil(() -> "1".equals(c.get("IsVerified")) && alertMessage() != null);
        assertTrue(alertMessage().startsWith("You have successfully verified & activated"));
        assertEquals("true", c.get("IsActive"));
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("Verified", ((TextView) grid.findViewById(R.id.mem_list_approve)).getText().toString());

        // Retries the tap inside the wait until the reloaded grid starts an activity.
        waitUntil(() -> grid.findViewById(R.id.nextCard).performClick() && shadowOf(grid).peekNextStartedActivity() != null); // once reloaded
        assertEquals(CustomerActionActivity.class.getName(), nextStarted(grid).getComponent().getClassName());

        // Reopening through search shows the stored verified and active status.
        EnrollGridActivity again = openCustomer("Karthik");
        assertEquals("Verified", ((TextView) again.findViewById(R.id.mem_list_approve)).getText().toString());
        assertEquals("Active", ((TextView) again.findViewById(R.id.mem_list_status)).getText().toString());
    }

    @Test
    public void customerLookupThatFailsIsNoSuccessThoughTheMappingLoads() {
        Boolean[] ok = new Boolean[2];
        EnrollAndVerificationController.getInstance().getSelectedCustomerDetails(RuntimeEnvironment.getApplication(), 1003, "FOR_GENERAL", (status, data) -> ok[0] = status);
        waitUntil(() -> ok[0] != null);
        // Makes the server's handler registered under this key throw for the second lookup only.
        server.register("GetCustomerDetails#6", r -> {
            throw new IllegalStateException("service down");
        });
        EnrollAndVerificationController.getInstance().getSelectedCustomerDetails(RuntimeEnvironment.getApplication(), 1001, "FOR_GENERAL", (status, data) -> ok[1] = status);
        waitUntil(() -> ok[1] != null);
        // The first lookup must report true and the failing one false, even though the mapping
        // part still loads.
        assertEquals("true|false", ok[0] + "|" + ok[1]);
    }

    @Test
    public void activatesAndDeactivates() {
        // -2 marks "no answer yet". Index 0 takes the value from successful calls and index 1 from
        // failed ones.
        int[] status = {-2, -2};
        SaveUpdateAndVerifyController.ActiveOrDeActiveCustomerCallback callback = (ok, active) -> status[ok ? 0 : 1] = active;
        // Flag 1 deactivates customer 1003, and the callback reports 0.
        SaveUpdateAndVerifyController.getInstance().onActiveDeactiveCustomer(RuntimeEnvironment.getApplication(),
                Constants.ACTION_TYPE_ACTIVE_DEACTIVE, "9840100003", 1, callback);
        waitUntil(() -> status[0] == 0);
        assertEquals("false", server.model().find("customer", "UserId", "1003").get("IsActive"));
        // Flag 0 activates the customer again, and the callback reports 1.
        SaveUpdateAndVerifyController.getInstance().onActiveDeactiveCustomer(RuntimeEnvironment.getApplication(),
                Constants.ACTION_TYPE_ACTIVE_DEACTIVE, "9840100003", 0, callback);
        waitUntil(() -> status[0] == 1);
        assertEquals("true", server.model().find("customer", "UserId", "1003").get("IsActive"));
        // An unknown mobile fails, and the failure value is -1.
        SaveUpdateAndVerifyController.getInstance().onActiveDeactiveCustomer(RuntimeEnvironment.getApplication(),
                Constants.ACTION_TYPE_ACTIVE_DEACTIVE, "0000000000", 1, callback);
        waitUntil(() -> status[1] == -1);
    }
}
