package mitalix.com.oneloyaltyprogram;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import mitalix.com.oneloyaltyprogram.Controller.DashboardController;
import mitalix.com.oneloyaltyprogram.Model.Pojo.DB.ProductCatalogoue_DBHelper;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.LoginUserDetails;

import org.robolectric.RuntimeEnvironment;

/** The screens under the customer action hub, opened the way the hub opens them. */
abstract class CustomerScreenTestBase extends AppTestBase {

    /**
     * The SE se.demo selects a customer: as the hub does, its user id is stored, the dashboard
     * details are fetched (they store LOGIN_USER_DETAILS and LoyaltyId) and VerificationStatus is
     * stored from them. The local cart starts empty.
     */
    static void selectCustomer(String userId) {
        loggedIn();
        store("CUSTOMER_USER_ID", userId);
        LoginUserDetails[] details = new LoginUserDetails[1];
        DashboardController.getInstance().getCustomerData(RuntimeEnvironment.getApplication(), (ok, d) -> details[0] = d);
        // The dashboard callback arrives asynchronously; the one-element array is a holder the
        // lambda can write to.
        waitUntil(() -> details[0] != null);
        store("VerificationStatus", details[0].getVerificationStatus());
        // Clearing the cart singleton here keeps one test's cart rows from leaking into the next.
        ProductCatalogoue_DBHelper.getInstance(RuntimeEnvironment.getApplication()).deleteTableData();
    }

    /** The row view of a list position, once the list shows that many rows. */
    static View row(RecyclerView list, int position, int count) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // An explicit measure and layout, 1080 wide and up to 20000 tall, binds every row, so
        // positions below the first screenful also have a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A null holder means the row was never bound; the message names the position.
        assertTrue("row " + position, holder != null);
        return holder.itemView;
    }

    static void waitToast(String text) {
        waitUntil(() -> text.equals(toast()));
    }

    Map<String, String> customer(String userId) {
        return server.model().find("customer", "UserId", userId);
    }

    /**
     * In a checkout whose OTP was asked for, the customer 1005's points are spent elsewhere before
     * the OTP is entered and submitted; the result the checkout shows.
     */
    String submitAfterThePointsAreSpent(Activity checkout) {
        String otp = otp("1005");
        waitUntil(() -> text(checkout, R.id.timer_txt).startsWith("Seconds Remaining"));
        // Between sending and submitting the OTP, the balance is set to 5000, below the amounts
        // these tests redeem.
        customer("1005").put("RedeemablePointsBalance", "5000");
        type(checkout, R.id.otp_edit, otp);
        tap(checkout, R.id.submit_redemption);
        waitUntil(() -> checkout.findViewById(R.id.success_screen).getVisibility() == View.VISIBLE);
        return text(checkout, R.id.result_status);
    }

    /** The OTP the stand-in sent for the customer last. */
    String otp(String userId) {
        // find returns null until an OTP row exists for the user, so this waits for it.
        waitUntil(() -> server.model().find("otp", "UserKey", userId) != null);
        return server.model().find("otp", "UserKey", userId).get("OTP");
    }
}
