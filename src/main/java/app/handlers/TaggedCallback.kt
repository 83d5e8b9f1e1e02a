/*
 * Dispatches many unrelated callbacks through one Function1 class. Each instance pairs a host
 * object with an integer idx, and invoke picks the behaviour by idx, casting host and the argument
 * to the types that case expects. UI cases are grouped into helper methods by argument type (view
 * binding, back press, permission result, result pair, boolean flag), where idx chooses between
 * two hosts and the else branch takes the second. Throwable cases go to the Throwable overload of
 * invoke, which resumes, cancels or completes the host. A host or argument of the wrong type
 * throws ClassCastException at the cast.
 */
package app.handlers

import account.NotificationsToggleTask
import actions.DialogConfirmAction
import analytics.Analytics
import analytics.AnalyticsEvents
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.work.r_2
import api.ServerApiImpl
import app.base.AppExtensions
import base.NavTransition
import base.NavigationHelper
import cache.DiskCache
import checks.DefaultPermissionChecker
import com.garvatec.uk.common.App
import com.garvatec.uk.common.ui.activity.MainActivity
import com.garvatec.uk.home.ui.RewardsHistoryFragment
import com.garvatec.uk.home.ui.account.NotificationsSettingsFragment
import com.garvatec.uk.home.ui.gws.GwsCompletionFragment
import com.garvatec.uk.home.ui.support.SupportMenuFragment
import com.garvatec.uk.legal.WebViewFragment
import com.garvatec.uk.models.PushTokenResponse
import com.garvatec.uk.offerwall.ui.OfferwallWebViewFragment
import com.garvatec.uk.onboarding.migration.GarvatecMigrationWorker
import com.garvatec.uk.onboarding.ui.ShortDemographicsFragment
import com.garvatec.uk.shopping.edit.EditFavoriteShopsFragment
import com.garvatec.uk.shopping.permission.AccessibilityPermissionForShoppingFragment
import com.garvatec.uk.surveys.models.Survey
import com.garvatec.uk.surveys.ui.DemographicsSurveyFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import common.ErrorReporter
import common.PlatformCallback
import config.RemoteConfig
import app.repository.RemoteConfigKey
import controls.EventHandler
import datastore.FileDataStore
import datastore.FinalState
import errors.MigrationError
import font.FontRequest
import font.FontResolver
import futures.PendingFuture
import gws.ShowErrorDialogAction
import input.InputEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import layout.SlotHandle
import layout.SubcompositionState
import logging.Logger
import main.SurveyResultTask
import migration.CompleteMigrationTask
import nav.NavControllers
import node.AlignmentLines
import node.AlignmentLinesOwner
import node.Coordinator
import node.LayerCallbacks
import node.Owners
import permission.PermissionResult
import platform.OwnerView
import platform.SnapshotSignal
import retrofit2.Call
import app.home.RewardsHistoryClickListener
import scheduling.UserStatusScheduler
import scopes.ScopeExtensions
import semantics.SemanticsReceiver
import semantics.SemanticsSetters
import semantics.SemanticsValue
import shops.FavoriteShopsArgs
import shops.FavoriteShopsFragment
import shops.ToggleFavoriteTask
import app.tordevik.UiShop
import support.SupportButtonListener
import support.SupportLinkAction
import util.WorkerLogs
import kotlin.Pair
import kotlin.Unit
import kotlin.jvm.functions.Function1
import java.util.HashMap
import java.util.concurrent.CancellationException

/**
 * Unchecked casts occur where host becomes Channel<Unit> and where task objects become suspend
 * lambdas for launch. Because idx is fixed at construction, it decides the host type and argument
 * type that every later call must supply.
 */
@Suppress("UNCHECKED_CAST")
class TaggedCallback(@JvmField val host: Any, @JvmField val idx: Int) : Function1<Any?, Any?> {

    /**
     * Wires the views of a newly created layout. idx 18 binds RewardsHistoryFragment: it tracks
     * the shown event, attaches two click listeners and sets link movement so links in a text view
     * respond to taps. Any other idx (21 from invoke) treats host as SupportMenuFragment.
     */
    fun bindViews(view: View) {
        when (idx) {
            18 -> {
                val fragment = host as RewardsHistoryFragment
                Analytics.track(fragment.analytics, AnalyticsEvents.REWARDS_HISTORY_VIEW_SHOWN)
                view.findViewById<Button>(2131362638)?.setOnClickListener(RewardsHistoryClickListener(fragment, 0))
                view.findViewById<Button>(2131362540)?.setOnClickListener(RewardsHistoryClickListener(fragment, 1))
                view.findViewById<TextView>(2131362308)?.movementMethod = LinkMovementMethod.getInstance()
            }

            else -> {
                // textView!! throws NullPointerException if the layout has no such view.
                val textView = view.findViewById<TextView>(2131362027)
                val fragment = host as SupportMenuFragment
                fragment.createLinkSpan(textView!!, 2132017404, 2132017868, SupportLinkAction(fragment, 0))
                view.findViewById<MaterialButton>(2131362638).setOnClickListener(SupportButtonListener(fragment, 0))
                view.findViewById<MaterialButton>(2131362540).setOnClickListener(SupportButtonListener(fragment, 1))
            }
        }
    }

