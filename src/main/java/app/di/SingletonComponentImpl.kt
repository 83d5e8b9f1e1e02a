package app.di

import analytics.Analytics
import analytics2.AppsFlyerProvider
import analytics2.FirebaseEventsProvider
import analytics2.MixPanelProvider
import android.content.Context
import app.affiliate.AffiliateRealtimeNotificationsUseCase
import app.auth2.DeviceInfoSource
import app.auth2.RemoteDataSource
import app.auth2.RewardsRepository
import app.auth2.UserRepository
import app.core.AppPreferences
import app.core.NotificationHelper
import app.core.PreferenceStore
import app.domain.AccountProvider
import app.domain.GetDeviceIdUseCase
import app.lifecycle.CurrentActivityHolder
import app.net.ApiWrapper
import app.net.AppCheckRepository
import app.net.LiveDataHolder
import app.net.NetworkClient
import app.net.NetworkClientProvider
import app.net.NetworkMonitor
import app.net.RestApiClients
import app.net.ServerApi
import app.nordevex.FeatureFlagRepository
import app.nordevex.createFeatureFlagRepository
import app.offerwall.OfferwallUseCase
import app.permission.flow.PermissionRequester
import app.permissions.PermissionChecker
import app.permissions.PermissionCheckerImpl
import app.points.ClaimPointsViewModel
import app.repository.InstallReferrerRepository
import app.repository.RemoteConfigRepository
import app.session.SignOutUserUseCase
import app.shopping.remote.ShoppingRepository
import app.support.ZendeskUseCase
import app.surveys.SurveyRepository
import app.surveys.SurveysRepositoryImpl
import app.user.GetUserUseCase
import app.user.TriggerRepository
import app.user.UserTriggerRepositoryImpl
import auth.AuthRepository
import com.garvatec.uk.common.service.UserStatusCheckWorker
import com.garvatec.uk.onboarding.migration.GarvatecMigrationWorker
import com.garvatec.uk.offerwall.domain.models.OfferwallConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import androidx.hilt.work.WorkerAssistedFactory
import features.FeatureGate
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import shops.ClaimPointsUseCase
import shops.FavoriteShopsUseCase

/**
 * The application-wide component, written by hand: each provider builds its object on first use
 * and then hands out that one instance; the create* methods build a new object on every call.
 */
class SingletonComponentImpl(context: Context) : ApplicationComponent {

    /** Holds the application context every provider builds from. */
    class AppModule(@JvmField val context: Context)

    @JvmField
    val appModule = AppModule(context)

    private val appContext: Context get() = appModule.context

    /** Outlives every screen; a failing child job leaves the others running. */
    @JvmField
    val appScopeProvider: Provider<CoroutineScope> = ScopedProvider { CoroutineScope(Dispatchers.Default + SupervisorJob()) }

    @JvmField
    val prefsProvider: Provider<AppPreferences> = ScopedProvider { AppPreferences(appContext) }

    @JvmField
    val preferencesProvider: Provider<AppPreferences> = prefsProvider

    @JvmField
    val appPreferencesProvider: Provider<AppPreferences> = prefsProvider

    @JvmField
    val featureFlagRepositoryProvider: Provider<FeatureFlagRepository> = ScopedProvider {
        createFeatureFlagRepository(appContext, prefsProvider.get(), createAccountProvider(), appScopeProvider.get())
    }

    @JvmField
    val appsFlyerProviderProvider: Provider<AppsFlyerProvider> = ScopedProvider { AppsFlyerProvider(appContext) }

    /** Events go to Mixpanel, Firebase and AppsFlyer, in that order. */
    @JvmField
    val analyticsProvider: Provider<Analytics> = ScopedProvider {
        Analytics(
            prefsProvider.get(),
            linkedSetOf(MixPanelProvider(appContext, prefsProvider.get()), FirebaseEventsProvider(), appsFlyerProviderProvider.get()),
            createPermissionChecker(),
            featureFlagRepositoryProvider.get(),
        )
    }

    @JvmField
    val remoteConfigRepositoryProvider: Provider<RemoteConfigRepository> = ScopedProvider {
        RemoteConfigRepository(FirebaseRemoteConfig.getInstance())
    }

    @JvmField
    val currentActivityHolderProvider: Provider<CurrentActivityHolder> = ScopedProvider { CurrentActivityHolder() }

