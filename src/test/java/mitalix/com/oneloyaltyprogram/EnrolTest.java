/*
 * Drives the enrolment screens under Robolectric as a logged-in user. A brand-new customer goes
 * through the general, personal, identification and business forms in turn, and existing customers
 * found by the dashboard search are opened, updated, saved while the screen is recreated, and
 * handed on to the customer action hub. Each save is checked twice: first by the toast or alert
 * the screen shows, then by the record in the test server's model, which some tests also edit
 * beforehand to set up a case. The static helpers for image picking, saving, network toggling,
 * holding server calls and opening a customer are reused by MappingAndVerifyTest.
 */
package mitalix.com.oneloyaltyprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mitalix.com.oneloyaltyprogram.Controller.GetAttributeDetailsController;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.City;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CommonSpinner;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.SelectedCustomer.IdentificationProof;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.State;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.View.CustomerActionActivity;
import mitalix.com.oneloyaltyprogram.View.DashboardActivity;
import mitalix.com.oneloyaltyprogram.View.DreamGiftActivity;
import mitalix.com.oneloyaltyprogram.View.ListingTransactionActivity;
import mitalix.com.oneloyaltyprogram.View.PlannerActivity;
import mitalix.com.oneloyaltyprogram.View.ProductActivity;
import mitalix.com.oneloyaltyprogram.View.PromotionActivity;
import mitalix.com.oneloyaltyprogram.View.QueryListActivity;
import mitalix.com.oneloyaltyprogram.View.UploadCodeActivity;
import mitalix.com.oneloyaltyprogram.View.EnrollGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Enrolling a new customer and updating one. */
public class EnrolTest extends AppTestBase {

    /**
     * Runs before each test, so every screen opens with a session already in place.
     */
    @Before
    public void loggedInAsSe() {
        loggedIn();
    }

