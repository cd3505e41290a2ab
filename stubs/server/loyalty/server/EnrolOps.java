// Part of the stand-in for the loyalty back-end (not the real one).
package loyalty.server;

import static loyalty.server.Xml.el;
import static loyalty.server.Xml.fields;
import static loyalty.server.Xml.node;
import static loyalty.server.Xml.now;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Enrolment: attribute and look-up lists, the existence checks, the customer's saves (general,
 * personal, identification, business, verification, active flag), areas and the ASM-SE mapping
 * with its retailer outlets. ActionTypes as in the app's Constants.
 */
final class EnrolOps {
    private EnrolOps() {
    }

    static void register(LoyaltyServer s) {
        Model m = s.model();
        s.register("GetAttributeDetails", r -> attributes(m, r.get("ActionType")));
        s.register("GetLookUpDetails", r -> m.where("lookup", "ActionType", r.get("ActionType")).stream()
                .map(x -> node("a:LookUp", fields(x, "a:LookUpKey", "a:LookUpValue"))).collect(Collectors.joining()));
        s.register("CheckEmailMobileExistsMobileApp", r -> String.valueOf(
                m.find("customer", r.num("ActionType", 0) == 59 ? "CustomerEmail" : "CustomerMobile", r.get("UserName")) == null));
        s.register("SaveCustomerDetails#1", r -> saveGeneral(m, r));
        s.register("SaveCustomerDetails#2", r -> update(m, r, c -> personal(c, r)));
        s.register("SaveCustomerDetails#3", r -> update(m, r, c -> identity(m, c, r)));
        s.register("SaveCustomerDetails#4", r -> update(m, r, c -> official(m, c, r.list("ObjCustomerOfficalInfo").get(0))));
        s.register("SaveCustomerDetails#5", r -> update(m, r, c -> {
            c.put("IsVerified", "1");
            c.put("IsActive", "true");
        }));
        s.register("SaveCustomerDetails#7", r -> update(m, r, c -> c.put("IsActive", String.valueOf(r.num("IsActive", 0) == 1))));
        s.register("GetAsmSeMappingDetails", r -> mapping(m, m.find("customer", "UserId", r.get("CustomerId"))));
        s.register("GetAreaDetails", r -> m.where("area", "CityId", r.get("CityId")).stream()
                .map(x -> node("a:AreaDetails", fields(x, "a:AreaId", "a:AreaName"))).collect(Collectors.joining()));
        s.register("SaveAreaDetails", r -> saveArea(m, r));
        s.register("SaveAsmSeMappingDetails", r -> saveMapping(m, r));
    }

