/*
 * Shows a Compose opt-in screen that asks the user to connect a Google account, with a points
 * header shown only during onboarding. A tap on the screen's button goes through the companion's
 * connectWithGoogle to the view model's requestServerAuthCode, which receives the activity-result
 * launcher. The result then comes back to the view model through onConnectWithGoogleResult. On
 * each view creation the fragment builds its binding by hand, stores the time it was shown and
 * passes the onboarding flag to the view model. Analytics is tracked only on the first creation.
 */
package com.garvatec.uk.oauth.ui

import analytics.AnalyticsEvents
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import app.auth.OAuthViewModel
import app.base.handleBackPressed
import app.onboarding.BaseInjectedFragment
import app.onboarding.EnhanceExperienceFragmentArgs
import app.ui.binding.ComposeCardBinding
import app.ui.binding.UserPointsBinding
import com.garvatec.uk.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EnhanceExperienceFragment : BaseInjectedFragment(R.layout.fragment_enhance_experience) {

    /**
     * Set in onCreateView and read with !! after that, so any use before onCreateView throws.
     */
    private var binding: ComposeCardBinding? = null

    private val args: EnhanceExperienceFragmentArgs by navArgs()
    /**
     * Lazy, so the navigation arguments are read only on first use, once the fragment has its
     * arguments.
     */
    private val duringOnboarding: Boolean by lazy { args.duringOnboarding }

    private val enhanceViewModel: OAuthViewModel by viewModels()
    private var googleSignInPending = false

    /**
     * Registered in a property initializer because registration has to happen while the fragment
     * is being created. Every result is handed straight to the view model.
     */
    private val connectWithGoogleLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> enhanceViewModel.onConnectWithGoogleResult(result) }

    companion object {
        // Starts the Google server auth code request through the view model.
        fun connectWithGoogle(fragment: EnhanceExperienceFragment) {
            fragment.googleSignInPending = false
            fragment.enhanceViewModel.requestServerAuthCode(
                fragment.context,
                fragment.connectWithGoogleLauncher
            )
        }
    }

    override val retainUi: Boolean
        get() = false

    override val neverShowAccessibilityDisabledWarning: Boolean
        get() = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class's return value is ignored; the layout is inflated again here so the
        // binding can be assembled from its child views.
        super.onCreateView(inflater, container, savedInstanceState)
        val layout = inflater.inflate(R.layout.fragment_enhance_experience, container, false)

        // A required child; if it is missing, the NullPointerException names the resource instead
        // of failing later with a vague null.
        val userPointsLayout = ViewBindings.findChildViewById<View>(layout, R.id.userPointsLayout)?.let {
            UserPointsBinding.bind(it)
        } ?: throw NullPointerException(
            "Missing required view with ID: " + layout.resources.getResourceName(R.id.userPointsLayout)
        )

        val composeView = ViewBindings.findChildViewById<ComposeView>(layout, R.id.compose_onboarding_nav)
            ?: throw NullPointerException(
                "Missing required view with ID: " + layout.resources.getResourceName(R.id.compose_onboarding_nav)
            )

        // The cast assumes the layout root is a ConstraintLayout; any other root type throws
        // ClassCastException.
        binding = ComposeCardBinding(
            layout as ConstraintLayout,
            userPointsLayout,
            composeView
        )
        initHeaderUi(userPointsLayout.root, false)

        // Stored in epoch milliseconds each time the view is created, including recreation after a
        // configuration change.
        prefs.googleOauthScreenLastShownTimePref = System.currentTimeMillis()

        // Outside onboarding, Back pops this screen. During onboarding no handler is added here.
        if (!duringOnboarding) {
            handleBackPressed {
                findNavController().navigateUp()
            }
        }

        // The points header shows only during onboarding, matching the flag passed to
        // initHeaderUi's caller flow.
        binding!!.userPointsLayout.root.isVisible = duringOnboarding
        binding!!.compose.apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it does not
            // outlive the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                googleOAuthOptInScreen(
                    onButtonClick = { connectWithGoogle(this@EnhanceExperienceFragment) },
                    enhanceExperienceViewModel = enhanceViewModel
                )
            }
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs on every view creation, so the view model gets the flag again after recreation.
        enhanceViewModel.duringOnboardingState.set(duringOnboarding, "Is during onboarding")
        // savedInstanceState is null only on a fresh creation, so restoring after a rotation does
        // not log a second screen view.
        if (savedInstanceState == null) {
            analytics.track(
                AnalyticsEvents.GOOGLE_OAUTH_SCREEN_VIEW,
                mapOf(
                    "During Onboarding" to duringOnboarding,
                    "Reward Points Amount" to enhanceViewModel.getRewardAmount()
                )
            )
        }
    }
}
