package common

import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.garvatec.uk.common.ui.view.BackButton
import com.google.android.material.tabs.TabLayout

/** View binding of favorite_shops_tabs: the favourite shops' tabs and their pager. */
class FavoriteShopsTabsBinding(
    val root: FrameLayout,
    val btnBack: BackButton,
    val tlAddFavoriteShop: TabLayout,
    val vpAddFavoriteShop: ViewPager2,
)
