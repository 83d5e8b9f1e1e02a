/*
 * Stand-in for a class of the offerwall SDK's protection library (io.privonor.protection), which the
 * app lacks: hands the signing result to the waiting request.
 */
package io.privonor.protection;

import token.TokenRequest;

public final class a {
    private final TokenRequest request;

    public a(TokenRequest request) {
        this.request = request;
    }

    public void onToken(String token) {
        request.send(token);
    }
}
