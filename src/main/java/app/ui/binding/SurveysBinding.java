package app.ui.binding;

import adapters.RecyclerAdapter;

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
import com.google.firebase.messaging.t_2;

/**
 * Holds the views of the surveys screen. The root ConstraintLayout argument is not stored.
 */
public final class SurveysBinding {
    public final SectionTitleView topSectionTitle;
    public final FrameLayout frameContainer;
    public final DoubleCashBackTimerView doubleCashBackTimer;
    public final t_2 header;
    public final EmptySurveysView emptySurveysView;
    public final RecyclerView firstList;
    public final UserPointsBinding userPoints;
    public final ComposeView composeView;
    public final ComposeView secondComposeView;
    public final CircularProgressIndicator progressIndicator;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView secondList;
    public final SectionTitleView middleSectionTitle;
    public final NestedScrollView scrollView;
    public final RecyclerView thirdList;
    public final RecyclerAdapter adapter;
    public final SectionTitleView bottomSectionTitle;
    public final EmptyStateBinding emptyState;

    /**
     * All three lists, section titles and compose views come in top, middle, bottom order, so
     * swapping arguments of the same type would not be caught by the compiler.
     */
    public SurveysBinding(ConstraintLayout constraintLayout, SectionTitleView sectionTitleView, FrameLayout frameLayout, DoubleCashBackTimerView doubleCashBackTimerView, t_2 header, EmptySurveysView emptySurveysView, RecyclerView recyclerView, UserPointsBinding userPoints, ComposeView composeView, ComposeView composeView2, CircularProgressIndicator circularProgressIndicator, SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView2, SectionTitleView sectionTitleView2, NestedScrollView nestedScrollView, RecyclerView recyclerView3, RecyclerAdapter recyclerAdapter, SectionTitleView sectionTitleView3, EmptyStateBinding emptyState) {
        this.topSectionTitle = sectionTitleView;
        this.frameContainer = frameLayout;
        this.doubleCashBackTimer = doubleCashBackTimerView;
        this.header = header;
        this.emptySurveysView = emptySurveysView;
        this.firstList = recyclerView;
        this.userPoints = userPoints;
        this.composeView = composeView;
        this.secondComposeView = composeView2;
        this.progressIndicator = circularProgressIndicator;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.secondList = recyclerView2;
        this.middleSectionTitle = sectionTitleView2;
        this.scrollView = nestedScrollView;
        this.thirdList = recyclerView3;
        this.adapter = recyclerAdapter;
        this.bottomSectionTitle = sectionTitleView3;
        this.emptyState = emptyState;
    }
}
