/*
 * Tests a customer's dream gifts and promotions. dreamGifts opens the dream gift screen with a
 * CustomerUnderSE extra built from the model's customer row, after selecting that customer. The
 * gift tests go from requesting and cancelling gifts to redeeming an approved one through the OTP
 * checkout, checking both what the screens show and the status ids the server model stores. The
 * promotion tests drive the details popup through reserve, unreserve, claim and comment, and check
 * how names and comments with markup characters come through.
 */
package mitalix.com.oneloyaltyprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.City;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.Customer;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CustomerUnderSE;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.DreamGift;
import mitalix.com.oneloyaltyprogram.View.DreamGiftActivity;
import mitalix.com.oneloyaltyprogram.View.DreamGiftCheckOutAtivity;
import mitalix.com.oneloyaltyprogram.View.PromotionActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A customer's dream gifts and promotions. */
public class DreamGiftAndPromotionTest extends CustomerScreenTestBase {

    /** The dream gift screen as the hub opens it, with the selected customer as its extra. */
    private DreamGiftActivity dreamGifts(String userId) {
        // Fills the extra from the customer's model row: loyalty id, first and last name joined by
        // a space, and the points balance, with both status flags set to true.
        selectCustomer(userId);
        Map<String, String> c = customer(userId);
        CustomerUnderSE member = new CustomerUnderSE();
        member.setUserId(Integer.valueOf(userId));
        member.setLoyaltyID(c.get("LoyaltyId"));
        member.setCustomerName(c.get("FirstName") + " " + c.get("LastName"));
        member.setPointBalance(c.get("PointsBalance"));
        member.setActiveStatus(true);
        member.setVerifyStatus(true);
        return launch(DreamGiftActivity.class, new Intent(RuntimeEnvironment.getApplication(), DreamGiftActivity.class).putExtra("CustomerUnderSE", member));
    }

    @Test
    public void requestShowAndCancelDreamGifts() {
        // Customer 1013 starts with two gifts; the second row is the rejected one and shows its
        // remarks.
        DreamGiftActivity screen = dreamGifts("1013"); // Home Theatre pending, Sports Bike rejected
        RecyclerView gifts = screen.findViewById(R.id.dreamGift_rv);
        View bike = row(gifts, 1, 2);
        assertEquals("Status : Rejected", text(bike, R.id.dreamgift_status));
        assertEquals("Remarks : Above the programme's limit", text(bike, R.id.remarks));

        click(screen.findViewById(R.id.add_btn));
        EditText name = screen.findViewById(R.id.dream_gift_name_et), points = screen.findViewById(R.id.points_required_et);
        name.setText("Scooter");
        // 9999 is below the 10000 minimum and is refused first; 12000 passes that check, but the
        // desired date is still missing.
        points.setText("9999");
        click(screen.findViewById(R.id.add_gift_btn));
        waitToast("Points required cannot be less than 10000");
        points.setText("12000");
        tap(screen.findViewById(R.id.add_gift_btn));
        waitToast("Select desired date");
        tap(screen.findViewById(R.id.expiry_date_et));
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(screen.findViewById(R.id.add_gift_btn));
        waitToast("Dream Gift Saved Successfully");
        Map<String, String> scooter = server.model().find("dreamgift", "DreamGiftName", "Scooter");
        // Joins loyalty id, points and status id into one string so a single assertion checks all
        // three; a new request is stored with status 1.
        assertEquals("9840100013|12000|1", scooter.get("LoyaltyId") + "|" + scooter.get("PointsRequired") + "|" + scooter.get("GiftStatusId"));

        // The new gift makes three rows; the first row's details show 20000 required against 15000
        // redeemable.
        click(row(gifts, 0, 3).findViewById(R.id.detail_btn));
        waitUntil(() -> screen.findViewById(R.id.dreamgifdetail).getVisibility() == View.VISIBLE);
        assertEquals("Home Theatre", text(screen, R.id.dreamGiftName_tv));
        assertEquals("Points Required : 20000", text(screen, R.id.pointsRequired));
        assertEquals("Redeemable points as on today 15000 points", text(screen, R.id.pointBalance));
        String early = text(screen, R.id.PossibelDateOne), average = text(screen, R.id.PossibelDateTwo), late = text(screen, R.id.PossibelDateThree);
        // The three possible dates, compared as strings, must come in ascending order.
        assertTrue(early + " " + average + " " + late, early.compareTo(average) < 0 && average.compareTo(late) < 0);
        screen.onBackPressed();

        // Cancels the third row, the Scooter, after the confirmation. scooter is the map fetched
        // earlier, so the status 4 check reads the row the model changed in place, and the list
        // drops back to two rows.
        click(row(gifts, 2, 3).findViewById(R.id.cancel_img));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to cancel the dream gift?", alertMessage());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("Dream Gift Removed Successfully");
        assertEquals("4", scooter.get("GiftStatusId"));
        row(gifts, 0, 2);
    }

