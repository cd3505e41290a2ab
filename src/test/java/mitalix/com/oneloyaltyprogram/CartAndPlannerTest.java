/*
 * Exercises the customer's redemption flows under Robolectric: the catalogue adds products to a
 * local cart database, the checkout confirms delivery details and submits an OTP, and the planner
 * lists, removes and redeems planned products. Each test first selects a customer through the base
 * class, which also empties the cart. It then launches activities in turn, handing each the intent
 * the previous screen started, so they open as the app would chain them. Outcomes are checked both
 * on screen and in the tables of the server model the app talks to.
 */
package mitalix.com.oneloyaltyprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import mitalix.com.oneloyaltyprogram.Model.Pojo.DB.ProductCatalogoue_DBHelper;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.City;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.Utils.SmsReceiver;
import mitalix.com.oneloyaltyprogram.View.CartCheckoutActivity;
import mitalix.com.oneloyaltyprogram.View.PlannerActivity;
import mitalix.com.oneloyaltyprogram.View.ProductActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Redeeming catalogue products through the cart, the redemption planner, a customer on hold. */
public class CartAndPlannerTest extends CustomerScreenTestBase {

    /**
     * The helper is fetched by application context, so the row counts read here include whatever
     * any activity in the same test put in the cart.
     */
    private static ProductCatalogoue_DBHelper cart() {
        return ProductCatalogoue_DBHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * The steps build on one another: the quantity of 2 chosen in the detail panel becomes the
     * 5000 points debited (2 x 2500), which leaves 5000 of the 10000 balance.
     */
    @Test
    public void redeemThroughTheCart() {
        selectCustomer("1001"); // 10000 redeemable points
        ProductActivity catalogue = launch(ProductActivity.class, null);
        RecyclerView products = catalogue.findViewById(R.id.productRecycler);
        // Waits for the first load of six products before reading the balance; row also measures
        // and lays the list out so the holder views exist.
        row(products, 0, 6);
        assertEquals("Redeemable points : 10000", text(catalogue, R.id.redem_point_bal));
        GridView categories = catalogue.findViewById(R.id.category_gridView);
        assertEquals(3, categories.getAdapter().getCount());
        // The first category tile reloads the list with that category's three products.
        click(categories.getAdapter().getView(0, null, categories).findViewById(R.id.grid_category));
        View speaker = row(products, 0, 3);
        assertEquals("Electronics", text(catalogue, R.id.cat_name));
        assertEquals("Bluetooth Speaker", text(speaker, R.id.prod_name));

        click(speaker.findViewById(R.id.add_cartBtn));
        waitToast("Bluetooth Speaker has been added to cart !");
        assertEquals("Added to cart", text(speaker, R.id.add_cartBtn));
        // Refused because the cart would exceed the balance: 2500 already in the cart plus 9000 is
        // 11500, above 10000, so the cart keeps one row.
        click(row(products, 1, 3).findViewById(R.id.add_cartBtn)); // 2500 + 9000 > 10000
        waitToast("Sorry! You do not have sufficient redeemable point balance to redeem this product.");
        assertEquals(1, cart().totalNoOfRow());

        click(row(products, 0, 3)); // the detail panel: 2500 a unit, up to the balance
        assertEquals(View.VISIBLE, catalogue.findViewById(R.id.cart_transaction_host).getVisibility());
        // Four units cost 4 x 2500 = 10000, which still fits; a fifth would be 12500, so that tap
        // is refused and the count stays at 4 until the two minus taps bring it to 2.
        for (int i = 0; i < 4; i++) click(catalogue.findViewById(R.id.plus_btn));
        assertEquals("4", text(catalogue, R.id.prod_count));
        click(catalogue.findViewById(R.id.plus_btn));
        waitToast("Sorry! You do not have sufficient redeemable point balance to redeem this product.");
        click(catalogue.findViewById(R.id.minus_btn));
        click(catalogue.findViewById(R.id.minus_btn));
        assertEquals("2", text(catalogue, R.id.prod_count));

        // The handler is called with a null view, and the intent it starts is then launched as the
        // checkout.
        catalogue.onCartClick(null);
        CartCheckoutActivity checkout = launch(CartCheckoutActivity.class, nextStarted(catalogue));
        View line = row(checkout.findViewById(R.id.cart_recycler), 0, 1);
        assertEquals("Total Points : 5000", text(line, R.id.cart_prod_tot_pnt));
        // The delivery details arrive asynchronously, hence the wait on the address text.
        tap(checkout.findViewById(R.id.checkout_btn));
        waitUntil(() -> text(checkout, R.id.delivery_info_text).contains("11 Main Road"));
        assertTrue(text(checkout, R.id.delivery_info_text).contains("Chennai\nTamil Nadu"));

        tap(checkout.findViewById(R.id.edit_btn));
        EditText name = checkout.findViewById(R.id.saved_name), address = checkout.findViewById(R.id.saved_address),
                mail = checkout.findViewById(R.id.saved_mail), mobile = checkout.findViewById(R.id.saved_mobile),
                zip = checkout.findViewById(R.id.saved_zip);
        assertEquals("Arjun", name.getText().toString()); // the first name; the last name stays
        // The city spinner fills asynchronously; waiting for its three entries keeps the later
        // setSelection(1) from pointing past the list.
        waitUntil(() -> ((Spinner) checkout.findViewById(R.id.saved_city)).getCount() == 3);
        // Every field is made invalid at once, so one proceed tap must set all five errors and
        // leave the OTP panel hidden.
        name.setText("");
        address.setText("");
        mail.setText("arjun@");
        mobile.setText("98401");
        zip.setText("600");
        tap(checkout.findViewById(R.id._savedproceedBtn));
        assertEquals("Enter your name", name.getError().toString());
        assertEquals("Address shouldn't be empty !", address.getError().toString());
        assertEquals("Enter a valid email address", mail.getError().toString());
        assertEquals("Enter a valid mobile number", mobile.getError().toString());
        assertEquals("Invalid zip code!", zip.getError().toString());
        assertEquals(View.GONE, checkout.findViewById(R.id.submit_otp_host).getVisibility());

        name.setText("Arjun");
        address.setText("5 Lake View");
        mail.setText("arjun@mail.example");
        mobile.setText("9840100001");
        zip.setText("600002");
        Spinner city = checkout.findViewById(R.id.saved_city);
        city.setSelection(1);
        assertEquals("Chennai", ((City) city.getSelectedItem()).getCity_name());
        tap(checkout.findViewById(R.id._savedproceedBtn));
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.submit_otp_host).getVisibility());
        // The edited address is the one the checkout keeps in savedCustomerDetails for the
        // redemption.
        assertEquals("5 Lake View", checkout.savedCustomerDetails.getAddress());
        String otp = otp("1001");
        EditText otpField = checkout.findViewById(R.id.otp_edit);
        // The countdown text shows the OTP screen is running before anything is submitted.
        waitUntil(() -> text(checkout, R.id.timer_txt).startsWith("Seconds Remaining"));
        // Picks a wrong code that differs from the real one whatever that is: 111111, or 222222
        // when the real OTP is 111111.
        otpField.setText(otp.equals("111111") ? "222222" : "111111");
        tap(checkout.findViewById(R.id.submit_redemption));
        assertEquals("Invalid OTP !", snackbar(checkout));

