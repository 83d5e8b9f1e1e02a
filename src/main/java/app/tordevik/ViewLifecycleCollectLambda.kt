/*
 * Runs the filter and event collectors in parallel while the fragment's view is at least started;
 * repeatOnLifecycle cancels both on stop and relaunches them on the next start.
 */
package app.tordevik

import kotlinx.coroutines.launch
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class ViewLifecycleCollectLambda(
  private val fragment: FavouriteShopsFragment,
) {
  suspend operator fun invoke() {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
      launch { FilterObserveLambda(fragment)() }
      launch { EventObserveLambda(fragment)() }
    }
  }
}
