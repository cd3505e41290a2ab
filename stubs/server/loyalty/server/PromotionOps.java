// Part of the stand-in for the loyalty back-end (not the real one).
package loyalty.server;

import static loyalty.server.CatalogueOps.monthlyEarning;
import static loyalty.server.CatalogueOps.months;
import static loyalty.server.CatalogueOps.num;
import static loyalty.server.Xml.el;
import static loyalty.server.Xml.fields;
import static loyalty.server.Xml.node;
import static loyalty.server.Xml.now;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A customer's dream gifts (requested Pending; the programme approves or rejects them in the data
 * file; 4 cancelled, 5 redeemed) and the promotions with each customer's reserve, claim and comments.
 */
final class PromotionOps {
    private static final String[] GIFT_STATUS = {"", "Pending", "Approved", "Rejected", "Cancelled", "Redeemed"};

    private PromotionOps() {
    }

    static void register(LoyaltyServer s) {
        Model m = s.model();
        s.register("GetDreamGiftDetails#1", r -> {
            StringBuilder sb = new StringBuilder();
            for (Map<String, String> g : m.where("dreamgift", "LoyaltyId", r.get("LoyaltyId")))
                if (!g.get("GiftStatusId").equals("4")) sb.append(gift(m, g));
            return sb.toString();
        });
        s.register("GetDreamGiftDetails#243", r -> {
            Map<String, String> g = m.find("dreamgift", "DreamGiftId", r.get("DreamGiftId"));
            return g == null ? "" : gift(m, g);
        });
        s.register("SaveDreamGiftDetails#0", r -> {
            if (m.find("customer", "LoyaltyId", r.get("LoyaltyID")) == null) return el("ReturnValue", 0);
            Map<String, String> g = new LinkedHashMap<>();
            g.put("DreamGiftId", m.nextId("dreamgift", "DreamGiftId"));
            g.put("LoyaltyId", r.get("LoyaltyID"));
            g.put("DreamGiftName", r.get("DreamGiftName"));
            g.put("PointsRequired", r.get("PointsRequired"));
            g.put("DesiredDate", r.get("DesiredDate"));
            g.put("CreatedDate", now());
            g.put("CreatedBy", r.get("ActorId"));
            g.put("GiftStatusId", "1");
            g.put("GiftType", "Dream Gift");
            g.put("Remark", "");
            return el("ReturnValue", m.add("dreamgift", g).get("DreamGiftId"));
        });
        s.register("SaveDreamGiftDetails#4", r -> el("ReturnValue", setGiftStatus(m, r.get("DreamGiftId"), r.get("GiftStatusId")) ? 1 : 0));
        s.register("GetPromotionDetailsMobileApp", r -> {
            StringBuilder sb = new StringBuilder();
            for (Map<String, String> p : m.table("promotion")) sb.append(node("a:PromotionCommonJson", promotion(p)));
            return sb.toString();
        });
        s.register("GetCustomerPromotionDetailsByPromotionID", r -> {
            Map<String, String> p = m.find("promotion", "PromotionId", r.get("PromotionId")), a = action(m, r);
            return p == null ? "" : node("a:PromotionCommonJson", promotion(p)) + node("a:PromotionUserAction",
                    el("a:AllowUnReserve", Boolean.parseBoolean(a.get("Reserved")) ? 1 : 0) + fields(p, "a:CanClaim", "a:CanComment")
                            + el("a:CanReverse", p.get("CanReserve")));
        });
        s.register("SaveCustomerPromotionDetails#100", r -> {
            boolean reserve = r.num("IsReserved", 0) == 1;
            action(m, r).put("Reserved", String.valueOf(reserve));
            return el("ReturnMessage", reserve ? "Promotion reserved successfully" : "Promotion unreserved successfully");
        });
        s.register("SaveCustomerPromotionDetails#101", r -> {
            Map<String, String> a = action(m, r);
            if (Boolean.parseBoolean(a.get("Claimed"))) return el("ReturnMessage", "You have already claimed this promotion");
            a.put("Claimed", "true");
            return el("ReturnMessage", "Promotion claimed successfully");
        });
        s.register("SaveCustomerPromotionDetails#102", r -> {
            Map<String, String> a = action(m, r);
            a.put("Comment", (a.get("Comment").isEmpty() ? "" : a.get("Comment") + "\n") + r.get("Comment"));
            return el("ReturnMessage", "Thank you for your comment");
        });
    }

    /** Sets a gift's status (4 cancelled, 5 redeemed); false for an unknown gift. */
    static boolean setGiftStatus(Model m, String giftId, String statusId) {
        Map<String, String> g = m.find("dreamgift", "DreamGiftId", giftId);
        if (g == null) return false;
        g.put("GiftStatusId", statusId);
        return true;
    }

    /** A gift with the customer's balance and, at the average earning and a quarter above and below it, when its points are reached. */
    private static String gift(Model m, Map<String, String> g) {
        Map<String, String> c = m.find("customer", "LoyaltyId", g.get("LoyaltyId"));
        int average = monthlyEarning(c), early = average * 5 / 4, late = average * 3 / 4;
        int need = Math.max(0, num(g, "PointsRequired") - num(c, "RedeemablePointsBalance"));
        return node("a:DreamGift", el("a:AvgEarningPoints", average) + fields(g, "a:CreatedDate", "a:DesiredDate", "a:DreamGiftId", "a:DreamGiftName")
                + el("a:EarlyExpectedDate", LocalDate.now().plusMonths(months(need, early))) + el("a:EarlyExpectedPoints", early)
                + el("a:ExpectedDate", LocalDate.now().plusMonths(months(need, average))) + fields(g, "a:GiftStatusId", "a:GiftType")
                + el("a:LateExpectedDate", LocalDate.now().plusMonths(months(need, late))) + el("a:LateExpectedPoints", late)
                + el("a:PointsBalance", num(c, "RedeemablePointsBalance")) + fields(g, "a:PointsRequired", "a:Remark")
                + el("a:Status", GIFT_STATUS[num(g, "GiftStatusId")]));
    }

    private static String promotion(Map<String, String> p) {
        return fields(p, "a:ProImage", "a:ProShortDesc", "a:PromotionId", "a:PromotionName");
    }

    /** The customer's (ActorId) row of a promotion (PromotioniD or PromotionId), created on first use. */
    private static Map<String, String> action(Model m, Req r) {
        String user = r.get("ActorId"), promo = r.get("PromotioniD") != null ? r.get("PromotioniD") : r.get("PromotionId");
        synchronized (m) {
            for (Map<String, String> a : m.where("promotion_action", "UserId", user))
                if (a.get("PromotionId").equals(promo)) return a;
            Map<String, String> a = new LinkedHashMap<>();
            a.put("UserId", user);
            a.put("PromotionId", promo);
            a.put("Reserved", "false");
            a.put("Claimed", "false");
            a.put("Comment", "");
            return m.add("promotion_action", a);
        }
    }
}
