/*
 * Tests the customer's earnings and catalogue redemption lists with date filters, banking scratch
 * codes typed in or scanned as QR images, the SE's paged redemption request list, the web page and
 * the add-child screen. actForCustomer sets the preferences the customer hub would leave, and
 * addRedemption copies the seeded RED-2 row under a new id and new fields. settle advances the
 * main looper in 200 ms steps so that delayed posts run, rows returns -1 while a list is hidden or
 * has no adapter, and row flattens a row's visible TextViews into one space-separated string that
 * the long assertions compare. shows searches the whole window for a shown TextView with exactly
 * the given text.
 */
package mitalix.com.oneloyaltyprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CustomerUnderSE;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.Constants;
import mitalix.com.oneloyaltyprogram.View.CustomerActionActivity;
import mitalix.com.oneloyaltyprogram.View.CustomerRedemptionRequestListActivity;
import mitalix.com.oneloyaltyprogram.View.DashboardActivity;
import mitalix.com.oneloyaltyprogram.View.ListingTransactionActivity;
import mitalix.com.oneloyaltyprogram.View.ScanPhaseActivity;
import mitalix.com.oneloyaltyprogram.View.UniFeatureActivity;
import mitalix.com.oneloyaltyprogram.View.UploadCodeActivity;
import mitalix.com.oneloyaltyprogram.View.AddChildActivity;

/** A customer's earnings and catalogue redemptions, scratch and QR codes, all customers' redemption requests, the web page. */
public class TransactionsTest extends AppTestBase {

    /**
     * The Robolectric application, used to build intents and to reach the system services whose
     * shadows the tests change.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The SE se.demo acting for the customer 1001 (loyalty id 9840100001), as the hub leaves it. */
    private void actForCustomer() {
        loggedIn();
        store("CUSTOMER_USER_ID", "1001");
        // The stored customer details are a minimal JSON object holding only the loyalty id.
        store("LOGIN_USER_DETAILS", "{\"loyaltyId\":\"9840100001\"}");
    }

    /** A pending copy of the seeded redemption RED-2 (a Bluetooth Speaker, 2500 points). */
    private void addRedemption(String ref, String userId, String vendorId, String date) {
        // Copied into a new HashMap so the overrides below do not alter the seeded RED-2 row.
        Map<String, String> row = new HashMap<>(server.model().find("redemption", "RedemptionRefno", "RED-2"));
        // nextId gives a RedemptionId not yet in the table; the date gets a fixed time of day
        // appended to match the stored format.
        row.putAll(Map.of("RedemptionId", server.model().nextId("redemption", "RedemptionId"), "RedemptionRefno", ref, "UserId", userId,
                "VendorId", vendorId, "RedemptionDate", date + "T10:00:00"));
        server.model().add("redemption", row);
    }

    @Test
    public void earningsAreListedAndFilteredByDates() {
        actForCustomer();
        ListingTransactionActivity a = launch(ListingTransactionActivity.class,
                new Intent(app, ListingTransactionActivity.class).putExtra("TRANSACTION", Constants.REWARDS_TYPE));
        RecyclerView list = a.findViewById(R.id.commonRecycler);
        // The seeded earnings for customer 1001 give two rows.
        waitUntil(() -> rows(list) == 2);
        assertEquals("My Earning", a.getSupportActionBar().getTitle());
        assertEquals("Earning Qty : 500 Transaction Date : 15/07/2025 QR Code : SCR000000001", row(list, 0));

        click(a.findViewById(R.id.filterBtn));
        // Filtering with no dates shows a message instead of loading.
        shows(a, "Please select date range");
        pickDate(a, R.id.toDateEdt, 2025, 6, 30);
        pickDate(a, R.id.fromDateEdt, 2025, 7, 1);
        // Picking a from date after the to date is refused at once with this message.
        shows(a, "From Date shouldn't be greater than To Date");
        pickDate(a, R.id.fromDateEdt, 2025, 6, 1);
        click(a.findViewById(R.id.filterBtn));
        // A valid range leaves the single earlier earning.
        waitUntil(() -> rows(list) == 1);
        assertEquals("Earning Qty : 1000 Transaction Date : 02/06/2025 Remarks : Welcome bonus", row(list, 0));
    }

