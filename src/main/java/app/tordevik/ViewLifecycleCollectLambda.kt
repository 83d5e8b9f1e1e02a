package app.tordevik

import kotlinx.coroutines.launch
import lifecycle.repeatWithLifecycle

class ViewLifecycleCollectLambda(
  private val fragment: FavouriteShopsFragment,
) {
  suspend operator fun invoke() {
    // Both collectors run together and are cancelled with the view lifecycle, restarting when it
    // becomes active again.
    fragment.viewLifecycleOwner.repeatWithLifecycle {
      launch { FilterObserveLambda(fragment)() }
      launch { EventObserveLambda(fragment)() }
    }
  }
}
