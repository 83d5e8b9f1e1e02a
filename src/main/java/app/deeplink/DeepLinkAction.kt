package app.deeplink

import com.garvatec.uk.offerwall.domain.models.OfferwallConfig
import com.garvatec.uk.shopping.models.Advertiser
import com.garvatec.uk.surveys.models.Survey
import notifications.RealtimePushSource

/** What a resolved deeplink asks the app to open (DeepLinkUseCase.resolveDeepLink). */
sealed class DeepLinkAction

/** Open the survey intro of a survey given in the link's query. */
data class SurveyAction(val survey: Survey) : DeepLinkAction()

/** Open an affiliate shop found by the link's "id". */
data class AffiliateAction(val advertiser: Advertiser) : DeepLinkAction()

/** Open an affiliate shop from a realtime push, which carries the advertiser and its source. */
data class RealtimeAffiliateAction(val advertiser: Advertiser, val source: RealtimePushSource) : DeepLinkAction()

/** Open the offerwall of the link's "provider". */
data class OfferwallAction(val config: OfferwallConfig) : DeepLinkAction()

/** Open a screen of the navigation graph. */
data class ScreenAction(val destinationId: Int) : DeepLinkAction()
