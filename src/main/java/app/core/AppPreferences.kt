package app.core

import android.content.Context
import android.content.SharedPreferences
import app.session.core.Logger2
import com.garvatec.uk.home.models.InviteFriendResponseCached
import com.garvatec.uk.models.Gender
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale

/**
 * Two separate files are used: appPrefs and userPrefs, named "user". Clearing one leaves keys in
 * the other untouched.
 */
class AppPreferences(context: Context) {
    /**
     * This file name matches what the default shared preferences use for this package.
     */
    val appPrefs = context.getSharedPreferences(
        context.packageName + "_preferences",
        Context.MODE_PRIVATE
    )

    val userPrefs = context.getSharedPreferences(
        "user",
        Context.MODE_PRIVATE
    )

    private val nordeVexRulesPref =
        StringPreference(
            appPrefs,
            key = "nordevexRulesKey"
        )
    private val userClaimedPointsTillMillisPref =
        LongPreference(userPrefs, key = "userClaimedPointsTillMillisKey")
    private val registrationTimeMillisPref =
        LongPreference(
            userPrefs,
            key = "registrationTimeMillisKey",
            defaultValue = 0
        )
    /**
     * Here -1 means no balance has been cached yet, so it is kept apart from a real zero balance.
     */
    private val cachedUserBalancePref =
        IntPreference(appPrefs, key = "cachedUserBalance", defaultValue = -1)
    private val homeIntroShownPref = BooleanPrefDelegate(
        appPrefs,
        key = "homeIntroShownKey",
        default = false
    )
    /**
     * Nullable so that "never answered" (null) is distinct from an explicit false.
     */
    private val demographicsSurveyCompletedPref = NullableBooleanPrefDelegate(
        userPrefs,
        key = "demographicsSurveyCompletedKey",
    )
    private val homeNextSurveySkippedOncePref =
        BooleanPrefDelegate(
            userPrefs,
            key = "homeNextSurveySkippedOnceKey",
            default = false
        )
    private val homeNextSurveySkippedFromMillisPref = LongPreference(
        userPrefs,
        key = "homeNextSurveySkippedFromMillisKey",
        defaultValue = 0
    )
    private val nextSurveySkippedOncePref =
        BooleanPrefDelegate(
            userPrefs,
            key = "nextSurveySkippedOnceKey",
            default = false
        )
    private val nextSurveySkippedFromMillisPref = LongPreference(
        userPrefs,
        key = "nextSurveySkippedFromMillisKey",
        defaultValue = 0
    )
    private val nextSurveyCurrentStreakSizePref = IntPreference(
        userPrefs,
        key = "nextSurveyCurrentStreakSizeKey",
        defaultValue = 0
    )
    private val inviteFriendInfoPref = GsonPreference(
        userPrefs,
        gson = Gson(),
        typeToken = TypeToken.get(InviteFriendResponseCached::class.java)
    )
    private val noFavoriteShopsPref =
        BooleanPrefDelegate(
            userPrefs,
            key = "noFavoriteShopsKey",
            default = false
        )
    private val installReferrerUrlPref =
        StringPreference(
            appPrefs,
            key = "installReferrerUrl"
        )
    private val lastA11yEnabledTimeMillisPref =
        LongPreference(
            appPrefs,
            key = "lastA11yEnabledTimeMillis",
            defaultValue = 0
        )
    private val a11yEnabledTotalDurationMillisPref =
        LongPreference(
            appPrefs,
            key = "a11yEnabledDurationMillis",
            defaultValue = 0
        )
    private val lastTrackedA11yRetentionEventPref =
        StringPreference(
            appPrefs,
            key = "lastTrackedA11yRetentionEvent"
        )
    private val lastPermissionsEventMillisPref =
        LongPreference(
            userPrefs,
            key = "lastPermissionsEventMillis",
            defaultValue = 0
        )
    private val welcomeBalanceAnimationShownPref =
        BooleanPrefDelegate(
            userPrefs,
            key = "welcomeBalanceAnimationShownKey",
            default = false
        )
    private val googleOauthScreenDismissedTimesPref =
        IntPreference(
            userPrefs,
            key = "googleOauthScreenDismissedTimes",
            defaultValue = 0
        )
    private val googleOauthScreenLastShownTimePref =
        LongPreference(
            userPrefs,
            key = "googleOauthScreenLastShownTime"
        )
    /**
     * The key string keeps its misspelling; changing it would orphan values already stored.
     */
    private val googleOAuthStatusActiveTillMillisPref =
        LongPreference(
            userPrefs,
            key = "googleOAuthStatusActiveTillMilissKey"
        )
    private val isDailyBonusAutomaticPref = NullableBooleanPrefDelegate(
        userPrefs,
        key = "isDailyBonusAutomatic",
    )

