// Part of the stand-in for the loyalty back-end (not the real one).
package loyalty.server;

import static loyalty.server.Xml.el;
import static loyalty.server.Xml.fields;
import static loyalty.server.Xml.node;
import static loyalty.server.Xml.now;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The catalogue (categories, products), a customer's balance (the dashboard pair), the redemption
 * planner, catalogue and dream-gift redemptions with their merchant alert and member SMS (kept in
 * the table "message").
 */
final class CatalogueOps {
    private CatalogueOps() {
    }

    static void register(LoyaltyServer s) {
        Model m = s.model();
        s.register("GetCatalogueCategoryDetails", r -> categories(m, r));
        s.register("GetCatalogueDetails#6", r -> products(m, r));
        s.register("GetCatalogueDetails#0", r -> addToPlanner(m, r));
        s.register("GetPlannerAddedOrNot#18", r -> el("ReturnValue", m.where("planner", "UserId", r.get("ActorId")).size()));
        s.register("GetPlannerAddedOrNot#17", r -> removePlanner(m, r));
        s.register("GetRedemptionPlannerDetails", r -> planner(m, r));
        s.register("getCustomerDashboardDetailsMobileApp", r -> dashboard(m, r));
        s.register("GetMerchantEmailDetailsMobileApp", r -> customerAndMerchant(m, r));
        s.register("SaveCatalogueRedemptionDetails", r -> redeem(m, r));
        s.register("SendCatalogueRedemptionAlertMobileApp", r -> log(m, "alert", r.get("MerchantEmailID"), r.get("UserName") + " redeemed " + r.get("TotalPointsRedeemed")) + el("ReturnValue", 1));
        s.register("SendSMSForSuccessfulRedemptionMobileApp", r -> log(m, "sms", r.get("Mobile"), r.get("RedeemedPoint") + " points redeemed") + "true");
    }

