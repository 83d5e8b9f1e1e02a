/*
 * Holds the rewards screen's views in public final fields, so callers reach them without repeated
 * lookups. The class finds nothing itself and checks nothing, so each reference is exactly what
 * the constructor was given.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binding of fragment_rewards, built by RewardsFragment after it has looked up every view.
 */
public final class FragmentRewardsBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout balanceLayout;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView rewardsList;
    public final TextView rewardsTitle;
    public final ConstraintLayout contentLayout;

    /**
     * Stores each argument unchanged, and a null argument stays null in its field. The four
     * ConstraintLayout arguments share a type and are told apart only by their position.
     */
    public FragmentRewardsBinding(ConstraintLayout root, ConstraintLayout headerLayout, ConstraintLayout balanceLayout,
            SwipeRefreshLayout refreshLayout, RecyclerView rewardsList, TextView rewardsTitle, ConstraintLayout contentLayout) {
        this.root = root;
        this.headerLayout = headerLayout;
        this.balanceLayout = balanceLayout;
        this.refreshLayout = refreshLayout;
        this.rewardsList = rewardsList;
        this.rewardsTitle = rewardsTitle;
        this.contentLayout = contentLayout;
    }
}
