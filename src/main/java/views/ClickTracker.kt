package views

import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** View binding of fragment_favourite_shops: one tab of the favourite shops, its list and its empty text. */
class ClickTracker(
    val root: FrameLayout,
    val emptyMessage: TextView,
    val swipeRefreshLayout: SwipeRefreshLayout,
    val recyclerView: RecyclerView,
)