    @JvmField
    val triggerRepositoryProvider: Provider<TriggerRepository> = ScopedProvider { UserTriggerRepositoryImpl(appContext) }

    @JvmField
    val installReferrerRepositoryProvider: Provider<InstallReferrerRepository> = ScopedProvider {
        InstallReferrerRepository(appContext, prefsProvider.get())
    }

    /** The signed-in user's state and ID token, shared by the HTTP client and ServerApi. */
    @JvmField
    val authStateHolderProvider: Provider<LiveDataHolder> = ScopedProvider { LiveDataHolder() }

    @JvmField
    val networkClientProvider: Provider<NetworkClient> = ScopedProvider {
        RestApiClients(
            NetworkClientProvider(
                prefsProvider.get(), analyticsProvider.get(), authStateHolderProvider.get(), AppCheckRepository(),
                appContext, featureFlagRepositoryProvider.get(),
            )
        )
    }

    @JvmField
    val serverApiProvider: Provider<ServerApi> = ScopedProvider {
        ApiWrapper(networkClientProvider.get(), authStateHolderProvider.get(), prefsProvider.get(), GetDeviceIdUseCase(appContext))
    }

    /** The GWS-status requests' holder (ResultCallback kind 0). */
    @JvmField
    val remoteDataSourceProvider: Provider<RemoteDataSource> = ScopedProvider {
        RemoteDataSource(serverApiProvider.get(), analyticsProvider.get())
    }

    @JvmField
    val authRepositoryProvider: Provider<AuthRepository> = ScopedProvider {
        AuthRepository(serverApiProvider.get(), analyticsProvider.get(), installReferrerRepositoryProvider.get())
    }

    @JvmField
    val telephonyRepositoryProvider: Provider<DeviceInfoSource> = ScopedProvider { DeviceInfoSource(appContext, Dispatchers.Default) }

    @JvmField
    val userRepositoryProvider: Provider<UserRepository> = ScopedProvider {
        UserRepository(
            networkClientProvider.get(), serverApiProvider.get(), prefsProvider.get(), analyticsProvider.get(),
            appsFlyerProviderProvider.get(), createPermissionChecker(), GetDeviceIdUseCase(appContext),
            telephonyRepositoryProvider.get(), featureFlagRepositoryProvider.get(), Dispatchers.IO,
        )
    }

    @JvmField
    val surveyRepositoryProvider: Provider<SurveyRepository> = ScopedProvider {
        SurveysRepositoryImpl(
            serverApiProvider.get(), analyticsProvider.get(), userRepositoryProvider.get(),
            NetworkMonitor(appContext), Dispatchers.IO,
        )
    }

    @JvmField
    val rewardsRepositoryProvider: Provider<RewardsRepository> = ScopedProvider {
        RewardsRepository(
            serverApiProvider.get(), networkClientProvider.get(), analyticsProvider.get(), Dispatchers.IO,
            surveyRepositoryProvider.get(),
        )
    }

    @JvmField
    val shoppingRepositoryProvider: Provider<ShoppingRepository> = ScopedProvider {
        ShoppingRepository(networkClientProvider.get(), analyticsProvider.get(), Dispatchers.IO)
    }

    @JvmField
    val affiliateNotificationsProvider: Provider<AffiliateRealtimeNotificationsUseCase> = ScopedProvider {
        AffiliateRealtimeNotificationsUseCase(shoppingRepositoryProvider.get())
    }

    @JvmField
    val claimPointsViewModelProvider: Provider<ClaimPointsViewModel> = ScopedProvider {
        ClaimPointsViewModel(
            prefsProvider.get(), analyticsProvider.get(),
            ClaimPointsUseCase(prefsProvider.get(), userRepositoryProvider.get()),
            createFavoriteShopsUseCase(this), userRepositoryProvider.get(), surveyRepositoryProvider.get(),
            featureFlagRepositoryProvider.get(), appScopeProvider.get(), Dispatchers.IO,
        )
    }

    /** The bases read the claim-points holder under its older name, userGraph; it is one object. */
    @JvmField
    val userGraphProvider: Provider<ClaimPointsViewModel> = claimPointsViewModelProvider

