/*
 * Defines every analytics event the app can report, each an AnalyticsEvent built from a name
 * string, a provider set from EventProviders and, for a few, neededForBackgroundOperations = true.
 * Callers read these properties instead of building events, so each event is one shared instance
 * wherever it is read. Two provider sets are used: defaultProviders() goes with spaced, title-case
 * names, and firebaseOnlyProviders() goes with lowercase snake_case names. The closing block gives
 * further property names, most of them pointing at an instance declared earlier, so declaration
 * order matters for correctness.
 */
package analytics

/**
 * As a Kotlin object, all these vals are initialised together, in declaration order, on the first
 * read of any member. After that the catalogue is fixed. Adding an event means adding one val,
 * which costs one AnalyticsEvent construction and one EventProviders call at that first read.
 */
object AnalyticsEvents {
    /* ======================================================================
    Onboarding
     ====================================================================== */

    val onboardingScreenView: AnalyticsEvent =
        AnalyticsEvent("Onboarding Screen View", EventProviders.defaultProviders())

    /**
     * The name string, not the property name, is what the event carries. Renaming the property
     * leaves the reported name unchanged, and editing the string changes it for every caller.
     */
    val registrationInProgressScreenView: AnalyticsEvent =
        AnalyticsEvent("Registration In Progress Screen View", EventProviders.defaultProviders())

    val registrationSuccessScreenView: AnalyticsEvent =
        AnalyticsEvent("Registration Success Screen View", EventProviders.defaultProviders())

    val registrationFailedScreenView: AnalyticsEvent =
        AnalyticsEvent("Registration Failed Screen View", EventProviders.defaultProviders())

    /**
     * stepCompleted and onboardingStepCompleted in the closing block hold this same instance.
     * Replacing this value changes what all three names refer to.
     */
    val onboardingClick: AnalyticsEvent =
        AnalyticsEvent("Onboarding Click", EventProviders.defaultProviders())

    /**
     * Also reachable as stepSkipped in the closing block. onboardingScreenView above is reachable
     * under three names there: stepViewed, stepWithTitle and onboardingStepViewed.
     */
    val onboardingSkip: AnalyticsEvent =
        AnalyticsEvent("Onboarding Skip", EventProviders.defaultProviders())

    /**
     * This is a separate instance from permissionEnabled under Start, with its own name string.
     * Choosing one of the two picks which name is reported.
     */
    val onboardingPermissionEnabled: AnalyticsEvent =
        AnalyticsEvent("Onboarding Permission Enabled", EventProviders.defaultProviders())

    /* ======================================================================
    Migration
     ====================================================================== */

    val migrationSuccess =
        AnalyticsEvent("Migration Success", EventProviders.defaultProviders(), neededForBackgroundOperations = true)

    /**
     * These two Migration events, with no declared type, are inferred as AnalyticsEvent. They pass
     * neededForBackgroundOperations = true by name after the positional arguments. Counting case
     * by case, these two and five firebase-only events further down are the only events that set
     * the flag. Every other event takes the constructor's default. MIGRATION_FAILED in the closing
     * block is this instance.
     */
    val migrationFailure =
        AnalyticsEvent("Migration Failure", EventProviders.defaultProviders(), neededForBackgroundOperations = true)

    /* ======================================================================
    Background Migration
     ====================================================================== */

    val backgroundMigrationStarted: AnalyticsEvent =
        AnalyticsEvent("Background Migration Started", EventProviders.defaultProviders())

    /**
     * Unlike the two Migration events above, the background migration pair does not set
     * neededForBackgroundOperations, so both take the constructor default.
     */
    val backgroundMigrationError: AnalyticsEvent =
        AnalyticsEvent("Background Migration Error", EventProviders.defaultProviders())

    /* ======================================================================
    Short Demographics
     ====================================================================== */

    val shortDemographicsSubmit: AnalyticsEvent =
        AnalyticsEvent("Short Demographics Submit", EventProviders.defaultProviders())

    /* ======================================================================
    Start
     ====================================================================== */

    val startScreenOpened: AnalyticsEvent =
        AnalyticsEvent("Start Screen Opened", EventProviders.defaultProviders())

    /**
     * This one and permissionDisabled are two distinct instances with opposite names. Neither is
     * aliased in the closing block.
     */
    val permissionEnabled: AnalyticsEvent =
        AnalyticsEvent("Permission Enabled", EventProviders.defaultProviders())

    val permissionDisabled: AnalyticsEvent =
        AnalyticsEvent("Permission Disabled", EventProviders.defaultProviders())

    /* ======================================================================
    Home Tab
     ====================================================================== */

    val homeTabView: AnalyticsEvent =
        AnalyticsEvent("Home Tab View", EventProviders.defaultProviders())

    /**
     * REWARDS_HISTORY_VIEW_SHOWN in the closing block refers to this same instance.
     */
    val openRewardHistory: AnalyticsEvent =
        AnalyticsEvent("Open Reward History", EventProviders.defaultProviders())

    /* ======================================================================
    Survey Tab
     ====================================================================== */

    val surveyTabView: AnalyticsEvent =
        AnalyticsEvent("Survey Tab View", EventProviders.defaultProviders())

    /* ======================================================================
    Reward Tab
     ====================================================================== */

    val rewardTabView: AnalyticsEvent =
        AnalyticsEvent("Reward Tab View", EventProviders.defaultProviders())

    /* ======================================================================
    Profile Menu
     ====================================================================== */