    /** ActionType 7 also lists the branches as Location. */
    private static String attributes(Model m, String actionType) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> x : m.where("attribute", "ActionType", actionType))
            sb.append(node("a:Attributes", fields(x, "a:AttributeId", "a:AttributeType", "a:AttributeValue")));
        if ("7".equals(actionType))
            for (Map<String, String> b : m.table("branch"))
                sb.append(node("a:Attributes", el("a:AttributeId", b.get("LocationId")) + el("a:AttributeType", "Location")
                        + el("a:AttributeValue", b.get("LocationName"))));
        return sb.toString();
    }

    static String attributeName(Model m, String type, String id) {
        return m.table("attribute").stream().filter(x -> x.get("AttributeType").equals(type) && x.get("AttributeId").equals(id))
                .map(x -> x.get("AttributeValue")).findFirst().orElse("");
    }

    /** The customer record's official info (empty when none was saved) and identity proofs. */
    static String officialAndProofs(Model m, Map<String, String> c) {
        Map<String, String> o = m.find("official", "UserId", c.get("UserId"));
        StringBuilder sb = new StringBuilder(node("a:ObjCustomerOfficalInfo", o == null ? "" : fields(o, "CountryId", "StateId", "CityId",
                "a:FirmTypeID", "a:JobTypeID", "a:FirmSize", "a:StdCode", "a:CustomerZip", "a:FirmMobile", "a:PhoneOffice", "a:CompanyName",
                "a:Address", "a:OfficalEmail")));
        for (Map<String, String> p : m.where("identity", "UserId", c.get("UserId")))
            sb.append(node("a:CustomerIdentityInfo", fields(p, "a:IdentityDocument", "a:IdentityID", "a:IdentityNo", "a:IdentityType")));
        return sb.toString();
    }

    private static String result(int value, String message) {
        return el("ReturnValue", value) + el("ReturnMessage", message);
    }

    /** CustomerId 0 creates the customer under the SE (ActorId), inactive and not verified; a mobile or email of another customer is refused. */
    private static String saveGeneral(Model m, Req r) {
        Req c = r.list("ObjCustomer").get(0);
        Map<String, String> row = m.find("customer", "CustomerId", c.get("CustomerId"));
        for (String col : new String[] {"CustomerMobile", "CustomerEmail"}) {
            Map<String, String> other = m.find("customer", col, c.get(col));
            if (other != null && other != row) return result(0, col + " already exists");
        }
        if (row == null) {
            Map<String, String> fresh = new LinkedHashMap<>();
            for (String col : m.table("customer").get(0).keySet()) fresh.put(col,
                    col.startsWith("Is") ? "false" : col.matches(".*(Country|State|City|Group|Profession|Religion|Range)I[dD]") ? "-1" : "");
            row = m.add("customer", fresh);
            String id = m.nextId("customer", "CustomerId");
            row.putAll(Map.of("UserId", m.nextId("customer", "UserId"), "CustomerId", id, "CustomerDetailId", id,
                    "IsActive", String.valueOf("1".equals(r.get("IsActive"))), "IsVerified", "0", "PointsBalance", "0",
                    "RedeemablePointsBalance", "0", "CreatedBy", r.get("ActorId"),
                    "CreatedDate", now()));
        }
        for (String col : new String[] {"CustomerEmail", "CustomerMobile", "Customer_Grade_ID", "FirstName", "LocationId", "LoyaltyId", "MerchantId", "Title"})
            if (c.get(col) != null) row.put(col, c.get(col));
        row.put("CustomerTypeID", c.get("CustomerTypeId"));
        row.put("LanguageID", r.get("LanguageID"));
        row.put("CustomerGrade", attributeName(m, "CustomerGrade", c.get("Customer_Grade_ID")));
        return result(1, "Saved:OK:" + row.get("UserId") + ":" + row.get("CustomerDetailId"));
    }

    private interface Change {
        void apply(Map<String, String> customer);
    }

    /** The customer named by ObjCustomer's CustomerId, or else its LoyaltyId, changed in place. */
    private static String update(Model m, Req r, Change change) {
        Req c = r.list("ObjCustomer").get(0);
        Map<String, String> row = m.find("customer", "CustomerId", c.get("CustomerId"));
        if (row == null) row = m.find("customer", "LoyaltyId", c.get("LoyaltyId"));
        if (row == null) return result(0, "No such customer");
        change.apply(row);
        return result(1, "Saved");
    }

    private static void personal(Map<String, String> c, Req r) {
        for (String col : new String[] {"Address1", "CityId", "CountryId", "StateId", "CustomerZip", "DOB", "District", "NativeCountryId",
                "NativeStateId", "AgeGroupId", "Anniversary", "Gender", "IncomeRangeId", "IsSmartphoneUser", "IsWhatsappUser",
                "MaritalStatus", "ProfessionId", "ReligionID"})
            if (r.get(col) != null) c.put(col, r.get(col));
        String picture = r.get("ProfilePicture");
        if ("1".equals(r.get("IsNewProfilePicture")) && picture != null && !picture.isEmpty())
            c.put("ProfilePicture", "UploadFiles/Profile/" + c.get("UserId") + ".png");
    }

    /** Replaces both proofs; an empty document keeps the stored one, a new one is stored under UploadFiles. */
    private static void identity(Model m, Map<String, String> c, Req r) {
        String user = c.get("UserId");
        for (Req p : r.list("CustomerIdentityInfo")) {
            String type = p.get("IdentityType"), doc = p.get("IdentityDocument");
            Map<String, String> old = m.where("identity", "UserId", user).stream()
                    .filter(x -> x.get("IdentityType").equals(type)).findFirst().orElse(null);
            if (doc.isEmpty() && old != null) doc = old.get("IdentityDocument");
            else if (Boolean.parseBoolean(p.get("IsNewIdentity")) && !doc.isEmpty()) doc = "/UploadFiles/Identity/" + user + "_" + type + ".png";
            m.table("identity").remove(old);
            m.add("identity", Map.of("UserId", user, "IdentityType", type, "IdentityID", p.get("IdentityID"),
                    "IdentityNo", p.get("IdentityNo"), "IdentityDocument", doc));
        }
    }

    private static void official(Model m, Map<String, String> c, Req o) {
        Map<String, String> row = new LinkedHashMap<>();
        for (String col : new String[] {"CountryId", "StateId", "CityId", "FirmTypeID", "JobTypeID", "FirmSize", "StdCode", "CustomerZip",
                "FirmMobile", "PhoneOffice", "CompanyName", "Address", "OfficalEmail"})
            row.put(col, o.get(col) != null ? o.get(col) : col.endsWith("Id") || col.endsWith("ID") ? "-1" : "");
        row.put("UserId", c.get("UserId"));
        m.table("official").remove(m.find("official", "UserId", c.get("UserId")));
        m.add("official", row);
    }

    /** The customer's ASM (UserUserID) and SE (User2UserID) in the mapped branch, and the outlets; ids stay empty while none is mapped, and the element is empty for an unknown customer. */
    private static String mapping(Model m, Map<String, String> c) {
        if (c == null) return node("a:HierarchyMapDetails", "");
        Map<String, String> map = m.find("mapping", "UserId", c.get("UserId"));
        StringBuilder sb = new StringBuilder(node("a:HierarchyMapDetails", el("a:ASMName", UserOps.staffName(m, c.get("UserUserID")))
                + el("a:LocationID", map == null ? c.get("LocationId") : map.get("LocationID")) + el("a:SEName", UserOps.staffName(m, c.get("User2UserID")))
                + fields(c, "a:User2UserID", "a:UserUserID")));
        for (Map<String, String> o : m.where("outlet", "UserId", c.get("UserId"))) {
            sb.append(node("a:CustomerEntityMapping", fields(o, "a:Address", "a:AreaId")
                    + el("a:AreaName", m.name("area", "AreaId", o.get("AreaId"), "AreaName")) + fields(o, "a:CityId")
                    + el("a:CityName", m.name("city", "CityId", o.get("CityId"), "CityName")) + fields(o, "a:CustomerEntityMappingId", "a:EntityName", "a:Mobile", "a:ProfessionId")
                    + el("a:ProfessionName", m.name("designation", "ProfessionId", o.get("ProfessionId"), "ProfessionName")) + fields(o, "a:RetailerName")));
        }
        return sb.toString();
    }

    /** The new area's id, or 0 when the city already has an area of that name. */
    private static String saveArea(Model m, Req r) {
        String name = r.get("Area"), city = r.get("CityId");
        if (m.where("area", "CityId", city).stream().anyMatch(a -> a.get("AreaName").equalsIgnoreCase(name))) return el("ReturnValue", 0);
        String id = m.nextId("area", "AreaId");
        m.add("area", Map.of("AreaId", id, "AreaName", name, "CityId", city));
        return el("ReturnValue", id);
    }

    /** Replaces the customer's mapping and outlets (an outlet keeps its id, a new one gets the next). */
    private static String saveMapping(Model m, Req r) {
        Req h = r.list("HierarchyMapDetails").get(0);
        String user = h.get("CustomerUserID");
        Map<String, String> c = m.find("customer", "UserId", user);
        if (c == null) return el("ReturnValue", 0);
        c.put("UserUserID", h.get("UserUserID"));
        c.put("User2UserID", h.get("User2UserID") == null ? "" : h.get("User2UserID"));
        m.table("mapping").remove(m.find("mapping", "UserId", user));
        m.add("mapping", Map.of("UserId", user, "LocationID", h.get("LocationID")));
        int next = Integer.parseInt(m.nextId("outlet", "CustomerEntityMappingId"));
        m.table("outlet").removeAll(m.where("outlet", "UserId", user));
        for (Req o : r.list("CustomerEntityMapping")) {
            Map<String, String> row = new LinkedHashMap<>();
            for (String col : new String[] {"AreaId", "CityId", "EntityName", "ProfessionId", "RetailerName", "Address", "Mobile"}) row.put(col, o.get(col));
            row.put("UserId", user);
            row.put("CustomerEntityMappingId", String.valueOf(o.num("CustomerEntityMappingId", 0) > 0 ? o.num("CustomerEntityMappingId", 0) : next++));
            m.add("outlet", row);
        }
        return el("ReturnValue", 1);
    }
}
