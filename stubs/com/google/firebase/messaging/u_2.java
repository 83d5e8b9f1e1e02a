/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks, under the shrunk name its code uses: one HTTP request of the SDK's backend client
 * (method a, URL b, use of caches c, body d, headers e, query parameters f).
 */
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public final class u_2 {
    public final String a;
    public final String b;
    public boolean c = true;
    public final String d;
    public final Map<String, String> e;
    public final Map<String, String> f;

    public u_2(String method, String url, Map<String, String> headers, String body) {
        this(method, url, headers, null, body);
    }

    /** A POST. */
    public u_2(String url, Map<String, String> headers, Map<String, String> params, String body) {
        this("POST", url, headers, params, body);
    }

    private u_2(String method, String url, Map<String, String> headers, Map<String, String> params, String body) {
        a = method;
        b = url;
        d = body;
        e = headers == null ? new HashMap<>() : headers;
        f = params == null ? new HashMap<>() : params;
    }
}
