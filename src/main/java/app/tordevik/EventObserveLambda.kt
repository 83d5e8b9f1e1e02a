package app.tordevik

import android.widget.Toast
import com.garvatec.uk.R

class EventObserveLambda(
  private val viewModel: FavouriteShopsFragment,
) {
  suspend operator fun invoke() {
    // Only UpdateIsFavoriteFailed shows a message; any other event type is ignored here.
    viewModel.viewModel.events.collect { event ->
      when (event) {
        is UpdateIsFavoriteFailed -> {
          Toast.makeText(viewModel.context, R.string.generic_error_message, Toast.LENGTH_SHORT).show()
        }
      }
    }
  }
}
