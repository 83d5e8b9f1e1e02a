/*
 * Stand-in for a class of the offerwall SDK's protection library (io.privonor.protection), which the
 * app lacks: its internal error for a build it doesn't accept.
 */
package io.privonor.protection;

public final class d_2 extends Exception {
    public d_2(String message) {
        super(message);
    }
}
