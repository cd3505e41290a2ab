/*
 * Tests support tickets from both sides: the customer's ticket list, conversation, new-ticket form
 * and reply, then the SE's query list with search, filters and a reply that changes the status.
 * The customer screen is opened directly with the customer stored in preferences and passed as an
 * extra, while the SE screens are reached through loggedIn and the dashboard. The list, count and
 * row helpers read RecyclerViews by id, and count returns -1 while no adapter is set, so waits can
 * tell "not loaded yet" from "empty". The tests change the server model and read it back, so
 * expected counts and reference numbers follow from the seeded rows plus what earlier steps of the
 * same test added.
 */
package mitalix.com.oneloyaltyprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.CustomerUnderSE;
import mitalix.com.oneloyaltyprogram.Model.Pojo.Pojo.LoginUserDetails;
import mitalix.com.oneloyaltyprogram.Utils.AppController;
import mitalix.com.oneloyaltyprogram.View.DashboardActivity;
import mitalix.com.oneloyaltyprogram.View.NewTicketActivity;
import mitalix.com.oneloyaltyprogram.View.QueryListActivity;
import mitalix.com.oneloyaltyprogram.View.CustomerQuerySE.QueryChatListingSeActivity;
import mitalix.com.oneloyaltyprogram.View.CustomerQuerySE.QueryListingSeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Support tickets: a customer's tickets and the SE's answers to customer queries. */
public class TicketTest extends AppTestBase {

    /** Opens the customer's tickets as the hub does: the customer stored and passed as SELECTED_MEMBER. */
    private static ActivityController<QueryListActivity> customerTickets() {
        // The details are serialised with AppController into LOGIN_USER_DETAILS, alongside
        // CUSTOMER_USER_ID 1001, the same id the member extra carries.
        LoginUserDetails details = new LoginUserDetails();
        details.setFirstName("Arjun");
        details.setEmail("arjun.mehta@mail.example");
        details.setLoyaltyId("9840100001");
        details.setMobile(9840100001L);
        store("CUSTOMER_USER_ID", "1001");
        store("LOGIN_USER_DETAILS", AppController.getInstance().convertObjectToString(details));
        CustomerUnderSE customer = new CustomerUnderSE();
        customer.setUserId(1001);
        customer.setCustomerName("Arjun Mehta");
        customer.setLoyaltyID("9840100001");
        customer.setActiveStatus(true);
        customer.setVerifyStatus(true);
        // The customer is passed as the SELECTED_MEMBER extra with both active and verified status
        // set.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("SELECTED_MEMBER", customer);
        ActivityController<QueryListActivity> c = Robolectric.buildActivity(QueryListActivity.class, intent).setup();
        // Waits for either an adapter on the ticket list or the empty label, so the helper also
        // returns for a customer with no tickets.
        waitUntil(() -> list(c.get(), R.id.query_rv).getAdapter() != null || c.get().findViewById(R.id.no_query_tv).getVisibility() == View.VISIBLE);
        return c;
    }

    private static RecyclerView list(android.app.Activity a, int id) {
        return a.findViewById(id);
    }

    private static int count(android.app.Activity a, int id) {
        RecyclerView rv = list(a, id);
        // -1 means no adapter yet, which differs from an adapter holding zero rows.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    private static View row(android.app.Activity a, int id, int position) {
        // rowView from AppTestBase turns a list position into its row view.
        return rowView(list(a, id), position);
    }

