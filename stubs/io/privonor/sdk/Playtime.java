/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: the SDK's public entry point, with the members the carried code calls (no
 * catalog listener is set in this app).
 */
package io.privonor.sdk;

public final class Playtime {
    /** Told when the offerwall (catalog) has opened. */
    public interface CatalogListener {
        void onCatalogOpened(String type);
    }

    private static volatile CatalogListener catalogListener;

    /** The SDK's version (3.1.0), as its start and reports send it. */
    public static int getVersion() {
        return 301000;
    }

    public static int getPreReleaseVersion() {
        return 0;
    }

    public static String getVersionName() {
        return "3.1.0";
    }

    private Playtime() {
    }

    public static CatalogListener getCatalogListener() {
        return catalogListener;
    }
}
