/*
 * Pushes each emitted list of shops for the fragment's filter option into its adapter, replacing
 * the displayed list.
 */
package app.tordevik

class FilterObserveLambda(
  private val viewModel: FavouriteShopsFragment,
) {
  suspend operator fun invoke() {
    viewModel.viewModel.getShopsForFilter((viewModel.filterOption.value as FilterOption).value).collect { shops ->
      viewModel.adapter.submitList(shops)
    }
  }
}