    @Test
    public void customerRaisesATicketAndReplies() {
        ActivityController<QueryListActivity> c = customerTickets();
        QueryListActivity tickets = c.get();
        // The seeded data gives customer 1001 two tickets, and the list shows CQ10002 in row 0.
        assertEquals(2, count(tickets, R.id.query_rv));
        assertEquals("CQ10002", text(row(tickets, R.id.query_rv, 0), R.id.row_query_ref_no));
        // a ticket's conversation: the internal reply of the SE is not shown to the customer
        click(row(tickets, R.id.query_rv, 0));
        waitUntil(() -> count(tickets, R.id.chat_rv) == 2);
        assertEquals("Checked with the courier; now delivered.", text(row(tickets, R.id.chat_rv, 1), R.id.row_query_text));
        // tickets is used again below, so this back press must close the conversation and leave
        // the activity and its list alive.
        tickets.onBackPressed();

        click(tickets.findViewById(R.id.new_ticket_btn));
        Intent next = nextStarted(tickets);
        NewTicketActivity form = launch(NewTicketActivity.class, next);
        // Waits for the four help-topic entries to load before the form is used.
        waitUntil(() -> ((Spinner) form.findViewById(R.id.help_topic_spinner)).getCount() == 4);
        assertEquals("Arjun Mehta", ((TextView) form.findViewById(R.id.mem_list_username)).getText().toString());
        // Submitting with nothing picked gives the topic message, so spinner position 0 counts as
        // unselected.
        click(form.findViewById(R.id.query_submit));
        assertEquals("Please select topic", toast());
        // Position 3 is stored as HelpTopicId 3, as checked below.
        pick(form, R.id.help_topic_spinner, 3);
        click(form.findViewById(R.id.query_submit));
        // The form checks topic, then summary, then details, and each submit reports only the
        // first one still missing.
        assertEquals("Please enter query summary", toast());
        type(form, R.id.query_summary, "Address change");
        click(form.findViewById(R.id.query_submit));
        assertEquals("Please enter query details", toast());
        type(form, R.id.query_details, "Please change my address to 5 Lake Road");
        click(form.findViewById(R.id.query_submit));
        // A successful submit finishes the form, and the toast is read after that.
        waitUntil(form::isFinishing);
        assertEquals("Your ticket has been raised", toast());
        // Finds the ticket row the server created so its generated reference number can be matched
        // against the list.
        Map<String, String> stored = server.model().find("ticket", "QuerySummary", "Address change");
        assertEquals("1001", stored.get("UserId"));
        assertEquals("3", stored.get("HelpTopicId"));

        // The list grows from 2 to 3 only after pause and resume, so the screen reloads its
        // tickets when it resumes.
        c.pause().resume();
        waitUntil(() -> count(tickets, R.id.query_rv) == 3);
        View newRow = row(tickets, R.id.query_rv, 0);
        // The new ticket sorts first, showing its topic name for HelpTopicId 3 and the status
        // Pending.
        assertEquals(stored.get("CustomerTicketRefNo"), text(newRow, R.id.row_query_ref_no));
        assertEquals("Profile update", text(newRow, R.id.row_query_text));
        assertEquals("Pending", text(newRow, R.id.row_query_status));
        click(newRow);
        // A fresh ticket's conversation holds one message before any reply.
        waitUntil(() -> count(tickets, R.id.chat_rv) == 1);
        click(tickets.findViewById(R.id.reply_btn));
        // An empty reply is refused with a toast and adds nothing.
        assertEquals("Please enter your reply", toast());
        type(tickets, R.id.reply_fld, "It is urgent");
        click(tickets.findViewById(R.id.reply_btn));
        waitUntil(() -> count(tickets, R.id.chat_rv) == 2);
        assertEquals("It is urgent", text(row(tickets, R.id.chat_rv, 1), R.id.row_query_text));
        // The server holds two reply rows for the new ticket, matching the two messages shown.
        assertEquals(2, server.model().where("ticket_reply", "CustomerTicketID", stored.get("CustomerTicketID")).size());
    }

    /** Opens the SE's customer queries from the dashboard. */
    private QueryListingSeActivity seQueries() {
        // loggedIn sets the SE session that the dashboard needs before its query button can open
        // the SE listing.
        loggedIn();
        DashboardActivity dashboard = launch(DashboardActivity.class, new Intent());
        click(dashboard.findViewById(R.id.d_customer_query_request));
        QueryListingSeActivity queries = launch(QueryListingSeActivity.class, nextStarted(dashboard));
        // Waits for at least one query row, not a given count.
        waitUntil(() -> count(queries, R.id.contactus_rv) > 0);
        return queries;
    }

    /**
     * Joins the shown reference numbers with spaces in row order and compares them to the expected
     * string; an empty string expects the empty label, so "CQ10003 CQ10002 CQ10001" means all
     * three seeded queries, newest first.
     */
    private static void waitForList(QueryListingSeActivity a, String expectedRefNos) {
        waitUntil(() -> {
            if (a.findViewById(R.id.no_contactus_tv).getVisibility() == View.VISIBLE) return expectedRefNos.isEmpty();
            StringBuilder refs = new StringBuilder();
            for (int i = 0; i < count(a, R.id.contactus_rv); i++) refs.append(text(row(a, R.id.contactus_rv, i), R.id.row_query_ref_no)).append(' ');
            return refs.toString().trim().equals(expectedRefNos);
        });
    }