    /**
     * Handles a back press and does not use the callback argument. idx 23 and 25 pick their
     * fragments. Every other idx lands in the survey branch, including 29 and above, which reach
     * it through invoke.
     */
    fun handleBackPress(callback: OnBackPressedCallback) {
        when (idx) {
            23 -> {
                val fragment = host as OfferwallWebViewFragment
                // Back goes through the WebView history first. Only when there is no page to
                // return to does the fragment itself navigate back.
                if ((fragment.binding!!.d as WebView).canGoBack()) {
                    (fragment.binding!!.d as WebView).goBack()
                } else {
                    AppExtensions.navigateBack(fragment)
                }
            }

            25 -> {
                val fragment = host as ShortDemographicsFragment
                // Stores false for the short-demographics flag before leaving.
                fragment.prefs.setShowShortDemographics(false)
                AppExtensions.navigateBack(fragment)
            }

            else -> {
                val fragment = host as DemographicsSurveyFragment
                // A standalone survey exits by popping the back stack. An embedded survey goes to
                // a fixed destination, either at the previous shown question or, when already at
                // the first question, with exitRequested set.
                if (fragment.isStandalone) {
                    fragment.surveysViewModel.exitRequested = true
                    NavControllers.find(fragment).popBackStack()
                } else if (fragment.questionIndex > 0) {
                    val surveysViewModel = fragment.surveysViewModel
                    // Example: questionIndex 3, with question 2 hidden and question 1 shown,
                    // starts at 2, skips it, stops at 1, so selectedQuestionIndex becomes 1.
                    var index = fragment.questionIndex - 1
                    // Step back over questions that are not shown.
                    while (!fragment.isQuestionShown(index)) {
                        index--
                    }
                    surveysViewModel.selectedQuestionIndex = index
                    NavControllers.find(fragment).navigate(2131361878, null, null)
                } else {
                    fragment.surveysViewModel.exitRequested = true
                    NavControllers.find(fragment).navigate(2131361878, null, null)
                }
            }
        }
    }

    /**
     * Both branches ignore CANCELLED results. idx 19 reads the permission state again from the
     * checker instead of using result, then runs the notifications toggle as a coroutine in the
     * view lifecycle owner's scope.
     */
    fun onPermissionResult(result: PermissionResult) {
        when (idx) {
            19 -> if (result != PermissionResult.CANCELLED) {
                val fragment = host as NotificationsSettingsFragment
                val granted = (fragment.permissionChecker as DefaultPermissionChecker).isGranted()
                ScopeExtensions.lifecycleScope(fragment.viewLifecycleOwner)
                    .launch(block = NotificationsToggleTask(granted, fragment, null) as suspend CoroutineScope.() -> Unit)
            }

            else -> if (result != PermissionResult.CANCELLED) {
                val fragment = host as EditFavoriteShopsFragment
                // Only ALL_GRANTED counts as on. Any other non-cancelled result sends false.
                val notificationsOn = result == PermissionResult.ALL_GRANTED
                val map = HashMap<String, Any>()
                map["notificationsOn"] = notificationsOn
                val args = FavoriteShopsArgs(map)
                val bundle = Bundle()
                val arguments = args.arguments
                // The flag reaches the Bundle only through args.arguments, copied key by key, and
                // navigation then uses the standard transition.
                if (arguments.containsKey("notificationsOn")) {
                    bundle.putBoolean("notificationsOn", arguments["notificationsOn"] as Boolean)
                }
                NavigationHelper.navigate(fragment, 2131362533, bundle, AppExtensions.navOptions(NavTransition.STANDARD))
            }
        }
    }

