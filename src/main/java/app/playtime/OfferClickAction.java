/*
 * Opens a campaign with its offer notification, no delay and the "offerwall" placement when
 * invoked as a no-argument function. This happens only if the notification exists and carries the
 * same non-null appId as the campaign.
 */
package app.playtime;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import reward.RewardText;
import ui.AsyncImageCard;

/** Runs the offer-click action for a single app. */
public final class OfferClickAction implements Function0 {
    public final OfferNotification offer;
    public final Campaign app;
    public final Context context;
    public final RewardText session;

    public OfferClickAction(Context context, RewardText session, OfferNotification offer, Campaign app) {
        this.offer   = offer;
        this.app     = app;
        this.context = context;
        this.session = session;
    }

    @Override
    public final Object invoke() {
        // There is no fallback route: a missing or mismatched offer does nothing, and invoke
        // returns null either way.
        if (offer != null && offer.appId != null && offer.appId.equals(app.appId) && app.appId != null) {
            AsyncImageCard.openOffer(0L, context, session, offer, app, "offerwall");
        }
        return null;
    }
}
