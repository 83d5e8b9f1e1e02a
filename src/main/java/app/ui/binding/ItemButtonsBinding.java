/*
 * Inflates a buttons layout and checks one ID at a time that each required child is present,
 * keeping the included points header, two buttons and a title text. A variable tracks the ID under
 * test, so the single throw at the end names the first missing view. Before the title lookup, the
 * included header is bound through UserPointsBinding and one more child is passed to
 * CrashReport.bind.
 */
package app.ui.binding;

import database.CrashReport;
import views.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

public final class ItemButtonsBinding {
    public final ConstraintLayout root;
    public final UserPointsBinding includedBar;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final TextView titleText;

    public static ItemButtonsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Passing viewGroup with attach false lets the inflater use it for layout parameters while
        // leaving the new view unattached; the caller adds it to a parent.
        final View inflate = layoutInflater.inflate(2131558513, viewGroup, false);
        // i is set before each lookup to the ID about to be checked. When a lookup returns null,
        // control falls through the nested ifs to the throw, with i naming that view; if only the
        // title is missing, i ends at the last ID.
        int i = 2131362169;
        if ((TextView) ViewFinder.findChildViewById(inflate, 2131362169) != null) {
            i = 2131362305;
            final View includedView = ViewFinder.findChildViewById(inflate, 2131362305);
            if (includedView != null) {
                // This bind runs before the remaining checks and throws on its own missing IDs, so
                // a broken header is reported even when later views are also absent.
                final UserPointsBinding bind = UserPointsBinding.bind(includedView);
                i = 2131362328;
                if ((ImageView) ViewFinder.findChildViewById(inflate, 2131362328) != null) {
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
                                final TextView textView2 = (TextView) ViewFinder.findChildViewById(inflate, 2131362958);
                                if (textView2 != null) {
                                    // inflate must be a ConstraintLayout for this cast to succeed.
                                    return new ItemButtonsBinding((ConstraintLayout)inflate, bind, materialButton, materialButton2, textView2, 2);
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

    public ItemButtonsBinding(ConstraintLayout root, UserPointsBinding includedBar, MaterialButton primaryButton, MaterialButton secondaryButton, TextView titleText, int i) {
        this.root = root;
        this.includedBar = includedBar;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
    }
}
