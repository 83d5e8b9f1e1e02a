package com.garvatec.uk.login.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.garvatec.uk.R

/**
 * Navigation actions from the login welcome screen, as Safe Args writes them.
 */
class LoginWelcomeFragmentDirections private constructor() {
    companion object {
        fun actionLoginWelcomeFragmentToHomeFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_login_welcome_fragment_to_home_fragment)
    }
}