    /**
     * Consumes a result pair in which a non-null first element means success and the second
     * element carries the error. idx 20 serves GwsCompletionFragment, and the else branch (idx 24)
     * serves the migration worker.
     */
    fun onPairResult(pair: Pair<*, *>) {
        when (idx) {
            20 -> {
                val fragment = host as GwsCompletionFragment
                // On success the content layout replaces the progress indicator and completion is
                // saved. On failure the error dialog goes through doIfNoDialogShown, with a
                // Throwable that may be null.
                if (pair.first != null) {
                    (fragment.binding!!.f as ConstraintLayout).visibility = View.VISIBLE
                    (fragment.binding!!.g as CircularProgressIndicator).visibility = View.GONE
                    fragment.prefs.setGwsCompleted(true)
                } else {
                    fragment.doIfNoDialogShown(ShowErrorDialogAction(0, fragment, pair.second as Throwable?))
                }
            }

            else -> {
                val worker = host as GarvatecMigrationWorker
                // A null token response ends the migration with NOT_REGISTERED_USER. Otherwise
                // completion continues as a coroutine in the worker's own scope.
                if (pair.first as PushTokenResponse? != null) {
                    WorkerLogs.log(worker, "fcm token successfully sent")
                    worker.scope.launch(block = CompleteMigrationTask(worker, null) as suspend CoroutineScope.() -> Unit)
                } else {
                    worker.finishWithError(MigrationError.NOT_REGISTERED_USER)
                }
            }
        }
    }

    /**
     * idx 22 shows the progress indicator while value is true and hides it otherwise, and does
     * nothing if the binding or indicator is null. The else branch (idx 28) ignores value and
     * always passes true.
     */
    fun onFlagChanged(value: Boolean) {
        when (idx) {
            22 -> {
                val progress = (host as WebViewFragment).binding?.progress as CircularProgressIndicator?
                progress?.visibility = if (value) View.VISIBLE else View.GONE
            }

            else -> (host as AccessibilityPermissionForShoppingFragment).onPermissionChanged(true)
        }
    }

    /**
     * Main dispatch. Each idx casts it to its expected type, so a wrong argument throws
     * ClassCastException. Cases return Unit, a Boolean or whatever their helper returns; idx 5
     * instead returns a new PlatformCallback built with idx 6.
     */
    override fun invoke(it: Any?): Any? {
        return when (idx) {
            // This resolves to the Throwable overload below, not back to this method, because that
            // parameter type is more specific.
            0 -> invoke(it as Throwable?)
            1 -> {
                // Disposes a slot whose key is missing from slotKeys or sits at or past
                // activeCount, and returns true. Keys in the active range are kept and return
                // false. Example: slotKeys [a, b, c] with activeCount 2 disposes c (index 2) and
                // keeps a (index 0).
                val (key, value) = it as Map.Entry<*, *>
                host as SubcompositionState
                val index = host.slotKeys.indexOf(key)
                if (index < 0 || index >= host.activeCount) {
                    (value as SlotHandle).dispose()
                    true
                } else {
                    false
                }
            }

            2 -> {
                val child = it as AlignmentLinesOwner
                host as AlignmentLines
                // Unplaced children add nothing. Dirty lines are recomputed by layoutChildren
                // before lineMap is read, so the positions are current.
                if (child.isPlaced()) {
                    if (child.alignmentLines().dirty) {
                        child.layoutChildren()
                    }
                    for ((line, position) in child.alignmentLines().lineMap) {
                        AlignmentLines.addLine(host, line, position, child.innerCoordinator())
                    }

                    // Walk outward from the child until the owner's inner coordinator is reached.
                    var coordinator = child.innerCoordinator()
                    // Each coordinator between the child and the owner's inner coordinator adds
                    // its own lines at host.positionOf. The owner's coordinator itself is left
                    // out, and wrappedBy!! throws if the chain ends before reaching it.
                    while (true) {
                        coordinator = coordinator.wrappedBy!!
                        if (coordinator == host.owner.innerCoordinator()) {
                            break
                        }
                        for (line in host.linesOf(coordinator).keys) {
                            AlignmentLines.addLine(host, line, host.positionOf(coordinator, line), coordinator)
                        }
                    }
                }
                Unit
            }

            3 -> {
                (host as EventHandler).handle(it as InputEvent)
                true
            }

            4 -> {
                host as Coordinator
                // An attached node runs DialogConfirmAction(14, host, it) under the owner's
                // snapshot observer with LayerCallbacks.ON_COMMIT, so its reads are tracked, and
                // clears drawingSkipped. A detached node only sets drawingSkipped.
                if (host.layoutNode.isAttached()) {
                    val snapshotObserver = (Owners.requireOwner(host.layoutNode) as OwnerView).snapshotObserver
                    snapshotObserver.observeReads(host, LayerCallbacks.ON_COMMIT, DialogConfirmAction(14, host, it))
                    host.drawingSkipped = false
                } else {
                    host.drawingSkipped = true
                }
                Unit
            }

            5 -> PlatformCallback(host, 6)

            6 -> {
                // Only the first caller that sets the flag sends the signal.
                if (SnapshotSignal.pending.compareAndSet(false, true)) {
                    (host as Channel<Unit>).t(Unit)
                }
                Unit
            }

            7 -> {
                SemanticsSetters.assign(it as SemanticsReceiver, (host as SemanticsValue).value)
                Unit
            }

            8 -> {
                it as FontRequest
                host as FontResolver
                // Resolves a copy of the request whose first constructor argument is null, keeping
                // weight, style, synthesis and cacheKey, and returns the resolved value.
                host.resolve(FontRequest(null, it.fontWeight, it.fontStyle, it.fontSynthesis, it.cacheKey)).value
            }

            // Passes the argument straight to ErrorReporter.fail and returns its result.
            9 -> ErrorReporter.fail(it)
            10 -> invoke(it as Throwable?)
            11 -> invoke(it as Throwable?)
            12 -> invoke(it as Throwable?)
            13 -> {
                (host as DiskCache).hasJournalErrors = true
                Unit
            }

            14 -> {
                val app = host as App
                // Throws if the repository has not been initialised yet.
                app.remoteConfigRepository
                // The scheduling interval is read from remote config at the moment this runs.
                UserStatusScheduler.schedule(app, RemoteConfig.get(RemoteConfigKey.TIME_BETWEEN_USER_STATUS_CHECKS_MINUTES))
                Unit
            }

            15 -> invoke(it as Throwable?)
            16 -> {
                // A null or non-String token throws at this cast before anything is logged or
                // stored.
                val token = it as String
                Logger.debug("Current FCM token received", "ServerApiImpl")
                (host as ServerApiImpl).pushToken.update(token)
                Unit
            }

            17 -> {
                val survey = it as Survey
                val activity = host as MainActivity
                // Survey handling runs as a coroutine launched in the activity's lifecycle scope,
                // and invoke returns Unit without waiting for it.
                ScopeExtensions.lifecycleScope(activity)
                    .launch(block = SurveyResultTask(activity, survey, null) as suspend CoroutineScope.() -> Unit)
                Unit
            }

            18 -> bindViews(it as View)
            19 -> onPermissionResult(it as PermissionResult)
            20 -> onPairResult(it as Pair<*, *>)
            21 -> bindViews(it as View)
            22 -> onFlagChanged(it as Boolean)
            23 -> handleBackPress(it as OnBackPressedCallback)
            24 -> onPairResult(it as Pair<*, *>)
            25 -> handleBackPress(it as OnBackPressedCallback)
            26 -> onPermissionResult(it as PermissionResult)
            27 -> {
                val shop = it as UiShop
                val fragment = host as FavoriteShopsFragment
                val viewModel = fragment.viewModel
                // isEditing is read now and passed by value, so later changes to the fragment's
                // flag do not affect this toggle.
                val isEditing = fragment.isEditing
                viewModel.scope.launch(block = ToggleFavoriteTask(shop, viewModel, isEditing, null) as suspend CoroutineScope.() -> Unit)
                Unit
            }

            // Like idx 22, this calls onFlagChanged, where the else branch handles 28. Any idx
            // above 28 falls to the final branch and reaches handleBackPress.
            28 -> onFlagChanged(it as Boolean)
            else -> handleBackPress(it as OnBackPressedCallback)
        }
    }

