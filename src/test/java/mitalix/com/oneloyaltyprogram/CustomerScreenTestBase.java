package mitalix.com.oneloyaltyprogram;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Map;

import mitalix.com.oneloyaltyprogram.Controller.DashboardController;
import mitalix.com.oneloyaltyprogram.Model.Pojo.DB.ProductCatalogoue_DBHelper;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.LoginUserDetails;
import mitalix.com.oneloyaltyprogram.Utils.BlockMultipleClick;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

/** The screens under the customer action hub, opened the way the hub opens them. */
abstract class CustomerScreenTestBase extends AppTestBase {

    /**
     * The SE se.demo selects a customer: as the hub does, its user id is stored, the dashboard
     * details are fetched (they store LOGIN_USER_DETAILS and LoyaltyId) and VerificationStatus is
     * stored from them. The local cart starts empty.
     */
    static void selectCustomer(String userId) {
        store("USERID", "101");
        store("Merchant_Id", "1");
        store("CUSTOMER_USER_ID", userId);
        LoginUserDetails[] details = new LoginUserDetails[1];
        DashboardController.getInstance().getCustomerData(RuntimeEnvironment.getApplication(), (ok, d) -> details[0] = d);
        waitUntil(() -> details[0] != null);
        store("VerificationStatus", details[0].getVerificationStatus());
        ProductCatalogoue_DBHelper.getInstance(RuntimeEnvironment.getApplication()).deleteTableData();
        ReflectionHelpers.setStaticField(BlockMultipleClick.class, "lastClickTime", 0L); // the guard's last click of an earlier test
    }

    /** Clicks after the app's one-second guard against double taps has passed. */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        click(view);
    }

    /** The row view of a list position, once the list shows that many rows. */
    static View row(RecyclerView list, int position, int count) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("row " + position, holder != null);
        return holder.itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static void waitToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    Map<String, String> customer(String userId) {
        return server.model().find("customer", "UserId", userId);
    }

    /** The OTP the stand-in sent for the customer last. */
    String otp(String userId) {
        waitUntil(() -> server.model().find("otp", "UserKey", userId) != null);
        return server.model().find("otp", "UserKey", userId).get("OTP");
    }
}
