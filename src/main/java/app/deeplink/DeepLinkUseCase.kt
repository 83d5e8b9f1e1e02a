/*
 * Turns an incoming Intent into a typed deep-link action, then carries that action out against a
 * home header fragment. resolveDeepLink reads the URI host and its "name" query parameter and maps
 * them to a navigation destination. For survey, offerwall, shop and accessibility destinations it
 * builds a richer action from query parameters, extras, injected use cases or the permission
 * checker. handleDeepLink waits, resolves, then branches on the action type to track analytics and
 * navigate. Parsing and lookup failures inside resolveDeepLink are logged and turned into a null
 * action rather than thrown to the caller.
 */
package app.deeplink

import app.affiliate.AdvertiserIdentityFunction
import app.affiliate.AffiliateRealtimeNotificationsUseCase
import analytics.Analytics
import analytics.AnalyticsEvents
import analytics.advertiserProperties
import android.content.Intent
import android.os.Parcelable
import androidx.navigation.NavOptions
import app.base.BaseHomeHeaderFragment
import app.base.NavigationHelper
import base.navigateToDestination
import com.garvatec.uk.R
import com.garvatec.uk.shopping.models.Advertiser
import com.garvatec.uk.shopping.models.ShoppingCommonType
import com.garvatec.uk.surveys.models.Survey
import com.garvatec.uk.surveys.ui.model.SurveyUiInfo
import crash.CrashReporter
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import app.session.core.Logger2
import com.garvatec.uk.offerwall.domain.models.OfferwallConfig
import app.offerwall.OfferwallUseCase
import app.permissions.PermissionChecker
import notifications.RealtimePushSource as RealtimeSource
import reporting.AnalyticsLogger

/**
 * Each dependency serves one path: analytics in handleDeepLink, permissionChecker for the
 * accessibility link, affiliateNotificationsUseCase in resolveAffiliate, and offerwallUseCase in
 * findOfferwallConfig.
 */
