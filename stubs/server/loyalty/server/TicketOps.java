// Part of the stand-in for the loyalty back-end (not the real one).
package loyalty.server;

import static loyalty.server.UserOps.ofActor;
import static loyalty.server.UserOps.page;
import static loyalty.server.Xml.el;
import static loyalty.server.Xml.fields;
import static loyalty.server.Xml.node;
import static loyalty.server.Xml.now;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Support tickets, one model for both sides: a customer's tickets and replies (CommonServices) and
 * the SE's customer queries (SeMobileApi). A ticket's first message is its own details.
 */
final class TicketOps {
    /** Replies of the staff are signed with this name: the app draws them as the support side. */
    static final String SUPPORT = "Programme Support";
    static final String[] STATUS = {"", "Pending", "Re-Open", "Resolved", "Closed", "Resolved-Follow Up"};

    private TicketOps() {
    }

    static void register(LoyaltyServer s) {
        Model m = s.model();
        s.register("GetHelpTopics", r -> topics(m));
        s.register("SaveCustomerQueryTicket#1", r -> customerTickets(m, r));
        s.register("SaveCustomerQueryTicket", r -> saveTicket(m, r));
        s.register("GetQueryResponseInformation", r -> replies(m, r));
        s.register("GetCustomerQueriesDetails", r -> seQueries(m, r));
        s.register("ReplyToCustomerQuery", r -> seReply(m, r));
    }