    @Test
    @SuppressWarnings("unchecked")
    public void seAnswersACustomerQuery() {
        QueryListingSeActivity queries = seQueries();
        waitForList(queries, "CQ10003 CQ10002 CQ10001");

        // Searching "dinner" leaves only CQ10002, and a second press with the same text shows all
        // three again, so the button switches between searching and clearing.
        type(queries, R.id.seach_fld, "dinner");
        click(queries.findViewById(R.id.searchBtn));
        waitForList(queries, "CQ10002");
        click(queries.findViewById(R.id.searchBtn));
        waitForList(queries, "CQ10003 CQ10002 CQ10001");

        click(queries.findViewById(R.id.filter_btn));
        // A from and to date range narrows the list to CQ10003.
        pickDate(queries, R.id.fromDateEdt, 2025, 8, 1);
        pickDate(queries, R.id.toDateEdt, 2025, 8, 31);
        click(queries.findViewById(R.id.filter_ok_btn));
        waitForList(queries, "CQ10003");
        click(queries.findViewById(R.id.filter_btn));
        // Adding topic position 1 to that range matches nothing, and the empty label gives the
        // no-result text.
        pick(queries, R.id.filter_topic_spinner, 1);
        click(queries.findViewById(R.id.filter_ok_btn));
        waitForList(queries, "");
        assertEquals("No search result found.", ((TextView) queries.findViewById(R.id.no_contactus_tv)).getText().toString());
        // Reset drops every filter and brings back all three queries.
        click(queries.findViewById(R.id.filter_reset_btn));
        waitForList(queries, "CQ10003 CQ10002 CQ10001");
        click(queries.findViewById(R.id.filter_btn));
        // Status position 3 together with type position 2 matches only CQ10002.
        pick(queries, R.id.status_spinner, 3);
        pick(queries, R.id.filter_type_spinner, 2);
        click(queries.findViewById(R.id.filter_ok_btn));
        waitForList(queries, "CQ10002");
        click(queries.findViewById(R.id.filter_reset_btn));
        waitForList(queries, "CQ10003 CQ10002 CQ10001");

        // Gives the first reply of ticket 1 an image path, so the SE conversation has one row with
        // a photo.
        server.model().find("ticket_reply", "CustomerTicketID", "1").put("ImageUrl", "~/UploadFiles/Query/invoice.jpg");
        // Row 2 is CQ10001, whose CustomerTicketID is "1", the same ticket edited above and
        // checked at the end.
        click(row(queries, R.id.contactus_rv, 2));
        QueryChatListingSeActivity chat = launch(QueryChatListingSeActivity.class, nextStarted(queries));
        waitUntil(() -> count(chat, R.id.chat_rv) == 1);
        assertTrue(((TextView) chat.findViewById(R.id.query_header)).getText().toString().contains("Arjun Mehta (9840100001), Chennai Central"));
        // Status position 3 is saved as QueryStatus "3" and shown in the header as Resolved.
        pick(chat, R.id.reply_status_spinner, 3);
        pick(chat, R.id.reply_type_spinner, 1);
        type(chat, R.id.reply_fld, "Credited 500 points for INV-77");
        click(chat.findViewById(R.id.reply_btn));
        waitUntil(() -> count(chat, R.id.chat_rv) == 2);
        // The new reply's sender label joins the team name and the SE's name.
        assertEquals("Programme Support - Ravi Kumar", text(row(chat, R.id.chat_rv, 1), R.id.row_query_sender));
        // a row that showed the customer's photo shows none for the reply without one
        RecyclerView.Adapter<RecyclerView.ViewHolder> messages = list(chat, R.id.chat_rv).getAdapter();
        // Binds row 0 and then row 1 into one holder, so the check shows that the adapter hides
        // the image again when a holder is reused for a reply without a photo.
        RecyclerView.ViewHolder held = messages.createViewHolder(list(chat, R.id.chat_rv), messages.getItemViewType(0));
        messages.bindViewHolder(held, 0);
        assertEquals(View.VISIBLE, held.itemView.findViewById(R.id.chatImage).getVisibility());
        messages.bindViewHolder(held, 1);
        assertEquals(View.GONE, held.itemView.findViewById(R.id.chatImage).getVisibility());
        assertTrue(((TextView) chat.findViewById(R.id.query_header)).getText().toString().contains("Resolved"));
        assertEquals("3", server.model().find("ticket", "CustomerTicketID", "1").get("QueryStatus"));

        // the customer's ticket shows the reply and its new status
        QueryListActivity tickets = customerTickets().get();
        View ticket = row(tickets, R.id.query_rv, 1);
        assertEquals("CQ10001 Resolved", text(ticket, R.id.row_query_ref_no) + " " + text(ticket, R.id.row_query_status));
        click(ticket);
        waitUntil(() -> count(tickets, R.id.chat_rv) == 2);
        assertEquals("Credited 500 points for INV-77", text(row(tickets, R.id.chat_rv, 1), R.id.row_query_text));
    }

    @Test
    public void filterDatesComeInPairsAndInOrder() {
        QueryListingSeActivity queries = seQueries();
        click(queries.findViewById(R.id.filter_btn));
        pickDate(queries, R.id.toDateEdt, 2025, 8, 1);
        click(queries.findViewById(R.id.filter_ok_btn));
        // A to date alone is refused when OK is pressed.
        assertEquals("Please select from date", toast());
        pickDate(queries, R.id.fromDateEdt, 2025, 8, 5);
        // A from date later than the chosen to date is refused as it is picked, and the field
        // keeps its From Date label.
        assertEquals("From Date", ((TextView) queries.findViewById(R.id.fromDateEdt)).getText().toString());
        click(queries.findViewById(R.id.filter_reset_btn));
        pickDate(queries, R.id.fromDateEdt, 2025, 8, 5);
        click(queries.findViewById(R.id.filter_ok_btn));
        // A from date alone is refused the same way, and an earlier to date leaves the To Date
        // label in place.
        assertEquals("Please select to date", toast());
        pickDate(queries, R.id.toDateEdt, 2025, 8, 1);
        assertEquals("To Date", ((TextView) queries.findViewById(R.id.toDateEdt)).getText().toString());
    }
}
