/*
 * Inflates the compose card layout and collects its compose view and the points header. The header
 * is bound from the same root view rather than from a child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garvatec.uk.R;

import views.ViewFinder;

public final class ComposeCardBinding {
    public final ComposeView composeView;
    public final ConstraintLayout root;
    public final UserPointsBinding userPoints;

    public ComposeCardBinding(ConstraintLayout root, ComposeView composeView, UserPointsBinding userPoints, int i) {
        this.root = root;
        this.composeView = composeView;
        this.userPoints = userPoints;
    }

    /**
     * In inflate's call root and userPoints.root are the same view, because UserPointsBinding.bind
     * is given the root itself.
     */
    public ComposeCardBinding(ConstraintLayout root, UserPointsBinding userPoints, ComposeView composeView) {
        this.root = root;
        this.userPoints = userPoints;
        this.composeView = composeView;
    }

    /**
     * Inflates fragment_compose_card; its header views sit directly in the root, so the root binds
     * as the points header too.
     */
    public static ComposeCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_compose_card, parent, false);
        // The inflater is told not to attach, so the root is added by hand here. When
        // attachToParent is true, parent must not be null or addView fails.
        if (attachToParent) {
            parent.addView(root);
        }
        ComposeView composeView = ViewFinder.findChildViewById(root, R.id.compose_view);
        if (composeView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.compose_view)));
        }
        // root must be a ConstraintLayout for this cast, and it must itself hold the header views.
        // UserPointsBinding.bind throws with the name of its own missing ID.
        return new ComposeCardBinding((ConstraintLayout) root, UserPointsBinding.bind(root), composeView);
    }
}
