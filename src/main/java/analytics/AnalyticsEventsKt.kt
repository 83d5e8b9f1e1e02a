/*
 * Builds analytics events and user properties as extension functions on Analytics, and most of
 * them end in a single track(event, properties) or setUserProperty call. Shared helpers
 * (surveyProperties, timestampProperty, referralScreenName, nextActionProperties) return pairs
 * that callers spread into their maps, so related events use the same key names. A few trackers
 * read and write AppPreferences so that an event is sent only when a stored value changes:
 * permission flags are keyed by the permission string, and the app check keeps its last result and
 * send time. Optional keys are appended to insertion-ordered maps after the fixed keys, and only
 * when their value is non-null.
 */
@file:JvmName("AnalyticsEventsKt")

package analytics

import android.Manifest
import androidx.annotation.IdRes
import app.core.AppPreferences
import app.core.DateFormatUtil
import app.permissions.PermissionChecker
import app.permissions.PermissionCheckerImpl
import auth.signUpType
import auth.userName
import com.google.firebase.auth.FirebaseUser
import com.garvatec.uk.R
import com.garvatec.uk.common.utils.analytics.AdvertiserSection
import com.garvatec.uk.rewards.models.RewardOption
import com.garvatec.uk.rewards.models.RewardProduct
import com.garvatec.uk.shopping.models.Advertiser
import com.garvatec.uk.shopping.models.Coupon
import com.garvatec.uk.shopping.models.Product
import com.garvatec.uk.surveys.models.Survey
import com.garvatec.uk.surveys.models.SurveyCompletionReward
import com.garvatec.uk.surveys.models.SurveyCompletionStatus
import com.garvatec.uk.surveys.ui.model.SurveyUiInfo
import java.io.IOException
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import logging.logDebug
import nextaction.NextAction
import nextaction.OfferwallHolder
import nextaction.SurveyHolder
import offerwall.AdProvider
import retrofit2.Call

/**
 * Fallback for the stored app-check time. With 0 the computed time difference equals the current
 * epoch millis, which is far above the interval, so the first app check on a device is always
 * reported.
 */
val DEFAULT_VALUE = 0
/**
 * 24 hours, which is 86,400,000 ms.
 */
val APP_CHECK_INTERVAL_MS = TimeUnit.HOURS.toMillis(24)

/**
 * The reported position is 1-based, so position 0 is sent as 1. When the survey was opened from a
 * push, the text "None" is sent instead. The survey pairs are spread in between the referral
 * screen and the incident rate.
 */
fun Analytics.trackSurveyUiOpened(@IdRes screenId: Int, surveyUiInfo: SurveyUiInfo) = track(
    AnalyticsEvents.openSurvey,
    mapOf(
        "Referral Screen" to screenId.referralScreenName(),
        *surveyUiInfo.survey.surveyProperties(),
        "Survey Incident Rate" to (surveyUiInfo.survey.incidentRate ?: "Unknown"),
        "Survey Position" to (if (surveyUiInfo.openedFromPush) "None" else surveyUiInfo.position + 1),
        "Survey URL" to surveyUiInfo.surveyUrl,
        "Opened from push" to surveyUiInfo.openedFromPush,
        timestampProperty()
    )
)

/**
 * The event is sent only when the stored flag differs from isEnabled. The new value is stored
 * before tracking, so repeated calls with the same value are ignored. The key is the permission
 * string itself, which is the same key trackOnboardingPermissionEnabled writes true to.
 */
fun Analytics.trackPermissionChanged(permission: String, isEnabled: Boolean, appPreferences: AppPreferences) {
    if (appPreferences.readBoolean(permission) != isEnabled) {
        logDebug("Permission $permission changed to $isEnabled. Report to analytics")
        appPreferences.storeBoolean(permission, isEnabled)

        track(
            if (isEnabled) AnalyticsEvents.permissionEnabled
            else AnalyticsEvents.permissionDisabled,
            mapOf("Permission" to permission)
        )
    } else {
        logDebug("Permission $permission value: $isEnabled hasn't changed, ignore.")
    }
}

