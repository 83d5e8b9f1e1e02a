/*
 * A base class for home-tab fragments that manages the points header, an optional GWS banner, a
 * centred progress spinner and a series of one-off prompts: rate app, audio permission, digital
 * assistant, create account, shopping and the OAuth screen. initHeaderUi binds the header and
 * starts a balance fetch. That fetch and the offerwall collector set the fetched flags that
 * dismissRewardLoader polls to decide when to hide the spinner. Most prompts go through
 * doIfNoDialogShown. Keys in prefs.appPrefs and the two companion flags limit how often some of
 * them appear. Subclasses supply retainUi and neverShowAccessibilityDisabledWarning, which decide
 * whether the binding outlives the view and whether the accessibility state is ignored.
 */
package app.base

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.delay
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.analytics.AnalyticsEvent
import app.analytics.logEvent
import app.auth2.UserRepository
import app.common.LoadingException
import com.garvatec.uk.R
import app.nordevex.FeatureFlag
import app.gws.startNmpMeter
import app.gws.syncGwsState
import app.session.core.Logger2
import app.ui.binding.EmptyStateBinding
import app.ui.binding.UserPointsBinding
import app.ui.relativeBoundsIn
import app.user.GetUserUseCase
import app.util.formatDuration
import app.util.toMillis
import java.util.concurrent.TimeUnit
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.launch
import rewards.CashbackViewModel

abstract class BaseHomeHeaderFragment(layoutId: Int) : InjectableBaseFragment(layoutId) {

    companion object {
        private const val TAG = "BaseHomeHeaderFragment"
        /**
         * The poll interval and the timeout give dismissRewardLoader at most 5000 / 100 = 50 polls
         * before it gives up waiting.
         */
        private const val LOADER_POLL_MILLIS = 100L
        private const val LOADER_TIMEOUT_MILLIS = 5_000L

        /**
         * Companion fields are shared by every instance of every subclass and are not persisted,
         * so they start false each time the class is loaded.
         */
        @JvmField
        var audioRecordingDialogShownThisSession = false

        @JvmField
        var digitalAssistantDialogShownThisSession = false
    }

    /**
     * activityViewModels scopes this view model to the host activity, so sibling fragments in the
     * same activity get the same instance.
     */
    val homeViewModel: CashbackViewModel by activityViewModels()

    /**
     * Must be set before fetchAndSetUserIcon runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var getUserUseCase: GetUserUseCase

    /**
     * Read only by showEnhanceExperienceScreenIfNeeded, which needs it set before it reaches the
     * OAuth status call.
     */
    internal lateinit var userRepository: UserRepository

    private var _headerBinding: UserPointsBinding? = null
    internal var gwsUi: EmptyStateBinding? = null
    /**
     * This class only ever sets the three fetched flags to true; dismissRewardLoader waits until
     * all three are true.
     */
    var userBalanceFetched = false
    var offerwallsFetched = false
    var rewardsFetched = false
    /**
     * The getter throws if read before initHeaderUi, or after onDestroyView has cleared the
     * binding when retainUi is false.
     */
    val headerBinding: UserPointsBinding get() = _headerBinding!!

    /** When false (RewardsFragment), onStart leaves the header's accessibility state alone. */
    var baseBehaviorEnabled = true
    /**
     * Created lazily by showLoader and then reused, so one fragment view holds at most one
     * spinner.
     */
    private var loader: ProgressBar? = null