    @Test
    public void redeemAnApprovedDreamGift() {
        // The Gold Chain needs 15000 and 18000 is redeemable, so redeem is enabled. After success
        // the balance is 18000 - 15000 = 3000, the gift moves to status 5 and the redemption is
        // stored with type 3.
        DreamGiftActivity screen = dreamGifts("1005"); // Gold Chain approved at 15000, 18000 redeemable
        View chain = row(screen.findViewById(R.id.dreamGift_rv), 0, 2);
        assertTrue(chain.findViewById(R.id.redem_btn).isEnabled());
        click(chain.findViewById(R.id.redem_btn));
        DreamGiftCheckOutAtivity checkout = launch(DreamGiftCheckOutAtivity.class, nextStarted(screen));
        waitUntil(() -> text(checkout, R.id.delivery_info_text).contains("15 Main Road"));
        tap(checkout.findViewById(R.id._savedproceedBtn));
        String otp = otp("1005");
        EditText otpField = checkout.findViewById(R.id.otp_edit);
        waitUntil(() -> text(checkout, R.id.timer_txt).startsWith("Seconds Remaining"));
        // A wrong code that differs from the real one: 111111, or 222222 when the real OTP is
        // 111111.
        otpField.setText(otp.equals("111111") ? "222222" : "111111");
        tap(checkout.findViewById(R.id.submit_redemption));
        assertEquals("Invalid OTP !", snackbar(checkout));

        otpField.setText(otp);
        tap(checkout.findViewById(R.id.submit_redemption));
        waitUntil(() -> checkout.findViewById(R.id.success_screen).getVisibility() == View.VISIBLE);
        assertEquals("Success !!", text(checkout, R.id.result_status));
        assertTrue(text(checkout, R.id.result_hints).contains("redeemed your Dream Gift. Total 15000 points debited"));
        assertEquals("3000", customer("1005").get("RedeemablePointsBalance"));
        assertEquals("5", server.model().find("dreamgift", "DreamGiftId", "1").get("GiftStatusId"));
        assertEquals("3", server.model().find("redemption", "DreamGiftId", "1").get("RedemptionTypeId"));
    }

    @Test
    public void dreamGiftRedemptionTheServerRefusesShowsFailure() {
        DreamGiftActivity screen = dreamGifts("1005");
        click(row(screen.findViewById(R.id.dreamGift_rv), 0, 2).findViewById(R.id.redem_btn));
        DreamGiftCheckOutAtivity checkout = launch(DreamGiftCheckOutAtivity.class, nextStarted(screen));
        waitUntil(() -> text(checkout, R.id.delivery_info_text).contains("15 Main Road"));
        tap(checkout.findViewById(R.id._savedproceedBtn));
        assertEquals("Failure !!", submitAfterThePointsAreSpent(checkout));
        assertEquals("2", server.model().find("dreamgift", "DreamGiftId", "1").get("GiftStatusId"));
    }

