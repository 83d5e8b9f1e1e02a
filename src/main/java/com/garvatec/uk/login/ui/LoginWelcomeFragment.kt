package com.garvatec.uk.login.ui

import analytics.AnalyticsEvents
import analytics.trackEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.garvatec.uk.R
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import com.garvatec.uk.databinding.FragmentWelcomeBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.session.core.Logger2
import app.login.fragments.InjectableWelcomeFragment
import viewutils.getRectRelativeTo

@AndroidEntryPoint
class LoginWelcomeFragment: InjectableWelcomeFragment(R.layout.fragment_welcome) {

    /**
     * Holds the inflated layout between onCreateView and view destruction.
     */
    private var binding: FragmentWelcomeBinding? = null

    override val neverShowAccessibilityDisabledWarning: Boolean
        get() = true

    override val retainUi: Boolean
        get() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        analytics.trackEvent(AnalyticsEvents.loginWelcomeScreenView)
        val welcomeBinding = FragmentWelcomeBinding.inflate(inflater, container, false)
        binding = welcomeBinding
        // The accessibility banner is suppressed here, matching the warning override above.
        initHeaderUi(welcomeBinding.root, false)

        val user = currentUser()
        if (user != null) {
            user.displayName?.let {
                binding!!.welcomeTitle.text = getString(R.string.login_welcome_greeting, it)
            }
            user.photoUrl?.let {
                binding!!.avatarCard.visibility = View.VISIBLE
                Picasso.get().load(it).into(binding!!.avatarImage, null)
            }
        }

        // Navigates straight to home; this screen is not kept on return. The welcome counts as
        // accepted, so the onboarding does not show it again.
        binding!!.continueButton.setOnClickListener {
            prefs.sharedPreferences.edit().putBoolean("acceptedWelcomeMessageKey", true).apply()
            findNavController().navigate(
                LoginWelcomeFragmentDirections.actionLoginWelcomeFragmentToHomeFragment()
            )
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Animate welcome points
        viewLifecycleOwner.lifecycleScope.launch {
            animateWelcomePoints()
        }
    }

    /**
     * Runs at most once per install; returns before touching the header when the shown flag is
     * already set.
     */
    private suspend fun animateWelcomePoints() {
        // Skip if the animation has already been shown
        if (prefs.welcomeBalanceAnimationShown) {
            Logger2.e("Welcome balance animation already shown", "LoginWelcomeFragment")
            return
        }

        // Show 0 points initially
        headerBinding.pointsView.setPoints(0)

        // Wait 500ms before starting the animation
        delay(500)

        // Get the points granted for registration from preferences
        val pointsEarned: Int = prefs.appPrefs.getInt("pointsForRegistrationKey", 0)

        // Show the cashback dialog, animating from the header points view
        customDialogCreator.showCashbackDialogFromHomePoints(
            0,
            pointsEarned,
            headerBinding.pointsView.getRectRelativeTo(view as ViewGroup),
            this
        ) {}
    }
}