fun Analytics.trackProductClicked(
    referrerScreen: String,
    sectionTitle: String,
    product: Product,
    position: Int,
    query: String?
) {
    // run makes the event the receiver, so the final track(this, ...) sends productClicked.
    // Position is sent as passed in, without the +1 used by the advertiser and coupon events.
    AnalyticsEvents.productClicked.run {
        val properties = linkedMapOf<String, Any?>(
            "Advertiser Name" to product.advertiserName,
            "Advertiser ID" to product.advertiserId,
            "Product Name" to product.name,
            "Primary Category" to product.categoryName,
            "Price" to product.price,
            "Cash Back" to product.cashback,
            "Referral Screen" to referrerScreen,
            "Section" to sectionTitle,
            "Position" to position
        )

        // Network, Sale Price and Query are added only when non-null, so a missing value leaves
        // the key out instead of sending null. Sale Price is converted to Float.
        product.network?.let { properties["Network"] = it }
        product.salePrice?.let { properties["Sale Price"] = it.toFloat() }

        query?.let { properties["Query"] = it }

        track(this, properties)
    }
}

fun Analytics.trackReferralScreenEvent(event: AnalyticsEvent, @IdRes screenId: Int) = track(
    event,
    mapOf("Referral Screen" to screenId.referralScreenName())
)

/**
 * isAutomated chooses between the automated and the manual redeem event. A null email is sent as
 * "Unknown".
 */
fun Analytics.trackRewardRedeemed(product: RewardProduct, rewardOption: RewardOption, isAutomated: Boolean, email: String?) =
    track(
        if (isAutomated)
            AnalyticsEvents.automatedRewardRedeemed
        else
            AnalyticsEvents.rewardRedeemed,
        mapOf(
            "Product" to product.name,
            "Reward ID" to rewardOption.oid,
            "Reward Points Amount" to rewardOption.pts,
            "Reward Currency Amount" to rewardOption.v,
            "Email" to (email ?: "Unknown"),
            "Provider" to product.provider,
            "Discount" to rewardOption.discount
        )
    )

fun Analytics.trackSurveyEvent(survey: Survey, event: AnalyticsEvent) =
    track(event, mapOf(*survey.surveyProperties()))

/**
 * Vendor is nullable, and String? + String yields "null", so surveys without a vendor are counted
 * under "null Amount". For example, two surveys from vendor A and one with a null vendor send
 * Total Amount 3, A Amount 2 and null Amount 1.
 */
fun Analytics.trackSurveysByVendor(surveys: List<Survey>) {
    val surveysByVendor: Map<String?, List<Survey>> =
        surveys.groupBy(Survey::vendor)

    val vendorsAmountMap = mutableListOf<Pair<String, Int>>()
    surveysByVendor.forEach { (vendor, surveysList) -> vendorsAmountMap.add(vendor + " Amount" to surveysList.size) }

    AnalyticsEvents.surveysAmount.apply {
        track(
            this,
            mapOf(
                "Total Amount" to surveys.size,
                *vendorsAmountMap.toTypedArray()
            )
        )
    }
}

/**
 * The answer is the property value and the question is the property name, in the same argument
 * order as the other setUserProperty calls.
 */
fun Analytics.trackQuestionAnswer(question: String, answer: String) {
    setUserProperty(answer, question, false)
}

/**
 * Only builds the map and does not track it. email.toString() turns a null email into the text
 * "null" rather than "Unknown". Reward Type is "Points" when isBrandBeePointsReward is true,
 * otherwise "Reward".
 */
fun rewardProperties(
    reward: SurveyCompletionReward,
    originalReward: Int,
    email: String?
): LinkedHashMap<String, Any?> {
    val commonAttributes: LinkedHashMap<String, Any?> =
        linkedMapOf(
            "Reward ID" to reward.id,
            "Reward Name" to reward.brandName,
            "Reward Type" to if (reward.isBrandBeePointsReward) "Points" else "Reward",
            "Points Amount" to originalReward,
            "Reward Value" to reward.value,
            "Email" to email.toString(),
            "Reward Provider" to reward.provider
        )

    // Min Spend is appended only when present, so it comes after all the fixed keys.
    if (reward.minSpend != null) {
        commonAttributes["Min Spend"] = reward.minSpend
    }

    return commonAttributes
}

/**
 * Unlike the trackers, this keeps null values under their keys.
 */
fun advertiserProperties(advertiserName: String?, url: String?) =
    linkedMapOf(
        "Advertiser Name" to advertiserName,
        "URL" to url
    )

