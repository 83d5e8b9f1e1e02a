/*
 * Builds a JavaScript statement that calls document.onTrackingLinkLoaded with the tracking link,
 * only when that handler is defined, and passes it to the activity's j method. The two
 * constructors differ only in argument order and the kind they record.
 */
package app.playtime;

import io.privonor.sdk.internal.PrivonorActivity;

public final class TrackingLinkRunnable implements Runnable {
    public final int kind;
    public final String trackingLink;
    public final PrivonorActivity activity;

    public TrackingLinkRunnable(PrivonorActivity activity, String trackingLink) {
        this.kind = 0;
        this.activity = activity;
        this.trackingLink = trackingLink;
    }

    public TrackingLinkRunnable(String trackingLink, PrivonorActivity activity) {
        this.kind = 1;
        this.trackingLink = trackingLink;
        this.activity = activity;
    }

    /**
     * Calls the javascript event handler document.onTrackingLinkLoaded with the tracking link.
     */
    @Override
    public void run() {
        // escape the link so it stays inside the single-quoted JavaScript string
        String escapedLink = String.valueOf(trackingLink)
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
        // Backslashes are escaped first, so the ones added for quotes and line breaks are not
        // doubled; e.g. it's becomes it\'s, and a null link becomes the text "null".
        activity.j("document.onTrackingLinkLoaded && " +
                "document.onTrackingLinkLoaded('" +
                escapedLink +
                "');");
    }
}