class DeepLinkUseCase(
  private val analytics: Analytics,
  private val permissionChecker: PermissionChecker,
  private val affiliateNotificationsUseCase: AffiliateRealtimeNotificationsUseCase,
  private val offerwallUseCase: OfferwallUseCase,
) {
  companion object {
    /**
     * Default wait before handleDeepLink resolves the intent, 1000 ms.
     */
    val ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1)

    /**
     * Six parameters are mandatory and are checked in the order sid, nm, vnd, loi, rt, pts, so
     * only the first missing one is named in the exception. Numbers are converted afterwards, so a
     * non-numeric loi, pts or rt throws NumberFormatException instead. For example,
     * sid=a&nm=b&vnd=c&loi=10&rt=4.5&pts=200 gives durationMinutes 10, points 200, rating 4.5 and
     * isPopular false.
     */
    private fun parseSurvey(intent: Intent): Survey {
      val surveyId = intent.data?.getQueryParameter("sid")
      val title = intent.data?.getQueryParameter("nm")
      val vendorCode = intent.data?.getQueryParameter("vnd")
      val loi = intent.data?.getQueryParameter("loi")
      val points = intent.data?.getQueryParameter("pts")
      // Reads the same pts parameter as points, but leniently, so _originalPoints equals points
      // whenever pts is numeric.
      val maxPoints = intent.data?.getQueryParameter("pts")?.toIntOrNull()
      val incidenceRate = intent.data?.getQueryParameter("incidentRate")
      val rateType = intent.data?.getQueryParameter("rt")
      val category = intent.data?.getQueryParameter("tp")
      // When vip is absent the default "false" applies; toBoolean is true only for "true",
      // ignoring case.
      val isVip = intent.data?.getQueryParameter("vip")
      if (surveyId == null) {
        throw IllegalArgumentException("Mandatory survey field: sid missing in deeplink")
      }
      if (title == null) {
        throw IllegalArgumentException("Mandatory survey field: nm missing in deeplink")
      }
      if (vendorCode == null) {
        throw IllegalArgumentException("Mandatory survey field: vnd missing in deeplink")
      }
      if (loi == null) {
        throw IllegalArgumentException("Mandatory survey field: loi missing in deeplink")
      }
      if (rateType == null) {
        throw IllegalArgumentException("Mandatory survey field: rt missing in deeplink")
      }
      if (points == null) {
        throw IllegalArgumentException("Mandatory survey field: pts missing in deeplink")
      }
      return Survey(
        surveyId = surveyId,
        name = title,
        vendor = vendorCode,
        durationMinutes = loi.toInt(),
        points = points.toInt(),
        _originalPoints = maxPoints,
        rating = rateType.toDouble(),
        type = category,
        incidentRate = incidenceRate?.toInt(),
        isPopular = (isVip ?: "false").toBoolean()
      )
    }
  }

  /**
   * Needs an integer "id" query parameter; a missing or non-numeric id skips the lookup. In that
   * case both debug messages are logged, because advertiser is then null as well.
   */
  suspend fun resolveAffiliate(intent: Intent): AffiliateAction? {
    val dataUrl = intent.data
    val advertiserId = dataUrl?.getQueryParameter("id")?.toIntOrNull()
    val advertiser = if (dataUrl != null && advertiserId != null) {
      // The predicate selects the advertiser whose id equals the one from the link.
      val src = { candidate: Advertiser -> candidate.id == advertiserId }
      affiliateNotificationsUseCase.findAffiliateAdvertiser(src, AdvertiserIdentityFunction)
    } else {
      Logger2.debug("Failed to find advertiser id in the intent: ${intent}", "DeepLinkUseCase")
      null
    }
    return if (advertiser != null) {
      AffiliateAction(advertiser = advertiser)
    } else {
      Logger2.debug("Failed to find advertiser by id in the intent: ${intent}", "DeepLinkUseCase")
      null
    }
  }

  suspend fun resolveDeepLink(intent: Intent?): DeepLinkAction? {
    if (intent == null) {
      Logger2.warn(msg = "Null intent, no deeplink to handle", tag = "DeepLinkUseCase")
      return null
    }
    val uri = intent.data
    var destinationId: Int? = null
    if (uri == null) {
      Logger2.debug(msg = "Empty data in intent, return", tag = "DeepLinkUseCase")
    } else {
      Logger2.debug(msg = "Intent data: $uri", tag = "DeepLinkUseCase")
      // Only the open_screen host is recognised; any other host leaves destinationId null and ends
      // in the failure branch below.
      if (uri.host == "open_screen") {
        val screenName = uri.getQueryParameter("name")
        if (screenName != null) {
          // An unknown name is reported to CrashReporter here and to AnalyticsLogger again below.
          // A missing name parameter skips this report but still reaches the generic failure.
          destinationId = when (screenName) {
            "surveys" -> R.id.surveysFragment
            "shopping" -> R.id.shoppingFragment
            "profile" -> R.id.profileFragment
            "accessibility" -> R.id.accessibilitySubmissionFragment
            "rewards_history" -> R.id.rewardHistoryFragment
            "rewards" -> R.id.rewardsFragment
            "survey_intro" -> R.id.surveyIntroFragment
            "open_shop" -> R.id.shopFragment
            "offerwall" -> R.id.offerwallFragment
            else -> null
          }
          if (destinationId != null) {
            Logger2.debug(msg = "Found destination id for screen: $screenName", tag = "DeepLinkUseCase")
          }
          if (destinationId == null) {
            val e = IllegalArgumentException("Failed to map screen name $screenName to a destination id")
            Logger2.warn(msg = "Failed to open screen: $e", tag = "DeepLinkUseCase")
            CrashReporter.instance().recordException(e)
          }
        }
      } else {
        Logger2.debug(msg = "Host doesn't match expected open_screen", tag = "DeepLinkUseCase")
      }
    }
    // Every path that found no destination ends here, including a null URI and an unrecognised
    // host.
    if (destinationId == null) {
      val e = RuntimeException("Failed to get destination id from deeplink intent: ${intent}")
      Logger2.warn(msg = "Failed to handle deeplink: $e", tag = "DeepLinkUseCase")
      AnalyticsLogger.logException(e)
      return null
    } else {
      return when (destinationId) {
        // Redirects to the reward history screen only while accessibility is off. Once it is
        // enabled the result is null, so handleDeepLink does nothing.
        R.id.accessibilitySubmissionFragment -> {
          Logger2.debug(msg = "Received deeplink to open accessibility screen.", tag = "DeepLinkUseCase")
          // Accessibility not enabled yet: open the rewards history screen
          if (!permissionChecker.isAccessibilityEnabled()) {
            ScreenAction(R.id.rewardHistoryFragment)
          } else {
            Logger2.debug(msg = "Accessibility already enabled. Ignore", tag = "DeepLinkUseCase")
            null
          }
        }

        R.id.surveyIntroFragment -> {
          // Catching Throwable covers both a missing mandatory field and a badly formatted number
          // from parseSurvey.
          try {
            Logger2.debug(msg = "Received deeplink to open survey. Parse required data", tag = "DeepLinkUseCase")
            val survey = parseSurvey(intent)
            SurveyAction(survey = survey)
          } catch (e: Throwable) {
            Logger2.warn(msg = "Failed to parse survey data from Intent to navigate to survey intro: $e", tag = "DeepLinkUseCase")
            AnalyticsLogger.logException(e)
            null
          }
        }

        R.id.offerwallFragment -> {
          Logger2.debug(msg = "Received deeplink to open an offerwall.", tag = "DeepLinkUseCase")
          try {
            // findOfferwallConfig throws when provider is missing, which the catch below handles.
            // When no offerwall matches it returns null, which the run branch handles.
            findOfferwallConfig(intent)?.let { config ->
              OfferwallAction(config = config)
            } ?: run {
              Logger2.warn(msg = "No offerwall config to open. Ignore", tag = "DeepLinkUseCase")
              null
            }
          } catch (e: Throwable) {
            Logger2.warn(msg = "Failed to parse offerwall data from Intent to navigate to offerwall: $e", tag = "DeepLinkUseCase")
            AnalyticsLogger.logException(e)
            null
          }
        }

        R.id.shopFragment -> {
          // The safe casts turn an extra of the wrong type into null. A realtime action needs both
          // the advertiser and realtime_source extras.
          val advertiser = intent.getParcelableExtra<Parcelable>("advertiser") as? Advertiser
          var realtimeAffiliate: RealtimeAffiliateAction? = null
          if (advertiser != null) {
            val realtimeSource = intent.getSerializableExtra("realtime_source") as? RealtimeSource
            if (realtimeSource != null) {
              realtimeAffiliate = RealtimeAffiliateAction(advertiser = advertiser, source = realtimeSource)
            } else {
              Logger2.debug(msg = "Missing source extra to open shop deeplink: $intent", tag = "DeepLinkUseCase")
            }
          } else {
            Logger2.debug(msg = "Missing advertiser extra to open shop deeplink: $intent", tag = "DeepLinkUseCase")
          }
          // This return leaves resolveDeepLink directly. Without a realtime action, it falls back
          // to looking the advertiser up by the id query parameter.
          return if (realtimeAffiliate != null) {
            Logger2.debug(msg = "Successfully parsed realtime affiliate deeplink: $realtimeAffiliate", tag = "DeepLinkUseCase")
            realtimeAffiliate
          } else {
            val action = resolveAffiliate(intent)
            if (action != null) {
              Logger2.debug(msg = "Successfully parsed affiliate deeplink: $action", tag = "DeepLinkUseCase")
              action
            } else {
              null
            }
          }
        }

        else -> {
          // Covers the surveys, shopping, profile, rewards_history and rewards names, which need
          // no extra data.
          ScreenAction(destinationId = destinationId)
        }
      }
    }
  }

  /**
   * The provider value is matched case-insensitively against each offerwall's provider key, and
   * the first match wins. For example, provider=ABC matches key "abc". A missing provider throws
   * instead of returning null.
   */
  fun findOfferwallConfig(intent: Intent): OfferwallConfig? {
    val providerParamValue = intent.data?.getQueryParameter("provider")
    return if (providerParamValue != null) {
      offerwallUseCase.offerwalls().find { it.provider.key.equals(providerParamValue, ignoreCase = true) }
    } else {
      throw IllegalArgumentException("Mandatory offerwall field: provider missing in deeplink")
    }
  }

  /**
   * delay suspends the caller and is cancellable, so cancelling the calling coroutine during the
   * wait skips resolution and navigation entirely.
   */
  suspend fun handleDeepLink(intent: Intent, fragment: BaseHomeHeaderFragment, delayMillis: Long = ONE_SECOND_MILLIS) {
    delay(delayMillis)
    when (val action = resolveDeepLink(intent)) {
      is SurveyAction -> {
        val survey = action.survey
        Logger2.debug(msg = "Received deeplink to open survey: $survey", tag = "DeepLinkUseCase")
        val surveyUiInfo = SurveyUiInfo(survey, -1, true)
        NavigationHelper.navigateToSurveyInfo(fragment = fragment, surveyInfo = surveyUiInfo)
      }

      is AffiliateAction -> {
        val advertiser = action.advertiser
        Logger2.debug(msg = "Received deeplink to open affiliate: $advertiser", tag = "DeepLinkUseCase")
        // The event carries the advertiser's id, name, cashback and network.
        analytics.track(
          name = AnalyticsEvents.AFFILIATE_DEEPLINK_OPENED,
          data = mapOf(
            "Advertiser ID" to advertiser.id,
            "Advertiser Name" to advertiser.name,
            "Cash Back" to advertiser.cashback,
            "Network" to advertiser.network,
          )
        )
        val common = advertiser.convertToShoppingCommon()
        NavigationHelper.navigateToShopping(fragment = fragment, shoppingCommonInfo = common)
      }

      is RealtimeAffiliateAction -> {
        val advertiser = action.advertiser
        Logger2.debug(msg = "Received deeplink to open affiliate from realtime push: $advertiser", tag = "DeepLinkUseCase")
        analytics.track(
          name = AnalyticsEvents.AFFILIATE_REAL_TIME_PUSH_MESSAGE_OPENED,
          data = advertiserProperties(advertiser.name, advertiser.url).also {
            // This when has no else branch, so it must cover every RealtimeSource value; a new
            // value needs its own label here.
            val key = when (action.source) {
              RealtimeSource.APP -> "App"
              RealtimeSource.WEB -> "Web"
            }
            it["Source"] = key
          }
        )
        val common = advertiser.convertToShoppingCommon()
          .copy(type = ShoppingCommonType.REALTIME_NOTIFICATION, realtimePushSource = action.source)
        NavigationHelper.navigateToShopping(fragment = fragment, shoppingCommonInfo = common)
      }

      is OfferwallAction -> {
        val config = action.config
        Logger2.debug("Received deeplink to open offerwall: $config", tag = "DeepLinkUseCase")
        fragment.openOfferwall(offerwallConfig = config)
      }

      is ScreenAction -> {
        Logger2.debug("Received deeplink to open app screen", tag = "DeepLinkUseCase")
        val dest = action.destinationId
        // setPopUpTo with inclusive true pops the back stack up to and including any existing
        // instance of dest, so the target screen is not stacked twice.
        fragment.navigateToDestination(dest, null, NavOptions.Builder().setPopUpTo(dest, true).build())
      }

      // resolveDeepLink has already logged why no action was produced, so nothing more is done
      // here.
      null -> {
        Logger2.debug("Could not get/no deeplink action in the intent. Ignore", tag = "DeepLinkUseCase")
      }
    }
  }

}