    val profileView: AnalyticsEvent =
        AnalyticsEvent("Profile View", EventProviders.defaultProviders())

    /**
     * The banner comments only group declarations and have no effect at runtime. Moving an event
     * under another heading changes nothing, as long as it stays above any alias that reads it.
     */
    val notificationSettingsView: AnalyticsEvent =
        AnalyticsEvent("Notification Settings View", EventProviders.defaultProviders())

    val supportMenuScreenView: AnalyticsEvent =
        AnalyticsEvent("Support Menu Screen View", EventProviders.defaultProviders())

    val supportScreenView: AnalyticsEvent =
        AnalyticsEvent("Support Screen View", EventProviders.defaultProviders())

    val clickRateApp: AnalyticsEvent =
        AnalyticsEvent("Click Rate App", EventProviders.defaultProviders())

    /**
     * Listed under Profile Menu although its name starts with Home Tab. Placement within the
     * object carries no meaning beyond layout.
     */
    val homeTabAccessibilityNotice: AnalyticsEvent =
        AnalyticsEvent("Home Tab Accessibility Notice", EventProviders.defaultProviders())

    /**
     * Kept under Profile Menu while the other GWS events follow under their own heading. Layout
     * only, as noted above.
     */
    val gwsMeterSuccessfulUpload: AnalyticsEvent =
        AnalyticsEvent("GWS Meter Successful Upload", EventProviders.defaultProviders())

    /* ======================================================================
    GWS Screen
     ====================================================================== */

    val gwsScreenView: AnalyticsEvent =
        AnalyticsEvent("GWS Screen View", EventProviders.defaultProviders())

    /**
     * The View / Click / Skip trio recurs for many screens and dialogs in this catalogue. Each
     * member is its own instance with its own name, so reporting one never stands in for another.
     */
    val gwsScreenClick: AnalyticsEvent =
        AnalyticsEvent("GWS Screen Click", EventProviders.defaultProviders())

    val gwsScreenSkip: AnalyticsEvent =
        AnalyticsEvent("GWS Screen Skip", EventProviders.defaultProviders())

    val gwsPointsRewarded: AnalyticsEvent =
        AnalyticsEvent("GWS Points Rewarded", EventProviders.defaultProviders())

    val gwsCardClick: AnalyticsEvent =
        AnalyticsEvent("GWS Card Click", EventProviders.defaultProviders())

    /* ======================================================================
    Generics
     ====================================================================== */

    val networkError: AnalyticsEvent =
        AnalyticsEvent("Network Error", EventProviders.defaultProviders())

    /**
     * networkError above is also exposed as requestFailure, and this event as errorPopUpView. Each
     * alias shares the instance rather than building a second event with the same name.
     */
    val errorPopUpDisplayed: AnalyticsEvent =
        AnalyticsEvent("Error Pop Up Displayed", EventProviders.defaultProviders())

    val rateAppPopUpView: AnalyticsEvent =
        AnalyticsEvent("Rate App Pop Up View", EventProviders.defaultProviders())

    /**
     * RATE_APP_POP_UP_SUBMIT in the closing block is this instance. rateAppPopUpView has no alias.
     */
    val rateAppPopUpSubmit: AnalyticsEvent =
        AnalyticsEvent("Rate App Pop Up Submit", EventProviders.defaultProviders())

    val pushNotificationPermissionDialogView: AnalyticsEvent =
        AnalyticsEvent("Push Notification Permission Dialog View", EventProviders.defaultProviders())

    /**
     * PUSH_NOTIFICATION_PERMISSION_DIALOG_CLICK refers to this instance.
     * NOTIFICATIONS_DIALOG_DISMISSED refers to the Skip event just below.
     */
    val pushNotificationPermissionDialogClick: AnalyticsEvent =
        AnalyticsEvent("Push Notification Permission Dialog Click", EventProviders.defaultProviders())

    val pushNotificationPermissionDialogSkip: AnalyticsEvent =
        AnalyticsEvent("Push Notification Permission Dialog Skip", EventProviders.defaultProviders())

    /**
     * Distinct from pushNotificationPermissionDialogView: the names differ ("Displayed" versus
     * "Dialog View"), so they are reported as two separate events.
     */
    val pushNotificationPermissionDisplayed: AnalyticsEvent =
        AnalyticsEvent("Push Notification Permission Displayed", EventProviders.defaultProviders())

    /* ======================================================================
    Google Oauth
     ====================================================================== */

    val googleOauthScreenView: AnalyticsEvent =
        AnalyticsEvent("Google Oauth Screen View", EventProviders.defaultProviders())

    val googleOauthScreenSkip: AnalyticsEvent =
        AnalyticsEvent("Google Oauth Screen Skip", EventProviders.defaultProviders())

    val googleOauthScreenClick: AnalyticsEvent =
        AnalyticsEvent("Google Oauth Screen Click", EventProviders.defaultProviders())

    /**
     * A separate event from googleOauthScreenClick. Both can be reported for the same tap, since
     * nothing here links them.
     */
    val googleOauthScreenClickResult: AnalyticsEvent =
        AnalyticsEvent("Google Oauth Screen Click Result", EventProviders.defaultProviders())

    val googleOauthFeatureSuccess: AnalyticsEvent =
        AnalyticsEvent("Google Oauth Feature Success", EventProviders.defaultProviders())

    /**
     * googleOauthScreenView is aliased as GOOGLE_OAUTH_SCREEN_VIEW in the closing block.
     * agreeOauthAndroidEvent further down is unrelated to this group and uses the firebase-only
     * providers.
     */
    val googleOauthFeatureError: AnalyticsEvent =
        AnalyticsEvent("Google Oauth Feature Error", EventProviders.defaultProviders())

