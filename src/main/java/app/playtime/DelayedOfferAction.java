/*
 * Picks one of three routes for a campaign when invoked as a no-argument function. It opens the
 * campaign with the matching offer notification, or opens it with no notification when
 * Utils.isInAppFlow is true, or else opens the app page. The constructor only stores its
 * arguments, and invoke always returns null.
 */
package app.playtime;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import reward.RewardText;
import ui.AsyncImageCard;

/** Runs the delayed offer-click action for a single app. */
public final class DelayedOfferAction implements Function0 {
    public final OfferNotification offer;
    public final Campaign app;
    public final Context context;
    public final RewardText session;
    public final long delayMillis;
    public final String placement;

    public DelayedOfferAction(long delayMillis, Context context, RewardText session,
                              OfferNotification offer, Campaign app, String placement) {
        this.offer       = offer;
        this.app         = app;
        this.context     = context;
        this.session     = session;
        this.delayMillis = delayMillis;
        this.placement   = placement;
    }

    @Override
    public final Object invoke() {
        if (offer != null && offer.appId != null && offer.appId.equals(app.appId)) {
            if (app.appId != null) {
                AsyncImageCard.openOffer(delayMillis, context, session, offer, app, "offerwall");
            }
        } else if (Utils.isInAppFlow(context)) {
            if (app != null && app.appId != null) {
                AsyncImageCard.openOffer(delayMillis, context, session, null, app, "offerwall");
            }
        } else {
            // The placement is written into the shared session object before openAppPage receives
            // it, so the change stays on that session afterwards.
            session.placement = placement;
            AsyncImageCard.openAppPage(context, app.appId, session);
        }
        return null;
    }
}