    @Test
    public void catalogueRedemptionsAreListedAndFilteredByDates() {
        actForCustomer();
        addRedemption("RED-9", "1001", "1", "2025-08-05");
        ListingTransactionActivity a = launch(ListingTransactionActivity.class,
                new Intent(app, ListingTransactionActivity.class).putExtra("TRANSACTION", Constants.CATALOG_REDEMPTION_TYPE));
        RecyclerView list = a.findViewById(R.id.commonRecycler);
        // RED-9 is added for the customer, so it shows in row 0 ahead of the seeded RED-1.
        waitUntil(() -> rows(list) == 2);
        assertEquals("Ref# RED-9 Status : Pending Dt : 05/08/2025 Product : Bluetooth Speaker Prod Code : EL-001 Redeemed: 2500 Gift Type : Catalogue Details",
                row(list, 0));

        pickDate(a, R.id.fromDateEdt, 2025, 7, 1);
        pickDate(a, R.id.toDateEdt, 2025, 7, 31);
        click(a.findViewById(R.id.filterBtn));
        waitUntil(() -> rows(list) == 1);
        assertTrue(row(list, 0).startsWith("Ref# RED-1 Status : Delivered"));

        // The details button opens a panel in the same activity, whose flattened text begins with
        // the product name and reference number.
        click(rowView(list, 0).findViewById(R.id.row_details));
        View details = a.findViewById(R.id.planner_details_host);
        waitUntil(() -> details.getVisibility() == View.VISIBLE);
        assertTrue(texts(details).startsWith("Dinner Set Ref# RED-1 Quantity :1 Product Code : HK-002 Category : Home & Kitchen "
                + "Points/Product : 1800 Total Points : 1800 "));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRowThatShowedADreamGiftOffersDetailsForACatalogueRedemption() {
        actForCustomer();
        addRedemption("RED-9", "1001", "1", "2025-08-05");
        // Setting RedemptionTypeId to 3 on RED-9 makes its row hide the details button.
        server.model().find("redemption", "RedemptionRefno", "RED-9").put("RedemptionTypeId", "3");
        ListingTransactionActivity a = launch(ListingTransactionActivity.class,
                new Intent(app, ListingTransactionActivity.class).putExtra("TRANSACTION", Constants.CATALOG_REDEMPTION_TYPE));
        RecyclerView list = a.findViewById(R.id.commonRecycler);
        waitUntil(() -> rows(list) == 2);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // One holder is bound to both rows, so row 1 showing the button again proves the adapter
        // sets visibility both ways on reuse.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.row_details).getVisibility());
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.row_details).getVisibility());
    }

    @Test
    public void listingOpenedOfflineIsNotLeftBehindTheProgressDialog() {
        actForCustomer();
        // A null active network makes the app treat the device as offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ListingTransactionActivity a = launch(ListingTransactionActivity.class,
                new Intent(app, ListingTransactionActivity.class).putExtra("TRANSACTION", Constants.REWARDS_TYPE));
        shows(a, "Please check your internet connection !");
        // After the offline message, the progress dialog must not still be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Location granted and on, with a fix. */
    private void locate() {
        // Grants fine location, turns location and GPS on and sends one location update, which the
        // upload screen needs before it checks a code.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(13.08);
        fix.setLongitude(80.27);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
    }

    @Test
    public void uploadedScratchCodeIsBanked() {
        actForCustomer();
        locate();
        UploadCodeActivity a = launch(UploadCodeActivity.class, null);
        View submit = a.findViewById(R.id.submit);
        ((EditText) a.findViewById(R.id._code)).setText("SCRATCH00001");
        // The submit button only appears once the code is entered; settle lets the delayed checks
        // run until it shows.
        settle(() -> submit.getVisibility() == View.VISIBLE);

        click(submit);
        settle(() -> "Uploaded code is banked successfully.".equals(alertMessage()));
        Map<String, String> customer = server.model().find("customer", "UserId", "1001");
        // The balance and the new reward row are read from the server model, which changed them
        // when it banked the code.
        assertEquals("12800", customer.get("PointsBalance"));
        assertEquals("1001", server.model().find("reward", "InvoiceNo", "SCRATCH00001").get("UserId"));
        assertEquals("true", server.model().find("code", "Code", "SCRATCH00001").get("Used"));
    }

    @Test
    public void refusedAndShortCodesAreNotBanked() throws InterruptedException {
        actForCustomer();
        locate();
        UploadCodeActivity a = launch(UploadCodeActivity.class, null);
        EditText code = a.findViewById(R.id._code);
        code.setText("USEDCODE0001");
        // Typing a used code is enough to show the refusal alert, with no submit.
        settle(() -> "Code that you have uploaded  already used. Any queries give a missed call on 9000000000.".equals(alertMessage()));
        // After the refusal, the field holds only the first ten characters of the code.
        assertEquals("USEDCODE00", code.getText().toString());
        // Dismissed so that the dialog check at the end of this test is not met by this alert.
        ShadowDialog.getLatestDialog().dismiss();

        code.setText("SCRATCH00002");
        settle(() -> a.findViewById(R.id.submit).getVisibility() == View.VISIBLE);
        // An eight-character code is refused when submitted, and SCRATCH00002 stays unused in the
        // model.
        code.setText("SCRATCH0");
        click(a.findViewById(R.id.submit));
        shows(a, "Please enter valid scratch code.");
        assertEquals("false", server.model().find("code", "Code", "SCRATCH00002").get("Used"));

        // location off and its prompt unable to open: the code is not checked by a later location check
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setLocationEnabled(false);
        // Makes the location-settings prompt fail to open while location is off.
        shadowOf(a).setThrowIntentSenderException(true);
        code.setText("USEDCODE0001");
        settle();
        shadowOf(manager).setLocationEnabled(true);
        a.startLocationUpdates();
        shadowOf(Looper.getMainLooper()).idle();
        // No dialog is showing after location comes back, so the code typed while location was off
        // was not checked later.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void qrCodeScannedFromTheHubIsBanked() throws Exception {
        loggedIn();
        locate();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CustomerUnderSE arjun = new CustomerUnderSE();
        arjun.setUserId(1001);
        arjun.setLoyaltyID("9840100001");
        arjun.setCustomerName("Arjun Mehta");
        arjun.setPointBalance("12500");
        arjun.setActiveStatus(true);
        arjun.setVerifyStatus(true);
        CustomerActionActivity hub = launch(CustomerActionActivity.class,
                new Intent(app, CustomerActionActivity.class).putExtra("SELECTED_MEMBER", arjun));
        // Waits until the hub has stored VerificationStatus "1" before the scan card is used.
        settle(() -> "1".equals(AppController.getInstance().sharedRetrive(hub, "VerificationStatus")));
        click(hub.findViewById(R.id.scanQRCard));
        // The scan card starts the scanner for a result, and that intent is passed on to the
        // scanner.
        settle(() -> shadowOf(hub).peekNextStartedActivityForResult() != null);
        Intent toScanner = shadowOf(hub).getNextStartedActivityForResult().intent;

        ScanPhaseActivity scan = launch(ScanPhaseActivity.class, toScanner);
        Intent camera = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Draws the QR matrix for SCRATCH00002 into a 160 by 160 bitmap, black for set cells, and
        // returns it as the camera's "data" thumbnail.
        BitMatrix code = new QRCodeWriter().encode("SCRATCH00002", BarcodeFormat.QR_CODE, 160, 160);
        Bitmap photo = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 160; x++)
            for (int y = 0; y < 160; y++) photo.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertTrue(scan.isFinishing());
        // The scanner finishes with result code 65535 and the decoded text under "result", which
        // is handed back to the hub.
        assertEquals(65535, shadowOf(scan).getResultCode());
        assertEquals("SCRATCH00002", shadowOf(scan).getResultIntent().getStringExtra("result"));

        shadowOf(hub).receiveResult(toScanner, 65535, shadowOf(scan).getResultIntent());
        settle(() -> "Uploaded code is banked successfully.".equals(alertMessage()));
        // The hub banks the scanned code, and the customer's balance in the model becomes 12650.
        assertEquals("12650", server.model().find("customer", "UserId", "1001").get("PointsBalance"));
    }

    @Test
    public void redemptionRequestsArePagedAndFiltered() {
        loggedIn();
        // Adds requests for users 1001 to 1025 on days 10 + i % 20, so days 10 to 29; only the
        // 25th uses vendor 2.
        for (int i = 1; i <= 25; i++)
            addRedemption("REQ-" + i, "" + (1000 + i), i == 25 ? "2" : "1", "2025-09-" + (10 + i % 20));
        DashboardActivity dashboard = launch(DashboardActivity.class, null);
        click(dashboard.findViewById(R.id.d_customer_redem_request));
        Intent opened = nextStarted(dashboard);
        assertEquals(CustomerRedemptionRequestListActivity.class.getName(), opened.getComponent().getClassName());
        CustomerRedemptionRequestListActivity a = launch(CustomerRedemptionRequestListActivity.class, opened);
        RecyclerView list = a.findViewById(R.id.commonRecycler);
        // The first page shows 20 rows, and scrolling to the end loads the next page, giving 26.
        waitUntil(() -> rows(list) == 20);
        assertTrue(row(list, 0).startsWith("Name: "));
        assertTrue(row(list, 0).contains("ASM : Anita Sharma SE : Ravi Kumar"));
        list.scrollBy(0, 100000);
        waitUntil(() -> rows(list) == 26);

        Spinner vendor = a.findViewById(R.id.vendor_spinner);
        // Waits for the three vendor entries; position 2 leaves only REQ-25, the one request with
        // vendor 2.
        waitUntil(() -> vendor.getCount() == 3);
        vendor.setSelection(2);
        click(a.findViewById(R.id.filterBtn));
        waitUntil(() -> rows(list) == 1);
        assertTrue(row(list, 0).startsWith("Name: Suresh Babu ID: 9840100025 Ref# REQ-25 Status : Pending"));

        vendor.setSelection(0);
        ((Spinner) a.findViewById(R.id.status_spinner)).setSelection(3);
        pickDate(a, R.id.toDateEdt, 2025, 7, 31);
        click(a.findViewById(R.id.filterBtn));
        // A to date alone is refused when filtering.
        shows(a, "Both from date and to date should be selected.");
        pickDate(a, R.id.fromDateEdt, 2025, 8, 1);
        shows(a, "From Date shouldn't be greater than To Date");
        pickDate(a, R.id.fromDateEdt, 2025, 7, 1);
        click(a.findViewById(R.id.filterBtn));
        // Status position 3 with a range over the seeded delivered redemption leaves only RED-1.
        waitUntil(() -> rows(list) == 1 && row(list, 0).contains("Ref# RED-1 Status : Delivered"));
    }

    @Test
    public void webPageOpensFromTheDashboard() {
        loggedIn();
        DashboardActivity dashboard = launch(DashboardActivity.class, null);
        click(dashboard.findViewById(R.id.d_unifeature));
        Intent opened = nextStarted(dashboard);
        assertEquals(UniFeatureActivity.class.getName(), opened.getComponent().getClassName());
        UniFeatureActivity a = launch(UniFeatureActivity.class, opened);
        // The web view loads Constants.UNI_FEATURE_URL, and back closes the screen.
        assertEquals(Constants.UNI_FEATURE_URL, shadowOf((WebView) a.findViewById(R.id.feature_view)).getLastLoadedUrl());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void addChildShowsItsLayout() {
        AddChildActivity a = launch(AddChildActivity.class, null);
        // Only checks that the layout's title text is shown.
        shows(a, "Add Child");
    }

    /** Runs the main looper, delayed posts included, until the condition holds. */
    private static void settle(BooleanSupplier condition) {
        waitUntil(() -> {
            // Each round advances the fake clock 200 ms, so posts delayed by less than that run
            // before the condition is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    private static int rows(RecyclerView list) {
        // -1 while the list is hidden or has no adapter, so a wait for a count is not met by a
        // stale or absent list.
        return list.getVisibility() == View.VISIBLE && list.getAdapter() != null ? list.getAdapter().getItemCount() : -1;
    }

    /** The shown texts of a row, in order. */
    private static String row(RecyclerView list, int position) {
        return texts(rowView(list, position)).trim();
    }

    /**
     * Hidden views and their children add nothing, and each TextView adds its text plus a space,
     * so row trims the trailing space; a row gives strings such as "Earning Qty : 500 Transaction
     * Date : ...".
     */
    private static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** Waits until a shown view of the screen (a snackbar, a label) has the text. */
    private static void shows(Activity a, String text) {
        settle(() -> find(a.getWindow().getDecorView(), text));
    }

    private static boolean find(View v, String text) {
        // Needs an exact text match on a TextView that isShown, meaning it and every ancestor are
        // visible; the search then walks the children depth first.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (find(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