    var nordeVexRules: String? by nordeVexRulesPref
    var userClaimedPointsTillMillis: Long by userClaimedPointsTillMillisPref
    var registrationTimeMillis: Long by registrationTimeMillisPref
    var cachedUserBalance: Int by cachedUserBalancePref
    /**
     * The property name differs from its key, so code reading "homeIntroShownKey" directly sees
     * the same value.
     */
    var onboardingCompleted: Boolean by homeIntroShownPref // stored under the home intro key
    var demographicsSurveyCompleted: Boolean? by demographicsSurveyCompletedPref
    var homeNextSurveySkippedOnce: Boolean by homeNextSurveySkippedOncePref
    var homeNextSurveySkippedFromMillis: Long by homeNextSurveySkippedFromMillisPref
    var nextSurveySkippedOnce: Boolean by nextSurveySkippedOncePref
    /**
     * The property name says proposal but is backed by the "nextSurveySkippedFromMillisKey" key.
     */
    var nextProposalSkippedFromMillis: Long by nextSurveySkippedFromMillisPref
    var nextSurveyCurrentStreakSize: Int by nextSurveyCurrentStreakSizePref
    var inviteFriendInfo: InviteFriendResponseCached? by inviteFriendInfoPref
    var noFavoriteShops: Boolean by noFavoriteShopsPref
    var installReferrerUrl: String? by installReferrerUrlPref
    var lastA11yEnabledTimeMillis: Long by lastA11yEnabledTimeMillisPref
    var a11yEnabledTotalDurationMillis: Long by a11yEnabledTotalDurationMillisPref
    var lastTrackedA11yRetentionEvent: String? by lastTrackedA11yRetentionEventPref
    var lastPermissionsEventMillis: Long by lastPermissionsEventMillisPref
    var welcomeBalanceAnimationShown: Boolean by welcomeBalanceAnimationShownPref
    var googleOauthScreenDismissedTimes: Int by googleOauthScreenDismissedTimesPref
    var googleOauthScreenLastShownTime: Long by googleOauthScreenLastShownTimePref
    var googleOAuthStatusActiveTillMillis: Long by googleOAuthStatusActiveTillMillisPref
    var isDailyBonusAutomatic: Boolean? by isDailyBonusAutomaticPref

    fun hasAcceptedWelcomeMessage(): Boolean = appPrefs.getBoolean("acceptedWelcomeMessageKey", false)

    /**
     * A missing key is logged, then still read as false, so absence and false look the same to
     * callers.
     */
    fun readBoolean(key: String): Boolean {
        if (!appPrefs.contains(key)) {
            Logger2.f("Key $key missing in Prefs (Boolean value), fallback to default")
        }
        return appPrefs.getBoolean(key, false).also {
            Logger2.f("Boolean value: $it for key: $key in Prefs")
        }
    }

    fun getGarvatecUid(): String? {
        return appPrefs.getString("garvatecUidKey", null)
    }

    fun getOnboardingGender(): String? {
        return appPrefs.getString("onboardingGenderKey", null)
    }

    /** The onboarding gender (getOnboardingGender()) under the name the screens read. */
    val onboardingGender: String?
        @JvmName("readOnboardingGender")
        get() = getOnboardingGender()

    /**
     * Unlike the other getters, a missing uid returns an empty string, not null.
     */
    fun getUid(): String? {
        return appPrefs.getString("uidKey", "")
    }

