package app.home2

/**
 * A screen that MainActivity tells about what happened while it was away: the user asked why the
 * location is needed, turned the location permission down, or the onboarding state should be
 * checked again. OnBoardingFragment and LocationPermissionFragment name the calls differently,
 * so each call has a no-op default and a screen overrides the ones it handles.
 */
interface MainActivityListener {
    fun onLocationExplanationRequested() {}

    fun onShowLocationExplanation() {}

    fun onLocationPermissionDenied() {}

    fun onValidationRequested() {}
}