    @JvmField
    val zendeskUseCaseProvider: Provider<ZendeskUseCase> = ScopedProvider {
        ZendeskUseCase(
            appContext, prefsProvider.get(), analyticsProvider.get(), GetDeviceIdUseCase(appContext),
            NotificationHelper(appContext), createAccountProvider(), currentActivityHolderProvider.get(),
        )
    }

    /** Builds the migration worker for the worker factory, with a fresh set of its dependencies. */
    @JvmField
    val garvatecMigrationWorkerProvider: Provider<WorkerAssistedFactory<GarvatecMigrationWorker>> = ScopedProvider {
        WorkerAssistedFactory { workerContext, params ->
            GarvatecMigrationWorker(
                workerContext, params, prefsProvider.get(), PreferenceStore(appContext), analyticsProvider.get(),
                PermissionRequester(createPermissionChecker()), serverApiProvider.get(), userRepositoryProvider.get(),
                authRepositoryProvider.get(), telephonyRepositoryProvider.get(), featureFlagRepositoryProvider.get(),
            )
        }
    }

    @JvmField
    val userStatusCheckWorkerProvider: Provider<WorkerAssistedFactory<UserStatusCheckWorker>> = ScopedProvider {
        WorkerAssistedFactory { workerContext, params ->
            UserStatusCheckWorker(
                workerContext, params, userRepositoryProvider.get(), prefsProvider.get(), analyticsProvider.get(),
                remoteConfigRepositoryProvider.get(),
            )
        }
    }

    fun createPermissionChecker(): PermissionChecker = PermissionCheckerImpl(appContext)

    fun permissionChecker(): PermissionChecker = createPermissionChecker()

    fun getPermissionChecker(): PermissionChecker = createPermissionChecker()

    fun permissionCheckerImpl(): PermissionChecker = createPermissionChecker()

    fun createAccountProvider(): AccountProvider = AccountProvider(prefsProvider.get())

    fun getUserUseCase(): GetUserUseCase = GetUserUseCase(userRepositoryProvider.get(), prefsProvider.get())

    fun getGetUserUseCase(): GetUserUseCase = getUserUseCase()

    fun signOutUserUseCase(): SignOutUserUseCase = SignOutUserUseCase(
        appContext, prefsProvider.get(), analyticsProvider.get(), surveyRepositoryProvider.get(), userRepositoryProvider.get(),
        triggerRepositoryProvider.get(), rewardsRepositoryProvider.get(), shoppingRepositoryProvider.get(),
        authRepositoryProvider.get(), zendeskUseCaseProvider.get(), featureFlagRepositoryProvider.get(),
    )

    /** No flag disables Hilt's fragment getContext() fix, so it stays on. */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /** Hilt's entry point: each activity's retained component is built from this one. */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = ParentComponentImpl.Builder(this)

    companion object {
        @JvmStatic
        fun createFavoriteShopsUseCase(s: SingletonComponentImpl): FavoriteShopsUseCase = FavoriteShopsUseCase(
            s.prefsProvider.get(), s.createPermissionChecker(), s.userRepositoryProvider.get(),
            s.shoppingRepositoryProvider.get(), s.featureFlagRepositoryProvider.get(),
        )

        @JvmStatic
        fun createFeatureGate(s: SingletonComponentImpl): FeatureGate =
            FeatureGate(s.analyticsProvider.get(), s.featureFlagRepositoryProvider.get())

        /**
         * The offerwalls the app offers: the PrivoNor SDK's, and AdGate's web offerwall for the signed-in user, its
         * URL taken when it opens (its host is the setting app.api.baseUrl when set, as for the API hosts).
         */
        @JvmStatic
        fun createOfferwallUseCase(s: SingletonComponentImpl): OfferwallUseCase =
            OfferwallUseCase(listOf(OfferwallConfig.AdJoeOfferwallConfig, object : OfferwallConfig.WebViewOfferwallConfig(offerwall.AdProvider.AdGate, "") {
                override val url: String
                    get() = (System.getProperty("app.api.baseUrl") ?: "https://offerwall.apps.example") + "/offerwall/adGateMedia?uid=" + s.prefsProvider.get().getUid()
            }))

        @JvmStatic
        fun provideDeviceIdUseCase(s: SingletonComponentImpl): GetDeviceIdUseCase = GetDeviceIdUseCase(s.appModule.context)
    }
}
