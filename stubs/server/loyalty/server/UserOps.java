// Part of the stand-in for the loyalty back-end (not the real one).
package loyalty.server;

import static loyalty.server.Xml.el;
import static loyalty.server.Xml.fields;
import static loyalty.server.Xml.node;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** Staff log-in and status, the SE's member list, branches and their ASMs/SEs, cities and designations. */
final class UserOps {
    private UserOps() {
    }

    static void register(LoyaltyServer s) {
        Model m = s.model();
        s.register("CheckIsAuthenticated", r -> login(m, r));
        s.register("ForgotPasswordSEMobileApp", r -> forgotPassword(m, r));
        s.register("UserActiveOrInActive", r -> activeStatus(m, r));
        s.register("GetCustomerDetails#1", r -> memberList(m, r));
        s.register("GetAsmSeDetails#1", r -> items(staffOfBranch(m, r), "UserId", "Name"));
        s.register("GetAsmSeDetails#2", r -> items(m.table("branch"), "LocationId", "LocationName"));
        s.register("GetAsmSeDetails#3", r -> items(m.where("city", "LocationId", r.get("LocationId")), "CityId", "CityName"));
        s.register("GetAsmSeDetails#5", r -> items(m.table("designation"), "ProfessionId", "ProfessionName"));
    }

    private static String login(Model m, Req r) {
        Map<String, String> u = m.find("staff", "UserName", r.get("UserName"));
        if (u == null || !u.get("Password").equals(r.get("Password"))) return el("Result", 0);
        return el("Result", 1) + fields(u, "Name", "UserId", "a:Prefix", "a:Mobile", "a:Email")
                + fields(m.find("merchant", "MerchantId", u.get("MerchantId")), "a:MerchantId", "a:MerchantMobileNo", "a:MerchantEmailID");
    }

