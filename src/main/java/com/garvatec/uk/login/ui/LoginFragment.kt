/*
 * Runs the sign-in and sign-up screen. onCreateView picks one of three layouts from the navigation
 * arguments and the current user, and wires the Google and Facebook buttons to the login view
 * model. onViewCreated collects the view model's login state flow, and each state goes through
 * handleLoginState, which switches between the active layout, a progress view and a done view,
 * shows a failure snackbar, or restarts sign-in. The Google path returns through an activity
 * result launcher that passes the ID token back to the view model. After every state, the handled
 * state is stored on the view model.
 */
package com.garvatec.uk.login.ui

import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import auth.LoginCancelled
import auth.LoginFailed
import auth.LoginFailedForExistingUser
import auth.LoginIdle
import auth.LoginInProgress
import auth.LoginProvider
import auth.LoginState
import auth.LoginSuccess
import app.login.LoginViewModel
import com.garvatec.uk.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.firebase.auth.GoogleAuthProvider
import com.garvatec.uk.databinding.LoginFragmentBinding
import extensions.logError
import app.login.fragments.InjectableLoginFragment
import app.login.fragments.LoginFragmentArgs
import gws.checkGwsState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import navigation.navigateSafe
import navigation.openDestination
import session.SessionViewModel
import app.core.DateFormatUtil.formatDate
import tracking.AnalyticsEvent
import tracking.commonProperty
import tracking.referralScreenName
import com.facebook.FacebookAuthorizationException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import tracking.trackLoginScreenShown
import tracking.trackPermissionStatus

class LoginFragment : InjectableLoginFragment(R.layout.login_fragment) {

    init {
        // This is set during construction, so it is already in place before any lifecycle callback
        // of the base class runs.
        showBottomNavigation = false
    }

    private val loginViewModel: LoginViewModel by viewModels()
    private val sessionViewModel: SessionViewModel by viewModels()
    private val navArgs: LoginFragmentArgs by navArgs()
    /**
     * This is assigned in onCreateView. Every later binding!! access throws if it runs before that
     * assignment.
     */
    private var binding: LoginFragmentBinding? = null
    /**
     * registerForActivityResult has to be called before the fragment reaches the created state,
     * which is why the launcher is built in a property initializer and not in a click handler.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        val result = GoogleSignIn.getSignedInAccountFromIntent(it.data)
        try {
            // getResult throws ApiException when Google sign-in fails or is cancelled, so only a
            // returned account reaches the view model.
            val account = result.getResult(ApiException::class.java)
            if (account != null) {
                // A missing ID token is passed on as an empty string instead of null.
                loginViewModelAccessor.firebaseAuthWithGoogle(account.idToken.orEmpty(), requireActivity())
            } else {
                Logger.debug("Google Sign In account is null", "LoginFragment")
            }
        } catch (exc: ApiException) {
            // Google Sign In was unsuccessful, ignore this error
            Logger.debug("Failure in login dependency.", "LoginFragment")
        }
    }

    /**
     * The getter returns the single instance that viewModels() supplies, so every use shares the
     * same state.
     */
    private val loginViewModelAccessor
        get() = loginViewModel

    override val retainUi = false

    override val neverShowAccessibilityDisabledWarning = true

