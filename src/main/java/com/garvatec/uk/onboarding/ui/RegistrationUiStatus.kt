package com.garvatec.uk.onboarding.ui

/**
 * What the registration status screen shows: the eligibility check still running, the user
 * accepted (the screen goes on to sign-up), or the user turned down.
 */
enum class RegistrationUiStatus {
    PENDING,
    ELIGIBLE_SUCCESS,
    ELIGIBLE_FAILED,
}