    fun isUpdatedFromAnonymousUser(): Boolean {
        return appPrefs.getBoolean("updatedFromAnonymousUserKey", false)
    }

    /**
     * A missing key is only logged; remove still runs and does nothing.
     */
    fun removeKey(key: String) {
        if (!appPrefs.contains(key)) {
            Logger2.f("Key $key missing in Prefs (String value), won't remove")
        }
        // Applied asynchronously, so a read on another file handle may briefly still see the key.
        return appPrefs.edit().remove(key).apply()
    }

    fun saveBirthday(birthday: BirthdayDate) {
        // Zero-padded ISO-style text in Locale.US so digits stay ASCII; year 2001, month 3, day 7
        // gives "2001-03-07". Month is written as given, with no zero-based shift.
        val birthdayString = String.format(Locale.US, "%4d-%02d-%02d", birthday.year, birthday.month, birthday.day)
        Logger2.e("Birthday updated to $birthdayString", "Prefs")
        appPrefs.edit().putString("onboardingBirthdayKey", birthdayString).apply()
    }

    fun storeBoolean(key: String, value: Boolean) {
        Logger2.f("Storing Boolean value: $value for key: $key")
        appPrefs.edit().putBoolean(key, value).apply()
    }

    fun setDataUpdateRequired(value: Boolean) {
        appPrefs.edit().putBoolean("dataUpdateRequiredKey", value).apply()
    }

    fun setTermsAccepted(value: Boolean) {
        // Both consent keys are written in one editor so they are always committed together with
        // the same value.
        appPrefs.edit()
            .putBoolean("onboardingTermsAcceptedKey", value)
            .putBoolean("termsAndConditionsConsentKey", value)
            .apply()
    }

    fun setRegistrationResultPending(value: Boolean) {
        appPrefs.edit().putBoolean("registrationResultPendingKey", value).apply()
    }

    fun setUpdatedFromAnonymousUser(value: Boolean) {
        appPrefs.edit().putBoolean("updatedFromAnonymousUserKey", value).apply()
    }

    fun setUserIneligible(value: Boolean) {
        appPrefs.edit().putBoolean("userIneligibleKey", value).apply()
    }

    fun setUserOpenedAccessibilitySettings(value: Boolean) {
        appPrefs.edit().putBoolean("userOpenedAccessibilitySettingsKey", value).apply()
    }

    fun setUserOpenedDigitalAssistantSettings(value: Boolean) {
        appPrefs.edit().putBoolean("userOpenedDigitalAssistantSettingsKey", value).apply()
    }

    fun setUserSkippedAudioRecordingPermission() {
        appPrefs.edit().putBoolean("userSkippedAudioRecordingPermissionKey", true).apply()
    }

    /**
     * An empty or whitespace-only stored uid counts as none.
     */
    fun hasSignedOutUserUid(): Boolean {
        val signedOutUserUid = appPrefs.getString("signedOutUserUidKey", null)
        return !signedOutUserUid.isNullOrBlank()
    }

    /** The app's preference file (the same as [appPrefs]). */
    val sharedPreferences: SharedPreferences
        get() = appPrefs
    val preferences: SharedPreferences
        get() = appPrefs
    val userPreferences: SharedPreferences
        get() = userPrefs

    /** The stored app uid (getUid()). */
    val uid: String?
        @JvmName("readUid")
        get() = getUid()

    var garvatecUid: String?
        @JvmName("readGarvatecUid")
        get() = getGarvatecUid()
        set(value) = appPrefs.edit().putString("garvatecUidKey", value).apply()

    /** The stored app uid. */
    val appUid: String?
        get() = getUid()

    /** Cached user data is tagged with the user it was loaded for; another user gives another tag. */
    fun currentTag(): Int = getUid().hashCode()

    /** Data must be fetched again, bypassing caches (set with setDataUpdateRequired). */
    var dataUpdateRequired: Boolean
        get() = appPrefs.getBoolean("dataUpdateRequiredKey", false)
        @JvmName("updateDataUpdateRequired")
        set(value) = setDataUpdateRequired(value)
    var isDataUpdateRequired: Boolean
        @JvmName("readDataUpdateRequired")
        get() = dataUpdateRequired
        @JvmName("writeDataUpdateRequired")
        set(value) = setDataUpdateRequired(value)
    var shouldForceUpdate: Boolean
        get() = dataUpdateRequired
        set(value) = setDataUpdateRequired(value)

