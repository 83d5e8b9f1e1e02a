/*
 * Shows a list of shops from a view model shared with the activity, filtered by an option read
 * from the fragment arguments. onCreate builds the adapter, and each click on a shop toggles its
 * favourite state. onCreateView inflates the layout and binds its three required child views.
 * onViewCreated attaches the adapter and starts collectors tied to the view lifecycle. The binding
 * exists only between onCreateView and onDestroyView, so the code that uses it with !! must run
 * inside that span.
 */
package app.tordevik

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garvatec.uk.R
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment
import views.ClickTracker
import views.ViewFinder

class FavouriteShopsFragment : BaseFragment() {

  var binding: ClickTracker? = null
  lateinit var adapter: ShopAdapter
  val viewModel: EditFavoriteShopsViewModel by activityViewModels()
  /**
   * Both arguments are read lazily through ArgumentLambda, so requireArguments is called only on
   * first use, once the fragment has its arguments.
   */
  val filterOption: Lazy<Any?> = lazy(ArgumentLambda(this, 1))
  val requestAfterClick: Lazy<Any?> = lazy(ArgumentLambda(this, 0))

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    adapter = ShopAdapter { shop ->
      viewModel.toggleShopFavourite(requestAfterClick.value as Boolean, shop)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    val view = inflater.inflate(R.layout.fragment_favourite_shops, container, false)
    // id always holds the view currently being looked up, so when a lookup returns null the
    // exception below names the first missing view.
    var id = R.id.emptyMessage
    val emptyMessage = ViewFinder.findChildViewById<TextView>(view, id)
    if (emptyMessage != null) {
      id = R.id.swipeRefreshLayout
      val swipeRefreshLayout = ViewFinder.findChildViewById<SwipeRefreshLayout>(view, id)
      if (swipeRefreshLayout != null) {
        id = R.id.shopsRecyclerView
        val recyclerView = ViewFinder.findChildViewById<RecyclerView>(view, id)
        if (recyclerView != null) {
          return ClickTracker(view as FrameLayout, emptyMessage, swipeRefreshLayout, recyclerView)
            .also { binding = it }.root
        }
      }
    }
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onPause() {
    super.onPause()
    binding!!.swipeRefreshLayout.isRefreshing = false
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    binding!!.recyclerView.adapter = adapter
    binding!!.swipeRefreshLayout.setOnRefreshListener {
      Unit
    }
    viewLifecycleOwner.lifecycleScope.launch { ViewLifecycleCollectLambda(this@FavouriteShopsFragment)() }
  }

  companion object {

    internal val defaultIndex = 0
  }
}
