package states

/** A screen's view state as the surveys screen hands it to its view model: the data it shows. */
class ViewState(val data: Any?)
