/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: the offerwall web view's request filter. Only web (http, https) requests load;
 * a request missing its host, path or scheme is refused.
 */
package app.playtime;

import android.net.Uri;

public final class UrlFilter {
    private UrlFilter() {
    }

    public static boolean isBlocked(String url) {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        return !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme);
    }

    public static boolean containsBlockedHost(String[] parts) {
        for (String part : parts) {
            if (part == null) return true;
        }
        return false;
    }
}
