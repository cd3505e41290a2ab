// Part of the stand-in for the loyalty back-end (not the real one).
package loyalty.server;

/** One SOAP operation. Returns the content of the {@code <XResult>} element; null or "" gives {@code <XResult/>}. */
@FunctionalInterface
public interface Op {
    String handle(Req r);
}
