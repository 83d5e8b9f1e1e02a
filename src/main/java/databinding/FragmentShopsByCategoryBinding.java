/*
 * Inflates the category screen and looks up its views once, in the constructor. The layout root
 * doubles as the swipe-to-refresh layout, so root and swipeToRefresh hold the same object.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garvatec.uk.R;

/**
 * View binding of fragment_shops_by_category: one category's shops and coupons.
 */
public final class FragmentShopsByCategoryBinding {
    public final SwipeRefreshLayout root;
    public final SwipeRefreshLayout swipeToRefresh;
    public final Button back;
    public final TextView zoneTitle;
    public final RecyclerView moreShops;
    public final RecyclerView recoClosedCoupons;

    private FragmentShopsByCategoryBinding(SwipeRefreshLayout root) {
        this.root = root;
        // The layout's root is itself the SwipeRefreshLayout, so no lookup is needed.
        swipeToRefresh = root;
        back = root.findViewById(R.id.back);
        // Each field keeps whatever findViewById returns, without a null check.
        zoneTitle = root.findViewById(R.id.zoneTitle);
        moreShops = root.findViewById(R.id.moreShops);
        recoClosedCoupons = root.findViewById(R.id.recoClosedCoupons);
    }

    public static FragmentShopsByCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_shops_by_category, parent, attachToParent);
        // The cast requires the inflated view to be a SwipeRefreshLayout.
        return new FragmentShopsByCategoryBinding((SwipeRefreshLayout) root);
    }

    public SwipeRefreshLayout getRoot() {
        return root;
    }
}