    /** Answers the image picker's request with a small picture. */
    static void pickImage(Activity activity) throws Exception {
        // Reads the intent the activity last started for a result. The preceding tap must have
        // launched the picker; if it did not, this is null and the test fails here.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // Writes a real 8x8 ARGB PNG to a temp file, so the returned URI points at a picture that
        // can be decoded.
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the file URI as the data, which is the shape of a GET_CONTENT
        // reply.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Runs the main-looper work queued by the result handler before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves and waits for the toast, which the fragment shows as it returns to the grid. */
    static void save(Activity activity, int button, String message) {
        // Delegates to the view overload through the decor view, so the same code also serves a
        // dialog's root view.
        save(activity.getWindow().getDecorView(), button, message);
    }

    static void save(View root, int button, String message) {
        // Clears earlier toasts, so the wait below can only end on one raised by this tap.
        ShadowToast.reset();
        tap(root, button);
        waitUntil(() -> toast() != null);
        assertEquals(message, toast());
    }

    /** Takes the device off the network, or back on. */
    static void online(boolean on) {
        // Sets the shadow ConnectivityManager's active network: a connected Wi-Fi NetworkInfo when
        // on, null when off. With null, the tests below expect the app's "check your internet
        // connection" toast.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(on
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    /** Holds back the app's server calls until the latch is released (ten seconds at most). */
    static CountDownLatch holdCalls() {
        // A count of one is enough, because a single countDown releases the blocking task.
        CountDownLatch held = new CountDownLatch(1);
        // AsyncTask.SERIAL_EXECUTOR runs one task at a time, so any task submitted after this one
        // waits until the latch opens.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                // The timeout frees the executor after ten seconds, so a test that fails before
                // counting down does not block it for good.
                held.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        return held;
    }

    @Test
    public void enrolsANewCustomer() throws Exception {
        // Opens the dashboard with no intent; its tap only records the intent to start, and the
        // grid is then launched from that recorded intent.
        DashboardActivity dashboard = launch(DashboardActivity.class, null);
        tap(dashboard, R.id.add_new_member);
        EnrollGridActivity grid = launch(EnrollGridActivity.class, nextStarted(dashboard));
        assertEquals("Enrollment", grid.getSupportActionBar().getTitle().toString());
        tap(grid, R.id.personalCard);
        assertNotNull(grid.findViewById(R.id.generalCard)); // locked until the general section is saved

        tap(grid, R.id.generalCard);
        // These lists place a "Select ..." placeholder at position 0 (see the attribute tests
        // below), so index 1 is the first real entry.
        pick(grid, R.id.general_branch, 1);
        pick(grid, R.id.general_language, 1);
        pick(grid, R.id.general_title_spinner, 1);
        EditText mobile = grid.findViewById(R.id.general_mobile);
        // Calls the focus listener with hasFocus false to fire the same duplicate check that
        // leaving the field would. 9840100001 already exists in the test data, so the error is set
        // and the field is cleared.
        mobile.setText("9840100001");
        mobile.getOnFocusChangeListener().onFocusChange(mobile, false);
        waitUntil(() -> mobile.getError() != null);
        assertEquals("Mobile number already exists.", mobile.getError().toString());
        assertEquals("", mobile.getText().toString());
        type(grid, R.id.general_first_nm, "Nila");
        // On submit, a five-digit mobile is reported through an alert dialog rather than a field
        // error, and the message keeps its trailing newline.
        mobile.setText("98401");
        tap(grid, R.id.general_submit);
        assertEquals("Enter valid mobile number.\n", alertMessage());
        // Dismissing the alert stops later alertMessage reads from seeing this one.
        ShadowDialog.getLatestDialog().dismiss();
        mobile.setText("9840155555");
        type(grid, R.id.general_email, "nila@mail.example");
        save(grid, R.id.general_submit, "Saved successfully.");
        Map<String, String> c = server.model().find("customer", "CustomerMobile", "9840155555");
        // CreatedBy must be the logged-in user (101 here). LocationId must resolve to the branch
        // picked at index 1.
        assertEquals("101", c.get("CreatedBy"));
        assertEquals("Nila", c.get("FirstName"));
        assertEquals("Chennai Central", server.model().find("branch", "LocationId", c.get("LocationId")).get("LocationName"));
        // Waits for the personal card's status marker to hide after the general save before that
        // card is opened.
        waitUntil(() -> grid.findViewById(R.id.personal_complete_status).getVisibility() == View.GONE);

        tap(grid, R.id.personalCard);
        // With no photo yet, the personal save stops at a toast before any other check.
        tap(grid, R.id.personal_submit);
        assertEquals("Please add profile photo.", toast());
        tap(grid, R.id.general_photo_btn);
        pickImage(grid);
        Spinner nativeState = grid.findViewById(R.id.per_native_state_spinner);
        waitUntil(() -> nativeState.getCount() > 1); // the native country's states load first
        // Choosing a country reloads the state list for it.
        pick(grid, R.id.per_country_spinner, 1);
        Spinner state = grid.findViewById(R.id.per_state_spinner), city = grid.findViewById(R.id.per_city_spinner);
        // Checks the first real state, not just the count, so that a list left over from the
        // native country does not satisfy the wait.
        waitUntil(() -> state.getCount() > 1 && ((State) state.getItemAtPosition(1)).getStateName().equals("Tamil Nadu"));
        pick(grid, R.id.per_state_spinner, 1);
        int[] kept = {0}; // the chained lists may load again: pick until the choice holds
        // Each pass idles the looper for 300 ms and reselects Kanchipuram if a reload reset the
        // spinner. It counts the passes in a row on which the choice held, and any reset sets the
        // count back to zero. The loop ends only after 11 steady passes, which is about 3.3 s of
        // idle time.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            boolean listed = city.getCount() > 2 && ((City) city.getItemAtPosition(2)).getCity_name().equals("Kanchipuram");
            if (listed && city.getSelectedItemPosition() != 2) city.setSelection(2);
            kept[0] = listed && city.getSelectedItemPosition() == 2 ? kept[0] + 1 : 0;
            return kept[0] > 10;
        });
        // The stored DOB is asserted below as 1990-05-12, so the month argument maps straight to
        // 05.
        pickDate(grid, R.id.per_birthday, 1990, 5, 12);
        type(grid, R.id.per_district, "Chennai");
        // A four-digit pin is flagged on the field itself, not in an alert.
        type(grid, R.id.per_pin, "6000");
        tap(grid, R.id.personal_submit);
        assertEquals("Invalid pin code", ((EditText) grid.findViewById(R.id.per_pin)).getError().toString());
        type(grid, R.id.per_pin, "600040");
        save(grid, R.id.personal_submit, "Updated successfully.");
        // c is read again after the update without a new find, so the test relies on find
        // returning the model's live map. CityId 12 is the Kanchipuram entry picked above.
        assertEquals("12", c.get("CityId"));
        assertEquals("1990-05-12", c.get("DOB"));
        // The uploaded photo is stored under a server-side path, not as the local file URI.
        assertTrue(c.get("ProfilePicture").startsWith("UploadFiles/Profile/"));

        tap(grid, R.id.identificationCard);
        pick(grid, R.id.idn_add_proof_spinner, 1);
        pick(grid, R.id.idn_identity_proof_spinner, 2);
        type(grid, R.id.idn_add_proof_fld, "1234");
        type(grid, R.id.idn_identity_numb_fld, "ABCDE1234F");
        // The missing-attachment alert comes before the short address number is flagged, which
        // shows that attachments are checked first.
        tap(grid, R.id.identification_submit);
        assertEquals("Please add address proof attachment.", alertMessage());
        ShadowDialog.getLatestDialog().dismiss();
        tap(grid, R.id.add_proof_attach);
        pickImage(grid);
        tap(grid, R.id.identity_proof_attach);
        pickImage(grid);
        tap(grid, R.id.identification_submit);
        assertEquals("Enter valid address proof id", ((EditText) grid.findViewById(R.id.idn_add_proof_fld)).getError().toString());
        // A 12-digit address number passes where the 4-digit one failed.
        type(grid, R.id.idn_add_proof_fld, "123412341234");
        save(grid, R.id.identification_submit, "Saved successfully.");
        // Two identity rows are expected, one for the address proof and one for the identity
        // proof.
        assertEquals(2, server.model().where("identity", "UserId", c.get("UserId")).size());

        tap(grid, R.id.businessCard);
        pick(grid, R.id.buss_firm_type, 2);
        type(grid, R.id.buss_fname, "Nila Designs");
        type(grid, R.id.buss_mobile, "98401");
        tap(grid, R.id.buss_submit);
        // The business form flags its mobile on the field, with wording that differs from the
        // general form's alert.
        assertEquals("Invalid mobile number.", ((EditText) grid.findViewById(R.id.buss_mobile)).getError().toString());
        type(grid, R.id.buss_mobile, "9840166666");
        save(grid, R.id.buss_submit, "Saved successfully.");
        Map<String, String> official = server.model().find("official", "UserId", c.get("UserId"));
        assertEquals("Nila Designs", official.get("CompanyName"));
        assertEquals("2", official.get("FirmTypeID"));

        // A fresh dashboard reloads the member list, which must now show the new customer.
        DashboardActivity list = launch(DashboardActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.memberlist_recyler);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        assertTrue(showsText(rows, "Nila"));
    }