/**
 * Formats the current time at the moment of the call. It is returned as a pair so callers can
 * place it inline in mapOf or linkedMapOf.
 */
fun timestampProperty(): Pair<String, String> = "Timestamp" to DateFormatUtil.formatDate(
    time = System.currentTimeMillis()
)

/**
 * Returned as an array so callers can spread it with * into their own property maps. A null survey
 * type becomes "Unknown"; the other values are passed as they are, nulls included.
 */
fun Survey.surveyProperties(): Array<Pair<String, Any?>> =
    arrayOf(
        "Survey ID" to surveyId,
        "Survey Provider" to vendor,
        "Survey Point Value" to points,
        "Survey Duration" to durationMinutes,
        "Survey Type" to (type ?: "Unknown"),
        "Survey Popular" to isPopular
    )

/**
 * The when has no else branch, so NextAction must be a sealed hierarchy with exactly these two
 * subtypes. A new subtype will not compile until a branch is added here.
 */
fun NextAction.nextActionProperties(): Array<Pair<String, Any?>> =
    when (this) {
        is SurveyHolder -> arrayOf(
            "Next Action" to "Survey",
            *survey.surveyProperties()
        )
        is OfferwallHolder -> arrayOf(
            "Next Action" to "Offerwall",
            "Offerwall Provider" to offerwall.provider.name
        )
    }

/**
 * Maps a destination ID to its analytics screen name. 0 means no referrer and gives "None", and
 * any ID not listed gives "Unknown".
 */
fun @receiver:IdRes Int.referralScreenName(): String {
    return when (this) {
        0 -> "None"
        R.id.permission_audio_recording_fragment -> "Audio Recording Permission"
        R.id.demoscreen_fragment -> "Demographics"
        R.id.get_started_fragment -> "Get Started"
        R.id.gws_completed_fragment -> "GWS Setup Completed"
        R.id.gws_location_fragment -> "GWS Location Permission"
        R.id.gws_phone_fragment -> "GWS Phone Permission"
        R.id.gws_usage_fragment -> "GWS Usage Permission"
        R.id.home_fragment -> "Home"
        R.id.installed_apps_disclosure_fragment -> "Installed Apps Disclosure"
        R.id.location_fragment -> "Location Permission"
        R.id.login_fragment -> "Login"
        R.id.login_welcome_fragment -> "Login Welcome"
        R.id.permission_notifications_consent_fragment -> "Realtime Notifications Consent"
        R.id.notification_settings_fragment -> "Notifications Settings"
        R.id.onboarding_fragment -> "Onboarding"
        R.id.onboarding_terms_fragment -> "Onboarding Terms"
        R.id.phone_fragment -> "Phone Permission"
        R.id.offers_dialog -> "Redeem Reward Result"
        R.id.reward_dialog -> "Redeem Reward"
        R.id.registration_fragment -> "Registration"
        R.id.rewards_fragment -> "Rewards"
        R.id.transactions_fragment -> "Rewards History"
        R.id.shopping_webview_activity -> "Shopping Common redirect"
        R.id.shopping_offers_onboarding_loading_activity -> "Shopping Customization Loading"
        R.id.shopping_offers_onboarding_fragment -> "Shopping Customization"
        R.id.shopping_webview_fragment -> "Shopping WebView"
        R.id.category_shops_fragment -> "Shops by Category"
        R.id.agendergoals_fragment -> "Age and Gender"
        R.id.survey_intro_fragment -> "Survey Intro"
        R.id.enhance_user_experience_fragment -> "Enhance Experience"
        R.id.legal_webview_activity -> "Legal WebView"
        R.id.surveys_fragment -> "Surveys"
        R.id.survey_fragment -> "Survey"
        R.id.survey_reward_fragment -> "Survey Reward"
        R.id.survey_reward_success_fragment -> "Survey Reward Redeem Success"
        R.id.survey_completed_fragment -> "Survey Result Choose Reward"
        R.id.survey_result_fragment -> "Survey Result"
        R.id.accessibility_fragment -> "Accessibility Permission"
        R.id.shopping_accessibility_consent_fragment -> "Accessibility Consent For Shopping Alerts"
        R.id.offerwall_activity -> "Offerwall WebView"
        R.id.invite_friend_fragment -> "Invite Friend"
        R.id.support_menu_fragment -> "Support Menu"
        R.id.permission_usage_fragment -> "Usage Permission"
        R.id.profile_fragment -> "Profile"
        R.id.shopping_fragment -> "Shopping"
        R.id.see_all_shopping_items_fragment -> "See All Shopping Items"
        R.id.da_service_fragment -> "Digital Assistant Service"
        else -> "Unknown"
    }
}