    private static String categories(Model m, Req r) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> c : m.where("category", "VendorId", r.get("venderId")))
            sb.append(node("a:CatalogueCategory", el("a:CatogoryId", c.get("CategoryId")) + fields(c, "a:CategoryName")));
        return sb.toString();
    }

    /** One product by CatalogueId, or the vendor's products of one category (CatogoryId) or of all. */
    private static String products(Model m, Req r) {
        String id = r.get("CatalogueId"), category = r.get("CatogoryId"), vendor = r.get("VendorId");
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> p : m.table("product"))
            if (id != null ? id.equals(p.get("CatalogueId"))
                    : (category == null || category.equals(p.get("CategoryId"))) && (vendor == null || vendor.equals(p.get("VendorId"))))
                sb.append(product(m, p));
        return node("a:ObjCatalogueList", sb.toString());
    }

    private static String product(Model m, Map<String, String> p) {
        Map<String, String> merchant = m.table("merchant").get(0);
        return node("a:Catalogue", fields(p, "a:CatalogueId", "a:ProductCode", "a:ProductName", "a:ProductDesc", "a:ProductImage")
                + el("a:PointsRequired", p.get("Points")) + el("a:TotalCash", 0) + el("a:TermsCondition", p.get("TC"))
                + el("a:CatogoryName", m.name("category", "CategoryId", p.get("CategoryId"), "CategoryName")) + fields(p, "a:DeliveryType", "a:VendorId")
                + el("a:VendorName", m.name("vendor", "VendorId", p.get("VendorId"), "VendorName")) + fields(merchant, "a:MerchantId")
                + el("a:MerchantName", merchant.get("Merchantname")) + el("a:RedemptionDate", LocalDate.now()) + el("a:IsPlanner", p.get("Planner")));
    }

    /** ReturnMessage: the new RedemptionPlannerId, or 1~EXIST when the product is in the customer's planner already. */
    private static String addToPlanner(Model m, Req r) {
        String user = r.get("ActorId"), product = r.get("CatalogueId");
        if (m.find("customer", "UserId", user) == null || m.find("product", "CatalogueId", product) == null) return el("ReturnMessage", 0);
        for (Map<String, String> e : m.where("planner", "UserId", user))
            if (product.equals(e.get("CatalogueId"))) return el("ReturnMessage", "1~EXIST");
        Map<String, String> row = new LinkedHashMap<>();
        row.put("RedemptionPlannerId", m.nextId("planner", "RedemptionPlannerId"));
        row.put("UserId", user);
        row.put("CatalogueId", product);
        row.put("CreatedDate", now());
        return el("ReturnMessage", m.add("planner", row).get("RedemptionPlannerId"));
    }

    private static String removePlanner(Model m, Req r) {
        List<Map<String, String>> rows = m.table("planner");
        synchronized (m) {
            return el("ReturnValue", rows.removeIf(e -> e.get("UserId").equals(r.get("ActorId"))
                    && e.get("RedemptionPlannerId").equals(r.get("RedemptionPlannerId"))) ? 1 : 0);
        }
    }

    /** The planner entries with the points still needed and, at the customer's average earning, when they will be reached. */
    private static String planner(Model m, Req r) {
        Map<String, String> c = m.find("customer", "UserId", r.get("ActorId"));
        List<Map<String, String>> entries = m.where("planner", "UserId", r.get("ActorId"));
        if (c == null || entries.isEmpty()) return el("ReturnValue", -6);
        int redeemable = num(c, "RedeemablePointsBalance"), average = monthlyEarning(c);
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> e : entries) {
            Map<String, String> p = m.find("product", "CatalogueId", e.get("CatalogueId"));
            int need = Math.max(0, num(p, "Points") - redeemable), months = months(need, average);
            sb.append(node("a:Catalogue", el("a:ActualRedemptionDate", LocalDate.now().plusMonths(months)) + el("a:AverageEarning", average)
                    + fields(p, "a:CatalogueId", "a:ProductImage", "a:ProductName") + el("a:PointBalance", num(c, "PointsBalance"))
                    + el("a:PointReqToAcheiveProduct", need) + el("a:PointsRequired", p.get("Points"))
                    + el("a:RedeemableAverageEarning", months == 0 ? 0 : (need + months - 1) / months) + fields(e, "a:RedemptionPlannerId")));
        }
        return node("a:ObjCatalogueList", sb.toString()) + el("a:RedeemablePointBalance", redeemable) + el("ReturnValue", 0);
    }

    private static String dashboard(Model m, Req r) {
        Map<String, String> c = m.find("customer", "UserId", r.get("ActorId"));
        int redeemed = 0;
        for (Map<String, String> x : m.where("redemption", "UserId", r.get("ActorId"))) redeemed += num(x, "RedemptionPoint");
        return el("a:GiftEvoucherCount", 0) + el("a:GiftingEvoucherCount", 0) + el("a:MemberSince", c.get("CreatedDate"))
                + el("a:RedeemPoints", redeemed) + el("a:RedeemablePointsBalance", num(c, "RedeemablePointsBalance"))
                + el("a:TotalRedeemed", num(c, "PointsBalance")) + el("a:VerificationStatus", c.get("IsVerified"));
    }

    private static String customerAndMerchant(Model m, Req r) {
        Map<String, String> c = m.find("customer", "UserId", r.get("CustomerId")), mer = m.find("merchant", "MerchantId", c.get("MerchantId"));
        return fields(c, "a:CustomerEmail", "a:CustomerGrade", "a:CustomerMobile") + el("a:CustomerTypeId", c.get("CustomerTypeID"))
                + el("a:CustomerImage", c.get("ProfilePicture")) + fields(c, "a:District", "a:FirstName", "a:LastName", "a:LoyaltyId")
                + el("a:AllowPlanner", true) + el("a:MerchantEmail", mer.get("MerchantEmailID")) + fields(mer, "a:MerchantId")
                + el("a:MerchantMobile", mer.get("MerchantMobileNo")) + fields(mer, "a:Merchantname") + fields(c, "a:NativeStateId")
                + el("a:NativeStateName", m.name("state", "StateId", c.get("NativeStateId"), "StateName"));
    }

    /**
     * Debits the lines' points from the customer's balances and stores one redemption row per line
     * (Status 0) under one reference; a dream gift line also marks the gift redeemed. ReturnMessage
     * RED-n (n the first row's id), -1 when the balance is short, RED-00 for an inactive customer.
     */
    private static String redeem(Model m, Req r) {
        synchronized (m) {
            Map<String, String> c = m.find("customer", "UserId", r.get("ActorId"));
            if (c == null || !Boolean.parseBoolean(c.get("IsActive"))) return el("ReturnMessage", "RED-00");
            List<Req> lines = r.list("Catalogue");
            int total = 0;
            for (Req line : lines) total += line.num("NoOfPointsDebit", 0);
            if (lines.isEmpty() || total > num(c, "RedeemablePointsBalance")) return el("ReturnMessage", -1);
            c.put("RedeemablePointsBalance", String.valueOf(num(c, "RedeemablePointsBalance") - total));
            c.put("PointsBalance", String.valueOf(num(c, "PointsBalance") - total));
            String ref = "RED-" + m.nextId("redemption", "RedemptionId");
            for (Req line : lines) {
                String gift = line.get("DreamGiftId");
                Map<String, String> row = new LinkedHashMap<>();
                row.put("RedemptionId", m.nextId("redemption", "RedemptionId"));
                row.put("RedemptionRefno", ref);
                row.put("UserId", c.get("UserId"));
                row.put("CatalogueId", gift == null ? line.get("CatalogueId") : "");
                row.put("DreamGiftId", gift == null ? "" : gift);
                row.put("ProductCode", gift == null ? line.get("ProductCode") : "");
                row.put("ProductName", line.get("ProductName"));
                row.put("Quantity", line.get("NoOfQuantity"));
                row.put("RedemptionPoint", line.get("NoOfPointsDebit"));
                row.put("RedemptionTypeId", line.get("RedemptionTypeId"));
                row.put("VendorId", gift == null ? line.get("VendorId") : "");
                row.put("Status", "0");
                row.put("RedemptionDate", now());
                m.add("redemption", row);
                if (gift != null) PromotionOps.setGiftStatus(m, gift, "5");
            }
            return el("ReturnMessage", ref);
        }
    }

    private static String log(Model m, String kind, String to, String text) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("Kind", kind);
        row.put("To", to);
        row.put("Text", text);
        m.add("message", row);
        return "";
    }

    /** The customer's points earned per month since enrolment (at least one month). */
    static int monthlyEarning(Map<String, String> customer) {
        long months = ChronoUnit.MONTHS.between(LocalDateTime.parse(customer.get("CreatedDate")), LocalDateTime.now());
        return (int) (num(customer, "PointsBalance") / Math.max(1, months));
    }

    /** Months to earn the points at the monthly rate (12 at no earning). */
    static int months(int need, int perMonth) {
        return need == 0 ? 0 : perMonth <= 0 ? 12 : (need + perMonth - 1) / perMonth;
    }

    static int num(Map<String, String> row, String col) {
        String v = row == null ? null : row.get(col);
        return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }
}
