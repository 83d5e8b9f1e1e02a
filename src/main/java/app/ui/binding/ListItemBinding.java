/*
 * Binds a list row laid out in a ConstraintLayout: it checks a fixed series of child IDs and keeps
 * the card, title, content row and subtitle. Fields are typed View or Object so three constructors
 * can fill the same slots from different layouts, and the constructor that built an instance
 * decides what each field holds and how callers must cast it. Each check throws a
 * NullPointerException naming the resource ID that was not found.
 */
package app.ui.binding;

import views.ViewFinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

public final class ListItemBinding {
    public final ConstraintLayout root;
    /**
     * Typed View so it can hold a CardView from bind or a MaterialButton from the third
     * constructor.
     */
    public final View card;
    public final ConstraintLayout container;
    /**
     * Typed Object because it holds a LinearLayout from the first two constructors and a
     * UserPointsBinding from the third.
     */
    public final Object content;
    public final TextView subtitle;
    public final TextView title;

    public static ListItemBinding bind(final ConstraintLayout constraintLayout) {
        // Two patterns mix here. Views that only need to exist throw at once, while views that are
        // kept fall through the nested ifs to the throw at the end; both report the ID held in i.
        int i = 2131362000;
        if ((LinearLayout) ViewFinder.findChildViewById(constraintLayout, 2131362000) == null) {
            final String resourceName = constraintLayout.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        i = 2131362002;
        // Kept as card. A null here falls through to the final throw with i still naming this ID.
        final CardView cardView = (CardView) ViewFinder.findChildViewById(constraintLayout, 2131362002);
        if (cardView != null) {
            i = 2131362003;
            if ((ImageView) ViewFinder.findChildViewById(constraintLayout, 2131362003) == null) {
                final String resourceName = constraintLayout.getResources().getResourceName(i);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            i = 2131362184;
            if ((TextView) ViewFinder.findChildViewById(constraintLayout, 2131362184) == null) {
                final String resourceName = constraintLayout.getResources().getResourceName(i);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            i = 2131362185;
            if ((LinearLayout) ViewFinder.findChildViewById(constraintLayout, 2131362185) == null) {
                final String resourceName = constraintLayout.getResources().getResourceName(i);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            i = 2131362186;
            final TextView textView = (TextView) ViewFinder.findChildViewById(constraintLayout, 2131362186);
            if (textView != null) {
                i = 2131362269;
                if ((TextView) ViewFinder.findChildViewById(constraintLayout, 2131362269) == null) {
                    final String resourceName = constraintLayout.getResources().getResourceName(i);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                i = 2131362350;
                final LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(constraintLayout, 2131362350);
                if (linearLayout != null) {
                    i = 2131362492;
                    if ((TextView) ViewFinder.findChildViewById(constraintLayout, 2131362492) == null) {
                        final String resourceName = constraintLayout.getResources().getResourceName(i);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                    i = 2131362596;
                    final TextView textView2 = (TextView) ViewFinder.findChildViewById(constraintLayout, 2131362596);
                    if (textView2 != null) {
                        i = 2131362769;
                        if ((TextView) ViewFinder.findChildViewById(constraintLayout, 2131362769) == null) {
                            final String resourceName = constraintLayout.getResources().getResourceName(i);
                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                        }
                        // Matches the first constructor by static types. Eleven IDs are checked
                        // and four views kept: title from the sixth ID, content from the eighth
                        // and subtitle from the tenth. The root is passed twice, so container and
                        // root are the same view.
                        return new ListItemBinding(constraintLayout, cardView, textView, linearLayout, textView2, constraintLayout);
                    }
                }
            }
        }
        final String resourceName = constraintLayout.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Chosen by bind. It differs from the next constructor only in parameter order, which Java
     * resolves from the static types of the arguments.
     */
    public ListItemBinding(ConstraintLayout root, CardView card, TextView title, LinearLayout content, TextView subtitle, ConstraintLayout container) {
        this.root = root;
        this.card = card;
        this.title = title;
        this.content = content;
        this.subtitle = subtitle;
        this.container = container;
    }

    public ListItemBinding(ConstraintLayout root, CardView card, TextView title, ConstraintLayout container, LinearLayout content, TextView subtitle) {
        this.root = root;
        this.card = card;
        this.title = title;
        this.container = container;
        this.content = content;
        this.subtitle = subtitle;
    }

    /**
     * Fills the slots from a buttons layout: content gets the points header binding, card and
     * subtitle get the two MaterialButtons (a MaterialButton is a TextView), and title gets the
     * TextView. Code reading content must know which constructor ran before casting.
     */
    public ListItemBinding(final ConstraintLayout constraintLayout, final UserPointsBinding userPointsBinding, final MaterialButton materialButton, final ConstraintLayout constraintLayout2, final MaterialButton materialButton2, final TextView textView) {
        this.root = constraintLayout;
        this.content = userPointsBinding;
        this.card = materialButton;
        this.container = constraintLayout2;
        this.subtitle = materialButton2;
        this.title = textView;
    }
}
