package app.net

import com.garvatec.uk.common.network.CoreRestApi
import com.garvatec.uk.home.network.UserRestApi
import com.garvatec.uk.rewards.network.RewardsApi
import com.garvatec.uk.shopping.network.AffiliateRestApi
import com.garvatec.uk.surveys.network.SurveyProviderRestApi

/** The Retrofit clients of the app's five API hosts. */
interface RestApiProvider {
    val coreApi: CoreRestApi
    val affiliateApi: AffiliateRestApi
    val rewardsApi: RewardsApi
    val userApi: UserRestApi
    val surveyProviderApi: SurveyProviderRestApi
}

/** The repositories take the API clients under this name. */
typealias NetworkClient = RestApiProvider