    /* ======================================================================
    Generic Survey
     ====================================================================== */

    val surveysReceived: AnalyticsEvent =
        AnalyticsEvent("Surveys Received", EventProviders.defaultProviders())

    /**
     * Not the same event as openSurveyEvent ("open_survey"), which uses firebaseOnlyProviders().
     * Reporting this one does not report that one.
     */
    val openSurvey: AnalyticsEvent =
        AnalyticsEvent("Open Survey", EventProviders.defaultProviders())

    /**
     * surveyPosition in the closing block is this instance. surveyCard there is a different, newly
     * built event named "Survey Card Click".
     */
    val clickSurvey: AnalyticsEvent =
        AnalyticsEvent("Click Survey", EventProviders.defaultProviders())

    val demographicsSurveyScreenView: AnalyticsEvent =
        AnalyticsEvent("Demographics Survey Screen View", EventProviders.defaultProviders())

    /**
     * Separate from completeSurveyEvent ("complete_survey"), the firebase-only counterpart, which
     * is declared further down.
     */
    val surveyCompleted: AnalyticsEvent =
        AnalyticsEvent("Survey Completed", EventProviders.defaultProviders())

    val demographicsSurveySubmit: AnalyticsEvent =
        AnalyticsEvent("Demographics Survey Submit", EventProviders.defaultProviders())

    /**
     * Separate from completeDemoSurveyEvent, which uses the firebase-only providers and sets
     * neededForBackgroundOperations to true. This event does neither.
     */
    val demographicsSurveyCompleted: AnalyticsEvent =
        AnalyticsEvent("Demographics Survey Completed", EventProviders.defaultProviders())

    val surveyResultScreenView: AnalyticsEvent =
        AnalyticsEvent("Survey Result Screen View", EventProviders.defaultProviders())

    /**
     * SURVEY_RESULT_CLOSE in the closing block refers to this instance.
     */
    val surveyResultScreenClose: AnalyticsEvent =
        AnalyticsEvent("Survey Result Screen Close", EventProviders.defaultProviders())

    val startSurveyError: AnalyticsEvent =
        AnalyticsEvent("Start Survey Error", EventProviders.defaultProviders())

    /**
     * The Home Next Survey events and the plain Next Survey events below share suffixes but are
     * all distinct instances with distinct names.
     */
    val homeNextSurveyRequest: AnalyticsEvent =
        AnalyticsEvent("Home Next Survey Request", EventProviders.defaultProviders())

    val homeNextSurveyFeatureFailed: AnalyticsEvent =
        AnalyticsEvent("Home Next Survey Feature Failed", EventProviders.defaultProviders())

    val homeNextSurveyEmptyResponse: AnalyticsEvent =
        AnalyticsEvent("Home Next Survey Empty Response", EventProviders.defaultProviders())

    val homeNextSurveyShow: AnalyticsEvent =
        AnalyticsEvent("Home Next Survey Show", EventProviders.defaultProviders())

    val homeNextSurveyOpen: AnalyticsEvent =
        AnalyticsEvent("Home Next Survey Open", EventProviders.defaultProviders())

    val homeNextSurveySkip: AnalyticsEvent =
        AnalyticsEvent("Home Next Survey Skip", EventProviders.defaultProviders())

    val nextSurveyRequest: AnalyticsEvent =
        AnalyticsEvent("Next Survey Request", EventProviders.defaultProviders())

    val nextSurveyEmptyResponse: AnalyticsEvent =
        AnalyticsEvent("Next Survey Empty Response", EventProviders.defaultProviders())

    /**
     * Aliased as surveyNextFeatureFailed. homeNextSurveyFeatureFailed is not aliased and stays a
     * separate event.
     */
    val nextSurveyFeatureFailed: AnalyticsEvent =
        AnalyticsEvent("Next Survey Feature Failed", EventProviders.defaultProviders())

    val openNextSurvey: AnalyticsEvent =
        AnalyticsEvent("Open Next Survey", EventProviders.defaultProviders())

    val skipNextSurvey: AnalyticsEvent =
        AnalyticsEvent("Skip Next Survey", EventProviders.defaultProviders())

    val nextSurveyStopStreak: AnalyticsEvent =
        AnalyticsEvent("Next Survey Stop Streak", EventProviders.defaultProviders())


    /* ======================================================================
    Rewards
     ====================================================================== */

    val openRedeemReward: AnalyticsEvent =
        AnalyticsEvent("Open Redeem Reward", EventProviders.defaultProviders())

    /**
     * rewardRedeemed in the closing block is this instance. automatedRewardRedeemed there is a
     * newly built event with its own name.
     */
    val redeemReward: AnalyticsEvent =
        AnalyticsEvent("Redeem Reward", EventProviders.defaultProviders())

    val redeemRewardProcessed: AnalyticsEvent =
        AnalyticsEvent("Redeem Reward Processed", EventProviders.defaultProviders())

    val redeemRewardError: AnalyticsEvent =
        AnalyticsEvent("Redeem Reward Error", EventProviders.defaultProviders())


    /* ======================================================================
    Login
     ====================================================================== */

    val loginScreenView: AnalyticsEvent =
        AnalyticsEvent("Login Screen View", EventProviders.defaultProviders())

    /**
     * welcomeBonusScreen in the closing block refers to this instance.
     */
    val loginWelcomeScreenView: AnalyticsEvent =
        AnalyticsEvent("Login Welcome Screen View", EventProviders.defaultProviders())