    /**
     * Completion callbacks that take an optional Throwable, for idx 0, 10, 11 and 12, with 15 and
     * any other idx going to the else branch.
     */
    fun invoke(it: Throwable?) {
        when (idx) {
            0 -> {
                host as ContinuationHolder
                // The continuation is cleared after use, so a second call finds null and does
                // nothing.
                host.continuation?.u(it)
                host.continuation = null
            }

            10 -> {
                // A failure is published as a FinalState before the file is unregistered. On null
                // the flow keeps its current value.
                if (it != null) {
                    (host as FileDataStore).downstreamFlow.value = FinalState(it)
                }
                host as FileDataStore
                // activeFiles is reached through the class, so it is shared by all FileDataStore
                // instances and changed only under activeFilesLock. The path is removed whether or
                // not an error occurred.
                synchronized(FileDataStore.activeFilesLock) {
                    FileDataStore.activeFiles.remove(host.dataFile().absolutePath)
                }
            }

            11 -> {
                host as r_2
                // A null throwable means normal completion, and require throws
                // IllegalArgumentException unless host.b is already done. A CancellationException
                // leads to cancel(true). Any other error is set as host.b's exception, replaced by
                // its cause when it has one.
                if (it == null) {
                    require(host.b.isDone)
                } else if (it is CancellationException) {
                    host.b.cancel(true)
                } else {
                    host.b.setException(it.cause ?: it)
                }
            }

            // idx 12 ignores the throwable and always cancels with false. Any other idx, including
            // 15, ignores it too and cancels the Retrofit Call.
            12 -> (host as PendingFuture).cancel(false)
            else -> (host as Call<*>).cancel()
        }
    }
}