/**
 * Survey pairs come first, then status, referrer, actual duration and timestamp. Optional keys are
 * appended afterwards in the order Offer ID, Reason, points.
 */
fun Analytics.trackSurveyCompleted(
    survey: Survey,
    offerId: String?,
    completionResult: SurveyCompletionResult,
    referrerScreen: String,
    surveyDuration: Float,
    reason: String?,
    points: Int?
) {
    val commonAttributes: LinkedHashMap<String, Any?> =
        linkedMapOf(
            *survey.surveyProperties(),
            "Completion Status" to completionResult.value,
            "Referral Screen" to referrerScreen,
            "Survey Actual Duration" to surveyDuration,
            timestampProperty()
        )

    if (offerId != null) {
        commonAttributes["Offer ID"] = offerId
    }

    // Empty or whitespace-only reasons are left out, not just null ones.
    if (!reason.isNullOrBlank()) {
        commonAttributes["Reason"] = reason
    }

    points?.let { commonAttributes["Points for completion"] = it }

    track(AnalyticsEvents.surveyCompleted, commonAttributes)
}

fun Analytics.trackAdvertiserClicked(
    referrerScreen: String,
    advertiser: Advertiser,
    advertiserSection: AdvertiserSection,
    position: Int,
    query: String?
) {
    // Position is shifted to 1-based here, so 0 is sent as 1.
    AnalyticsEvents.advertiserClicked.run {
        val properties = linkedMapOf<String, Any?>(
            "Referral Screen" to referrerScreen,
            "Advertiser ID" to advertiser.id,
            "Advertiser Name" to advertiser.name,
            "Section" to advertiserSection.value,
            "Cash Back" to advertiser.cashback,
            "Network" to advertiser.network,
            "Position" to position + 1
        )

        // Only campaign items get the Campaign Type key, and other items have no key at all.
        if (advertiser.isFromDoubleCashbackCampaign) {
            properties["Campaign Type"] = "DOUBLE_CASHBACK"
        }

        query?.let { properties["Query"] = it }

        track(this, properties)
    }
}

/**
 * When tracking is disabled nothing is read or stored, so the stored result and time stay as they
 * were. For example, a success at hour 0 followed by a success at hour 2 is skipped. A failure at
 * hour 2 is sent and restarts the interval, and a success at hour 25 is sent again.
 */
fun Analytics.trackAppCheck(isTrackingEnabled: Boolean, isSuccessful: Boolean, appPreferences: AppPreferences) {
    if (isTrackingEnabled) {
        // The stored result defaults to false. A first check that fails still goes through,
        // because the default time of 0 makes the difference exceed the interval.
        val lastAppCheckResult = appPreferences.sharedPreferences.getBoolean("lastAppCheckResultKey", false)
        val lastAppCheckTimeSpentMs = appPreferences.sharedPreferences.getLong("lastAppCheckMixPanelEventKey", DEFAULT_VALUE.toLong())
        // If the device clock moved backwards, this difference is negative. It then counts as
        // within the interval, and an unchanged result is skipped.
        val appCheckEventTimeDiffMs = System.currentTimeMillis() - lastAppCheckTimeSpentMs
        logDebug("Last MixPanel app check event time: " +
                DateFormatUtil.formatDate(lastAppCheckTimeSpentMs))
        logDebug("Time since last MixPanel app check event: ${appCheckEventTimeDiffMs}ms")
        // An unchanged result is reported again only once the interval has passed
        if (lastAppCheckResult == isSuccessful && appCheckEventTimeDiffMs <= APP_CHECK_INTERVAL_MS) {
            logDebug("App check result: $isSuccessful hasn't changed and less than ${APP_CHECK_INTERVAL_MS}ms since the previous event")
        } else {
            logDebug("Track app check event: $isSuccessful. Report to analytics")
            // Both values are saved before the event is sent. The saved time comes from a second
            // currentTimeMillis call, not from the one used for the difference.
            appPreferences.sharedPreferences.edit().putBoolean("lastAppCheckResultKey", isSuccessful).apply()
            appPreferences.sharedPreferences.edit().putLong("lastAppCheckMixPanelEventKey", System.currentTimeMillis()).apply()
            track(AnalyticsEvents.appCheck, mapOf("Success" to isSuccessful))
        }
    } else {
        logDebug("Tracking app check in MixPanel disabled, ignore the event")
    }
}

