package app.tordevik

/**
 * Reads a fragment argument: kind 0 gives the request-after-click flag, any other kind the filter option.
 */
class ArgumentLambda(private val fragment: FavouriteShopsFragment, private val kind: Int) : () -> Any? {
  override operator fun invoke(): Any? {
    when (kind) {
      // Defaults to true when the argument is absent.
      0 -> return fragment.requireArguments().getBoolean(
        "key_request_after_click",
        true
      )
      else -> {
        val filterOptionCode =
          fragment.requireArguments().getInt("key_filter_option", FavouriteShopsFragment.defaultIndex)
        return FilterOption(filterOptionCode)
      }
    }
  }
}