    var appOpenedTimes: Int
        get() = appPrefs.getInt("appOpenedTimesKey", 0)
        set(value) = appPrefs.edit().putInt("appOpenedTimesKey", value).apply()
    var sessionStarted: Boolean
        get() = appPrefs.getBoolean("sessionStartedKey", false)
        set(value) = appPrefs.edit().putBoolean("sessionStartedKey", value).apply()
    var sessionTimestamp: Long
        get() = appPrefs.getLong("sessionTimestampKey", 0L)
        set(value) = appPrefs.edit().putLong("sessionTimestampKey", value).apply()

    /** The user's realtime shop-alert setting, and the value last stored on the server. */
    var realtimeAffiliateNotifications: Boolean
        get() = appPrefs.getBoolean("realtimeAffiliateNotificationsOptInKey", false)
        set(value) = appPrefs.edit().putBoolean("realtimeAffiliateNotificationsOptInKey", value).apply()
    var syncedRealtimeAffiliateNotifications: Boolean
        get() = appPrefs.getBoolean("syncedRealtimeAffiliateNotificationsKey", false)
        set(value) = appPrefs.edit().putBoolean("syncedRealtimeAffiliateNotificationsKey", value).apply()
    var userCustomizedFavoriteShopsOnce: Boolean
        get() = appPrefs.getBoolean("userCustomizedFavoriteShopsOnceKey", false)
        set(value) = appPrefs.edit().putBoolean("userCustomizedFavoriteShopsOnceKey", value).apply()

    fun setOnboardingSkipped(value: Boolean) {
        appPrefs.edit().putBoolean("onboardingSkippedKey", value).apply()
    }

    /** A shop's page was opened from the shopping tab. */
    fun setShopOpened(value: Boolean) {
        appPrefs.edit().putBoolean("shopOpenedKey", value).apply()
    }

    fun saveGender(gender: Gender?) {
        appPrefs.edit().putString("onboardingGenderKey", gender?.value).apply()
    }

    /** The Google OAuth screen's counters under the names the home header reads. */
    var oauthScreenDismissedCount: Int
        get() = googleOauthScreenDismissedTimes
        set(value) {
            googleOauthScreenDismissedTimes = value
        }
    var oauthScreenLastShownTime: Long
        get() = googleOauthScreenLastShownTime
        set(value) {
            googleOauthScreenLastShownTime = value
        }
    var oauthActiveCachedUntil: Long
        get() = googleOAuthStatusActiveTillMillis
        set(value) {
            googleOAuthStatusActiveTillMillis = value
        }

    /** The cached balance (-1 until the user's eligibility was checked). */
    fun getCachedUserBalance2(): Int = cachedUserBalance

    /** Points may have been added outside the app (offerwall, shop): rewards are fetched again. */
    fun updateOfferwallPointsAdded(added: Boolean) {
        appPrefs.edit().putBoolean("offerwallPointsAddedKey", added).apply()
    }

    fun isOfferwallPointsAdded(): Boolean = appPrefs.getBoolean("offerwallPointsAddedKey", false)

    // Other names under which callers read the preferences above.
    var nextSurveyCurrentStreakSize2: Int
        get() = nextSurveyCurrentStreakSize
        set(value) {
            nextSurveyCurrentStreakSize = value
        }
    var cachedUserBalance2: Int
        @JvmName("readCachedUserBalance2")
        get() = cachedUserBalance
        set(value) {
            cachedUserBalance = value
        }
    var cachedUserBalanceInt: Int
        get() = cachedUserBalance
        set(value) {
            cachedUserBalance = value
        }
    var favoriteShopsEmpty: Boolean
        get() = noFavoriteShops
        set(value) {
            noFavoriteShops = value
        }
    val isHomeIntroShown: Boolean
        get() = onboardingCompleted
    val gender: String?
        get() = getOnboardingGender()
    var isUserIneligible: Boolean
        get() = appPrefs.getBoolean("userIneligibleKey", false)
        @JvmName("updateUserIneligible")
        set(value) = setUserIneligible(value)

