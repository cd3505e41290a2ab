// Part of the stand-in for the loyalty back-end (not the real one).
package loyalty.server;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** A request element (the operation, or a part of it); lookups go by local name, ignoring prefixes. */
public final class Req {
    private final Element root;

    Req(Element root) {
        this.root = root;
    }

    /** Trimmed text of the first descendant with this local name, or null when there is none ("null" is returned as is). */
    public String get(String localName) {
        List<Element> found = elements(localName);
        return found.isEmpty() ? null : found.get(0).getTextContent().trim();
    }

    /** {@link #get} as an int, or {@code dflt} when absent or not an integer. */
    public int num(String localName, int dflt) {
        try {
            return Integer.parseInt(get(localName));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** Every descendant with this local name, each as a Req scoped to it (for repeated structures). */
    public List<Req> list(String localName) {
        List<Req> out = new ArrayList<>();
        for (Element e : elements(localName)) out.add(new Req(e));
        return out;
    }

    private List<Element> elements(String localName) {
        List<Element> out = new ArrayList<>();
        NodeList all = root.getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++) {
            Element e = (Element) all.item(i);
            if (local(e.getNodeName()).equals(localName)) out.add(e);
        }
        return out;
    }

    static String local(String qualifiedName) {
        return qualifiedName.substring(qualifiedName.indexOf(':') + 1);
    }
}
