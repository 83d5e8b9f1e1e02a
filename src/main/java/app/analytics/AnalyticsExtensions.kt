package app.analytics

import analytics.Analytics
import analytics.referralScreenName as screenName
import analytics.trackRequestFailure as trackFailure
import analytics.trackStepCompleted as stepCompleted
import analytics.trackSurveysByVendor as surveysByVendor
import com.garvatec.uk.surveys.models.Survey
import retrofit2.Call

// The analytics helpers as imported from this package; each forwards to its analytics.* original.

fun Analytics.logEvent(event: analytics.AnalyticsEvent, properties: Map<String, Any?> = emptyMap()) =
    track(event, properties)

fun Analytics.trackRequestFailure(t: Throwable, call: Call<*>) = trackFailure(t, call)

@JvmName("trackRequestFailureOf")
fun trackRequestFailure(analytics: Analytics, t: Throwable, call: Call<*>) = analytics.trackFailure(t, call)

fun trackSurveysByVendor(analytics: Analytics, surveys: List<Survey>) = analytics.surveysByVendor(surveys)

fun Analytics.trackStepCompleted(step: String) = stepCompleted(step)

fun referralScreenName(screenId: Int): String = screenId.screenName()

