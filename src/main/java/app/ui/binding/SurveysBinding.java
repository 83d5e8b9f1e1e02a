/*
 * Finds the home screen's views under a ConstraintLayout root and stores them in final fields. The
 * included points header and the empty-state block are bound as their own bindings. bind looks up
 * sixteen IDs in array order before any cast, then casts each found view by its index; the
 * constructor only copies arguments.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garvatec.uk.common.ui.view.DoubleCashBackTimerView;
import com.garvatec.uk.common.ui.view.SectionTitleView;
import com.garvatec.uk.surveys.ui.EmptySurveysView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvatec.uk.R;

import views.ViewFinder;

/**
 * Holds the views of the home screen (layout fragment_surveys). The root ConstraintLayout argument
 * is not stored; header and userPoints are the same included points header.
 */
public final class SurveysBinding {
    public final SectionTitleView surveysCashBackCard;
    public final FrameLayout cashBackCardLayout;
    public final DoubleCashBackTimerView doubleCashbackTimer;
    /**
     * Same object as userPoints, because bind passes one UserPointsBinding for both.
     */
    public final UserPointsBinding header;
    public final EmptySurveysView emptySurveysView;
    public final RecyclerView surveysList;
    public final UserPointsBinding userPoints;
    /**
     * Filled from offerwalls_compose_view, index 6 in bind.
     */
    public final ComposeView composeView;
    /**
     * Filled from invite_compose_view, index 7 in bind.
     */
    public final ComposeView secondComposeView;
    public final CircularProgressIndicator progressBar;
    public final SwipeRefreshLayout swipeSurveysRefreshLayout;
    public final RecyclerView rewardsRecycler;
    public final SectionTitleView browseOfferwalls;
    public final NestedScrollView surveysRoot;
    public final RecyclerView favoriteShopsRecycler;
    /**
     * Filled from rewards_section_title, index 14 in bind.
     */
    public final SectionTitleView bottomSectionTitle;
    /**
     * Filled by EmptyStateBinding.bind on the view at gws_home_ui, index 15, which throws on its
     * own missing IDs.
     */
    public final EmptyStateBinding gwsHomeUi;

    public SurveysBinding(ConstraintLayout constraintLayout, SectionTitleView sectionTitleView, FrameLayout frameLayout, DoubleCashBackTimerView doubleCashBackTimerView, UserPointsBinding header, EmptySurveysView emptySurveysView, RecyclerView recyclerView, UserPointsBinding userPoints, ComposeView composeView, ComposeView composeView2, CircularProgressIndicator circularProgressIndicator, SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView2, SectionTitleView sectionTitleView2, NestedScrollView nestedScrollView, RecyclerView recyclerView3, SectionTitleView sectionTitleView3, EmptyStateBinding emptyState) {
        this.surveysCashBackCard = sectionTitleView;
        this.cashBackCardLayout = frameLayout;
        this.doubleCashbackTimer = doubleCashBackTimerView;
        this.header = header;
        this.emptySurveysView = emptySurveysView;
        this.surveysList = recyclerView;
        this.userPoints = userPoints;
        this.composeView = composeView;
        this.secondComposeView = composeView2;
        this.progressBar = circularProgressIndicator;
        this.swipeSurveysRefreshLayout = swipeRefreshLayout;
        this.rewardsRecycler = recyclerView2;
        this.browseOfferwalls = sectionTitleView2;
        this.surveysRoot = nestedScrollView;
        this.favoriteShopsRecycler = recyclerView3;
        this.bottomSectionTitle = sectionTitleView3;
        this.gwsHomeUi = emptyState;
    }

    /**
     * Looks up each view of fragment_surveys below [view] and throws naming the first one missing.
     */
    public static SurveysBinding bind(View view) {
        // Each ID's position is the index the constructor call below reads, so adding or
        // reordering an ID means changing both places; for example, header must stay at index 3.
        int[] ids = {R.id.surveys_cash_back_card, R.id.cash_back_card_layout, R.id.double_cashback_timer, R.id.header,
                R.id.empty_surveys_view, R.id.surveys_list, R.id.offerwalls_compose_view, R.id.invite_compose_view,
                R.id.progress_bar, R.id.swipe_surveys_refresh_layout, R.id.rewards_recycler, R.id.browse_offerwalls,
                R.id.surveys_root, R.id.favorite_shops_recycler, R.id.rewards_section_title, R.id.gws_home_ui};
        View[] views = new View[ids.length];
        // Lookups run in array order and stop at the first null. If both progress_bar and
        // surveys_root are missing, the message names progress_bar.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // Bound once, after all lookups succeed; its own missing IDs throw from
        // UserPointsBinding.bind.
        UserPointsBinding header = UserPointsBinding.bind(views[3]);
        // Casts happen only here, so a view of the wrong type throws ClassCastException after
        // every ID has been found. The root view must be a ConstraintLayout.
        return new SurveysBinding((ConstraintLayout) view, (SectionTitleView) views[0], (FrameLayout) views[1],
                (DoubleCashBackTimerView) views[2], header, (EmptySurveysView) views[4], (RecyclerView) views[5], header,
                (ComposeView) views[6], (ComposeView) views[7], (CircularProgressIndicator) views[8],
                (SwipeRefreshLayout) views[9], (RecyclerView) views[10], (SectionTitleView) views[11],
                (NestedScrollView) views[12], (RecyclerView) views[13], (SectionTitleView) views[14],
                EmptyStateBinding.bind(views[15]));
    }
}
