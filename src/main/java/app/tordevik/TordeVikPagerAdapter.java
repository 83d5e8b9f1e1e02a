/*
 * Supplies a ViewPager2 with two FavouriteShopsFragment pages and a string resource for each tab
 * title; the pages differ only in the filter option set in their arguments.
 */
package app.tordevik;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.garvatec.uk.R;

public final class TordeVikPagerAdapter extends FragmentStateAdapter {
    @Override
    public final int getItemCount() {
        // Fixed at two, so positions are 0 and 1, and position + 1 in createFragment gives 1 or 2.
        return 2;
    }

    public TordeVikPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    /** Page 0 lists the favourite shops (filter 1), page 1 the others (filter 2); each heart posts at once. */
    @Override
    public final Fragment createFragment(int position) {
        Bundle args = new Bundle();
        // Maps position to filter: 0 becomes 1 and 1 becomes 2.
        args.putInt("key_filter_option", position + 1);
        args.putBoolean("key_request_after_click", true);
        FavouriteShopsFragment fragment = new FavouriteShopsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public final int getTabTitle(int position) {
        // Every position other than 0, not only 1, gets the others title.
        return position == 0 ? R.string.shopping_tab_favourites : R.string.shopping_tab_others;
    }
}