    /**
     * Registered as a property initializer, so registration happens while the fragment is
     * constructed, which the Activity Result API requires. Here the result is only logged.
     */
    internal val audioRecordingPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            Logger2.info("Is Audio Recording Permission Granted? $isGranted", TAG)
        }

    open fun onDifferentTabSelected() {
    }

    open fun onSameFragmentSelected() {
    }

    abstract val neverShowAccessibilityDisabledWarning: Boolean

    abstract val retainUi: Boolean

    /**
     * The default does nothing and never calls preCheckAction; subclasses that override it decide
     * whether to use it.
     */
    open fun dismissLoaderIfNeeded(preCheckAction: () -> Unit = {}) {
    }

    /** Shows or hides a progress spinner over the centre of this fragment's view. */
    fun showLoader(show: Boolean) {
        // Before onCreateView or after the view is gone there is nothing to attach to, so both
        // showing and hiding are skipped.
        val root = view as? ViewGroup ?: return
        if (show && loader == null) {
            loader = ProgressBar(root.context).also { progressBar ->
                val size = ViewGroup.LayoutParams.WRAP_CONTENT
                // Centred when the root is a FrameLayout; other roots place it at their start.
                root.addView(progressBar, FrameLayout.LayoutParams(size, size, android.view.Gravity.CENTER))
            }
        }
        // Hiding before any spinner exists is a no-op because loader is still null.
        loader?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun dismissLoader() {
        showLoader(false)
    }

    /** Hides the loader once the balance, the rewards and the offerwalls are fetched (or after 5 s). */
    suspend fun dismissRewardLoader() {
        // Each loop adds 100 ms, so the worst case is 50 iterations. delay is cancellable, so a
        // cancelled scope exits with CancellationException and dismissLoader is not reached.
        var waitedMillis = 0L
        while (!(userBalanceFetched && rewardsFetched && offerwallsFetched) && waitedMillis < LOADER_TIMEOUT_MILLIS) {
            delay(LOADER_POLL_MILLIS)
            waitedMillis += LOADER_POLL_MILLIS
        }
        // Runs on timeout as well, so the spinner is hidden even if a fetch never completes.
        dismissLoader()
    }

    fun showSnackbarErrorMsg(error: Throwable) {
        val root = view ?: return
        // Falls back to the generic network error string when the throwable has no message.
        Snackbar.make(root, error.message ?: getString(R.string.network_error_other_message), Snackbar.LENGTH_LONG).show()
    }

    /**
     * Runs [action] only while the accessibility service is on (or this screen ignores it);
     * otherwise the user is taken to the screen that turns it back on.
     */
    fun protectFromAccessibilityDisabled(action: () -> Unit) {
        // Same test as onStart uses for the header's ok state, so the two agree on when the
        // service counts as available.
        if (permissionChecker.isAccessibilityEnabled() || neverShowAccessibilityDisabledWarning) {
            action()
        } else {
            safeNavigateTo(R.id.accessibility_fragment)
        }
    }

    /** The balance could not be fetched yet: the error dialog offers to fetch it again. */
    fun onUserBalanceStillLoading(t: Throwable?) {
        // userBalanceFetched is still false at this point, so the retry fetches the balance again.
        onNetworkRequestFailed(t) { fetchAndSetUserIcon() }
    }

    open fun onUserBalanceRequestFailed(e: Throwable?) {
        Logger2.error("Failed to fetch user balance", TAG)
    }

    fun launchHeaderCoroutine() {
        if (!isBrandBeeBuild) return
        // This uses the fragment's lifecycleScope rather than the view's, so collection continues
        // across view rebuilds until the fragment is destroyed.
        lifecycleScope.launch {
            subscribeHeaderUi()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        hideSupportActionBar()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The surveys the shared SurveysViewModel asks to open (the demographics survey, the next
        // proposed survey) are opened by the header fragment that is started.
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the view lifecycle drops below STARTED and
            // starts a new collection each time it is started again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                surveysViewModel.openSurveyEvents.collect {
                    NavigationHelper.navigateToSurveyInfo(this@BaseHomeHeaderFragment, it)
                }
            }
        }
    }

    override fun onDestroyView() {
        // With retainUi the binding survives, and initHeaderUi will then reuse it instead of
        // binding the new view.
        if (!retainUi) {
            _headerBinding = null
        }
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The null check stops the headerBinding getter from throwing when the header was never
        // bound.
        if (baseBehaviorEnabled && _headerBinding != null) {
            val okState = permissionChecker.isAccessibilityEnabled() ||
                neverShowAccessibilityDisabledWarning
            headerBinding.pointsView.setOkState(okState)
        }
    }

    fun fetchAndSetUserIcon() {
        // launchWhenStarted suspends the block while the fragment is below STARTED instead of
        // touching the header then.
        lifecycleScope.launchWhenStarted {
            // Once set, later calls do nothing, so a successful fetch happens once per instance.
            if (!userBalanceFetched) {
                try {
                    val userBalance = getUserUseCase.getUser().userBalance
                    headerBinding.pointsView.setPoints(userBalance)
                    userBalanceFetched = true
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    // The flag stays false on failure, so a later call, for example the retry from
                    // onUserBalanceStillLoading, fetches again.
                    onUserBalanceRequestFailed(e)
                }
            }
        }
    }

    fun goToShoppingOrEdit() {
        // Without user data the click does nothing, because whether shopping is active cannot be
        // decided.
        val data = mainActivityViewModel.userFlow.value.getOrNull() ?: return
        if (data.isActive) {
            navigateTo(R.id.old_shopping_fragment)
        } else {
            openShoppingSetup(onlyShopping = true)
        }
    }

    fun initHeaderUi(root: View, withCashbackStatus: Boolean = true) {
        // The binding is created once. When retainUi is true, onDestroyView keeps it, and a
        // rebuilt view reuses the old binding without rebinding.
        if (_headerBinding == null) {
            _headerBinding = UserPointsBinding.bind(root)
            fetchAndSetUserIcon()
            // The view is filled from prefs.cachedUserBalance here, and setPoints is called again
            // with the fetched value when the fetch succeeds.
            headerBinding.pointsView.setPoints(prefs.cachedUserBalance)
            if (withCashbackStatus) {
                headerBinding.pointsView.run {
                    isClickable = true
                    setOnClickListener {
                        safeNavigateTo(R.id.balance_fragment)
                    }
                }
                headerBinding.shoppingButton.isEnabled = true
                headerBinding.shoppingButton.setOnClickListener {
                    goToShoppingOrEdit()
                }
            } else {
                // Only the click on pointsView is turned off here; shoppingButton keeps whatever
                // state the layout gives it.
                headerBinding.pointsView.isClickable = false
            }
        }
    }

    suspend fun subscribeHeaderUi() {
        // Suspends for as long as emitCurrentPoints keeps emitting, so callers run it inside their
        // own coroutine, as launchHeaderCoroutine does.
        userGraph.emitCurrentPoints().collect(HomeHeaderCollector(this, 1))
    }

    fun showRateAppFlowIfNeeded(action: () -> Unit = {}) {
        val shown = prefs.appPrefs.getBoolean("rateAppPopupShownKey", false)
        if (!shown &&
            mainActivityViewModel.getSelectedMenuItem() == R.id.home_fragment &&
            mainActivityViewModel.getRewardClaimed()
        ) {
            // The key is written before the dialog is requested, so the popup counts as shown
            // whatever doIfNoDialogShown then does.
            prefs.appPrefs.edit().putBoolean("rateAppPopupShownKey", true).apply()
            doIfNoDialogShown({ customDialogCreator.showRateAppDialog(this, action) })
        }
    }

    fun showAppDialogsIfNeeded() {
        Logger2.info("showAppDialogsIfNeeded() called", TAG)
        // A dialog on screen (the daily claim popup) runs the chain when it is dismissed.
        doIfNoDialogShown({ viewLifecycleOwner.lifecycleScope.launch { AppDialogsTimeout(this@BaseHomeHeaderFragment).run() } })
    }

    fun initGwsUi(gwsUiRoot: ViewGroup) {
        if (!isBrandBeeBuild) return
        val binding = EmptyStateBinding.bind(gwsUiRoot)
        gwsUi = binding
        binding.root.apply {
            // The banner is visible only while the GWS permission is missing.
            visibility = if (permissionChecker.isGwsEnabled()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            setOnClickListener {
                doIfNoDialogShown({ showGwsPermissionDialog() })
            }
        }
    }

    fun showGwsPermissionDialog() {
        // Allow shows the banner. Cancel goes through onGwsDialogDismissed, which runs the
        // permission check again.
        showCancellableDialog(
            requireContext(),
            R.string.txt_dialog_allow_permission_NAZ,
            R.string.txt_dialog_message_allow_gws_access_NAZ,
            R.string.btn_allow_permission_NAZ,
            { showGwsUi() },
            R.string.cancel_open_app_NAZ,
            { onGwsDialogDismissed() }
        )
    }

    internal fun animateUpdatedBalanceAfterClaimingSurveyReward(fromPoints: Int, toPoints: Int) {
        val userPoints = headerBinding.pointsView
        // The cast throws if the fragment has no view or its root is not a ViewGroup. The bounds
        // are measured relative to that root for the animation overlay.
        val bounds = userPoints.relativeBoundsIn(view as ViewGroup)
        customDialogCreator.showBalanceUpdateAnimation(fromPoints, toPoints, bounds, this) {}
        // The pending flag is cleared as soon as the animation starts, not when it ends; the
        // completion lambda is empty.
        mainActivityViewModel.isBalanceAnimationPending = false
    }

    internal fun checkGwsPermissionsAndShowUiIfNeeded() {
        if (!isBrandBeeBuild) return
        // Requires an earlier initGwsUi; otherwise the method returns without doing anything.
        val gwsUi = gwsUi ?: return
        if (!featureFlagsUseCase.isGwsEnabled()) {
            // With the feature off, the only work done is restarting the meter, and only if prefs
            // record that it was started before.
            if (prefs.appPrefs.getBoolean("nmpMeterStartedKey", false)) {
                startNmpMeter(requireContext(), prefs)
            }
        } else {
            val permissionsGranted = permissionChecker.isGwsEnabled()
            gwsUi.root.visibility = if (permissionsGranted) View.GONE else View.VISIBLE
            if (!permissionsGranted) {
                // The dialog is requested only while the user has neither dismissed the banner nor
                // completed setup; in every other case the banner is shown directly.
                if (!prefs.appPrefs.getBoolean("gwsUiDismissedKey", false) &&
                    !prefs.appPrefs.getBoolean("gwsUiSetupCompletedKey", false)
                ) {
                    doIfNoDialogShown({ showGwsPermissionDialog() })
                } else {
                    showGwsUi()
                }
            }
            // Runs on every pass while the feature is on, whether or not the permission is
            // granted.
            syncGwsState(requireContext())
        }
    }

    internal fun onGwsDialogDismissed() {
        // launchWhenResumed postpones the check until the fragment is resumed again after the
        // dialog closes.
        lifecycleScope.launchWhenResumed {
            checkGwsPermissionsAndShowUiIfNeeded()
        }
    }

    internal fun showAudioRecordingPermissionDialogIfNeeded(): Boolean {
        // The chain only picks a log message. The one branch that shows the dialog returns true
        // early, and every other branch falls through to return false.
        val message = if (permissionChecker.hasPermission(Manifest.permission.RECORD_AUDIO)) {
            "Audio Recording: Permission already granted"
        } else if (!isHomeTabFragment()) {
            "Audio Recording: Not on home tab fragment"
        } else if (!audioRecordingDialogShownThisSession) {
            Logger2.info("Audio Recording: Showing dialog", TAG)
            // The flag is set before the dialog appears, so any later call in the same process
            // returns false.
            audioRecordingDialogShownThisSession = true
            showCancellableDialog(
                requireContext(),
                R.string.txt_dialog_allow_permission_NAZ,
                R.string.txt_dialog_message_allow_access_NAZ,
                R.string.btn_allow_recording_NAZ,
                { audioRecordingPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO) },
                R.string.cancel_open_app_NAZ,
                DialogAction(this, 7)
            )
            return true
        } else {
            "Audio Recording: Already shown this session"
        }
        Logger2.info(message, TAG)
        return false
    }

    internal fun showCreateAccountDialog() {
        showDialogWithCustomLayout(
            requireContext(),
            R.layout.dialog_create_account,
            { layout ->
                // The action belongs to the dialog's button; it must not run while the dialog is built.
                layout.findViewById<View>(R.id.btnOpenSettings)?.setOnClickListener {
                    dismissDialog()
                    safeNavigateTo(R.id.create_account_fragment)
                }
            },
            { prefs.appPrefs.edit().putBoolean("userDismissedCreateAccountDialogKey", true).apply() }
        )
        analytics.logEvent(AnalyticsEvent.CREATE_ACCOUNT_DIALOG_SHOWN)
    }

    internal fun showCreateAccountDialogIfNeeded() {
        if (!prefs.appPrefs.getBoolean("userDismissedCreateAccountDialogKey", false)) {
            val user = currentUser()
            // Only anonymous users are offered the dialog; a null user gets nothing.
            if (user != null && user.isAnonymous) {
                doIfNoDialogShown({ showCreateAccountDialog() })
            }
        }
    }

    internal fun showDigitalAssistantNotificationIfNeeded(): Boolean {
        if (!permissionChecker.isDigitalAssistantEnabled() &&
            isHomeTabFragment() &&
            !digitalAssistantDialogShownThisSession
        ) {
            digitalAssistantDialogShownThisSession = true
            // The persisted key is written here but not read in this method, which checks only the
            // session flag.
            prefs.appPrefs.edit().putBoolean("userSeenDigitalAssistantNotificationKey", true).apply()
            showDialogWithCustomLayout(
                requireContext(),
                R.layout.dialog_digital_assistant,
                { layout ->
                    layout.findViewById<View>(R.id.btnNext)?.setOnClickListener {
                        dismissDialog()
                        permissionChecker.openDigitalAssistantSettings()
                    }
                    layout.findViewById<View>(R.id.btnNotNow)?.setOnClickListener { dismissDialog() }
                },
                {}
            )
            return true
        }
        return false
    }

    /**
     * The checks run in order and each returns false early: feature flag, home tab, dismiss count,
     * cooldown, cached active status, and finally the network status. Only after all of them pass
     * is navigation requested.
     */
    internal suspend fun showEnhanceExperienceScreenIfNeeded(): Boolean {
        if (!featureFlagsUseCase.isOAuthEnabled()) {
            Logger2.info("OAuth master flag disabled", TAG)
            return false
        }
        if (!isHomeTabFragment()) {
            Logger2.info("Not a home screen tab, don't show oauth screen", TAG)
            return false
        }
        val dismissedCount = prefs.oauthScreenDismissedCount
        val maxTimesToShow = featureFlagRepository.getInt(FeatureFlag.GOOGLE_AUTH_FEATURE_MAX_TIMES_TO_SHOW, 2)
        // With the default maximum of 2, a user who has dismissed the screen twice (2 >= 2) is
        // never shown it again.
        if (dismissedCount >= maxTimesToShow) {
            Logger2.info("Oauth screen dismissed $dismissedCount times, exceeds max: $maxTimesToShow", TAG)
            return false
        }
        val lastShownTime = prefs.oauthScreenLastShownTime
        val disableDurationDays =
            featureFlagRepository.getDouble(FeatureFlag.GOOGLE_AUTH_FEATURE_DISABLE_DURATION_DAYS, 7.0)
        val timeSinceLastShown = System.currentTimeMillis() - lastShownTime
        val unit = TimeUnit.DAYS
        // With the default of 7.0 days, a screen last shown 3 days ago is still inside the
        // cooldown, so the method returns false.
        if (timeSinceLastShown < disableDurationDays.toMillis(unit)) {
            Logger2.info(
                "Less than $disableDurationDays days since last showing of dialog: ${timeSinceLastShown}ms " +
                    "(${formatDuration(timeSinceLastShown, unit)} days)",
                TAG
            )
            return false
        }
        // While the current time is before the cached expiry, the network call is skipped and the
        // screen is not shown.
        if (System.currentTimeMillis() < prefs.oauthActiveCachedUntil) {
            Logger2.info("OAuth is still cached as active", TAG)
            return false
        }
        // getOrDefault turns a failed status call into false, so a failure is treated as OAuth not
        // active and the screen may still open.
        val isOAuthActive = userRepository.getOAuthStatus().getOrDefault(false)
        Logger2.info("OAuth status is considered: $isOAuthActive", TAG)
        if (isOAuthActive) return false
        Logger2.info("Open Oauth screen", TAG)
        // The result is whatever doIfNoDialogShown reports, so true means the navigation was
        // accepted.
        return doIfNoDialogShown({ safeNavigateTo(R.id.enhance_experience_fragment) })
    }

    internal fun showNextSurveyIfAny() {
        doIfNoDialogShown({ surveysViewModel.showNextSurvey() })
    }

    internal fun showPendingCompletedPurchaseDialogIfAny() {
        // Nothing is shown unless the activity view model holds a pending purchase.
        val purchase = mainActivityViewModel.pendingSurvey ?: return
        doIfNoDialogShown({ customDialogCreator.showCompletedPurchaseDialog(this, purchase) })
    }

    internal fun showShoppingDialog() {
        val context = requireContext()
        // The event is logged before the dialog is built, so it is recorded even if building the
        // dialog fails.
        analytics.logEvent(AnalyticsEvent.SHOPPING_DIALOG_SHOWN)
        showDialogWithCustomLayout(
            context,
            R.layout.dialog_shopping,
            { layout ->
                layout.findViewById<View>(R.id.btnOpenSettings)?.setOnClickListener {
                    dismissDialog()
                    goToShoppingOrEdit()
                }
            },
            { prefs.appPrefs.edit().putBoolean("userDismissedShoppingDialogKey", true).apply() }
        )
    }

    internal fun showShoppingDialogIfNeeded() {
        if (featureFlagsUseCase.isShoppingEnabled() &&
            !isCurrentDestination(R.id.old_shopping_fragment) &&
            !prefs.appPrefs.getBoolean("userDismissedShoppingDialogKey", false)
        ) {
            // User data is required because goToShoppingOrEdit, which the dialog button calls,
            // returns early without it.
            if (mainActivityViewModel.userFlow.value.getOrNull() != null) {
                doIfNoDialogShown({ showShoppingDialog() })
            }
        }
    }

    fun showGwsUi() {
        if (!isBrandBeeBuild) return
        // A null gwsUi, meaning initGwsUi was never called, makes this a no-op.
        gwsUi?.let {
            it.root.apply {
                visibility = View.VISIBLE
                clipToOutline = true
                isSelected = true
            }
        }
    }

    suspend fun subscribeClaimPoints() {
        if (!isBrandBeeBuild) return
        userGraph.popupFlow.collect {
            // A popup the server asks to show means points were claimed; anything else needs nothing.
            if (it.getOrNull()?.showPopup == true) {
                mainActivityViewModel.setRewardReceived()
                // setRewardReceived runs first, so the rate-app check that follows can see that a
                // reward was claimed.
                showRateAppFlowIfNeeded()
            }
        }
    }

    suspend fun subscribeToOfferwallUpdates(composeView: ComposeView, onError: (Throwable) -> Unit) {
        if (!isBrandBeeBuild) {
            // Non-BrandBee builds have no offerwalls, so the flag is set at once and
            // dismissRewardLoader does not wait on it.
            offerwallsFetched = true
            return
        }
        surveysViewModel
            .gwPlayableState
            .collect {
                // Every emission counts as fetched, including errors, so a failing offerwall still
                // lets the loader close.
                offerwallsFetched = true
                val error = it.exceptionOrNull()
                when {
                    error == null -> Unit
                    // A LoadingException hides the error view instead of showing it; any other
                    // error is shown with onError as its callback.
                    error is LoadingException -> composeView.hideError()
                    else -> composeView.showError(error, onError)
                }
            }
    }
}