    private var snackbar: Snackbar? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The collection runs in the view lifecycle's scope, so it stops when the view is
        // destroyed. States are collected only while a view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            loginViewModelAccessor.state.collect {
                handleLoginState(this@LoginFragment, it)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val layout = inflater.inflate(R.layout.login_fragment, container, false)
        binding = LoginFragmentBinding.bind(layout)
        // launchSource is later turned into a screen name by referralScreenName for every
        // login-screen tracking call.
        loginViewModelAccessor.launchSource = mainActivityViewModel.referralScreenId
        // There are three outcomes: a sign-up with a welcome bonus and a current user, a plain
        // sign-up (else at 142), and ordinary sign-in (else at 158).
        if (navArgs.showSignUpUi) {
            // A missing key gives 0, and 0 points sends the code to the plain sign-up branch even
            // when showWelcomeBonus is true.
            val registrationPoints = prefs.sharedPreferences.getInt("pointsForRegistrationKey", 0)
            binding!!.signInLayout.isVisible = false
            initHeaderUi(binding!!.root, false)
            headerBinding.backButton.isEnabled = false
            analytics.track(AnalyticsEvent.SIGN_UP_VIEWED)
            analytics.setUserProperty(registrationPoints, "Welcome Bonus", false)
            analytics.setUserProperty(formatDate(System.currentTimeMillis()), "Registration Date", false)
            if (prefs.savedPermissionState() != null) {
                analytics.trackPermissionStatus(permissionChecker, true, prefs.savedPermissionValues(), false)
            }
            // For example, showWelcomeBonus true with 50 points shows the bonus layout with 50 in
            // the header. If currentUser() returns null, none of the bonus views are changed.
            if (navArgs.showWelcomeBonus && registrationPoints > 0) {
                val user = currentUser()
                if (user != null) {
                    binding!!.newUserSignUpLayout.isVisible = true
                    binding!!.pointsText.text = getString(R.string.points_for_registration, registrationPoints)
                    headerBinding.pointsView.setPoints(registrationPoints)
                    // A signed-in, non-anonymous user who has not yet seen the notification
                    // reminder only gets a continue button that navigates up. Anyone else gets the
                    // sign-up buttons.
                    if (!user.isAnonymous && !prefs.isNotificationReminderShown()) {
                        analytics.track(AnalyticsEvent.EXISTING_USER_CONTINUE)
                        binding!!.continueButton.isVisible = true
                        binding!!.continueButton.setOnClickListener {
                            findNavController().navigateUp()
                        }
                    } else {
                        analytics.trackLoginScreenShown(referralScreenName(loginViewModelAccessor.launchSource), true)
                        // isNewAccount later decides whether showDelayedPrompt opens the
                        // no-receipt dialog, and it fills "Create new account" in trackSignUp.
                        loginViewModelAccessor.isNewAccount = true
                        setupClickListeners()
                        binding!!.signUpLayout.isVisible = true
                        if ("mobProfit".equals("brandBee", ignoreCase = false)) {
                            binding!!.facebookSignUp.isVisible = true
                        }
                    }
                }
            } else {
                loginViewModelAccessor.isNewAccount = true
                analytics.trackLoginScreenShown(referralScreenName(loginViewModelAccessor.launchSource), false)
                binding!!.welcomeLayout.isVisible = false
                binding!!.newUserSignUpLayout.isVisible = true
                binding!!.headerLayout.isVisible = false
                binding!!.signUpTitle.text = getString(R.string.create_account_title)
                setupClickListeners()
                binding!!.signUpLayout.isVisible = true
                binding!!.backSignUp.isVisible = true
                binding!!.backSignUp.setOnClickListener {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
            Logger.debug("User eligible, check GWS state", "LoginFragment")
            // The GWS state is checked in both sign-up branches but not in the sign-in branch.
            checkGwsState(requireContext())
        } else {
            analytics.trackLoginScreenShown(referralScreenName(loginViewModelAccessor.launchSource), false)
            binding!!.newUserSignUpLayout.isVisible = false
            // The terms and privacy spans are created with empty click actions.
            createLinkSpan(binding!!.termsDisclaimer, R.string.terms_disclaimer, R.string.terms_of_service, { })
            createLinkSpan(binding!!.privacyPolicyDisclaimer, R.string.privacy_policy_disclaimer, R.string.privacy_policy, { })
            setupClickListeners()
            // The back button is hidden on the first launch.
            if (!prefs.isFirstLaunch()) {
                binding!!.backSignIn.isVisible = true
                binding!!.backSignIn.setOnClickListener {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            } else {
                binding!!.backSignIn.isVisible = false
            }
            // The same empty action is used for both the link span and the whole-text click, so
            // the two stay identical.
            val openSignUp: () -> Unit = { }
            createLinkSpan(binding!!.dontHaveAnAccountTv, R.string.dont_have_an_account, R.string.create_account, openSignUp)
            binding!!.dontHaveAnAccountTv.setOnClickListener { openSignUp() }
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The snackbar is dismissed here so that it does not stay on screen after the view it was
        // attached to is gone.
        snackbar?.dismiss()
    }

    private fun setupClickListeners() {
        binding!!.signInText.setOnClickListener {
            // The cast expects the Hilt-wrapped fragment context. Any other context type throws
            // ClassCastException.
            loginViewModelAccessor.signInWithGoogle(requireContext() as FragmentContextWrapper, isNewsletterOptedIn(), activityResultLauncher)
            trackSignUp("google")
        }
        binding!!.signUpText.setOnClickListener {
            loginViewModelAccessor.signInWithGoogle(requireContext() as FragmentContextWrapper, isNewsletterOptedIn(), activityResultLauncher)
            trackSignUp("google")
        }
        if ("mobProfit".equals("brandBee", ignoreCase = false)) {
            if (navArgs.showSignUpUi) {
                binding!!.facebookSignUp.visibility = View.VISIBLE
            } else {
                binding!!.facebookSignIn.visibility = View.VISIBLE
            }

            binding!!.facebookSignIn.setOnClickListener {
                loginViewModelAccessor.signInWithFacebook(this, isNewsletterOptedIn())
                trackSignUp("facebook")
            }
            binding!!.facebookSignUp.setOnClickListener {
                loginViewModelAccessor.signInWithFacebook(this, isNewsletterOptedIn())
                trackSignUp("facebook")
            }
        }
    }

    /**
     * A checkbox that is hidden counts as not opted in, even if it is checked.
     */
    private fun isNewsletterOptedIn(): Boolean =
        binding!!.newsletterCheckbox.isVisible && binding!!.newsletterCheckbox.isChecked

    /**
     * This brings back whichever layout onCreateView chose as primary and hides the progress
     * indicator.
     */
    private fun showActiveLayout() {
        binding!!.progressBar.isVisible = false
        if (navArgs.showSignUpUi) {
            binding!!.newUserSignUpLayout.isVisible = true
        } else {
            binding!!.signInLayout.isVisible = true
        }
    }

    private suspend fun handleLoginState(fragment: LoginFragment, state: LoginState) {

        // Every new state first clears any failure snackbar left from an earlier state.
        fragment.snackbar?.dismiss()

        when (state) {
            is LoginIdle -> {
                Logger.debug("State idle, do nothing", "LoginFragment")
                fragment.showActiveLayout()
            }
            is LoginInProgress -> {
                Logger.debug("Login in progress", "LoginFragment")
                // The progress text is filled with a phrase for the provider. Any provider other
                // than Facebook gets the Google phrase.
                binding!!.loadingProgressText.text =
                    fragment.getString(
                        R.string.logging_in,
                        when {
                            state.loginMethod == LoginProvider.FACEBOOK -> fragment.getString(R.string.with_your_facebook_account)
                            else -> fragment.getString(R.string.logging_in_with_your_google_account)
                        }
                    )
                // The layouts are hidden first, so only the progress bar and its text stay visible
                // while the login is running.
                fragment.hideLayouts()
                binding!!.progressBar.isVisible = true
            }

            is LoginSuccess -> {
                Logger.debug("Login successful with ${state.loginMethod}", "LoginFragment")

                fragment.showLoginDone()
            }
            is LoginCancelled -> {
                Logger.debug("User cancelled login.", "LoginFragment")
                fragment.showActiveLayout()
            }
            is LoginFailed -> {
                fragment.logError("Login failed due to ${state.error}")
                fragment.showActiveLayout()

                // Firebase errors are told apart by their exact message text. A message that
                // differs in any character falls through to the generic failure string, unless the
                // error is a Facebook authorization exception.
                val errorMessage: Int =
                    when {
                        state.error?.message == "This credential is already associated with a different user account." ->
                            R.string.error_credential_already_in_use_exception

                        state.error?.message == "The email address is already in use by another account." ->
                            R.string.error_email_already_in_use_exception

                        state.error?.message == "An account already exists with the same email address but different sign-in credentials. Sign in using a provider associated with this email address." ->
                            R.string.error_account_exists_with_different_credential_exception

                        state.error is FacebookAuthorizationException -> R.string.login_dependency_application_not_approved

                        else -> R.string.login_dependency_failure
                    }

                val failedMsg = fragment.getString(errorMessage)
                // A null error is recorded as "Unknown", and the user-facing message is sent along
                // with it.
                val properties = mutableMapOf<String, Any?>(
                    "Error" to (state.error?.toString() ?: "Unknown"),
                    "Message" to failedMsg,
                )
                // Only collision errors carry the e-mail address of the conflicting account
                val email = (state.error as? FirebaseAuthUserCollisionException)?.email
                if (email != null) {
                    properties["Email"] = email
                }
                fragment.analytics.track(AnalyticsEvent.LOGIN_FAILED, properties)

                fragment.snackbar?.dismiss()
                // The snackbar stays for 10000 ms, with an indigo background and white message
                // text.
                fragment.snackbar = Snackbar.make(binding!!.root, failedMsg, 10000).apply {
                    view.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), R.color.indigo))
                    ((view as ViewGroup).getChildAt(0) as SnackbarContentLayout).apply {
                        messageView.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.white))
                    }
                }
                (fragment.snackbar?.view?.findViewById<View>(R.id.snackbar_text) as? TextView)?.apply {
                    // The message is allowed up to 3 lines so that the longer collision messages
                    // can show in full.
                    maxLines = 3
                }
                fragment.snackbar?.show()
            }

