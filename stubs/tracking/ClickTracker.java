/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: an offer click sent server to server; its answer's store link is opened from the
 * offerwall screen.
 */
package tracking;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.playtime.S2SResponse;

public final class ClickTracker {
    public Object activity;
    public Object trackingUrl;
    public Object packageName;
    public Object placement;

    public void handleResponse(S2SResponse response) {
        if (response.marketLink == null || response.marketLink.isEmpty()) return;
        ((Activity) activity).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.marketLink)));
    }
}
