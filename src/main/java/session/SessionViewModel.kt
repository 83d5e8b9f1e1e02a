package session

import androidx.lifecycle.ViewModel

/** The login screen's session state holder; the screen keeps no state in it. */
class SessionViewModel : ViewModel()
