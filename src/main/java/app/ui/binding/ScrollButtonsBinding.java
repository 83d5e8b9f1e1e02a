/*
 * Inflates a scrolling buttons layout and checks each required child in turn, keeping the included
 * points header, two buttons and a title. The ID under test is tracked, so the single throw at the
 * end names the first missing view. Along the way the included header is passed to
 * UserPointsBinding.bind and one more child to CrashReport.bind.
 */
package app.ui.binding;

import database.CrashReport;
import views.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

public final class ScrollButtonsBinding {
    public final ConstraintLayout root;
    public final UserPointsBinding userPoints;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final TextView titleText;

    public static ScrollButtonsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // viewGroup supplies layout parameters only; the inflated view is returned unattached for
        // the caller to add.
        final View inflate = layoutInflater.inflate(2131558528, viewGroup, false);
        // i is updated before every lookup, so a null result falls through every nested if to the
        // throw with i naming that view. For example, with the animation view present but the
        // ScrollView missing, i holds the second ID and the message names it.
        int i = 2131361967;
        if ((LottieAnimationView) ViewFinder.findChildViewById(inflate, 2131361967) != null) {
            i = 2131362169;
            // The animation view and the ScrollView only need to exist; neither is kept.
            if ((ScrollView) ViewFinder.findChildViewById(inflate, 2131362169) != null) {
                i = 2131362305;
                final View includedView = ViewFinder.findChildViewById(inflate, 2131362305);
                if (includedView != null) {
                    // The header is bound as soon as it is found, so its own missing IDs raise an
                    // exception from UserPointsBinding.bind before the buttons are looked up.
                    final UserPointsBinding bind = UserPointsBinding.bind(includedView);
                    i = 2131362540;
                    final MaterialButton materialButton = (MaterialButton) ViewFinder.findChildViewById(inflate, 2131362540);
                    if (materialButton != null) {
                        i = 2131362638;
                        final MaterialButton materialButton2 = (MaterialButton) ViewFinder.findChildViewById(inflate, 2131362638);
                        if (materialButton2 != null) {
                            i = 2131362654;
                            final View reportView = ViewFinder.findChildViewById(inflate, 2131362654);
                            if (reportView != null) {
                                CrashReport.bind(reportView);
                                i = 2131362958;
                                final TextView textView = (TextView) ViewFinder.findChildViewById(inflate, 2131362958);
                                if (textView != null) {
                                    // The root must be a ConstraintLayout for this cast to
                                    // succeed.
                                    return new ScrollButtonsBinding((ConstraintLayout)inflate, bind, materialButton, materialButton2, textView);
                                }
                            }
                        }
                    }
                }
            }
        }
        final String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ScrollButtonsBinding(ConstraintLayout root, UserPointsBinding userPoints, MaterialButton primaryButton, MaterialButton secondaryButton, TextView titleText) {
        this.root = root;
        this.userPoints = userPoints;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
    }
}
