package app.tordevik

import com.garvatec.uk.shopping.edit.EditFavoriteShopsFragment
import app.handler.collectOnJobResume

// Runs the fragment's observers bound to its view lifecycle
suspend fun observeLifecycle(fragment: EditFavoriteShopsFragment) {
    // The block runs with the view lifecycle rather than the fragment's, so collection stops with
    // the view.
    fragment.viewLifecycleOwner.collectOnJobResume {
        observeFavoriteShopsJob(fragment)
    }
}
