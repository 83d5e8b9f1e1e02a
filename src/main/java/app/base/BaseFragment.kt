package app.base

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import app.ads.PrivoNorUseCase
import androidx.appcompat.app.AlertDialog
import com.garvatec.uk.R
import com.garvatec.uk.offerwall.domain.models.OfferwallConfig.WebViewOfferwallConfig
import com.garvatec.uk.onboarding.ui.OnBoardingFragment
import com.garvatec.uk.surveys.models.Survey
import com.google.firebase.auth.FirebaseAuth
import crash.CrashReporter
import diagnostics.logError
import app.ui.dialogs.DialogLauncher
import errors.StackTraceError
import features.FeatureGate
import app.nordevex.FeatureFlagRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import app.main.MainActivityViewModel
import network.NetworkException
import com.garvatec.uk.offerwall.domain.models.OfferwallConfig
import com.garvatec.uk.offerwall.domain.models.OfferwallConfig.AdJoeOfferwallConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.onboarding3.OpenZendeskEvent
import permissionrequest.NavigationEvent
import app.onboarding3.SavedStateViewModel
import app.onboarding3.UiEvent
import app.permissions.PermissionChecker
import app.points.ClaimPointsViewModel
import app.core.AppPreferences
import app.purchase.PurchaseEvent
import app.repository.RemoteConfigRepository
import spans.LinkSpan
import app.support.ZendeskUseCase
import java.net.UnknownHostException
import app.surveys.rewards.SurveysViewModel
import analytics.Analytics
import analytics.AnalyticsEvents
import tracking.referralScreenName
import tracking.trackPermissionDialog

open class BaseFragment : InjectableActivityFragment {
    internal lateinit var analytics: Analytics
    internal lateinit var customDialogCreator: DialogLauncher
    internal lateinit var privoNorUseCase: PrivoNorUseCase
    internal lateinit var userGraph: ClaimPointsViewModel
    internal lateinit var prefs: AppPreferences
    internal lateinit var featureFlagsUseCase: FeatureGate
    internal lateinit var featureFlagRepository: FeatureFlagRepository
    internal lateinit var permissionChecker: PermissionChecker
    internal lateinit var remoteConfigRepository: RemoteConfigRepository
    internal lateinit var zendeskUseCase: ZendeskUseCase

    internal val mainActivityViewModel: MainActivityViewModel by activityViewModels()
    val lastStartedScreenId: Int get() = mainActivityViewModel.lastStartedScreenId
    val referralScreenName: String get() = referralScreenName(mainActivityViewModel.referralScreenId)

    var alertDialog: AlertDialog? = null

    /** Whether this screen handles the system back press itself (onboarding screens turn it off). */
    var handlesBackPress: Boolean = true
    /** Set by screens that show no toolbar. */
    var showsToolbar: Boolean = true

    /** Whether the screen wants the bottom bar (MainActivity shows it by destination). */
    var showBottomNavigation: Boolean = true
    private var toast: Toast? = null

    val surveysViewModel: SurveysViewModel by activityViewModels()

    private val permissionsViewModel: SavedStateViewModel by viewModels()

