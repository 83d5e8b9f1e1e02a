package permissionrequest

import androidx.fragment.app.Fragment
import app.onboarding3.UiEvent

/** A postponed navigation: run by the fragment that handles it once it is started again. */
abstract class NavigationEvent : UiEvent() {
    abstract fun handleNavigationEvent(fragment: Fragment)
}