    /**
     * EXISTING_USER_CONTINUE in the closing block refers to this instance.
     */
    val loginScreenClick: AnalyticsEvent =
        AnalyticsEvent("Login Screen Click", EventProviders.defaultProviders())

    /**
     * Separate from loginSuccessEvent ("login_success"), which is firebase-only and sets
     * neededForBackgroundOperations to true.
     */
    val loginSuccess: AnalyticsEvent =
        AnalyticsEvent("Login Success", EventProviders.defaultProviders())

    /**
     * LOGIN_FAILED in the closing block is this instance.
     */
    val loginError: AnalyticsEvent =
        AnalyticsEvent("Login Error", EventProviders.defaultProviders())

    /**
     * logoutConfirmed in the closing block is this instance. The event below is aliased as
     * existingUserSignOutEvent.
     */
    val signOut: AnalyticsEvent =
        AnalyticsEvent("Sign Out", EventProviders.defaultProviders())

    val signOutDueToExistingUserSignInFailure: AnalyticsEvent =
        AnalyticsEvent("Sign Out Due To Existing User Sign In Failure", EventProviders.defaultProviders())

    val deleteAccountDialogView: AnalyticsEvent =
        AnalyticsEvent("Delete Account Dialog View", EventProviders.defaultProviders())

    val deleteAccountDialogClick: AnalyticsEvent =
        AnalyticsEvent("Delete Account Dialog Click", EventProviders.defaultProviders())

    val deleteAccountDialogSkip: AnalyticsEvent =
        AnalyticsEvent("Delete Account Dialog Skip", EventProviders.defaultProviders())

    /**
     * CREATE_ACCOUNT_DIALOG_SHOWN in the closing block refers to this instance. Everything from
     * here down to the digital assistant events sits under the Login heading, which is layout
     * only.
     */
    val createAccountPopUpView: AnalyticsEvent =
        AnalyticsEvent("Create Account Pop Up View", EventProviders.defaultProviders())

    val createAccountPopUpClick: AnalyticsEvent =
        AnalyticsEvent("Create Account Pop Up Click", EventProviders.defaultProviders())

    /**
     * ABANDON_SURVEY_DIALOG_SHOWN refers to this view event. SURVEY_ABANDON_ATTEMPT refers to
     * surveyAbandonmentPollSubmit, not to the pop-up click.
     */
    val surveyAbandonmentPopUpView: AnalyticsEvent =
        AnalyticsEvent("Survey Abandonment Pop Up View", EventProviders.defaultProviders())

    val surveyAbandonmentPopUpClick: AnalyticsEvent =
        AnalyticsEvent("Survey Abandonment Pop Up Click", EventProviders.defaultProviders())

    val surveyAbandonmentPollView: AnalyticsEvent =
        AnalyticsEvent("Survey Abandonment Poll View", EventProviders.defaultProviders())

    val surveyAbandonmentPollSubmit: AnalyticsEvent =
        AnalyticsEvent("Survey Abandonment Poll Submit", EventProviders.defaultProviders())

    /**
     * SHOPPING_DIALOG_SHOWN in the closing block refers to this instance.
     */
    val shoppingPopUpView: AnalyticsEvent =
        AnalyticsEvent("Shopping Pop Up View", EventProviders.defaultProviders())

    val shoppingPopUpClick: AnalyticsEvent =
        AnalyticsEvent("Shopping Pop Up Click", EventProviders.defaultProviders())

    val shoppingTabView: AnalyticsEvent =
        AnalyticsEvent("Shopping Tab View", EventProviders.defaultProviders())

    val affiliateSearchOpen: AnalyticsEvent =
        AnalyticsEvent("Affiliate Search Open", EventProviders.defaultProviders())

    val affiliateSearchSubmit: AnalyticsEvent =
        AnalyticsEvent("Affiliate Search Submit", EventProviders.defaultProviders())

    val affiliateSearchResultsView: AnalyticsEvent =
        AnalyticsEvent("Affiliate Search Results View", EventProviders.defaultProviders())

    /**
     * This, couponClick, productClick and categoryClick are each aliased once in the closing
     * block: advertiserClicked, couponClicked, productClicked and CATEGORY_CLICK.
     */
    val advertiserClick: AnalyticsEvent =
        AnalyticsEvent("Advertiser Click", EventProviders.defaultProviders())

    val couponClick: AnalyticsEvent =
        AnalyticsEvent("Coupon Click", EventProviders.defaultProviders())

    val productClick: AnalyticsEvent =
        AnalyticsEvent("Product Click", EventProviders.defaultProviders())

    val categoryClick: AnalyticsEvent =
        AnalyticsEvent("Category Click", EventProviders.defaultProviders())

    val shopsByCategoryView: AnalyticsEvent =
        AnalyticsEvent("Shops by Category View", EventProviders.defaultProviders())

    val shoppingWebViewScreenView: AnalyticsEvent =
        AnalyticsEvent("Shopping Web View Screen View", EventProviders.defaultProviders())

    val shoppingWebViewCloseClick: AnalyticsEvent =
        AnalyticsEvent("Shopping Web View Close Click", EventProviders.defaultProviders())

    val returnToAppPopUpClick: AnalyticsEvent =
        AnalyticsEvent("Return to App Pop Up Click", EventProviders.defaultProviders())

    val returnToAppPopUpDismiss: AnalyticsEvent =
        AnalyticsEvent("Return to App Pop Up Dismiss", EventProviders.defaultProviders())

