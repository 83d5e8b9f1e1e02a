package app.home

/** Actions of the app's dialogs. */
object DialogActions {
    /** The OK of an information dialog: the dialog closes itself, nothing more to do. */
    val onPositiveClick: () -> Unit = {}
}
