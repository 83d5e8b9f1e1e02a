/*
 * Shows a completion screen for a reward. Creating the view logs a skipped-step event and a points
 * event using the remote-config reward amount, then fills a message that includes that amount.
 * Each onStart sends the current permission features to the status endpoint through the injected
 * data source, and the result is handled by a callback tied to the view's lifecycle owner. The
 * binding exists between onCreateView and onDestroyView and is cleared in the latter.
 */
package com.garvatec.uk.home.ui.gws

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.P1_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.X_2
import com.garvatec.uk.home.models.GwsStatusRequest
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.CircularProgressIndicator
import app.auth2.RemoteDataSource
import app.auth2.ResultCallback
import app.permissions.ui.FunctionObserver
import app.permissions.ui.InjectedCompletionFragment
import app.handlers.TaggedCallback
import app.home.FragmentClickListener
import javax.inject.Inject
import app.net.ApiWrapper
import app.net.RestApiClients
import app.permissions.PermissionChecker
import app.repository.RemoteConfigKey
import analytics.AnalyticsEvents
import tracking.trackStepSkipped
import viewutils.TextHighlighter
import viewutils.ViewLookup

/**
 * GWS completion fragment.
 */
class GwsCompletionFragment : InjectedCompletionFragment(2131558502) {

    /**
     * Non-null only between onCreateView and onDestroyView; any !! read outside that window
     * throws.
     */
    private var binding: P1_2? = null

    @Inject
    lateinit var gwsRepo: RemoteDataSource

    init {
        this.injected = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base call runs first, but its returned view is discarded; this method inflates and
        // returns its own layout below.
        super.onCreateView(inflater, container, savedInstanceState)

        // Read once per view creation and used for both the logged event and the shown message, so
        // the two always agree.
        val rewardPoints = remoteConfigRepository.getLong(RemoteConfigKey.GWS_REWARD_POINTS)
        trackStepSkipped(analytics, "Completion")
        // The points are narrowed to Int for the event, so values beyond the Int range wrap
        // around; for example, 2147483648 would be logged as -2147483648.
        analytics.logEvent(
            AnalyticsEvents.gwsPointsRewarded,
            mapOf(
                "Points" to rewardPoints.toInt()
            )
        )

        val view = inflater.inflate(2131558502, container, false)
        // Look up every required child view; the id of the first missing one is reported
        var missingId = 2131362123
        val backButton = ViewLookup.findChildViewById(view, 2131362123) as ImageButton?
        if (backButton != null) {
            missingId = 2131362328
            val imageView = ViewLookup.findChildViewById(view, 2131362328) as ShapeableImageView?
            if (imageView != null) {
                missingId = 2131362413
                val contentLayout = ViewLookup.findChildViewById(view, 2131362413) as ConstraintLayout?
                if (contentLayout != null) {
                    missingId = 2131362652
                    val progressIndicator = ViewLookup.findChildViewById(view, 2131362652) as CircularProgressIndicator?
                    if (progressIndicator != null) {
                        missingId = 2131362771
                        val messageText = ViewLookup.findChildViewById(view, 2131362771) as TextView?
                        if (messageText != null) {
                            missingId = 2131362958
                            val titleText = ViewLookup.findChildViewById(view, 2131362958) as TextView?
                            if (titleText != null) {
                                // Built only after all six lookups succeed; the root must be a
                                // ConstraintLayout or the cast throws.
                                this.binding = P1_2(
                                    view as ConstraintLayout,
                                    backButton,
                                    imageView,
                                    contentLayout,
                                    progressIndicator,
                                    messageText,
                                    titleText,
                                    5
                                )
                                backButton.setOnClickListener(FragmentClickListener(this, 2))
                                val rewardMessage = binding!!.d as TextView
                                // The second string is formatted with rewardPoints, so the number
                                // the user sees is the same one just logged.
                                TextHighlighter.setHighlightedText(
                                    rewardMessage,
                                    getString(2132017552),
                                    getString(2132017550, rewardPoints)
                                )
                                return binding!!.j()
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * viewLifecycleOwner is only available while a view exists, so this must run between
     * onCreateView and onDestroyView. Calling it from onStart meets that requirement.
     */
    private fun fetchGwsStatus() {
        val repo = gwsRepo
        val payload = (permissionChecker as PermissionChecker).getPermissionFeatures()
        val liveData = X_2()
        // The wrapper prepares the request body before it reaches the API service. The call is
        // enqueued, so this method returns before any response arrives.
        val apiWrapper = repo.apiWrapper as ApiWrapper
        (apiWrapper.restClients as RestApiClients).apiService
            .setGwsStatus(apiWrapper.prepare(GwsStatusRequest(payload)))
            .enqueue(
                ResultCallback(
                    liveData,
                    repo,
                    0
                )
            )
        liveData.e(
            viewLifecycleOwner,
            FunctionObserver(
                0,
                TaggedCallback(
                    this,
                    20
                )
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views once the view is gone; the next onCreateView builds a fresh binding.
        this.binding = null
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the status request is sent again each time the screen returns to
        // the foreground.
        fetchGwsStatus()
    }
}
