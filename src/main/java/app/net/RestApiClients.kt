package app.net

import com.garvatec.uk.common.network.CoreRestApi
import com.garvatec.uk.home.network.UserRestApi
import com.garvatec.uk.rewards.network.RewardsApi
import com.garvatec.uk.shopping.network.AffiliateRestApi
import com.garvatec.uk.surveys.network.SurveyProviderRestApi
import android.os.Handler
import android.os.Looper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RestApiClients(okHttpClientFactory: InitResponse) : RestApiProvider {

    /**
     * The cast assumes the factory is a NetworkClientProvider and throws ClassCastException for
     * any other InitResponse.
     */
    val httpClient = (okHttpClientFactory as NetworkClientProvider).httpClient

    /**
     * Each API host gets its own Retrofit instance, and all of them share one OkHttpClient and its
     * interceptor.
     */
    private val retrofitCore = createRetrofit("api.apps.example")
    private val retrofitAffiliate = createRetrofit("affiliate.shop.example")
    private val retrofitRewards = createRetrofit("reward.shop.example")
    private val retrofitUser = createRetrofit("user.shop.example")
    private val retrofitSurveyProvider = createRetrofit("surveyprovider.apps.example")

    override val coreApi: CoreRestApi = retrofitCore.create(CoreRestApi::class.java)
    override val affiliateApi: AffiliateRestApi = retrofitAffiliate.create(AffiliateRestApi::class.java)
    override val rewardsApi: RewardsApi = retrofitRewards.create(RewardsApi::class.java)
    override val userApi: UserRestApi = retrofitUser.create(UserRestApi::class.java)
    override val surveyProviderApi: SurveyProviderRestApi = retrofitSurveyProvider.create(SurveyProviderRestApi::class.java)


    /**
     * httpClient must be set before this runs, because property initializers run in declaration
     * order.
     */
    fun createRetrofit(fqdn: String): Retrofit =
        Retrofit.Builder()
        // The local stand-in server (stubs/standin/server) sets this property to its own address.
        .baseUrl(System.getProperty("app.api.baseUrl") ?: "https://$fqdn")
        .addConverterFactory(GsonConverterFactory.create())
        .client(httpClient)
        // What Retrofit does on an Android runtime: enqueue() callbacks run on the main thread (on
        // a plain JVM, such as the Robolectric host, it would run them on OkHttp's threads).
        .callbackExecutor { command -> Handler(Looper.getMainLooper()).post(command) }
        .build()
}