    constructor() : super()
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The flag is cleared on every view creation, so a request set before this fragment's view
        // existed is dropped; only a request made after onCreateView and before onStart shows the
        // dialog.
        mainActivityViewModel.showWideDialogOnStart = false
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // The dialog is dismissed before the view goes away, so it cannot outlive the view it was
        // built for.
        dismissDialog()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        analytics.trackRetentionEvent()
        analytics.trackPermissionsState()
        // The flag is reset after the dialog is shown, so the wide dialog appears at most once per
        // request even if the fragment starts again.
        if (mainActivityViewModel.showWideDialogOnStart) {
            showWideDialog()
            mainActivityViewModel.showWideDialogOnStart = false
        }
        // Registration is paired with the unregister in onStop, so events are delivered only while
        // the fragment is started; a second register without that unregister would throw in
        // EventBus.
        EventBus.getDefault().register(this)
        // An action postponed until the user comes back to the fragment
        val action = permissionsViewModel.savedState.get<UiEvent>(ON_START_RUN_CALLBACK_KEY)
        permissionsViewModel.savedState.set<UiEvent?>(ON_START_RUN_CALLBACK_KEY, null)
        // The saved action is cleared before it runs, so a handler that throws or restarts the
        // fragment cannot replay it on the next onStart.
        if (action != null) {
            handleSupportAction(action)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCompletedPurchaseEvent(event: PurchaseEvent) {
        // After a purchase the rate dialog is offered only when no other dialog from this fragment
        // is showing; otherwise the event is just logged.
        doIfNoDialogShown(
            { showRateAppDialog() },
            { Logger.debug("Completed purchase $event, another dialog shown", TAG) }
        )
    }

    fun currentUser() = FirebaseAuth.getInstance().currentUser

    fun copyTextToClipboard(
        context: Context?,
        label: String,
        text: String,
        toastMessage: String
    ) {
        // copied is null when context is null or the clipboard service is not a ClipboardManager;
        // both cases are recorded as a non-fatal error, with no toast.
        val copied = context?.let {
            val clipboard = it.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            val clip = ClipData.newPlainText(label, text)
            clipboard?.also { manager ->
                manager.setPrimaryClip(clip)
                // The previous toast is cancelled first, so repeated copies replace the message
                // instead of queueing several toasts.
                toast?.cancel()
                toast = Toast.makeText(it, toastMessage, Toast.LENGTH_SHORT)
                toast?.show()
            }
        }
        if (copied == null) {
            val exception = StackTraceError()
            CrashReporter.get().record(exception)
            Logger.warn("Failed to copy text to clipboard: $exception")
        }
    }

    fun Fragment.postDelayed(
        delayTime: Long,
        action: () -> Unit
    ): Job? {
        // Without a view there is no viewLifecycleOwner to read, so null is returned and the
        // action never runs.
        if (view == null) {
            return null
        }
        // The job is scoped to the view lifecycle, so the action is dropped if the view is
        // destroyed before the delay ends.
        return viewLifecycleOwner.lifecycleScope.launch {
            delay(delayTime)
            action()
        }
    }

    fun checkAndRequestNotificationsPermissionIfNeeded(
        @StringRes bodyStringId: Int,
        action: UiEvent
    ) {
        val runAction: () -> Unit = { handleSupportAction(action) }
        // Without a context no dialog can be built, so the error is recorded and the action runs
        // at once rather than being lost.
        val context = context ?: run {
            val exception = StackTraceError()
            logError("Failed to check notifications state: $exception")
            CrashReporter.get().record(exception)
            runAction()
            return
        }
        // The dialog is shown only when notifications are off and the user has not chosen "don't
        // ask again"; in every other case the action runs straight away.
        if (!permissionChecker.areNotificationsEnabled() &&
            !prefs.sharedPreferences.getBoolean("notificationsDialogDontShowAgainClickedKey", false)
        ) {
            // The property is copied into a local so the lambdas below capture this value.
            val prefs = prefs
            // The action runs in onStart, after the user returns from the settings
            val requestPermission: () -> Unit = {
                permissionsViewModel.savedState.set(ON_START_RUN_CALLBACK_KEY, action)
                startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.packageName, null)
                    )
                )
            }
            trackPermissionDialog(analytics, AnalyticsEvents.homeTabView, lastStartedScreenId)
            // Cancelling the dialog still runs the action, so the support or navigation flow
            // continues without the permission.
            showDialogWithCustomLayout(
                context,
                R.layout.layout_push_notifications_permission_dialog,
                { dialogLayout ->
                    dialogLayout.findViewById<TextView>(R.id.body)?.text = context.getString(bodyStringId)
                    dialogLayout.findViewById<View>(R.id.make_it_happen_button)?.setOnClickListener {
                        // The dialog is dismissed before leaving for settings; the stored action
                        // then runs in onStart when the user comes back.
                        dismissDialog()
                        requestPermission()
                    }
                    dialogLayout.findViewById<Button>(R.id.do_not_ask_again)?.let { button ->
                        configureNegativePermissionDialogButton(button, prefs, context) {
                            dismissDialog()
                            runAction()
                        }
                    }
                },
                { runAction() }
            )
            return
        }
        runAction()
    }

    private fun configureNegativePermissionDialogButton(
        button: Button,
        prefs: AppPreferences,
        context: Context,
        action: () -> Unit
    ) {
        // The first dismissal shows "not now"; once the stored count is 1 or more, the same button
        // reads "don't ask again".
        button.text = context.getString(
            if (prefs.sharedPreferences.getLong("timesNotificationsDialogDismissedKey", 0L) < 1L) {
                R.string.not_now
            } else {
                R.string.dont_ask_again
            }
        )
        button.setOnClickListener {
            val timesDismissed = prefs.sharedPreferences.getLong("timesNotificationsDialogDismissedKey", 0L)
            // Example: count 0 becomes 1 on the first tap, and the dialog may appear again; a tap
            // at count 1 sets the flag, and the dialog is not shown from then on.
            if (timesDismissed < 1L) {
                prefs.sharedPreferences.edit()
                    .putLong("timesNotificationsDialogDismissedKey", timesDismissed + 1)
                    .apply()
            } else {
                prefs.sharedPreferences.edit()
                    .putBoolean("notificationsDialogDontShowAgainClickedKey", true)
                    .apply()
            }
            // The action runs whichever branch was taken, so choosing the negative button never
            // blocks the flow.
            action()
        }
    }

    fun handleSupportAction(event: UiEvent) {
        when (event) {
            is NavigationEvent -> event.handleNavigationEvent(this)
            is OpenZendeskEvent -> {
                // Any open dialog is closed before support opens, so it is not left behind on
                // return.
                dismissDialog()
                zendeskUseCase.openContactSupport(
                    requireContext(),
                    event.fromScreen,
                    event.error,
                    *event.additionalTags.toTypedArray()
                )
            }
        }
    }

    fun doIfNoDialogShown(
        action: () -> Unit,
        onAnotherDialogShownAction: () -> Unit = {}
    ): Boolean {
        // A null dialog counts as "no dialog shown"; only a dialog that reports itself as showing
        // blocks the action.
        val isNoDialogShown = alertDialog?.isShowing != true
        if (isNoDialogShown) {
            Logger.debug("No dialog showing, perform action", TAG)
            action()
        } else {
            Logger.debug("Another dialog shown", TAG)
            onAnotherDialogShownAction()
        }
        // The result tells callers whether the action actually ran.
        return isNoDialogShown
    }

    fun onNetworkRequestFailed(
        exception: Throwable?,
        onHelpRequestedExtraAction: () -> Unit = {},
        isOfflineError: Boolean = false,
        retryAction: () -> Unit
    ) {
        // Any failed request marks data as needing a refresh, whatever the error type.
        prefs.isDataUpdateRequired = true
        // Connectivity failures get the no-internet wording; every other exception, and null, gets
        // the generic one.
        val isConnectivityException =
            exception is UnknownHostException || exception is NetworkException
        val errorType = if (isConnectivityException) {
            ErrorType.NO_INTERNET
        } else {
            ErrorType.OTHER
        }

        val context = requireContext()
        // The error dialog can be cancelled only outside onboarding and only for failures that are
        // not about connectivity.
        val condition = (
                this !is OnBoardingFragment &&
                        !isConnectivityException &&
                        !isOfflineError
                )
        showNetworkErrorDialog(
            context,
            errorType.title,
            errorType.message,
            exception,
            condition,
            onHelpRequestedExtraAction,
            retryAction
        )
    }

    fun showNetworkErrorDialog(
        context: Context,
        @StringRes titleStringId: Int,
        @StringRes messageStringId: Int,
        exception: Throwable?,
        cancelable: Boolean,
        onHelpRequestedExtraAction: () -> Unit = {},
        retryAction: () -> Unit
    ) {
        val message = getString(messageStringId)
        val title = getString(titleStringId)
        val screenId = lastStartedScreenId
        analytics.logEvent(
            AnalyticsEvents.errorPopUpView,
            mapOf(
                "Screen Name" to referralScreenName(screenId),
                "Error" to (exception?.message ?: "Unknown"),
                "Message" to "$title. $message"
            )
        )
        // Only one dialog is tracked in alertDialog, so the old one is dismissed before it is
        // replaced.
        dismissDialog()
        val dialogLayout: View = LayoutInflater.from(context).inflate(
            R.layout.layout_network_error_dialog, null, false
        )

        val alertDialogBuilder = AlertDialog.Builder(context, 0)
        alertDialogBuilder
            .setView(dialogLayout)
            .setCancelable(cancelable)
            .setOnCancelListener { alertDialog = null }
        alertDialog = alertDialogBuilder.create()

        dialogLayout.findViewById<TextView>(R.id.title)?.text = title
        dialogLayout.findViewById<TextView>(R.id.body)?.text = message
        createLinkSpan(
            dialogLayout.findViewById<TextView>(R.id.help_text)!!,
            R.string.network_error_help_template,
            R.string.contact_support,
            {
                onHelpRequestedExtraAction()
                // The exception that caused the error is passed on to support together with the
                // referral screen.
                openContactSupportActivity(arrayOf(), exception)
            }
        )
        dialogLayout.findViewById<TextView>(R.id.positive_button)?.apply {
            visibility = View.VISIBLE
            text = getString(R.string.retry)
            setOnClickListener {
                dismissDialog()
                retryAction()
            }
        }
        // A non-cancellable dialog still hands Back to the activity; only the key-up event is
        // consumed, so the press acts once.
        if (!cancelable) {
            alertDialog?.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK &&
                    event.action == KeyEvent.ACTION_UP
                ) {
                    activity?.onBackPressed()
                    true
                } else {
                    false
                }
            }
        }
        // The show listener must be attached before show() so it runs on the first display.
        alertDialog.applyShowListener()
        alertDialog?.show()
    }

    fun openContactSupportActivity(
        additionalZendeskTags: Array<String>,
        exception: Throwable? = null
    ) {
        val referralScreen = referralScreenName(lastStartedScreenId)
        checkAndRequestNotificationsPermissionIfNeeded(
            R.string.ask_notifications_contact_support_dialog_body,
            OpenZendeskEvent(referralScreen, additionalZendeskTags.toList(), exception)
        )
    }

    fun openDemographicsSurveyIfNotCompleted(
        additionalConditionForShowing: () -> Boolean = { isAdded }
    ): Boolean {
        // The survey opens only if demographicsSurveyCompleted is exactly false, the survey exists and the
        // extra check passes; by default that check is that the fragment is added.
        val survey: Survey? = surveysViewModel.demographicsSurvey
        val prefs = surveysViewModel.prefs
        return if (prefs.demographicsSurveyCompleted == false &&
            survey != null &&
            additionalConditionForShowing()
        ) {
            doIfNoDialogShown({ surveysViewModel.openDemographicsSurvey() })
        } else {
            false
        }
    }

    fun openOfferwall(offerwallConfig: OfferwallConfig) {
        when (offerwallConfig) {
            is WebViewOfferwallConfig ->
                openWebViewOfferwall(offerwallConfig) { dismissDialog() }
            is AdJoeOfferwallConfig -> {
                privoNorUseCase.openOfferwall(referralScreenName(mainActivityViewModel.lastStartedScreenId))
                // Any open dialog is dismissed as part of the navigation call.
                navigateWithAction(R.id.action_privonor_offerwall, this) { dismissDialog() }
            }
        }
    }

    fun showWideDialog() {
        showDialogWithCustomLayout(
            requireContext(),
            R.layout.layout_growth_book_wide_dialog,
            { layout ->
                layout.findViewById<TextView>(R.id.dismiss_growth_book_dialog)
                    ?.setOnClickListener { alertDialog?.dismiss() }
            }
        )
        // Width is set after the dialog is shown by the call above; the dialog spans the full
        // screen width and its height wraps the content.
        alertDialog?.window?.setLayout(
            resources.displayMetrics.widthPixels,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun showDialogWithCustomLayout(
        context: Context,
        @LayoutRes layoutId: Int,
        themeId: Int? = null,
        cancelable: Boolean = true,
        preShowCustomLayoutConfigurationAction: (View) -> Unit = { },
        onCancelAction: () -> Unit = { dismissDialog() }
    ) {
        // Any earlier dialog is dismissed so alertDialog always refers to the dialog being built
        // here.
        dismissDialog()
        val dialogLayout: View = LayoutInflater.from(context).inflate(layoutId, null, false)
        val alertDialogBuilder = if (themeId != null) {
            AlertDialog.Builder(context, themeId)
        } else {
            AlertDialog.Builder(context, 0)
        }
        alertDialogBuilder
            .setView(dialogLayout)
            .setTitle(null)
            .setOnCancelListener { onCancelAction() }
            .setCancelable(cancelable)
        alertDialog = alertDialogBuilder.create()
        // The show listener is attached before the layout is configured and shown, so it covers
        // the first display.
        alertDialog.applyShowListener()
        // The configuration runs after alertDialog is assigned, so callbacks in it can dismiss
        // this dialog.
        preShowCustomLayoutConfigurationAction(dialogLayout)
        val dialog = alertDialog
        if (dialog != null) {
            val onDialogDismissed: () -> Unit = { onCancelAction() }
            dialogLayout.findViewById<View>(R.id.popup)?.run {
                clipToOutline = true
                // Touches on the popup are consumed here, so taps inside the content never reach
                // the dialog window behind it.
                setOnTouchListener { _, _ -> true }
            }
            dialogLayout.findViewById<View>(R.id.dismiss_dialog)?.setOnClickListener {
                // When the dialog is not cancellable, these dismiss controls do nothing.
                if (cancelable) {
                    dialog.dismiss()
                    onDialogDismissed()
                }
            }
            dialogLayout.findViewById<ImageButton>(R.id.close_dialog)?.setOnClickListener {
                if (cancelable) {
                    dialog.dismiss()
                    onDialogDismissed()
                }
            }

            // A transparent window background lets the layout's own shape show; the dim is set to
            // 0.75.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.attributes?.let { attributes ->
                attributes.dimAmount = 0.75f
                dialog.window?.attributes = attributes
            }
        }
        if (!cancelable) {
            alertDialog?.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK &&
                    event.action == KeyEvent.ACTION_UP
                ) {
                    activity?.onBackPressed()
                    true
                } else {
                    false
                }
            }
        }
        alertDialog?.show()
    }

    fun showDialogWithCustomLayout(
        context: Context,
        @LayoutRes layoutId: Int,
        preShowCustomLayoutConfigurationAction: (View) -> Unit = { },
        onCancelAction: () -> Unit = { dismissDialog() }
    ) {
        // This overload uses the default theme and a cancellable dialog.
        showDialogWithCustomLayout(
            context,
            layoutId,
            null,
            true,
            preShowCustomLayoutConfigurationAction,
            onCancelAction
        )
    }

    fun showCancellableDialog(
        context: Context,
        @StringRes titleStringId: Int,
        @StringRes bodyStringId: Int,
        @StringRes okButtonLabelStringId: Int,
        positiveButtonAction: () -> Unit,
        @StringRes cancelButtonLabelStringId: Int,
        negativeButtonAction: () -> Unit = {},
        onCancelAction: () -> Unit = {}
    ) {
        dismissDialog()
        val dialogLayout: View = LayoutInflater.from(context).inflate(
            R.layout.layout_cancellable_dialog, null, false
        )

        val alertDialogBuilder = AlertDialog.Builder(context, 0)
        alertDialogBuilder
            .setView(dialogLayout)
            .setOnCancelListener { onCancelAction() }
        alertDialog = alertDialogBuilder.create()

        dialogLayout.findViewById<TextView>(R.id.title)?.text = getString(titleStringId)
        dialogLayout.findViewById<TextView>(R.id.body)?.text = getString(bodyStringId)
        dialogLayout.findViewById<TextView>(R.id.positive_button)?.apply {
            visibility = View.VISIBLE
            text = getString(okButtonLabelStringId)
            setOnClickListener {
                dismissDialog()
                positiveButtonAction()
            }
        }
        dialogLayout.findViewById<TextView>(R.id.negative_button)?.apply {
            visibility = View.VISIBLE
            text = getString(cancelButtonLabelStringId)
            setOnClickListener {
                dismissDialog()
                negativeButtonAction()
            }
        }
        alertDialog.applyShowListener()
        alertDialog?.show()
    }

    fun showCancellableDialogWithHtmlMessage(
        context: Context,
        title: String,
        message: String,
        @StringRes okButtonLabelStringId: Int,
        positiveButtonAction: () -> Unit,
        onCancelAction: () -> Unit = {}
    ) {
        dismissDialog()
        val dialogLayout: View = LayoutInflater.from(context).inflate(
            R.layout.layout_cancellable_dialog, null, false
        )

        val alertDialogBuilder = AlertDialog.Builder(context, 0)
        alertDialogBuilder
            .setView(dialogLayout)
            .setOnCancelListener { onCancelAction() }
        alertDialog = alertDialogBuilder.create()

        dialogLayout.findViewById<TextView>(R.id.title)?.text = title

        // On API 24 and later the mode-taking fromHtml is used; older releases only have the
        // deprecated single-argument form.
        dialogLayout.findViewById<TextView>(R.id.body)?.text =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(message)
            }

        dialogLayout.findViewById<TextView>(R.id.positive_button)?.apply {
            visibility = View.VISIBLE
            text = getString(okButtonLabelStringId)
            setOnClickListener {
                dismissDialog()
                positiveButtonAction()
            }
        }
        alertDialog.applyShowListener()
        alertDialog?.show()
    }

    fun showNonCancellableDialog(
        context: Context,
        @StringRes titleStringId: Int,
        @StringRes bodyStringId: Int
    ) {
        dismissDialog()
        val dialogLayout: View = LayoutInflater.from(context).inflate(
            R.layout.layout_cancellable_dialog, null, false
        )
        val alertDialogBuilder = AlertDialog.Builder(context, 0)
        alertDialogBuilder
            .setView(dialogLayout)
            .setCancelable(false)
        alertDialog = alertDialogBuilder.create()
        dialogLayout.findViewById<TextView>(R.id.title)?.text = getString(titleStringId)
        dialogLayout.findViewById<TextView>(R.id.body)?.text = getString(bodyStringId)
        // No cancel listener is set because this dialog cannot be cancelled; Back goes to the
        // activity instead.
        alertDialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.action == KeyEvent.ACTION_UP
            ) {
                activity?.onBackPressed()
                true
            } else {
                false
            }
        }
        alertDialog.applyShowListener()
        alertDialog?.show()
    }

    fun showCancellableDialog(
        context: Context,
        @StringRes titleStringId: Int,
        @StringRes bodyStringId: Int,
        @StringRes okButtonLabelStringId: Int,
        positiveButtonAction: () -> Unit,
        onCancelAction: () -> Unit = {}
    ) {
        dismissDialog()
        val dialogLayout: View = LayoutInflater.from(context).inflate(
            R.layout.layout_cancellable_dialog, null, false
        )

        val alertDialogBuilder = AlertDialog.Builder(context, 0)
        alertDialogBuilder
            .setView(dialogLayout)
            .setOnCancelListener { onCancelAction() }
        alertDialog = alertDialogBuilder.create()

        dialogLayout.findViewById<TextView>(R.id.title)?.text = getString(titleStringId)
        dialogLayout.findViewById<TextView>(R.id.body)?.text = getString(bodyStringId)
        dialogLayout.findViewById<TextView>(R.id.positive_button)?.apply {
            visibility = View.VISIBLE
            text = getString(okButtonLabelStringId)
            setOnClickListener {
                dismissDialog()
                positiveButtonAction()
            }
        }
        alertDialog.applyShowListener()
        alertDialog?.show()
    }

    fun showCancellableDialog(
        context: Context,
        @StringRes titleStringId: Int,
        message: String,
        @StringRes okButtonLabelStringId: Int,
        positiveButtonAction: () -> Unit,
        @StringRes cancelButtonLabelStringId: Int,
        negativeButtonAction: () -> Unit = {},
        onCancelAction: () -> Unit = {}
    ) {
        dismissDialog()
        val dialogLayout: View = LayoutInflater.from(context).inflate(
            R.layout.layout_cancellable_dialog, null, false
        )

        val alertDialogBuilder = AlertDialog.Builder(context, 0)
        alertDialogBuilder
            .setView(dialogLayout)
            .setOnCancelListener { onCancelAction() }
        alertDialog = alertDialogBuilder.create()

        dialogLayout.findViewById<TextView>(R.id.title)?.text = getString(titleStringId)
        dialogLayout.findViewById<TextView>(R.id.body)?.text = message
        dialogLayout.findViewById<TextView>(R.id.positive_button)?.apply {
            visibility = View.VISIBLE
            text = getString(okButtonLabelStringId)
            setOnClickListener {
                dismissDialog()
                positiveButtonAction()
            }
        }
        dialogLayout.findViewById<TextView>(R.id.negative_button)?.apply {
            visibility = View.VISIBLE
            text = getString(cancelButtonLabelStringId)
            setOnClickListener {
                dismissDialog()
                negativeButtonAction()
            }
        }
        alertDialog.applyShowListener()
        alertDialog?.show()
    }

    fun showCancellableDialog(
        context: Context,
        title: String,
        message: String,
        @StringRes okButtonLabelStringId: Int,
        positiveButtonAction: () -> Unit,
        onCancelAction: () -> Unit = {}
    ) {
        dismissDialog()
        val dialogLayout = LayoutInflater.from(context).inflate(
            R.layout.layout_cancellable_dialog, null, false
        )

        val alertDialogBuilder = AlertDialog.Builder(context, 0)
        alertDialogBuilder
            .setView(dialogLayout)
            .setOnCancelListener { onCancelAction() }
        alertDialog = alertDialogBuilder.create()

        dialogLayout.findViewById<TextView>(R.id.title)?.text = title
        dialogLayout.findViewById<TextView>(R.id.body)?.text = message
        dialogLayout.findViewById<TextView>(R.id.positive_button)?.apply {
            visibility = View.VISIBLE
            text = getString(okButtonLabelStringId)
            setOnClickListener {
                dismissDialog()
                positiveButtonAction()
            }
        }
        alertDialog.applyShowListener()
        alertDialog?.show()
    }

    fun showLocationExplanationDialog(
        retryAction: () -> Unit,
    ) {
        showCancellableDialog(
            requireContext(),
            R.string.ask_location_dialog_title,
            R.string.ask_location_dialog_body,
            R.string.ask_location_dialog_positive_button,
            { retryAction() },
            {}
        )
    }

    fun showRateAppDialog(onCancelAction: () -> Unit = {}) {
        // Any open dialog is dismissed before the rate dialog is built.
        dismissDialog()
        val context = requireContext()
        showDialogWithCustomLayout(
            context,
            R.layout.layout_privonor_earning_dialog,
            { dialogLayout ->
                dialogLayout.findViewById<Button>(R.id.yes_button)?.setOnClickListener {
                    dismissDialog()
                }
                dialogLayout.findViewById<Button>(R.id.no_thanks_button)?.setOnClickListener {
                    dismissDialog()
                }
            },
            { onCancelAction() }
        )
        analytics.logEvent(
            AnalyticsEvents.rateAppPopUpView,
            mapOf("Referral Screen" to referralScreenName(lastStartedScreenId))
        )
        // Width is set after the dialog is shown by the call above, so it spans the full screen
        // width.
        alertDialog?.window?.setLayout(
            resources.displayMetrics.widthPixels,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun createLinkSpan(
        textView: TextView,
        @StringRes stringTemplate: Int,
        @StringRes phoneSpanLinkTitle: Int,
        action: () -> Unit,
        @StringRes supportSpanLinkTitle: Int? = null,
        action2: () -> Unit = {}
    ) {
        val clickableSpan = LinkSpan(action, false)
        val spannableString =
            SpannableString(resources.getString(phoneSpanLinkTitle))
        // The span covers the whole link title, so the entire word is clickable.
        spannableString.setClickableSpan(clickableSpan)

        val supportLinkSpan: SpannableString? = supportSpanLinkTitle?.let {
            val supportClickableSpan = LinkSpan(action2, false)
            SpannableString(resources.getString(it))
                .apply { setClickableSpan(supportClickableSpan) }
        }

        // The spans fill the template's ^1 and ^2 placeholders; when no second title is given, the
        // null is passed in its place.
        val linkText = TextUtils.expandTemplate(
            resources.getString(stringTemplate),
            spannableString,
            supportLinkSpan
        )
        // Without LinkMovementMethod the ClickableSpans would draw but never receive taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = linkText
    }

    fun SpannableString.setClickableSpan(span: ClickableSpan) {
        setSpan(
            span,
            0, length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    internal fun dismissDialog() {
        alertDialog?.dismiss()
        // The reference is cleared so a dismissed dialog no longer counts as shown.
        alertDialog = null
    }

    companion object {
        private const val TAG = "BaseFragment"
        private const val ON_START_RUN_CALLBACK_KEY = "ON_START_RUN_CALLBACK_KEY"

        private fun AlertDialog?.applyShowListener() {
            this?.setOnShowListener(OnShowLinkifyListener(this))
        }
    }
}