        // Nothing types the code here; the assertion after it shows the receiver took the OTP out
        // of the message body and filled the field.
        receiveSms("Dear member, your OTP for redemption is " + otp + ". Thank you");
        assertEquals(otp, otpField.getText().toString());
        tap(checkout.findViewById(R.id.submit_redemption));
        waitUntil(() -> checkout.findViewById(R.id.success_screen).getVisibility() == View.VISIBLE);
        assertEquals("Success !!", text(checkout, R.id.result_status));
        assertTrue(text(checkout, R.id.result_hints).startsWith("Dear Arjun Mehta, you have"));
        assertTrue(text(checkout, R.id.result_hints).contains("Total 5000 points debited"));
        // After success the cart is empty, the balance is 10000 - 5000 = 5000, and redemption
        // RED-3 records the quantity of 2.
        assertEquals(0, cart().totalNoOfRow());
        assertEquals("5000", customer("1001").get("RedeemablePointsBalance"));
        assertEquals("2", server.model().find("redemption", "RedemptionRefno", "RED-3").get("Quantity"));
        // Two message rows are expected, so the wait also covers the second send.
        waitUntil(() -> server.model().table("message").size() == 2); // the merchant's alert and the member's SMS
    }

    /**
     * With the server stopped the OTP request fails, so typing 0 must not count as a match for an
     * OTP that never came; the OTP screen stays up.
     */
    @Test
    public void zeroIsNoOtpWhenNoneCame() {
        selectCustomer("1001");
        ProductActivity catalogue = launch(ProductActivity.class, null);
        click(row(catalogue.findViewById(R.id.productRecycler), 0, 6).findViewById(R.id.add_cartBtn));
        catalogue.onCartClick(null);
        CartCheckoutActivity checkout = launch(CartCheckoutActivity.class, nextStarted(catalogue));
        tap(checkout, R.id.checkout_btn);
        waitUntil(() -> text(checkout, R.id.delivery_info_text).contains("11 Main Road"));
        server.stop(); // the OTP request fails
        tap(checkout, R.id._savedproceedBtn);
        type(checkout, R.id.otp_edit, "0");
        tap(checkout, R.id.submit_redemption);
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.submit_otp_host).getVisibility()); // not sent: the OTP screen stays
    }

    /** An SMS as the phone delivers it (a GSM SMS-DELIVER PDU in the 7-bit alphabet), to the app's receiver. */
    private static void receiveSms(String text) {
        // Each character takes 7 bits, rounded up to whole bytes: 10 characters are 70 bits, so
        // (70 + 7) / 8 = 9 bytes.
        byte[] packed = new byte[(text.length() * 7 + 7) / 8];
        // Copies each character's low 7 bits, least significant first, into consecutive bit
        // positions, filling every byte from bit 0 upward; a character's bits may span two bytes.
        for (int c = 0, bit = 0; c < text.length(); c++)
            for (int i = 0; i < 7; i++, bit++) if ((text.charAt(c) >> i & 1) != 0) packed[bit / 8] |= 1 << bit % 8;
        byte[] head = {0, 4, 10, (byte) 0x81, (byte) 0x89, 0, 0, 0, 0x10, 0, 0, 0x62, 0x21, 0x21, 0, 0, 0, 0, (byte) text.length()};
        // The PDU is the header followed directly by the packed text.
        byte[] pdu = java.util.Arrays.copyOf(head, head.length + packed.length);
        System.arraycopy(packed, 0, pdu, head.length, packed.length);
        // The receiver is invoked directly with the PDU under the extras "pdus" and "format", as
        // the platform broadcast would deliver it.
        new SmsReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu}).putExtra("format", "3gpp"));
        // Runs the work the receiver posted to the main looper, so the OTP field is already filled
        // when the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The third product costs more than the 10000 balance, so its button offers the planner
     * instead of the cart; a second click must be refused without adding a second planner row.
     */
    @Test
    public void unaffordableProductGoesToThePlannerOnce() {
        selectCustomer("1001");
        ProductActivity catalogue = launch(ProductActivity.class, null);
        RecyclerView products = catalogue.findViewById(R.id.productRecycler);
        Button toPlanner = row(products, 2, 6).findViewById(R.id.add_cartBtn);
        assertEquals("Add to redemption planner", toPlanner.getText().toString());
        click(toPlanner);
        waitToast("Product has been added to your Redemption Planner.");
        assertEquals(1, server.model().where("planner", "UserId", "1001").size());
        // Waits until the app has stored IS_PLANNER_ADDED as "true" before clicking again, so the
        // second click does not race the first request.
        waitUntil(() -> "true".equals(AppController.getInstance().sharedRetrive(catalogue, "IS_PLANNER_ADDED")));
        click(row(products, 2, 6).findViewById(R.id.add_cartBtn));
        waitToast("Already added to planner.");
        assertEquals(1, server.model().where("planner", "UserId", "1001").size());
    }

    /**
     * Customer 1005 has 18000: the 60000 holiday cannot be redeemed and its hint shows the
     * shortfall 60000 - 18000 = 42000, while the 9000 watch can.
     */
    @Test
    public void plannerShowsRemovesRedeemsAndAddsEntries() {
        selectCustomer("1005"); // 18000 redeemable; watch (9000) and holiday (60000) planned
        PlannerActivity planner = launch(PlannerActivity.class, null);
        RecyclerView entries = planner.findViewById(R.id.plannerRecylerView);
        View holiday = row(entries, 1, 2);
        assertEquals("Weekend Holiday", text(holiday, R.id.prod_name));
        assertTrue(!holiday.findViewById(R.id.redeem).isEnabled());
        click(holiday.findViewById(R.id.details));
        assertEquals("You need 42000 more redeemable points to redeem this product.", text(planner, R.id.planner_hint_text));
        click(planner.findViewById(R.id.planner_remove_btn));
        waitUntil(() -> "Planner has been removed successfully !".equals(snackbar(planner)));
        // Removing the holiday leaves the watch as the planner's only row.
        assertEquals(1, server.model().where("planner", "UserId", "1005").size());

        click(row(entries, 0, 1).findViewById(R.id.details));
        assertEquals("Congratulations! You are eligible to redeem your redemption planner product.", text(planner, R.id.planner_hint_text));
        // Redeeming a planner entry puts product 2 in the cart with quantity 1 and opens the
        // checkout, which totals 9000.
        click(planner.findViewById(R.id.planner_redeem_btn));
        Intent toCart = nextStarted(planner);
        assertEquals(CartCheckoutActivity.class.getName(), toCart.getComponent().getClassName());
        assertEquals(1, cart().getProductQuanity(2));
        CartCheckoutActivity checkout = launch(CartCheckoutActivity.class, toCart);
        assertEquals("Total Points : 9000", text(row(checkout.findViewById(R.id.cart_recycler), 0, 1), R.id.cart_prod_tot_pnt));
        tap(checkout.findViewById(R.id.checkout_btn));
        waitUntil(() -> text(checkout, R.id.delivery_info_text).contains("15 Main Road"));
        tap(checkout.findViewById(R.id.proceedBtn));
        // The balance is lowered to 5000 before the OTP goes in, below the 9000 needed, so the
        // server refuses and the checkout reports failure.
        assertEquals("Failure !!", submitAfterThePointsAreSpent(checkout));

        // The planner reopens with its one remaining entry; its add button starts the catalogue,
        // which loads its six products.
        PlannerActivity again = launch(PlannerActivity.class, null);
        row(again.findViewById(R.id.plannerRecylerView), 0, 1);
        click(again.findViewById(R.id.addPlanner_btn));
        ProductActivity catalogue = launch(ProductActivity.class, nextStarted(again));
        row(catalogue.findViewById(R.id.productRecycler), 0, 6);
    }

    @Test
    public void plannerListsAnEntryWhoseProductLacksItsPoints() {
        // Product 6 loses its Points value, yet the planner must still list the Weekend Holiday
        // entry as the second of its two rows.
        server.model().find("product", "CatalogueId", "6").put("Points", "");
        selectCustomer("1005");
        PlannerActivity planner = launch(PlannerActivity.class, null);
        assertEquals("Weekend Holiday", text(row(planner.findViewById(R.id.plannerRecylerView), 1, 2), R.id.prod_name));
    }

    /**
     * VerificationStatus 6 blocks both paths: adding to the cart shows the hold alert and leaves
     * the cart empty, and the planner's redeem button shows the same alert.
     */
    @Test
    public void customerOnHoldMayNotRedeem() {
        selectCustomer("1002"); // on hold (VerificationStatus 6), dinner set planned
        String hold = "You are not allowed to redeem. Please contact your administrator";
        ProductActivity catalogue = launch(ProductActivity.class, null);
        click(row(catalogue.findViewById(R.id.productRecycler), 0, 6).findViewById(R.id.add_cartBtn));
        assertEquals(hold, alertMessage());
        assertEquals(0, cart().totalNoOfRow());

        PlannerActivity planner = launch(PlannerActivity.class, null);
        click(row(planner.findViewById(R.id.plannerRecylerView), 0, 1).findViewById(R.id.redeem));
        assertEquals(hold, alertMessage());
    }
}
