// Part of the stand-in for the loyalty back-end (not the real one).
package loyalty.server;

import static loyalty.server.UserOps.newest;
import static loyalty.server.UserOps.ofActor;
import static loyalty.server.UserOps.page;
import static loyalty.server.Xml.el;
import static loyalty.server.Xml.fields;
import static loyalty.server.Xml.node;
import static loyalty.server.Xml.now;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * A customer's earnings, gift-card and catalogue redemptions; all the SE's customers' redemption
 * requests; vendors; scratch and QR codes (validated, then banked: points credited, an earning recorded).
 */
final class TransactionOps {
    private TransactionOps() {
    }

    static void register(LoyaltyServer s) {
        Model m = s.model();
        s.register("GetRewardTransactionDetailsMobileApp", r -> rewards(m, r));
        s.register("GetCustomerRedemptionDetailsMobileApp", r -> giftCards(m, r));
        s.register("GetCatalogueDetails#52", r -> catalogue(redemptions(m, r, c -> c.get("UserId").equals(r.get("ActorId"))), 1, 0, m, false));
        s.register("GetCatalogueDetails#53", r -> catalogue(redemptions(m, r, ofActor(m, r.get("ActorId"))),
                r.num("StartIndex", 1), r.num("PageSize", 20), m, true));
        s.register("GetVendorDetails", r -> m.table("vendor").stream()
                .map(v -> node("a:Vendor", fields(v, "a:VendorId", "a:VendorName"))).reduce("", String::concat));
        s.register("ValidateScratchCode", r -> el("a:ValidationStatus", check(m, r.get("ScratchCode"), r.get("LoyaltyID"))));
        s.register("QRCodeValidation", r -> bank(m, r.get("QRCode"), r.get("LoyaltyID")));
    }

    /** The customer's earnings in the date range, newest first; dates as MM/dd/yyyy HH:mm:ss. */
    private static String rewards(Model m, Req r) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> x : newest(inRange(m.where("reward", "UserId", r.get("ActorId")), r.get("JFromDate"), r.get("JToDate"), "TransactionDate"), "TransactionDate")) {
            String d = x.get("TransactionDate");
            sb.append(node("a:RewardTransaction", fields(x, "a:InvoiceNo", "a:RewardPoint")
                    + el("a:TransactionDate", d.substring(5, 7) + "/" + d.substring(8, 10) + "/" + d.substring(0, 4) + " " + d.substring(11))
                    + fields(x, "a:TransactionType")));
        }
        return sb.toString();
    }

    private static String giftCards(Model m, Req r) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> x : newest(inRange(m.where("giftcard", "UserId", r.get("ActorId")), r.get("FromDate"), r.get("ToDate"), "TransactionDate"), "TransactionDate"))
            sb.append(node("a:GiftCardIssue", fields(x, "a:AmountName", "a:LocationName", "a:RewardPoint", "a:TransactionDate")));
        return sb.toString();
    }

    /** Redemptions of the customers the filter keeps, in the date range, of the status and vendor asked (-1: any), newest first. */
    private static List<Map<String, String>> redemptions(Model m, Req r, Predicate<Map<String, String>> customer) {
        String status = String.valueOf(r.num("SelectedStatus", -1)), vendor = String.valueOf(r.num("VendorId", -1));
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> x : inRange(m.table("redemption"), r.get("FromDate"), r.get("ToDate"), "RedemptionDate")) {
            Map<String, String> c = m.find("customer", "UserId", x.get("UserId"));
            if (c != null && customer.test(c) && (status.equals("-1") || status.equals(x.get("Status")))
                    && (vendor.equals("-1") || vendor.equals(x.get("VendorId")))) out.add(x);
        }
        return newest(out, "RedemptionDate");
    }

    /** One page (StartIndex is a page number; page size 0: all) of a:Catalogue rows, with the customer's names when asked. */
    private static String catalogue(List<Map<String, String>> rows, int pageNumber, int size, Model m, boolean withCustomer) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> x : page(rows, pageNumber, size)) {
            Map<String, String> c = m.find("customer", "UserId", x.get("UserId"));
            sb.append(node("a:Catalogue", (withCustomer ? el("a:ASMName", UserOps.staffName(m, c.get("UserUserID"))) + el("a:CustomerName", UserOps.fullName(c))
                    + fields(c, "a:LoyaltyId") + el("a:SEName", UserOps.staffName(m, c.get("User2UserID"))) : "")
                    + fields(x, "a:CatalogueId") + el("a:NoOfPointsDebit", x.get("RedemptionPoint")) + el("a:NoOfQuantity", x.get("Quantity"))
                    + fields(x, "a:ProductCode", "a:ProductName", "a:RedemptionDate", "a:RedemptionRefno", "a:RedemptionTypeId")
                    + el("a:Status", statusName(x.get("Status")))));
        }
        return sb.length() == 0 ? "" : node("a:ObjCatalogueList", sb.toString());
    }

    /** "id~message": 1 for a code that may be banked, 0 with the reason otherwise. */
    private static String check(Model m, String code, String loyaltyId) {
        Map<String, String> c = m.find("code", "Code", code);
        if (m.find("customer", "LoyaltyId", loyaltyId) == null) return "0~Member not found.";
        if (c == null) return "0~Code is invalid.";
        if (Boolean.parseBoolean(c.get("Used"))) return "0~Code already used.";
        return Boolean.parseBoolean(c.get("Demo")) ? "1~Demo code" : "1~Valid code";
    }

    /** Banks a valid code: the customer's balances grow by its points, it is marked used and an earning is added. */
    private static String bank(Model m, String code, String loyaltyId) {
        String status = check(m, code, loyaltyId);
        if (status.startsWith("0~")) return el("ReturnValue", 0) + el("ReturnMessage", status.substring(2));
        Map<String, String> c = m.find("code", "Code", code), customer = m.find("customer", "LoyaltyId", loyaltyId);
        if (Boolean.parseBoolean(c.get("Demo"))) return el("ReturnValue", 3) + el("ReturnMessage", "Demo code");
        int points = Integer.parseInt(c.get("Points"));
        for (String col : new String[]{"PointsBalance", "RedeemablePointsBalance"})
            customer.put(col, String.valueOf((int) Double.parseDouble(customer.get(col)) + points));
        c.put("Used", "true");
        c.put("UsedBy", customer.get("UserId"));
        m.add("reward", Map.of("RewardId", m.nextId("reward", "RewardId"), "UserId", customer.get("UserId"), "InvoiceNo", code,
                "RewardPoint", String.valueOf(points), "TransactionDate", now(), "TransactionType", "Code banked"));
        return el("ReturnValue", 1) + el("ReturnMessage", "Code banked");
    }

    private static List<Map<String, String>> inRange(List<Map<String, String>> rows, String from, String to, String col) {
        String f = UserOps.isoDate(from), t = UserOps.isoDate(to);
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> x : rows) {
            String d = UserOps.isoDate(x.get(col));
            if ((f == null || d.compareTo(f) >= 0) && (t == null || d.compareTo(t) <= 0)) out.add(x);
        }
        return out;
    }

    private static String statusName(String status) {
        switch (status) {
            case "0": return "Pending";
            case "2": return "Processed";
            case "3": return "Cancelled";
            case "4": return "Delivered";
            default: return status;
        }
    }
}