/**
 * Same keys as the survey-opened event, but the position is always sent 1-based and never "None".
 */
fun Analytics.trackSurveyPositionEvent(@IdRes referrerScreen: Int, survey: Survey, surveyPosition: Int) =
    track(
        AnalyticsEvents.surveyPosition,
        mapOf(
            "Referral Screen" to referrerScreen.referralScreenName(),
            *survey.surveyProperties(),
            "Survey Incident Rate" to (survey.incidentRate ?: "Unknown"),
            "Survey Position" to surveyPosition + 1,
            timestampProperty()
        )
    )

fun Analytics.trackCouponClicked(
    referrerScreen: String,
    coupon: Coupon,
    sectionTitle: String,
    position: Int,
    query: String?
) {
    // Follows the same pattern as the advertiser event: 1-based position, the campaign flag and an
    // optional query.
    AnalyticsEvents.couponClicked.run {
        val properties = linkedMapOf<String, Any?>(
            "Coupon Name" to coupon.name,
            "Referral Screen" to referrerScreen,
            "Network" to coupon.network,
            "Advertiser ID" to coupon.advertiserId,
            "Advertiser Name" to coupon.advertiserName,
            "Cash Back" to coupon.cashback,
            "Section" to sectionTitle,
            "Position" to position + 1
        )

        if (coupon.isFromDoubleCashbackCampaign) {
            properties["Campaign Type"] = "DOUBLE_CASHBACK"
        }

        query?.let { properties["Query"] = it }

        track(this, properties)
    }
}

fun Analytics.trackEnabledPermissions(enabledPermissions: ArrayList<String>) {
    // The list is joined with joinToString's default ", " separator into one user property value.
    setUserProperty(enabledPermissions.joinToString(), "Enabled permissions", false)
}

/**
 * The URL is read from call.request() and the body is read from a second call.request(). The body
 * is written into an okio Buffer and decoded as UTF-8.
 */
fun Analytics.trackRequestFailure(t: Throwable, call: Call<*>) {
    val requestUrl = call.request().url.toString()
    val requestBody = call.request().body?.let { body ->
        try {
            val buffer = okio.Buffer()
            body.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: IOException) {
            // An IOException while writing the body drops it, and a request without a body also
            // ends up as null. Both cases are sent as "None". The throwable's message may itself
            // be null.
            null
        }
    }

    track(
        AnalyticsEvents.requestFailure, mapOf(
            "Request URL" to requestUrl,
            "Message" to t.message,
            "Request Body" to (requestBody ?: "None")
        )
    )
}

/**
 * trackStepCompleted, trackStepViewed and trackStepSkipped differ only in the event. All three
 * send the step under "Step Name".
 */
fun Analytics.trackStepCompleted(step: String) {
    track(
        AnalyticsEvents.stepCompleted,
        mapOf("Step Name" to step)
    )
}

fun Analytics.trackStepViewed(step: String) {
    track(
        AnalyticsEvents.stepViewed,
        mapOf("Step Name" to step)
    )
}

fun Analytics.trackStepSkipped(step: String) {
    track(
        AnalyticsEvents.stepSkipped,
        mapOf("Step Name" to step)
    )
}

fun Analytics.trackWelcomeBonusScreen(referrerScreen: String, withWelcomeBonus: Boolean) {
    AnalyticsEvents.welcomeBonusScreen.run {
        track(
            this,
            mapOf(
                "Referral Screen" to referrerScreen,
                "With welcome bonus" to withWelcomeBonus
            )
        )
    }
}

/**
 * A null firebaseUser gives "Unknown" for Sign Up Type and skips all user properties.
 * marketingOptIn is added only when it is non-null.
 */