    @Test
    public void aNewCustomerLeftUnsavedOfflineStaysNew() {
        // An intent with no extras opens the grid for a new customer.
        EnrollGridActivity grid = launch(EnrollGridActivity.class, new Intent(RuntimeEnvironment.getApplication(), EnrollGridActivity.class));
        tap(grid, R.id.generalCard);
        pick(grid, R.id.general_branch, 1);
        pick(grid, R.id.general_language, 1);
        pick(grid, R.id.general_title_spinner, 1);
        type(grid, R.id.general_first_nm, "Nila");
        type(grid, R.id.general_mobile, "9840155555");
        // The offline save must fail with the connection toast and create nothing.
        online(false);
        save(grid, R.id.general_submit, "Please check your internet connection !");
        online(true);
        // Goes back to the grid and idles, so that the reopened form is built afresh.
        grid.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        tap(grid, R.id.generalCard);
        // SUBMIT and an editable mobile mean the grid still treats this as a new customer. An
        // existing one gets UPDATE and a locked mobile, as updatesACustomer checks.
        assertEquals("SUBMIT", text(grid, R.id.general_submit));
        assertTrue(grid.findViewById(R.id.general_mobile).isEnabled());
    }

    @Test
    public void opensTheCameraOnlyForItsOwnGrantedRequest() {
        EnrollGridActivity grid = launch(EnrollGridActivity.class, new Intent(RuntimeEnvironment.getApplication(), EnrollGridActivity.class));
        // Asks for the camera permission under request code 7, the code matched in the callbacks
        // below.
        grid.askForPermission(201, Manifest.permission.CAMERA, 7);
        // Empties the started-for-result queue, so the checks below see only what the permission
        // callbacks start.
        while (shadowOf(grid).getNextStartedActivityForResult() != null) {
            // drops the permission request
        }
        // Empty arrays are how Android reports an interrupted request, so no camera may open and
        // nothing may fail.
        grid.onRequestPermissionsResult(7, new String[0], new int[0]); // the request was interrupted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Request code 8 is granted but is not the grid's own request, so nothing must start.
        grid.onRequestPermissionsResult(8, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertNull(shadowOf(grid).getNextStartedActivityForResult());
        // Only code 7 with a grant starts the image-capture intent.
        grid.onRequestPermissionsResult(7, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(grid).getNextStartedActivityForResult().intent.getAction());
    }

    /** Opens the enrolment grid of the customer found by the dashboard's search. */
    static EnrollGridActivity openCustomer(String search) {
        // Unwraps the controller for callers that never recreate the activity.
        return openCustomerScreen(search).get();
    }

    /** The same, keeping the grid's controller so that a test can turn the screen. */
    static ActivityController<EnrollGridActivity> openCustomerScreen(String search) {
        DashboardActivity dashboard = launch(DashboardActivity.class, null);
        type(dashboard, R.id.seach_fld, search);
        click(dashboard.findViewById(R.id.searchBtn));
        RecyclerView rows = dashboard.findViewById(R.id.memberlist_recyler);
        // Requires exactly one row in both the adapter and the laid-out children, so the click
        // hits the searched customer and not a stale or unlaid list.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        click(rows.getChildAt(0));
        // Built through a controller rather than launch, so callers can recreate it. The visible
        // general status marker is what the tests wait on before using an existing customer's
        // grid.
        ActivityController<EnrollGridActivity> screen = Robolectric.buildActivity(EnrollGridActivity.class, nextStarted(dashboard)).setup();
        waitUntil(() -> screen.get().findViewById(R.id.general_complete_status).getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void updatesACustomer() {
        // Clears customer 1003's native state before opening, so the form must load with an empty
        // id.
        server.model().find("customer", "UserId", "1003").put("NativeStateId", ""); // never given
        EnrollGridActivity grid = openCustomer("Karthik");
        // An existing customer's grid is titled Verification, where a new one gets Enrollment.
        assertEquals("Verification", grid.getSupportActionBar().getTitle().toString());
        // The membership id shown in the header is the customer's mobile number.
        assertEquals("9840100003", ((TextView) grid.findViewById(R.id.mem_list_membershipId)).getText().toString());
        assertEquals("Not Verified", ((TextView) grid.findViewById(R.id.mem_list_approve)).getText().toString());

        tap(grid, R.id.generalCard);
        EditText name = grid.findViewById(R.id.general_first_nm);
        assertEquals("Karthik", name.getText().toString());
        assertEquals("UPDATE", ((Button) grid.findViewById(R.id.general_submit)).getText().toString());
        assertFalse(grid.findViewById(R.id.general_mobile).isEnabled());
        Spinner title = grid.findViewById(R.id.general_title_spinner); // the last of the chained lists
        // Waiting for the title to match the stored Mr ensures the grade checked next has been set
        // as well.
        waitUntil(() -> title.getAdapter() != null && ((CommonSpinner) title.getSelectedItem()).getName().equals("Mr"));
        assertEquals("Silver", ((CommonSpinner) ((Spinner) grid.findViewById(R.id.general_grade_spinner)).getSelectedItem()).getName());
        tap(grid, R.id.general_submit);
        assertEquals("Language is required.\n", alertMessage()); // the stored customer has none
        ShadowDialog.getLatestDialog().dismiss();
        // Picks language 2, which is stored below as LanguageID "2".
        pick(grid, R.id.general_language, 2);
        name.setText("Karthikeyan");
        save(grid, R.id.general_submit, "Updated successfully.");
        Map<String, String> c = server.model().find("customer", "UserId", "1003");
        assertEquals("Karthikeyan", c.get("FirstName"));
        assertEquals("2", c.get("LanguageID"));

        // The header name refreshes only after the update, so the wait comes before the next card
        // is opened.
        waitUntil(() -> ((TextView) grid.findViewById(R.id.mem_list_username)).getText().toString().equals("Karthikeyan"));
        tap(grid, R.id.personalCard);
        // The personal form opens prefilled from the stored address and in update mode.
        assertEquals("13 Main Road", ((EditText) grid.findViewById(R.id.per_address)).getText().toString());
        assertEquals("UPDATE", ((Button) grid.findViewById(R.id.personal_submit)).getText().toString());
    }

    /** Each form turns with its customer and stack kept, while its save is on its way. */
    @Test
    public void savesWhileTheScreenTurns() {
        // Gives customer 1001 a stored photo, so the personal save does not stop at the photo
        // check.
        server.model().find("customer", "UserId", "1001").put("ProfilePicture", "UploadFiles/Profile/1001.png");
        ActivityController<EnrollGridActivity> screen = openCustomerScreen("Arjun");
        // Queues ten empty tasks on the serial executor one after another and waits for each. Any
        // list load queued ahead of them has then run, and so has each load that one queued in
        // turn, up to ten links deep.
        Runnable settle = () -> { // lets the form's chained lists finish loading
            for (int i = 0; i < 10; i++) {
                CountDownLatch reached = new CountDownLatch(1);
                AsyncTask.SERIAL_EXECUTOR.execute(reached::countDown);
                waitUntil(() -> reached.getCount() == 0);
            }
        };
        // Pairs each card with its submit button, in the order the forms are tested.
        int[][] forms = {{R.id.generalCard, R.id.general_submit}, {R.id.personalCard, R.id.personal_submit},
                {R.id.identificationCard, R.id.identification_submit}, {R.id.businessCard, R.id.buss_submit}};
        for (int[] form : forms) {
            tap(screen.get(), form[0]);
            // Each form gets the least it needs to pass validation for this stored customer.
            if (form[0] == R.id.generalCard) {
                pick(screen.get(), R.id.general_language, 2); // the stored customer has none
                pick(screen.get(), R.id.general_title_spinner, 1);
            }
            if (form[0] == R.id.personalCard) type(screen.get(), R.id.per_district, "Chennai");
            if (form[0] == R.id.identificationCard) pick(screen.get(), R.id.idn_identity_proof_spinner, 2);
            if (form[0] == R.id.businessCard) pick(screen.get(), R.id.buss_firm_type, 2);
            settle.run();
            // Holds the executor before the tap, so the save's request is still queued when the
            // activity is recreated.
            CountDownLatch held = holdCalls();
            ShadowToast.reset();
            tap(screen.get(), form[1]);
            screen.recreate();
            // Releases the save only after recreation, so its reply must reach the new activity.
            held.countDown();
            waitUntil(() -> toast() != null);
            // Accepts either "Saved" or "Updated", and passes the toast as the failure message.
            assertTrue(toast(), toast().endsWith("d successfully."));
            // Two back-stack entries after recreation show that the open form's fragment stack was
            // restored.
            assertEquals(2, screen.get().getSupportFragmentManager().getBackStackEntryCount());
            if (form[0] == R.id.generalCard) assertEquals("Arjun", text(screen.get(), R.id.general_first_nm));
            settle.run();
            screen.get().onBackPressed();
            // The null check covers the moment before the grid's views are back after popping the
            // form.
            waitUntil(() -> screen.get().findViewById(R.id.general_complete_status) != null
                    && screen.get().findViewById(R.id.general_complete_status).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void updatingAProofNumberKeepsTheSavedAttachments() {
        EnrollGridActivity grid = openCustomer("Arjun");
        tap(grid, R.id.identificationCard);
        pick(grid, R.id.idn_identity_proof_spinner, 2);
        // The proof object is taken before the save and read after it, so its attachment paths
        // must survive the update unchanged.
        IdentificationProof proof = grid.getSelectedCustomerDetails().getIdentificationProof();
        type(grid, R.id.idn_identity_numb_fld, "ABCDE5678F");
        save(grid, R.id.identification_submit, "Updated successfully.");
        assertEquals("/UploadFiles/Identity/1001_Address.png", proof.getAddressAttachment());
        assertEquals("/UploadFiles/Identity/1001_Identity.png", proof.getIdentityAttachment());
        // Matches any of the customer's identity rows, since the address row is stored in the same
        // table.
        assertTrue(server.model().where("identity", "UserId", "1001").stream().anyMatch(p -> "ABCDE5678F".equals(p.get("IdentityNo"))));
    }

    @Test
    public void proofsThatNeverLoadedAreAskedFor() {
        EnrollGridActivity grid = openCustomer("Arjun");
        online(false);
        // Offline, the proof lists fail to load when the card opens, and the failure shows as a
        // toast.
        tap(grid, R.id.identificationCard);
        assertEquals("Please check your internet connection !", toast());
        // With no lists loaded, submit asks for both proofs at once.
        tap(grid, R.id.identification_submit);
        assertEquals("Please add both of the identity proof and address proof.", alertMessage());

        // a reply with no proof types is a failure that still offers the placeholder
        online(true);
        // Removes the attribute rows of type 23, the type requested below, so the reply holds no
        // proof types.
        server.model().table("attribute").removeIf(a -> "23".equals(a.get("ActionType")));
        Object[] first = new Object[2];
        // Records only the first callback, in case the controller answers more than once.
        GetAttributeDetailsController.getInstance().getProofTypeDetails(RuntimeEnvironment.getApplication(), 23, (ok, list) -> {
            if (first[0] == null) { first[0] = ok; first[1] = list; }
        });
        waitUntil(() -> first[0] != null);
        // The failure still hands back a list whose first item is the placeholder.
        assertEquals(false, first[0]);
        assertEquals("Select proof type", ((java.util.List<CommonSpinner>) first[1]).get(0).getName());
    }

    @Test
    public void listsRequestedTogetherEachReachTheirOwnScreen() {
        String[] first = new String[2];
        // Two requests go out back to back with types 15 and 16. Each callback must get its own
        // list, which is told apart by its placeholder text.
        GetAttributeDetailsController.getInstance().getPrefixDetails(RuntimeEnvironment.getApplication(), 15, (ok, list) -> first[0] = list.get(0).getName());
        GetAttributeDetailsController.getInstance().getReligionDetails(RuntimeEnvironment.getApplication(), 16, (ok, list) -> first[1] = list.get(0).getName());
        waitUntil(() -> first[0] != null && first[1] != null);
        assertEquals("Select Title|Select Religion", first[0] + "|" + first[1]);
    }

    @Test
    public void opensTheCustomerActionHub() {
        EnrollGridActivity grid = openCustomer("Arjun");
        // Waits for the next-card status marker to hide before next is tapped.
        waitUntil(() -> grid.findViewById(R.id.next_status_img).getVisibility() == View.GONE);
        // Drains the screens started while the grid loaded, so nextStarted below returns the hub's
        // intent.
        while (shadowOf(grid).getNextStartedActivity() != null) {
            // drops the screens started so far
        }
        tap(grid, R.id.nextCard);
        Intent open = nextStarted(grid);
        ActivityController<CustomerActionActivity> controller = Robolectric.buildActivity(CustomerActionActivity.class, open).setup();
        CustomerActionActivity hub = controller.get();
        assertEquals("Arjun", hub.getSupportActionBar().getTitle().toString());
        // The hub stores VerificationStatus once its lookup is done, so this wait marks it as
        // loaded.
        waitUntil(() -> "1".equals(AppController.getInstance().sharedRetrive(hub, "VerificationStatus")));
        assertEquals("1001", AppController.getInstance().sharedRetrive(hub, "CUSTOMER_USER_ID"));

        // Pairs each hub card with the screen it must start. Rewards and redemption both open
        // ListingTransactionActivity.
        Object[][] cards = {{R.id.redemptionCatalogueCard, ProductActivity.class}, {R.id.plannerCard, PlannerActivity.class},
                {R.id.dream_giftCard, DreamGiftActivity.class}, {R.id.promotionCard, PromotionActivity.class},
                {R.id.rewardsCard, ListingTransactionActivity.class}, {R.id.redemptionCard, ListingTransactionActivity.class},
                {R.id.uploadCodeCard, UploadCodeActivity.class}, {R.id.ticketCard, QueryListActivity.class}};
        for (Object[] card : cards) {
            tap(hub, (Integer) card[0]);
            assertEquals(((Class<?>) card[1]).getName(), nextStarted(hub).getComponent().getClassName());
        }
        // Reads the balance before leaving, to compare it with the grid afterwards.
        String balance = ((TextView) hub.findViewById(R.id.mem_list_point)).getText().toString();
        tap(hub, R.id.previousCard);
        // The previous card finishes the hub with result code 2.
        assertEquals(2, shadowOf(hub).getResultCode());
        // Feeds the hub's result to the grid by hand, since the two were built separately. The
        // grid's balance must then match the hub's.
        shadowOf(grid).receiveResult(open, 2, shadowOf(hub).getResultIntent());
        assertEquals(balance, ((TextView) grid.findViewById(R.id.mem_list_point)).getText().toString());

        // Clears the stored status and deactivates customer 1001 before a second hub is built from
        // the same intent.
        store("VerificationStatus", "");
        server.model().find("customer", "UserId", "1001").put("IsActive", "false");
        controller = Robolectric.buildActivity(CustomerActionActivity.class, open).setup();
        waitUntil(() -> alertMessage() != null);
        assertEquals("This customer's account has been deactivated! Kindly contact the administrator.", alertMessage());
        // A deactivated customer's lookup leaves VerificationStatus empty.
        assertEquals("", AppController.getInstance().sharedRetrive(hub, "VerificationStatus"));
        click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the deactivation alert finishes the hub.
        assertTrue(controller.get().isFinishing());
    }
}
