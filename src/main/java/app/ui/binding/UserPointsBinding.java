/*
 * Binds a header layout's child views to typed fields and fails fast when a required child is
 * absent. bind looks up each child in turn under the given root, builds the binding from the ones
 * it keeps, and throws with the resource name of the first missing child; the constructor also
 * exposes some views under extra field names.
 */
package app.ui.binding;

import views.ViewFinder;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garvatec.uk.surveys.ui.UserPointsView;

public final class UserPointsBinding {
    public final ConstraintLayout root;
    public final UserPointsView userPointsView;
    public final ImageView ivIcon;
    public final ImageView logo;
    /** The points view under the name the header code reads. */
    public final UserPointsView pointsView;
    /** The header's shopping (cash back) button. */
    public final ImageView shoppingButton;
    /** The header's button (balance icon) under the name the sign-up screen reads. */
    public final ImageView backButton;
    /** The header's balance-increase indicator (shown after the balance grows). */
    public final View balanceIncreaseIndicator;

    /**
     * pointsView aliases userPointsView, and shoppingButton and backButton both alias ivIcon, so
     * these names refer to the same view objects.
     */
    public UserPointsBinding(ConstraintLayout root, ImageView ivIcon, ImageView logo, UserPointsView userPointsView) {
        this.root = root;
        this.ivIcon = ivIcon;
        this.logo = logo;
        this.userPointsView = userPointsView;
        this.pointsView = userPointsView;
        this.shoppingButton = ivIcon;
        this.backButton = ivIcon;
        // Unlike bind's lookups, this result is not checked, so the field holds null when root has
        // no such child.
        this.balanceIncreaseIndicator = root.findViewById(com.garvatec.uk.R.id.balance_increase_indicator);
    }

    public static UserPointsBinding bind(View view) {
        // i tracks the ID being checked so the exception can name the first missing child; it
        // starts at the first lookup's ID.
        int i = 2131362001;
        final ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, 2131362001);
        if (imageView != null) {
            // The cast requires the passed view itself to be a ConstraintLayout, otherwise it
            // throws ClassCastException.
            final ConstraintLayout layout = (ConstraintLayout)view;
            // This child and the card view below are only tested for presence and are not stored
            // in the binding.
            if ((ImageView) ViewFinder.findChildViewById(view, 2131362405) != null) {
                final CardView cardView = (CardView) ViewFinder.findChildViewById(view, 2131362649);
                if (cardView != null) {
                    i = 2131362650;
                    final ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(view, 2131362650);
                    if (imageView2 != null) {
                        i = 2131362999;
                        final UserPointsView userPointsView = (UserPointsView) ViewFinder.findChildViewById(view, 2131362999);
                        if (userPointsView != null) {
                            // The first image found becomes ivIcon and the second becomes logo.
                            return new UserPointsBinding(layout, imageView, imageView2, userPointsView);
                        }
                    }
                    else {
                        i = 2131362650;
                    }
                }
                else {
                    i = 2131362649;
                }
            }
            else {
                i = 2131362405;
            }
        }
        // Reached on any failed lookup; for example, a missing card view leaves i at its ID, so
        // the message ends with that ID's resource name.
        final String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
