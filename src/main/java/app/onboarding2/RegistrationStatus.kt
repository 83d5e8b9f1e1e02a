package app.onboarding2

import androidx.navigation.NavController
import com.garvatec.uk.R

/** Where the user's registration stands, as the registration status screen refreshes it. */
enum class RegistrationStatus {
    REGISTERED,
    PENDING,
    INELIGIBLE,
}

/** A refreshed registration: its [status]. */
class RegistrationState(val status: RegistrationStatus)

/** The app's main screen (home), where a registered user goes from the onboarding. */
object MainScreen {
    val actionId: Int = R.id.onboarding_to_finish_onboarding
}

fun NavController.navigateTo(screen: MainScreen) = navigate(screen.actionId)