            is LoginFailedForExistingUser -> {
                Logger.debug("Relogin due to existing user signing up, ${state.loginMethod}", "LoginFragment")
                fragment.showActiveLayout()
                // The Google case always starts sign-in again. The Facebook case starts it only
                // when the previously handled state was not also LoginFailedForExistingUser, so a
                // second such state in a row does not open another Facebook login.
                when (state.loginMethod) {
                    LoginProvider.GOOGLE -> {

                        loginViewModelAccessor.signInWithGoogle(
                            fragment.context as FragmentContextWrapper?,
                            fragment.isNewsletterOptedIn(),
                            fragment.activityResultLauncher,
                        )
                    }
                    LoginProvider.FACEBOOK -> {
                        if (loginViewModelAccessor.lastLoginState !is LoginFailedForExistingUser) {
                            loginViewModelAccessor.signInWithFacebook(fragment, fragment.isNewsletterOptedIn())
                        } else {
                            Logger.debug("FailedForExistingUser state already handled for Facebook", "LoginFragment")
                        }
                    }
                }
            }
        }
        // This has to run after the when block, because the Facebook check above reads the
        // previous state before it is overwritten here.
        loginViewModelAccessor.lastLoginState = state

    }

    private fun hideLayouts() {
        binding!!.signInLayout.isVisible = false
        binding!!.newUserSignUpLayout.isVisible = false
    }

    private suspend fun showLoginDone() {
        // The progress bar set by LoginInProgress stays visible while the layouts are hidden and
        // during the 2000 ms delay.
        hideLayouts()
        // refreshIdentity is awaited before the delay starts, so a slow refresh makes the progress
        // bar stay up longer.
        zendeskUseCase.refreshIdentity()

        delay(2000)
        binding!!.progressBar.isVisible = false
        binding!!.loginDone.isVisible = true

        showDelayedPrompt()
    }

    /**
     * Counting this extra 1000 ms, the follow-up dialog appears at least 3 seconds after the login
     * succeeds.
     */
    private suspend fun showDelayedPrompt() {
        delay(1000)
        // The reminder dialog takes priority, and popUpTo keeps home_fragment on the back stack.
        // The no-receipt dialog opens only for new accounts whose reminder has already been shown.
        if (!prefs.isNotificationReminderShown()) {
            navigateSafe(
                R.id.reminder_notifications_dialog_fragment,
                null,
                NavOptions.Builder()
                    .setPopUpTo(R.id.home_fragment, false)
                    .build()
            )
        } else if (loginViewModelAccessor.isNewAccount) {
            openDestination(R.id.no_receipt_dialog_fragment, this) {
            }
        }
    }

    private fun trackSignUp(signUpType: String) {
        // "Anonymous User" is false when there is no current user.
        val properties = mutableMapOf<String, Any?>(
            "Create new account" to loginViewModelAccessor.isNewAccount,
            "Sign Up Type" to signUpType,
            "Anonymous User" to (currentUser()?.isAnonymous ?: false),
            commonProperty(),
        )
        // Opt-in is read when the button is clicked, so it reflects the checkbox as it was at that
        // moment.
        properties["Marketing Opt In"] = isNewsletterOptedIn()
        analytics.track(AnalyticsEvent.SIGN_UP, properties)
    }
}