    /**
     * SHOPPING_REWARD_POP_UP_VIEW in the closing block refers to this instance.
     */
    val shoppingRewardPopUpView: AnalyticsEvent =
        AnalyticsEvent("Shopping Reward Pop Up View", EventProviders.defaultProviders())

    val shoppingRewardPopUpClose: AnalyticsEvent =
        AnalyticsEvent("Shopping Reward Pop Up Close", EventProviders.defaultProviders())

    /**
     * AFFILIATE_BANNER_CLICKED in the closing block refers to this instance.
     */
    val homeAffiliateBannerClick: AnalyticsEvent =
        AnalyticsEvent("Home Affiliate Banner Click", EventProviders.defaultProviders())

    val openShoppingLink: AnalyticsEvent =
        AnalyticsEvent("Open Shopping Link", EventProviders.defaultProviders())

    /**
     * EDIT_FAVORITE_SHOPS_SHOWN refers to this instance, and FAVOURITES_SAVED refers to
     * affiliateCustomizationSubmit just below.
     */
    val affiliateOnboardingView: AnalyticsEvent =
        AnalyticsEvent("Affiliate Onboarding View", EventProviders.defaultProviders())

    val affiliateCustomizationSubmit: AnalyticsEvent =
        AnalyticsEvent("Affiliate Customization Submit", EventProviders.defaultProviders())

    val affiliateCustomizationSkip: AnalyticsEvent =
        AnalyticsEvent("Affiliate Customization Skip", EventProviders.defaultProviders())

    /**
     * Name strings may contain hyphens and lowercase words, as here and in the "toggle on/off"
     * events. They are passed exactly as written.
     */
    val affiliateRealTimePushOptInView: AnalyticsEvent =
        AnalyticsEvent("Affiliate Real-Time Push Opt-In View", EventProviders.defaultProviders())

    val affiliateRealTimePushOptInClick: AnalyticsEvent =
        AnalyticsEvent("Affiliate Real-Time Push Opt-In Click", EventProviders.defaultProviders())

    val affiliateRealTimePushOptInSkip: AnalyticsEvent =
        AnalyticsEvent("Affiliate Real-Time Push Opt-In Skip", EventProviders.defaultProviders())

    val affiliateAccessibilityView: AnalyticsEvent =
        AnalyticsEvent("Affiliate Accessibility View", EventProviders.defaultProviders())

    val affiliateAccessibilityClick: AnalyticsEvent =
        AnalyticsEvent("Affiliate Accessibility Click", EventProviders.defaultProviders())

    val affiliateAccessibilitySkip: AnalyticsEvent =
        AnalyticsEvent("Affiliate Accessibility Skip", EventProviders.defaultProviders())

    /**
     * SHOP_FAVOURITED and SHOP_UNFAVOURITED refer to this pair, despite the different spelling of
     * the property names.
     */
    val addFavoriteAdvertiser: AnalyticsEvent =
        AnalyticsEvent("Add Favorite Advertiser", EventProviders.defaultProviders())

    val removeFavoriteAdvertiser: AnalyticsEvent =
        AnalyticsEvent("Remove Favorite Advertiser", EventProviders.defaultProviders())

    val affiliateNotificationsOptInToggleOn: AnalyticsEvent =
        AnalyticsEvent("Affiliate Notifications Opt in toggle on", EventProviders.defaultProviders())

    val affiliateNotificationsOptInToggleOff: AnalyticsEvent =
        AnalyticsEvent("Affiliate Notifications Opt in toggle off", EventProviders.defaultProviders())

    val missingDealsView: AnalyticsEvent =
        AnalyticsEvent("Missing Deals View", EventProviders.defaultProviders())

    /**
     * MISSING_DEALS_CLICK in the closing block refers to this instance.
     */
    val missingDealsClick: AnalyticsEvent =
        AnalyticsEvent("Missing Deals Click", EventProviders.defaultProviders())

    val missingDealsSkip: AnalyticsEvent =
        AnalyticsEvent("Missing Deals Skip", EventProviders.defaultProviders())

    /**
     * CLAIM_POINTS_DIALOG_SHOWN in the closing block refers to this instance.
     */
    val viewDailyPointsPopUp: AnalyticsEvent =
        AnalyticsEvent("View Daily Points Pop Up", EventProviders.defaultProviders())

    val clickClaimDailyPoints: AnalyticsEvent =
        AnalyticsEvent("Click Claim Daily Points", EventProviders.defaultProviders())

    /**
     * appCheck in the closing block refers to this instance.
     */
    val appCheckTokenRequest: AnalyticsEvent =
        AnalyticsEvent("App Check Token Request", EventProviders.defaultProviders())

    val accessibilityDisabledDialogView: AnalyticsEvent =
        AnalyticsEvent("Accessibility Disabled Dialog View", EventProviders.defaultProviders())

    /**
     * ACCESSIBILITY_SETTINGS_OPENED refers to this click event, and ACCESSIBILITY_DIALOG_DISMISSED
     * refers to the Skip event below.
     */
    val accessibilityDisabledDialogClick: AnalyticsEvent =
        AnalyticsEvent("Accessibility Disabled Dialog Click", EventProviders.defaultProviders())

    val accessibilityDisabledDialogSkip: AnalyticsEvent =
        AnalyticsEvent("Accessibility Disabled Dialog Skip", EventProviders.defaultProviders())

