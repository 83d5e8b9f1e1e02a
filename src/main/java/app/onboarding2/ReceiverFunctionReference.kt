package app.onboarding2

import app.onboarding3.OnboardingError
import com.garvatec.uk.onboarding.ui.OnBoardingFragment

// Bound reference to the fragment's error handler.
class ReceiverFunctionReference(private val receiver: OnBoardingFragment) : (OnboardingError) -> Unit {
    override fun invoke(error: OnboardingError) {
        // Each invocation forwards the error unchanged; the reference holds the fragment for as
        // long as the reference itself is kept.
        receiver.onError(error)
    }
}