fun Analytics.trackSignUp(
    isNewAccount: Boolean,
    firebaseUser: FirebaseUser?,
    isAnonymousUser: Boolean,
    marketingOptIn: Boolean?
) {
    linkedMapOf<String, Any?>(
        "New account created" to isNewAccount,
        "Sign Up Type" to (firebaseUser?.signUpType() ?: "Unknown"),
        "Anonymous User" to isAnonymousUser,
        timestampProperty()
    ).run {
        if (null != marketingOptIn)
            this["Marketing Opt In"] = marketingOptIn

        // The email is added to the event and, below, set as a user property only when it is
        // non-null.
        if (null != firebaseUser)
            firebaseUser.email?.let { this["Email"] = it }

        // The user properties are set before the sign-up event is tracked. Name is set only when
        // userName() returns non-null, while Sign Up Type is always set for a signed-in user.
        if (null != firebaseUser) {
            firebaseUser.email?.let { setUserProperty(it, "Email", false) }
            firebaseUser.userName()?.let { setUserProperty(it, "Name", false) }
            setUserProperty(firebaseUser.signUpType(), "Sign Up Type", false)
        }

        track(AnalyticsEvents.signUp, this)
    }
}

fun Analytics.trackPermissionsSnapshot(
    permissionChecker: PermissionChecker,
    isHome: Boolean,
    balance: Int,
    background: Boolean
): Unit {
    // Requires a PermissionCheckerImpl. Any other PermissionChecker implementation makes this cast
    // throw ClassCastException before anything is tracked.
    val checker = permissionChecker as PermissionCheckerImpl
    // isHome only chooses the event, and the properties are the same either way. Location is
    // reported from the coarse location permission.
    return track(
        if (isHome) AnalyticsEvents.permissionsSnapshotHome
        else AnalyticsEvents.permissionsSnapshot,
        mapOf(
            "Balance" to balance,
            "Background" to background,
            "Location Permission" to checker.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION),
            "Accessibility Permission" to checker.isAccessibilityEnabled(),
            "Phone Permission" to checker.hasPermission(Manifest.permission.READ_PHONE_STATE),
            "Usage Permission" to checker.hasUsageAccess()
        )
    )
}

/**
 * The previous status is converted with SurveyCompletionResult.fromStatus, so it is sent with the
 * same "Completion Status" value as trackSurveyCompleted.
 */
fun Analytics.trackSurveyNextFeatureFailed(prevResult: SurveyCompletionStatus, actionFailed: String) {
    track(
        AnalyticsEvents.surveyNextFeatureFailed,
        mapOf(
            "Completion Status" to SurveyCompletionResult.fromStatus(prevResult).value,
            "Next Survey Feature Failed" to actionFailed
        )
    )
}

/**
 * Both offerwall provider events send only the provider's name.
 */
fun Analytics.trackOfferwallProviderClicked(offerwallProvider: AdProvider) =
    track(AnalyticsEvents.offerwallProviderClicked, mapOf("Offerwall Provider" to offerwallProvider.name))

fun Analytics.trackOfferwallProviderViewed(offerwallProvider: AdProvider) =
    track(AnalyticsEvents.offerwallProviderViewed, mapOf("Offerwall Provider" to offerwallProvider.name))

fun Analytics.trackOnboardingStepCompleted(onboardingStep: String) =
    track(AnalyticsEvents.onboardingStepCompleted, mapOf("Step Name" to onboardingStep))

/**
 * Reports only the first enable for a permission and stores true first. Because it shares the key
 * with trackPermissionChanged, a later trackPermissionChanged(permission, true) sees no change and
 * sends nothing.
 */
fun Analytics.trackOnboardingPermissionEnabled(permission: String, appPreferences: AppPreferences) {
    if (!appPreferences.readBoolean(permission)) {
        logDebug("Permission $permission enabled via onboarding UI. Report to analytics")
        appPreferences.storeBoolean(permission, true)

        track(AnalyticsEvents.onboardingPermissionEnabled, mapOf("Permission" to permission))
    } else {
        logDebug("Permission $permission already enabled, ignore.")
    }
}

fun Analytics.trackOnboardingStepViewed(onboardingStep: String) =
    track(AnalyticsEvents.onboardingStepViewed, mapOf("Step Name" to onboardingStep))

fun Analytics.trackStepWithTitle(onboardingStep: String, title: String?) =
    AnalyticsEvents.stepWithTitle.run {
        // The map's type is inferred as String to String, so only String values can be added. A
        // null title leaves the Title key out.
        val properties = linkedMapOf(
            "Step Name" to onboardingStep
        )
        title?.let { properties["Title"] = it }

        track(this, properties)
    }