    val accessibilityDisabledIndicatorClick: AnalyticsEvent =
        AnalyticsEvent("Accessibility Disabled Indicator Click", EventProviders.defaultProviders())

    val affiliateRealTimePushMessageSent: AnalyticsEvent =
        AnalyticsEvent("Affiliate Real-Time Push Message Sent", EventProviders.defaultProviders())

    val affiliateRealTimePushMessageReceived: AnalyticsEvent =
        AnalyticsEvent("Affiliate Real-Time Push Message Received", EventProviders.defaultProviders())

    /**
     * AFFILIATE_REAL_TIME_PUSH_MESSAGE_OPENED refers to this instance, and
     * AFFILIATE_DEEPLINK_OPENED refers to affiliateDeeplinkOpened just below.
     */
    val affiliateRealTimePushMessageOpened: AnalyticsEvent =
        AnalyticsEvent("Affiliate Real-Time Push Message Opened", EventProviders.defaultProviders())

    val affiliateDeeplinkOpened: AnalyticsEvent =
        AnalyticsEvent("Affiliate Deeplink Opened", EventProviders.defaultProviders())


    /**
     * offerwallProviderClicked and offerwallProviderViewed in the closing block refer to this
     * event and offerwallLoaded.
     */
    val offerwallClick: AnalyticsEvent =
        AnalyticsEvent("Offerwall Click", EventProviders.defaultProviders())

    val offerwallLoaded: AnalyticsEvent =
        AnalyticsEvent("Offerwall Loaded", EventProviders.defaultProviders())

    val surveyCompletedChooseRewardView: AnalyticsEvent =
        AnalyticsEvent("Survey Completed Choose Reward View", EventProviders.defaultProviders())

    val surveyCompletedChooseRewardSkip: AnalyticsEvent =
        AnalyticsEvent("Survey Completed Choose Reward Skip", EventProviders.defaultProviders())

    /**
     * surveyCompletedRewardsError and surveyCompletedRewardsSuccess in the closing block refer to
     * this event and the one below.
     */
    val getSurveyCompletedRewardsError: AnalyticsEvent =
        AnalyticsEvent("Get Survey Completed Rewards Error", EventProviders.defaultProviders())

    val getSurveyCompletedRewardsSuccess: AnalyticsEvent =
        AnalyticsEvent("Get Survey Completed Rewards Success", EventProviders.defaultProviders())

    val surveyCompletedRewardView: AnalyticsEvent =
        AnalyticsEvent("Survey Completed Reward View", EventProviders.defaultProviders())

    val surveyCompletedRewardSubmit: AnalyticsEvent =
        AnalyticsEvent("Survey Completed Reward Submit", EventProviders.defaultProviders())

    val surveyCompletedRewardSubmitError: AnalyticsEvent =
        AnalyticsEvent("Survey Completed Reward Submit Error", EventProviders.defaultProviders())

    val surveyCompletedRewardSubmitSuccessView: AnalyticsEvent =
        AnalyticsEvent("Survey Completed Reward Submit Success View", EventProviders.defaultProviders())

    /**
     * The backslash escapes the dollar sign so Kotlin does not read it as a string template. The
     * stored name begins with a literal "$" followed by experiment_started.
     */
    val experimentStartedEvent: AnalyticsEvent =
        AnalyticsEvent("\$experiment_started", EventProviders.defaultProviders())

    /**
     * This is the first event using firebaseOnlyProviders(). Every firebase-only event below keeps
     * the lowercase snake_case naming. This one also sets neededForBackgroundOperations to true.
     */
    val firstOpenEvent: AnalyticsEvent =
        AnalyticsEvent("first_open", EventProviders.firebaseOnlyProviders(), neededForBackgroundOperations = true)
    /**
     * Firebase-only without the flag, like agree_location, enable_location and agree_accessibility
     * below. All four take the constructor default.
     */
    val acceptTermsEvent: AnalyticsEvent =
        AnalyticsEvent("accept_terms", EventProviders.firebaseOnlyProviders())
    val agreeLocationEvent: AnalyticsEvent =
        AnalyticsEvent("agree_location", EventProviders.firebaseOnlyProviders())
    val enableLocationEvent: AnalyticsEvent =
        AnalyticsEvent("enable_location", EventProviders.firebaseOnlyProviders())
    /**
     * PERMISSIONS_USER_GAVE_ACCESSIBILITY_AGREEMENT in the closing block refers to this instance.
     */
    val agreeAccessibilityEvent: AnalyticsEvent =
        AnalyticsEvent("agree_accessibility", EventProviders.firebaseOnlyProviders())
    /**
     * After the positional name, both remaining arguments are passed by name, so their order here
     * is free. The positional style used above only works because providers is the second
     * parameter.
     */
    val enableAccessibilityEvent: AnalyticsEvent =
        AnalyticsEvent("enable_accessibility", neededForBackgroundOperations = true, providers = EventProviders.firebaseOnlyProviders())
    val completeRegistrationEvent: AnalyticsEvent =
        AnalyticsEvent("complete_registration", neededForBackgroundOperations = true, providers = EventProviders.firebaseOnlyProviders())

    /**
     * Passes name by name as well. The resulting event is built the same way as the positional
     * default-provider events.
     */
    val legalLinkOpened: AnalyticsEvent =
        AnalyticsEvent(name = "Legal Link Opened", providers = EventProviders.defaultProviders())

    /**
     * One of the five firebase-only events that set neededForBackgroundOperations to true,
     * alongside first_open, enable_accessibility, complete_registration and login_success.
     */
    val completeDemoSurveyEvent: AnalyticsEvent =
        AnalyticsEvent(
            name = "complete_demo_survey",
            neededForBackgroundOperations = true,
            providers = EventProviders.firebaseOnlyProviders()
        )