    /** When the registration eligibility check started (0 when none is running). */
    var registrationEligibilityCheckStartTime: Long
        get() = appPrefs.getLong("eligibilityCheckStartTimeKey", 0L)
        set(value) = appPrefs.edit().putLong("eligibilityCheckStartTimeKey", value).apply()
    var gwsUiSetupCompletedKey: Boolean
        get() = appPrefs.getBoolean("gwsUiSetupCompletedKey", false)
        set(value) = appPrefs.edit().putBoolean("gwsUiSetupCompletedKey", value).apply()

    fun setGwsCompleted(value: Boolean) {
        gwsUiSetupCompletedKey = value
    }

    fun isOnboardingCompleted(): Boolean = onboardingCompleted

    fun isDemographicSurveyCompleted(): Boolean? = demographicsSurveyCompleted

    fun getHomeNextSurveySkippedFrom(): Long = homeNextSurveySkippedFromMillis

    fun userId(): String? = getUid()

    fun getMemberId(): String? = getUid()

    fun setBoolean(key: String, value: Boolean) = storeBoolean(key, value)

    fun markAudioRecordingDeclined() = setUserSkippedAudioRecordingPermission()

    fun markAudioRecordingPermissionSkipped() = setUserSkippedAudioRecordingPermission()

    fun setAccessibilitySettingsOpened(value: Boolean) = setUserOpenedAccessibilitySettings(value)

    fun updateAccessibilitySettingsOpened(value: Boolean) = setUserOpenedAccessibilitySettings(value)

    fun setPermissionSettingsOpen(value: Boolean) = setUserOpenedAccessibilitySettings(value)

    fun setAssistantSettingsOpen(value: Boolean) = setUserOpenedDigitalAssistantSettings(value)

    fun setUserCustomizedFavoriteShops(value: Boolean) {
        userCustomizedFavoriteShopsOnce = value
    }

    fun isRealtimeAffiliateNotificationsOptedIn(): Boolean = realtimeAffiliateNotifications

    fun setRealtimeAffiliateNotificationsOptIn(value: Boolean) {
        realtimeAffiliateNotifications = value
    }

    fun getSyncedAffiliateNotificationsEnabled(): Boolean = syncedRealtimeAffiliateNotifications

    fun setSyncedAffiliateNotificationsSetting(value: Boolean) {
        syncedRealtimeAffiliateNotifications = value
    }

    /** The user changed the shop-alerts switch since the last sync with the server. */
    fun isAffiliateNotificationsSettingChangedLocally(): Boolean =
        appPrefs.getBoolean("realtimeAffiliateNotificationsSettingChangedLocallyKey", false)

    /** The registration points were shown to the user. */
    var registrationPointsShown: Boolean
        get() = appPrefs.getBoolean("registrationPointsShownKey", false)
        set(value) = appPrefs.edit().putBoolean("registrationPointsShownKey", value).apply()

    fun setShowShortDemographics(value: Boolean) {
        appPrefs.edit().putBoolean("showShortDemographicsKey", value).apply()
    }

    fun setDigitalAssistantAgreed(value: Boolean) {
        appPrefs.edit().putBoolean("digitalAssistantAgreedKey", value).apply()
    }

    /** Records whether the offerwall page was loaded. */
    fun isOfferwallUrlLoaded(value: Boolean) {
        appPrefs.edit().putBoolean("offerwallUrlLoadedKey", value).apply()
    }

    fun setSurveyAbandoned(value: Boolean) {
        appPrefs.edit().putBoolean("surveyAbandonedKey", value).apply()
    }

    /** The first start of the app (MainActivity counts its starts in appOpenedTimes). */
    fun isFirstLaunch(): Boolean = appOpenedTimes <= 1

    /** The phone number the user gave, if any. */
    fun getPhoneNumber(): String? = appPrefs.getString("phoneNumberKey", null)
}
