// Part of the stand-in for the loyalty back-end (not the real one).
package loyalty.server;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The loyalty back-end stand-in. Every POST is a SOAP call routed on the local name of the first
 * element in the Body; an operation registered as {@code "Name#n"} takes the calls whose first
 * {@code ActionType} is n before a plain {@code "Name"} registration does. One thread serves all calls.
 */
public final class LoyaltyServer {
    private final Map<String, Op> ops = new ConcurrentHashMap<>();
    private final ExecutorService thread = Executors.newSingleThreadExecutor();
    private final Model model = new Model(Path.of(System.getProperty("loyalty.data", "stubs/loyalty-data.txt")));
    private final HttpServer http;

    private LoyaltyServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(thread);
        UserOps.register(this);
        CommonOps.register(this);
        CatalogueOps.register(this);
        PromotionOps.register(this);
        TicketOps.register(this);
        TransactionOps.register(this);
        EnrolOps.register(this);
    }

    /** Loads the model and starts serving on 127.0.0.1 (port 0: a free port). */
    public static LoyaltyServer start(int port) {
        try {
            LoyaltyServer s = new LoyaltyServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        thread.shutdownNow();
    }

    public Model model() {
        return model;
    }

    public void register(String operation, Op op) {
        ops.put(operation, op);
    }

    public static void main(String[] a) {
        System.out.println(start(a.length > 0 ? Integer.parseInt(a[0]) : 8089).url());
    }

    private void serve(HttpExchange x) throws IOException {
        int code = 200;
        String type = "text/xml; charset=utf-8", out;
        try {
            if (x.getRequestURI().getPath().equals("/updates/serviceget")) {
                type = "application/json; charset=utf-8";
                out = "{\"Status\":\"true\",\"Result\":{\"version_number\":\"" + setting("version_number", "1")
                        + "\",\"is_maintenance\":\"" + setting("is_maintenance", "0") + "\"}}";
            } else if (x.getRequestMethod().equals("POST")) {
                out = soap(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } else {
                throw new UnsupportedOperationException("no such page: " + x.getRequestURI());
            }
        } catch (Exception e) {
            if (e instanceof UnsupportedOperationException) System.err.println("loyalty stand-in: " + e.getMessage());
            else e.printStackTrace();
            code = 500;
            type = "text/plain; charset=utf-8";
            out = String.valueOf(e.getMessage());
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, bytes.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(bytes);
        }
    }

    private String setting(String key, String dflt) {
        String v = model.setting(key);
        return v == null ? dflt : v;
    }

    private String soap(String body) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        // The app inserts some values unescaped: a bare & would not parse.
        String fixed = body.replaceAll("&(?!(amp|lt|gt|quot|apos|#[0-9]+|#x[0-9a-fA-F]+);)", "&amp;");
        Document d = f.newDocumentBuilder().parse(new InputSource(new StringReader(fixed)));
        NodeList all = d.getElementsByTagName("*");
        Element op = null;
        for (int i = 0; i < all.getLength() && op == null; i++) {
            if (!Req.local(all.item(i).getNodeName()).equals("Body")) continue;
            for (Node n = all.item(i).getFirstChild(); n != null && op == null; n = n.getNextSibling())
                if (n instanceof Element) op = (Element) n;
        }
        if (op == null) throw new UnsupportedOperationException("no operation in the SOAP Body");
        Req r = new Req(op);
        String name = Req.local(op.getNodeName()), actionType = r.get("ActionType");
        Op handler = ops.getOrDefault(name + "#" + actionType, ops.get(name));
        if (handler == null)
            throw new UnsupportedOperationException("unknown operation " + name + (actionType == null ? "" : " (ActionType " + actionType + ")"));
        return Xml.envelope(name, handler.handle(r));
    }
}