    /**
     * The firebase-only counterpart to loginSuccess above. Both exist as independent instances.
     */
    val loginSuccessEvent: AnalyticsEvent =
        AnalyticsEvent(
            name = "login_success",
            neededForBackgroundOperations = true,
            providers = EventProviders.firebaseOnlyProviders()
        )

    val inviteFriendsScreenView: AnalyticsEvent =
        AnalyticsEvent("Invite Friends Screen View", EventProviders.defaultProviders())

    val inviteFriendsCopyLink: AnalyticsEvent =
        AnalyticsEvent("Invite Friends Copy Link", EventProviders.defaultProviders())

    val inviteFriendsClickShare: AnalyticsEvent =
        AnalyticsEvent("Invite Friends Click Share", EventProviders.defaultProviders())

    /**
     * Only providers is named here, so neededForBackgroundOperations takes its default, as for the
     * other firebase-only events in this run.
     */
    val activeDauEvent: AnalyticsEvent =
        AnalyticsEvent("active_dau", providers = EventProviders.firebaseOnlyProviders())
    /**
     * SHOPPING_PURCHASE_EVENT in the closing block refers to this instance. It is the only
     * firebase-only event aliased there besides agree_accessibility.
     */
    val shoppingPurchaseEvent: AnalyticsEvent =
        AnalyticsEvent("shopping_purchase", providers = EventProviders.firebaseOnlyProviders())
    val agreeInstalledAppsEvent: AnalyticsEvent =
        AnalyticsEvent("agree_installed_apps", providers = EventProviders.firebaseOnlyProviders())
    val openSurveyEvent: AnalyticsEvent =
        AnalyticsEvent("open_survey", providers = EventProviders.firebaseOnlyProviders())
    val completeSurveyEvent: AnalyticsEvent =
        AnalyticsEvent("complete_survey", providers = EventProviders.firebaseOnlyProviders())
    val agreeOauthAndroidEvent: AnalyticsEvent =
        AnalyticsEvent("agree_oauth_android", providers = EventProviders.firebaseOnlyProviders())

    val digitalAssistantServiceAgree: AnalyticsEvent =
        AnalyticsEvent("Digital Assistant Service Agree", EventProviders.defaultProviders())
    val digitalAssistantDialogView: AnalyticsEvent =
        AnalyticsEvent("Digital Assistant Dialog View", EventProviders.defaultProviders())
    val digitalAssistantTutorialView: AnalyticsEvent =
        AnalyticsEvent("Digital Assistant Tutorial View", EventProviders.defaultProviders())
    /**
     * DIGITAL_ASSISTANT_ENABLED in the closing block refers to this instance. The other digital
     * assistant events have no alias.
     */
    val digitalAssistantServiceEnabled: AnalyticsEvent =
        AnalyticsEvent("Digital Assistant Service Enabled", EventProviders.defaultProviders())
    val digitalAssistantSettingsOpened: AnalyticsEvent =
        AnalyticsEvent("Digital Assistant Settings Opened", EventProviders.defaultProviders())
    val digitalAssistantDialogNotNow: AnalyticsEvent =
        AnalyticsEvent("Digital Assistant Dialog Not Now", EventProviders.defaultProviders())
    val digitalAssistantDialogDoNotShowAgain: AnalyticsEvent =
        AnalyticsEvent("Digital Assistant Dialog Do Not Show Again", EventProviders.defaultProviders())

    /* ======================================================================
    Names under which callers read the events above (declared last, so the
    events they point at are already built)
     ====================================================================== */

