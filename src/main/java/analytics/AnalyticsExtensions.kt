package analytics

/** Sends the event with no properties. */
fun Analytics.trackEvent(event: AnalyticsEvent) = sendEvent(event, HashMap())

fun Analytics.logEvent(event: AnalyticsEvent, properties: Map<String, Any?> = emptyMap()) = track(event, properties)

/** Reports a failed request (the Java-style form of [Analytics.trackRequestFailure]). */
fun trackRequestFailure(analytics: Analytics, t: Throwable, call: retrofit2.Call<*>) = analytics.trackRequestFailure(t, call)

fun Analytics.trackNextSurveyFailure(prevResult: com.garvatec.uk.surveys.models.SurveyCompletionStatus, actionFailed: String) =
    trackSurveyNextFeatureFailed(prevResult, actionFailed)

/** The friend invite the app was installed from (install referrer "invite_friend"). */
fun Analytics.setInviteFriendToken(token: String) = setUserProperty(token, "Invite Friend Token", false)

/** The web history landing page the app was installed from (install referrer "HistoryLP"). */
fun Analytics.setWebHistoryId(id: String) = setUserProperty(id, "Web History ID", false)

/** The user declined an onboarding step. */
fun Analytics.trackOnboardingStepDeclined(step: String) = trackStepSkipped(step)

/** The user tapped a permission screen's button. */
fun Analytics.trackPermissionButtonClicked(step: String) = trackStepCompleted(step)
