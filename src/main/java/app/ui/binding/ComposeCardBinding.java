package app.ui.binding;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Two constructors with swapped argument order build the same binding; the int in the first one
 * only tells them apart.
 */
public final class ComposeCardBinding {
    public final ComposeView composeView;
    public final ConstraintLayout root;
    public final UserPointsBinding userPoints;

    public ComposeCardBinding(ConstraintLayout root, ComposeView composeView, UserPointsBinding userPoints, int i) {
        this.root = root;
        this.composeView = composeView;
        this.userPoints = userPoints;
    }

    public ComposeCardBinding(ConstraintLayout root, UserPointsBinding userPoints, ComposeView composeView) {
        this.root = root;
        this.userPoints = userPoints;
        this.composeView = composeView;
    }
}