    private static String topics(Model m) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> t : m.table("help_topic")) sb.append(node("a:HelpTopic", fields(t, "a:HelpTopicId", "a:HelpTopicName")));
        return sb.toString();
    }

    private static String topicName(Model m, String id) {
        return m.name("help_topic", "HelpTopicId", id, "HelpTopicName");
    }

    private static String status(Map<String, String> t) {
        return STATUS[Integer.parseInt(t.get("QueryStatus"))];
    }

    private static List<Map<String, String>> newestFirst(List<Map<String, String>> rows) {
        rows.sort(Comparator.comparing((Map<String, String> t) -> t.get("CreatedDate"))
                .thenComparing(t -> Integer.parseInt(t.get("CustomerTicketID"))).reversed());
        return rows;
    }

    /** ActionType 1: the actor customer's tickets, newest first. */
    private static String customerTickets(Model m, Req r) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> t : newestFirst(m.where("ticket", "UserId", r.get("ActorId"))))
            sb.append(node("a:CustomerQueryDetails", fields(t, "a:CustomerTicketID", "a:CreatedDate")
                    + el("a:HelpTopic", topicName(m, t.get("HelpTopicId"))) + el("a:HelpTopicID", t.get("HelpTopicId"))
                    + fields(t, "a:QueryDetails") + el("a:TicketStatus", status(t)) + fields(t, "a:QuerySummary", "a:CustomerTicketRefNo")));
        return sb.toString();
    }

    /** A new ticket of the actor customer, or (ActionType 4) his reply to his ticket, which sets its QueryStatus. */
    private static String saveTicket(Model m, Req r) {
        Map<String, String> c = m.find("customer", "UserId", r.get("ActorId"));
        if (c == null) return el("ReturnMessage", "0~Unknown customer");
        Map<String, String> t;
        if ("4".equals(r.get("ActionType"))) {
            t = m.find("ticket", "CustomerTicketID", r.get("CustomerTicketID"));
            if (t == null || !t.get("UserId").equals(c.get("UserId"))) return el("ReturnMessage", "0~Unknown ticket");
            t.put("QueryStatus", String.valueOf(r.num("QueryStatus", 1)));
        } else {
            if (m.find("help_topic", "HelpTopicId", r.get("HelpTopicID")) == null) return el("ReturnMessage", "0~Select a topic");
            String id = m.nextId("ticket", "CustomerTicketID");
            t = new LinkedHashMap<>();
            t.put("CustomerTicketID", id);
            t.put("CustomerTicketRefNo", "CQ" + (10000 + Integer.parseInt(id)));
            t.put("UserId", c.get("UserId"));
            t.put("HelpTopicId", r.get("HelpTopicID"));
            t.put("QuerySummary", r.get("QuerySummary"));
            t.put("QueryDetails", r.get("QueryDetails"));
            t.put("QueryStatus", "1");
            t.put("CreatedDate", now());
            t = m.add("ticket", t);
        }
        addReply(m, t, r.get("QueryDetails"), c.get("FirstName") + " " + c.get("LastName"), "Customer", "", "");
        return el("ReturnMessage", t.get("CustomerTicketID") + "~Saved");
    }

    private static void addReply(Model m, Map<String, String> t, String text, String by, String userType, String replyType, String image) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("CustomerTicketID", t.get("CustomerTicketID"));
        row.put("QueryResponseInfo", text);
        row.put("RepliedBy", by);
        row.put("UserType", userType);
        row.put("ReplyType", replyType);
        row.put("QueryStatus", t.get("QueryStatus"));
        row.put("ImageUrl", image);
        row.put("CreatedDate", now());
        m.add("ticket_reply", row);
    }

    /** A ticket's messages, oldest first; a customer sees only his own tickets and no internal (ReplyType 3) replies. */
    private static String replies(Model m, Req r) {
        String actor = r.get("ActorId");
        boolean staff = m.find("staff", "UserId", actor) != null;
        Map<String, String> t = m.find("ticket", "CustomerTicketID", r.get("CustomerTicketID"));
        if (t == null || !staff && !t.get("UserId").equals(actor)) return "";
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> x : m.where("ticket_reply", "CustomerTicketID", t.get("CustomerTicketID"))) {
            if (!staff && "3".equals(x.get("ReplyType"))) continue;
            sb.append(node("a:QueryResponseJson", fields(x, "a:CreatedDate") + el("a:ImageUrl", x.get("ImageUrl"))
                    + el("a:JCreatedDate", x.get("CreatedDate")) + fields(x, "a:QueryResponseInfo")
                    + el("a:QueryStatus", STATUS[Integer.parseInt(x.get("QueryStatus"))]) + fields(x, "a:RepliedBy", "a:UserType")));
        }
        return sb.toString();
    }

    /** The queries of the actor's customers (created by or mapped to him), filtered, newest first, one page. */
    private static String seQueries(Model m, Req r) {
        String actor = r.get("ActorId"), from = r.get("DateFrom"), to = r.get("DateTo"), text = r.get("SearchText");
        Predicate<Map<String, String>> mine = ofActor(m, actor);
        int topic = r.num("HelpTopicSearchID", 0), state = r.num("QueryStatusSearchID", 0), replyType = r.num("ReplyTypeID", -1);
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> t : newestFirst(new ArrayList<>(m.table("ticket")))) {
            Map<String, String> c = m.find("customer", "UserId", t.get("UserId"));
            String day = t.get("CreatedDate").substring(0, 10);
            String words = String.join(" ", t.get("CustomerTicketRefNo"), t.get("QuerySummary"), t.get("QueryDetails"),
                    topicName(m, t.get("HelpTopicId")), c.get("FirstName"), c.get("LastName"), c.get("LoyaltyId")).toLowerCase();
            boolean replied = false;
            for (Map<String, String> x : m.where("ticket_reply", "CustomerTicketID", t.get("CustomerTicketID")))
                replied |= String.valueOf(replyType).equals(x.get("ReplyType"));
            if (mine.test(c)
                    && (from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) <= 0)
                    && (topic <= 0 || String.valueOf(topic).equals(t.get("HelpTopicId")))
                    && (state <= 0 || String.valueOf(state).equals(t.get("QueryStatus")))
                    && (replyType < 0 || replied)
                    && (text == null || words.contains(text.toLowerCase())))
                rows.add(t);
        }
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> t : page(rows, r.num("StartIndex", 1), Math.max(1, r.num("PageSize", 10)))) {
            Map<String, String> c = m.find("customer", "UserId", t.get("UserId"));
            sb.append(node("a:QueryCenterAPI", el("a:BranchName", m.name("branch", "LocationId", c.get("LocationId"), "LocationName"))
                    + fields(t, "a:CreatedDate", "a:CustomerTicketID") + el("a:HelpTopic", topicName(m, t.get("HelpTopicId")))
                    + el("a:HelpTopicId", t.get("HelpTopicId")) + el("a:MemberName", c.get("FirstName") + " " + c.get("LastName"))
                    + el("a:MembershipID", c.get("LoyaltyId")) + fields(t, "a:QueryDetails") + el("a:QueryID", t.get("CustomerTicketRefNo"))
                    + el("a:QueryStatus", status(t)) + fields(t, "a:QuerySummary")));
        }
        return sb.toString();
    }

    /** The staff actor's reply (ReplyType 0 public, 3 internal); a QueryStatus sets the ticket's status. */
    private static String seReply(Model m, Req r) {
        Map<String, String> me = m.find("staff", "UserId", r.get("ActorId"));
        Map<String, String> t = m.find("ticket", "CustomerTicketID", r.get("CustomerTicketID"));
        if (me == null || t == null) return el("ReturnMessage", "0~Unknown query");
        int state = r.num("QueryStatus", 0);
        if (state > 0 && state < STATUS.length) t.put("QueryStatus", String.valueOf(state));
        String replyType = r.get("ReplyType");
        addReply(m, t, r.get("QueryReplyComments"), SUPPORT + " - " + me.get("Name"), me.get("Role"),
                replyType == null ? "0" : replyType, r.get("ImageUrl") == null ? "" : r.get("ImageUrl"));
        return el("ReturnMessage", t.get("CustomerTicketID") + "~Replied");
    }
}
