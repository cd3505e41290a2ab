// Part of the stand-in for the loyalty back-end (not the real one).
package loyalty.server;

import static loyalty.server.Xml.el;
import static loyalty.server.Xml.fields;
import static loyalty.server.Xml.node;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

/** Countries, states and cities; the customer record; one-time passwords. */
final class CommonOps {
    private CommonOps() {
    }

    static void register(LoyaltyServer s) {
        Model m = s.model();
        s.register("GetCountryDetails", r -> list(m.table("country"), "a:Country", "a:CountryId", "a:CountryName"));
        s.register("GetStateDetails", r -> list(m.where("state", "CountryId", r.get("CountryID")), "a:State", "a:StateId", "a:StateName"));
        s.register("GetCityDetails", r -> list(m.where("city", "StateId", r.get("StateId")), "a:City", "a:CityId", "a:CityName"));
        s.register("GetCustomerDetails#6", r -> customerRecord(m, m.find("customer", "UserId", r.get("CustomerId"))));
        s.register("SaveAndGetOTPDetails", r -> otp(m, r));
    }

    private static String list(List<Map<String, String>> rows, String item, String... tags) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> row : rows) sb.append(node(item, fields(row, tags)));
        return sb.toString();
    }

    /** The customer's general, address and personal details; an unknown customer gives empty parts. */
    static String customerRecord(Model m, Map<String, String> c) {
        if (c == null) return "<a:ObjCustomer/><a:ObjCustomerDetails/><a:ObjCustomerOfficalInfo/>";
        Map<String, String> v = new LinkedHashMap<>(c);
        v.put("CustomerIsActive", c.get("IsActive"));
        v.put("PointBalance", c.get("PointsBalance"));
        v.put("CustomerType", EnrolOps.attributeName(m, "CustomerType", c.get("CustomerTypeID")));
        v.put("AddressId", c.get("CustomerId"));
        v.put("LocationName", m.name("branch", "LocationId", c.get("LocationId"), "LocationName"));
        v.put("CountryName", m.name("country", "CountryId", c.get("CountryId"), "CountryName"));
        v.put("StateName", m.name("state", "StateId", c.get("StateId"), "StateName"));
        v.put("CityName", m.name("city", "CityId", c.get("CityId"), "CityName"));
        String general = fields(v, "a:CustomerTypeID", "a:CustomerType", "a:CustomerId", "a:UserId", "a:LoyaltyId",
                "a:CustomerIsActive", "a:Customer_Grade_ID", "a:CustomerGrade", "a:Title", "a:FirstName", "a:LastName",
                "a:CustomerMobile", "a:CustomerEmail", "a:LocationId", "a:LocationName", "a:IsVerified", "a:CreatedBy",
                "a:CreatedDate", "a:PointBalance", "AddressId", "Address1", "Address2", "a:District", "CountryId",
                "StateId", "CityId", "CountryName", "StateName", "CityName", "a:NativeCountryId", "a:NativeStateId",
                "a:CustomerZip", "a:DOB");
        String details = c.getOrDefault("CustomerDetailId", "").isEmpty() ? "" : fields(v, "a:CustomerDetailId",
                "a:LanguageID", "a:Gender", "a:MaritalStatus", "a:Anniversary", "a:AgeGroupId", "a:ProfessionId",
                "a:ReligionID", "a:IncomeRangeId", "a:IsSmartphoneUser", "a:IsWhatsappUser", "a:ProfilePicture", "a:EmailStatus");
        return node("a:ObjCustomer", general) + node("a:ObjCustomerDetails", details) + EnrolOps.officialAndProofs(m, c);
    }

    /** A new six-digit password for the user (or mobile) and OTP type, stored and returned to the app. */
    private static String otp(Model m, Req r) {
        String user = r.get("UserId"), key = user == null || user.equals("-1") ? r.get("MobileNo") : user;
        String type = r.get("OTPType") == null ? "Redemption" : r.get("OTPType");
        String code = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
        m.table("otp").removeIf(o -> o.get("UserKey").equals(key) && o.get("OTPType").equals(type));
        m.add("otp", new LinkedHashMap<>(Map.of("UserKey", key, "OTPType", type, "OTP", code)));
        return el("ReturnValue", 1) + el("ReturnMessage", code);
    }
}
