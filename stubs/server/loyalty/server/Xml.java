// Part of the stand-in for the loyalty back-end (not the real one).
package loyalty.server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/** Writes answers the way the app's parsers read them: no whitespace anywhere, empty elements as {@code <X/>}. */
public final class Xml {
    private Xml() {
    }

    public static String esc(Object value) {
        String s = value == null ? "" : value.toString();
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }

    /** A text element, e.g. {@code el("a:Mobile", "98...")}; an empty or null value gives {@code <a:Mobile/>}. */
    public static String el(String tag, Object value) {
        return node(tag, esc(value));
    }

    /** An element around ready-made XML. */
    public static String node(String tag, String innerXml) {
        return innerXml == null || innerXml.isEmpty() ? "<" + tag + "/>" : "<" + tag + ">" + innerXml + "</" + tag + ">";
    }

    /** One text element per tag, each filled from the row's column named like the tag's local name ("a:Foo" reads column Foo). */
    public static String fields(Map<String, String> row, String... tags) {
        StringBuilder sb = new StringBuilder();
        for (String tag : tags) sb.append(el(tag, row.get(Req.local(tag))));
        return sb.toString();
    }

    /** The current time as the stand-in stores timestamps, yyyy-MM-ddTHH:mm:ss. */
    public static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }

    static String envelope(String operation, String result) {
        return "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                + "<" + operation + "Response xmlns=\"http://ArokiaIT.MitaLix.Common.Contract.ServiceContracts\">"
                + "<" + operation + "Result xmlns:a=\"http://schemas.datacontract.org/2004/07/ArokiaIT.MitaLix.Common.Contract.DataContracts\""
                + " xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\""
                + (result == null || result.isEmpty() ? "/>" : ">" + result + "</" + operation + "Result>")
                + "</" + operation + "Response></s:Body></s:Envelope>";
    }
}