    val automatedRewardRedeemed: AnalyticsEvent = AnalyticsEvent("Automated Reward Redeemed", EventProviders.defaultProviders())
    /**
     * Like automatedRewardRedeemed above it and the next four entries, this builds a new
     * AnalyticsEvent rather than pointing at an earlier one. Its name and instance belong to it
     * alone.
     */
    val signUp: AnalyticsEvent = AnalyticsEvent("Sign Up", EventProviders.defaultProviders())
    val permissionsSnapshot: AnalyticsEvent = AnalyticsEvent("Permissions Snapshot", EventProviders.defaultProviders())
    val permissionsSnapshotHome: AnalyticsEvent = AnalyticsEvent("Permissions Snapshot Home", EventProviders.defaultProviders())
    /**
     * Its name "Survey Card Click" is distinct from clickSurvey's "Click Survey". The two are
     * reported as different events.
     */
    val surveyCard: AnalyticsEvent = AnalyticsEvent("Survey Card Click", EventProviders.defaultProviders())
    val onboardingUsernameClick: AnalyticsEvent = AnalyticsEvent("Onboarding Username Click", EventProviders.defaultProviders())
    /**
     * From here on, each entry copies a reference, so the alias and its target are the same
     * object. During object initialisation a target declared below its alias would still be null
     * on the JVM. The alias would then hold null despite its non-null type, so each target must
     * stay above the aliases that read it.
     */
    val productClicked: AnalyticsEvent = productClick
    val rewardRedeemed: AnalyticsEvent = redeemReward
    val surveysAmount: AnalyticsEvent = surveysReceived
    val advertiserClicked: AnalyticsEvent = advertiserClick
    val appCheck: AnalyticsEvent = appCheckTokenRequest
    val surveyPosition: AnalyticsEvent = clickSurvey
    val couponClicked: AnalyticsEvent = couponClick
    val requestFailure: AnalyticsEvent = networkError
    val stepCompleted: AnalyticsEvent = onboardingClick
    /**
     * stepViewed, stepWithTitle and onboardingStepViewed all refer to onboardingScreenView. An
     * identity check between any two of them is true.
     */
    val stepViewed: AnalyticsEvent = onboardingScreenView
    val stepSkipped: AnalyticsEvent = onboardingSkip
    val stepWithTitle: AnalyticsEvent = onboardingScreenView
    /**
     * Shares the onboardingClick instance with stepCompleted, two lines up.
     */
    val onboardingStepCompleted: AnalyticsEvent = onboardingClick
    val onboardingStepViewed: AnalyticsEvent = onboardingScreenView
    val welcomeBonusScreen: AnalyticsEvent = loginWelcomeScreenView
    val surveyNextFeatureFailed: AnalyticsEvent = nextSurveyFeatureFailed
    val offerwallProviderClicked: AnalyticsEvent = offerwallClick
    val offerwallProviderViewed: AnalyticsEvent = offerwallLoaded
    val surveyCompletedRewardsError: AnalyticsEvent = getSurveyCompletedRewardsError
    val surveyCompletedRewardsSuccess: AnalyticsEvent = getSurveyCompletedRewardsSuccess
    val errorPopUpView: AnalyticsEvent = errorPopUpDisplayed
    val existingUserSignOutEvent: AnalyticsEvent = signOutDueToExistingUserSignInFailure
    /**
     * Both signOut and this alias refer to one instance, reported under the name "Sign Out".
     */
    val logoutConfirmed: AnalyticsEvent = signOut
    /**
     * Upper-case aliases are ordinary vals like the camelCase ones. The naming style has no effect
     * on behaviour.
     */
    val AFFILIATE_DEEPLINK_OPENED: AnalyticsEvent = affiliateDeeplinkOpened
    val AFFILIATE_REAL_TIME_PUSH_MESSAGE_OPENED: AnalyticsEvent = affiliateRealTimePushMessageOpened
    val AFFILIATE_BANNER_CLICKED: AnalyticsEvent = homeAffiliateBannerClick
    val GOOGLE_OAUTH_SCREEN_VIEW: AnalyticsEvent = googleOauthScreenView
    val MISSING_DEALS_CLICK: AnalyticsEvent = missingDealsClick
    val PUSH_NOTIFICATION_PERMISSION_DIALOG_CLICK: AnalyticsEvent = pushNotificationPermissionDialogClick
    val NOTIFICATIONS_DIALOG_DISMISSED: AnalyticsEvent = pushNotificationPermissionDialogSkip
    val RATE_APP_POP_UP_SUBMIT: AnalyticsEvent = rateAppPopUpSubmit
    val SHOPPING_PURCHASE_EVENT: AnalyticsEvent = shoppingPurchaseEvent
    val SHOPPING_REWARD_POP_UP_VIEW: AnalyticsEvent = shoppingRewardPopUpView
    val SHOP_FAVOURITED: AnalyticsEvent = addFavoriteAdvertiser
    val SHOP_UNFAVOURITED: AnalyticsEvent = removeFavoriteAdvertiser
    val MIGRATION_FAILED: AnalyticsEvent = migrationFailure
    val ABANDON_SURVEY_DIALOG_SHOWN: AnalyticsEvent = surveyAbandonmentPopUpView
    val SURVEY_RESULT_CLOSE: AnalyticsEvent = surveyResultScreenClose
    val SURVEY_ABANDON_ATTEMPT: AnalyticsEvent = surveyAbandonmentPollSubmit
    val ACCESSIBILITY_DIALOG_DISMISSED: AnalyticsEvent = accessibilityDisabledDialogSkip
    val ACCESSIBILITY_SETTINGS_OPENED: AnalyticsEvent = accessibilityDisabledDialogClick
    val PERMISSIONS_USER_GAVE_ACCESSIBILITY_AGREEMENT: AnalyticsEvent = agreeAccessibilityEvent
    val FAVOURITES_SAVED: AnalyticsEvent = affiliateCustomizationSubmit
    val REWARDS_HISTORY_VIEW_SHOWN: AnalyticsEvent = openRewardHistory
    val CATEGORY_CLICK: AnalyticsEvent = categoryClick
    val CREATE_ACCOUNT_DIALOG_SHOWN: AnalyticsEvent = createAccountPopUpView
    val SHOPPING_DIALOG_SHOWN: AnalyticsEvent = shoppingPopUpView
    val CLAIM_POINTS_DIALOG_SHOWN: AnalyticsEvent = viewDailyPointsPopUp
    val DIGITAL_ASSISTANT_ENABLED: AnalyticsEvent = digitalAssistantServiceEnabled
    val EDIT_FAVORITE_SHOPS_SHOWN: AnalyticsEvent = affiliateOnboardingView
    /**
     * SIGN_UP_VIEWED refers to the login screen view event, not to signUp.
     */
    val SIGN_UP_VIEWED: AnalyticsEvent = loginScreenView
    val EXISTING_USER_CONTINUE: AnalyticsEvent = loginScreenClick
    val LOGIN_FAILED: AnalyticsEvent = loginError
    /**
     * Kotlin identifiers are case-sensitive, so SIGN_UP and signUp coexist as two properties
     * holding the same instance. signUp must stay declared above this line, per the ordering rule
     * above.
     */
    val SIGN_UP: AnalyticsEvent = signUp
}