    @Test
    public void redeemFromTheDetailsToAnEditedAddress() throws InterruptedException {
        DreamGiftActivity screen = dreamGifts("1005");
        click(row(screen.findViewById(R.id.dreamGift_rv), 0, 2).findViewById(R.id.detail_btn));
        View detail = screen.findViewById(R.id.dreamgifdetail);
        waitUntil(() -> detail.getVisibility() == View.VISIBLE);
        click(detail.findViewById(R.id.redem_btn));
        Intent toCheckout = nextStarted(screen);
        // The gift travels as the serializable extra DREAMGIFT; the null check turns a missing
        // extra into an assertion failure instead of a NullPointerException.
        DreamGift gift = (DreamGift) toCheckout.getSerializableExtra("DREAMGIFT");
        assertEquals("Gold Chain", gift == null ? null : gift.getDreamGift());

        DreamGiftCheckOutAtivity checkout = launch(DreamGiftCheckOutAtivity.class, toCheckout);
        waitUntil(() -> text(checkout, R.id.delivery_info_text).contains("15 Main Road"));
        tap(checkout, R.id.edit_btn);
        assertEquals("Mohammed", text(checkout, R.id.saved_name));
        type(checkout, R.id.saved_address, "7 Lake View");
        Spinner city = checkout.findViewById(R.id.saved_city);
        // State position 2 loads another state's cities into the city spinner; the wait confirms
        // the list was replaced before city position 1 is picked.
        pick(checkout, R.id.saved_state, 2); // Karnataka, whose cities replace Tamil Nadu's
        settle(); // the state list may ask for them twice
        waitUntil(() -> "Bengaluru".equals(((City) city.getItemAtPosition(1)).getCity_name()));
        pick(checkout, R.id.saved_city, 1);
        // Once the server is stopped the OTP request fails, yet proceeding still stores the edited
        // address, city and state ids and names in savedCustomerDetails.
        server.stop(); // the OTP request fails
        tap(checkout, R.id.proceedBtn);
        Customer to = checkout.savedCustomerDetails;
        assertEquals("7 Lake View|21 Bengaluru|2 Karnataka", to.getAddress() + "|" + to.getCityId() + " " + to.getCity() + "|" + to.getStateId() + " " + to.getState());
        type(checkout, R.id.otp_edit, "0");
        tap(checkout, R.id.submit_redemption);
        // An OTP of 0 is not accepted when no OTP was sent, so the OTP screen stays visible.
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.submit_otp_host).getVisibility()); // not sent: the OTP screen stays
    }

    @Test
    public void aPromotionNamedWithMarkupIsClaimedAndAFailedOpeningSaysSo() {
        // The name carries markup characters, and the popup must show it exactly as stored.
        server.model().find("promotion", "PromotionId", "1").put("PromotionName", "Monsoon <Double> Points & More");
        selectCustomer("1001");
        PromotionActivity screen = launch(PromotionActivity.class, null);
        RecyclerView promotions = screen.findViewById(R.id.promotionRecycler);
        click(row(promotions, 0, 2).findViewById(R.id.promo_details));
        waitUntil(() -> screen.findViewById(R.id.prom_pop).getVisibility() == View.VISIBLE);
        assertEquals("Monsoon <Double> Points & More", text(screen, R.id.prom_txt_title));
        click(screen.findViewById(R.id.claim_btn));
        waitToast("Promotion claimed successfully");

        // With promotion 2 removed from the model, opening its details fails; a snackbar reports
        // the failure and no dialog is left showing.
        server.model().table("promotion").remove(server.model().find("promotion", "PromotionId", "2"));
        click(row(promotions, 1, 2).findViewById(R.id.promo_details));
        waitUntil(() -> "Something went wrong. Try again later.".equals(snackbar(screen)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void promotionsAreReservedClaimedAndCommentedOn() {
        selectCustomer("1001");
        PromotionActivity screen = launch(PromotionActivity.class, null);
        RecyclerView promotions = screen.findViewById(R.id.promotionRecycler);
        assertEquals("Festive Bonanza", text(row(promotions, 1, 2), R.id.promo_title));
        // Three rounds on the first promotion: reserve, unreserve, then claim. Each array is
        // indexed by round; a null button means the claim button is used and the reserve text is
        // not checked, and every action closes the popup.
        String[] messages = {"Promotion reserved successfully", "Promotion unreserved successfully", "Promotion claimed successfully"};
        String[] buttons = {"Reserve", "Unreserve", null};
        for (int i = 0; i < 3; i++) {
            click(row(promotions, 0, 2).findViewById(R.id.promo_details));
            waitUntil(() -> screen.findViewById(R.id.prom_pop).getVisibility() == View.VISIBLE);
            assertEquals("Monsoon Double Points", text(screen, R.id.prom_txt_title));
            if (buttons[i] != null) assertEquals(buttons[i], text(screen, R.id.reserve_btn));
            click(screen.findViewById(buttons[i] == null ? R.id.claim_btn : R.id.reserve_btn));
            waitToast(messages[i]);
            assertEquals(View.GONE, screen.findViewById(R.id.prom_pop).getVisibility());
        }
        click(row(promotions, 0, 2).findViewById(R.id.promo_details));
        waitUntil(() -> screen.findViewById(R.id.prom_pop).getVisibility() == View.VISIBLE);
        ((EditText) screen.findViewById(R.id.comment_fld)).setText("Great offer & more <please>");
        click(screen.findViewById(R.id.comment_btn));
        waitToast("Thank you for your comment");
        Map<String, String> mine = server.model().find("promotion_action", "UserId", "1001");
        // The stored comment has & and < removed but keeps >: "Great offer & more <please>"
        // becomes "Great offer  more please>", with two spaces where & stood. Reserved is false
        // after the unreserve, and Claimed is true.
        assertEquals("false|true|Great offer  more please>", mine.get("Reserved") + "|" + mine.get("Claimed") + "|" + mine.get("Comment"));

        // The second promotion only takes reservations, so the claim button and the comment area
        // stay hidden.
        click(row(promotions, 1, 2).findViewById(R.id.promo_details)); // reserve only
        waitUntil(() -> screen.findViewById(R.id.prom_pop).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.claim_btn).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.comment_host).getVisibility());
    }
}