    /** UserName is a staff mobile or membership id; the new password is stored in the staff row. */
    private static String forgotPassword(Model m, Req r) {
        String id = r.get("UserName");
        Map<String, String> u = m.find("staff", "Mobile", id);
        if (u == null) u = m.find("staff", "MembershipId", id);
        if (u == null || id.isEmpty()) return "false";
        u.put("Password", String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000)));
        return "true";
    }

    /** userid is a staff or a customer UserId; an unknown id gives the empty result, which the app reads as active. */
    private static String activeStatus(Model m, Req r) {
        Map<String, String> u = m.find("staff", "UserId", r.get("userid"));
        if (u == null) u = m.find("customer", "UserId", r.get("userid"));
        return u == null ? "" : el("a:IsActive", Boolean.parseBoolean(u.get("IsActive")));
    }

    /** The actor's customers (created by or mapped to him), filtered, newest first, one page. */
    private static String memberList(Model m, Req r) {
        String actor = r.get("ActorId"), from = isoDate(r.get("DateFrom")), to = isoDate(r.get("DateTo")), text = r.get("Type");
        int active = r.num("ActiveStatus", -1), verified = r.num("IsVerified", -1), min = r.num("MinPointRange", -1), max = r.num("MaxPointRange", -1);
        String asm = String.valueOf(r.num("UserUserId", -1)), se = String.valueOf(r.num("User2UserId", -1));
        Predicate<Map<String, String>> mine = ofActor(m, actor);
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> c : m.table("customer")) {
            String date = isoDate(c.get("CreatedDate"));
            String balance = c.getOrDefault("PointsBalance", "");
            double points = balance.isEmpty() ? 0 : Double.parseDouble(balance);
            boolean keep = mine.test(c)
                    && (from == null || date != null && date.compareTo(from) >= 0)
                    && (to == null || date != null && date.compareTo(to) <= 0)
                    && (active == -1 || Boolean.parseBoolean(c.get("IsActive")) == (active == 1))
                    && (verified == -1 || isVerified(c) == (verified == 1))
                    && (asm.equals("-1") || asm.equals(c.get("UserUserID")))
                    && (se.equals("-1") || se.equals(c.get("User2UserID")))
                    && (min == -1 || points >= min) && (max == -1 || points <= max)
                    && (text == null || text.isEmpty() || text.equals("null")
                        || (fullName(c) + " " + c.get("LoyaltyId") + " " + c.get("CustomerMobile")).toLowerCase().contains(text.toLowerCase()));
            if (keep) rows.add(c);
        }
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> c : page(newest(rows, "CreatedDate"), r.num("StartIndex", 1), r.num("PageSize", 20))) {
            String location = c.getOrDefault("LocationId", "");
            sb.append(node("a:CustomerBasicInfo", el("a:AsmName", staffName(m, c.get("UserUserID")))
                    + el("a:CreatedByName", staffName(m, c.get("CreatedBy")))
                    + fields(c, "a:CreatedDate", "a:CustomerGrade", "a:CustomerId", "a:IsActive", "a:LoyaltyId")
                    + el("a:FullName", fullName(c)) + el("a:LocationId", location.isEmpty() ? "-1" : location)
                    + el("a:LocationName", m.name("branch", "LocationId", location, "LocationName"))
                    + fields(c, "a:PointsBalance", "a:ProfilePicture") + el("a:SeName", staffName(m, c.get("User2UserID")))
                    + el("a:TotalRows", rows.size()) + fields(c, "a:UserId") + el("a:Verified", c.get("IsVerified"))));
        }
        return sb.toString();
    }

    /** Active staff of the ActorRole (ASM/SE) serving the branch LocationId; a LocationId of -1, 0, empty or junk means every branch. */
    private static List<Map<String, String>> staffOfBranch(Model m, Req r) {
        String role = r.get("ActorRole"), location = r.get("LocationId");
        boolean all = r.num("LocationId", -1) <= 0;
        return m.table("staff").stream()
                .filter(u -> u.getOrDefault("Role", "").equalsIgnoreCase(role) && Boolean.parseBoolean(u.get("IsActive"))
                        && (all || Arrays.asList(u.getOrDefault("LocationId", "").split("\\s*,\\s*")).contains(location)))
                .collect(Collectors.toList());
    }

    /** {@code a:User_Loyalty} items with unprefixed UserId and Name, as GetAsmSeDetails answers every ActionType. */
    private static String items(List<Map<String, String>> rows, String idColumn, String nameColumn) {
        return rows.stream().map(x -> node("a:User_Loyalty", el("UserId", x.get(idColumn)) + el("Name", x.get(nameColumn))))
                .collect(Collectors.joining());
    }

    /** Whether a customer is the staff actor's: created by him or mapped to him (an ASM's: UserUserID, an SE's: User2UserID). */
    static Predicate<Map<String, String>> ofActor(Model m, String actor) {
        Map<String, String> me = m.find("staff", "UserId", actor);
        String mapColumn = me != null && "ASM".equalsIgnoreCase(me.get("Role")) ? "UserUserID" : "User2UserID";
        return c -> me != null && (actor.equals(c.get("CreatedBy")) || actor.equals(c.get(mapColumn)));
    }

    /** One page of the rows (StartIndex is a page number from 1); a size of 0 or less makes all the rows one page. */
    static <T> List<T> page(List<T> rows, int page, int size) {
        int n = size > 0 ? size : Math.max(1, rows.size()), start = Math.min(rows.size(), (Math.max(1, page) - 1) * n);
        return rows.subList(start, Math.min(rows.size(), start + n));
    }

    /** The rows sorted on the column, largest (newest) first. */
    static List<Map<String, String>> newest(List<Map<String, String>> rows, String col) {
        rows.sort(Comparator.comparing((Map<String, String> x) -> x.get(col)).reversed());
        return rows;
    }

    static boolean isVerified(Map<String, String> customer) {
        return "1".equals(customer.get("IsVerified")) || "6".equals(customer.get("IsVerified"));
    }

    static String fullName(Map<String, String> customer) {
        return (customer.getOrDefault("FirstName", "") + " " + customer.getOrDefault("LastName", "")).trim();
    }

    static String staffName(Model m, String userId) {
        return m.name("staff", "UserId", userId, "Name");
    }

    /** yyyy-MM-dd from yyyy-MM-dd..., dd/MM/yyyy... or dd-MM-yyyy...; null for none. */
    static String isoDate(String s) {
        if (s == null || s.isEmpty() || s.equals("null")) return null;
        if (s.matches("\\d{2}[/-]\\d{2}[/-]\\d{4}.*")) return s.substring(6, 10) + "-" + s.substring(3, 5) + "-" + s.substring(0, 2);
        return s.length() > 10 ? s.substring(0, 10) : s;
    }
}
