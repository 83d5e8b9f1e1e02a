/*
 * Holds the views of one of three card or list layouts in shared Object fields, with variant
 * recording which constructor filled them. The same field holds different view types in each
 * variant, so readers must check variant before casting.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garvatec.uk.common.ui.view.BackButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class RewardCardBinding {
    /**
     * Not final and not set by any constructor, so it starts null.
     */
    public Object tag;
    public final Object badge;
    public final Object amount;
    public final Object icon;
    public final Object root;
    public final Object card;
    /**
     * A CardView in variant 1, a RelativeLayout in variant 0 and a BackButton in variant 2.
     */
    public final Object container;
    public final Object divider;
    public final Object list;
    public final Object subtitle;
    public final Object title;
    // Tells which of the three layouts filled the fields.
    public final int variant;

    /**
     * Variant 1: the outer ConstraintLayout becomes root, the second CardView becomes container,
     * the third ImageView sits in list and the LinearProgressIndicator in divider.
     */
    public RewardCardBinding(ConstraintLayout constraintLayout, CardView cardView, ImageView imageView, ImageView imageView2, CardView cardView2, ImageView imageView3, TextView textView, TextView textView2, TextView textView3, LinearProgressIndicator linearProgressIndicator, LinearLayout linearLayout) {
        this.variant = 1;
        this.root = constraintLayout;
        this.card = cardView;
        this.icon = imageView;
        this.badge = imageView2;
        this.container = cardView2;
        this.list = imageView3;
        this.title = textView;
        this.subtitle = textView2;
        this.amount = textView3;
        this.divider = linearProgressIndicator;
    }

    /**
     * Variant 0: the RelativeLayout becomes container, while root is the ConstraintLayout passed
     * ninth and list holds a RecyclerView.
     */
    public RewardCardBinding(RelativeLayout relativeLayout, ImageView imageView, TextView textView, TextView textView2, TextView textView3, ImageView imageView2, RecyclerView recyclerView, View view, ConstraintLayout constraintLayout, CardView cardView, LinearLayout linearLayout) {
        this.variant = 0;
        this.container = relativeLayout;
        this.icon = imageView;
        this.title = textView;
        this.subtitle = textView2;
        this.amount = textView3;
        this.badge = imageView2;
        this.list = recyclerView;
        this.divider = view;
        this.root = constraintLayout;
        this.card = cardView;
    }

    /**
     * Variant 2: icon holds a progress indicator, badge a SwipeRefreshLayout, amount a
     * NestedScrollView and divider an inner ConstraintLayout. The first RecyclerView goes to list
     * and the second to card.
     */
    public RewardCardBinding(ConstraintLayout constraintLayout, BackButton backButton, RecyclerView recyclerView, LinearLayout linearLayout, CircularProgressIndicator circularProgressIndicator, SwipeRefreshLayout swipeRefreshLayout, NestedScrollView nestedScrollView, ConstraintLayout constraintLayout2, RecyclerView recyclerView2, TextView textView, TextView textView2) {
        this.variant = 2;
        this.root = constraintLayout;
        this.container = backButton;
        this.list = recyclerView;
        this.icon = circularProgressIndicator;
        this.badge = swipeRefreshLayout;
        this.amount = nestedScrollView;
        this.divider = constraintLayout2;
        this.card = recyclerView2;
        this.title = textView;
        this.subtitle = textView2;
    }
}
