/*
 * Builds the object behind one dependency slot of a SingletonComponentImpl. The id given at
 * construction selects a branch of get. That branch constructs a new instance and fills its
 * constructor from module's other providers, its context module and its helper functions, so one
 * lookup can pull in a chain of others. The class holds only module and id and caches nothing, so
 * whether repeated lookups share an instance depends on how module keeps its providers.
 */
package app.di

import androidx.lifecycle.X_2
import androidx.work.K_2
import analytics.Analytics
import app.analytics.AnalyticsTracker
import app.analytics.trackers.AppsFlyerTracker
import app.analytics.trackers.FirebaseTracker
import app.analytics.trackers.MixpanelTracker
import app.authtasks.AuthRunnable
import app.balance.BalanceRepository
import app.base.DeviceUtils
import app.base.Preferences
import app.config.ConfigFetcher
import app.config.ConfigRepository
import app.config.RemoteConfig
import app.data.ApiClient
import app.data.ApiService
import auth.AuthRepository
import app.data.AuthStateHolder
import app.net.AuthStateListener
import app.data.DeviceInfo
import app.data.LoginManager
import app.net.NetworkMonitor
import app.data.RemoteApi
import app.data.SessionManager
import app.data.TokenStore
import app.data.UserDataSource
import app.data.UserRepository
import app.events.EventBus
import app.inject.InstanceProvider
import app.install.InstallTracker
import app.install.ReferrerHandler
import app.notify.NotificationChannels
import app.offers.OfferManager
import app.push.PushHandler
import app.referral.ReferralManager
import app.referral.ReferralRepository
import app.rewards.RewardsCache
import app.rewards.RewardsLoader
import app.auth2.RewardsRepository
import app.rewards.RewardsStorage
import app.rewards.RewardsSync
import app.startup.StartupCoordinator
import app.sync.SyncScheduler
import app.usage.UsageMonitor
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.internal.d_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * T is unchecked: each provider must be made with the id whose branch builds its T. Because
 * generics are erased, the cast at the end of get checks nothing, and a mismatch only fails, with
 * ClassCastException, where the caller uses the result.
 */
class ModuleProvider<T>(val module: SingletonComponentImpl, val id: Int) : InstanceProvider<T> {

  /**
   * Ids 0 through 29 each build one object; any other id throws AssertionError carrying the id.
   */
  @Suppress("UNCHECKED_CAST")
  override fun get(): T =
    when (id) {
      // SessionManager here, RewardsRepository (15) and PushHandler (22) take the device id from
      // the static SingletonComponentImpl.deviceIdSource(module) rather than from a provider.
      0 ->
        SessionManager(
          module.userDataSourceProvider.get() as UserDataSource,
          module.authRepositoryProvider.get() as AuthRepository,
          module.preferencesProvider.get() as Preferences,
          SingletonComponentImpl.deviceIdSource(module)
        )
      1 -> ApiClient(module.apiServiceProvider.get() as ApiService)
      2 ->
        LoginManager(
          module.preferencesProvider.get() as Preferences,
          module.analyticsProvider.get() as Analytics,
          module.authRepositoryProvider.get() as AuthRepository,
          module.deviceInfoProvider.get() as DeviceInfo,
          d_2.t(module.contextModule.context),
          module.remoteConfigProvider.get() as RemoteConfig,
        )
      3 -> {
        val lock = Preferences.lock
        Preferences(d_2.t(module.contextModule.context))
      }
      // The three trackers, each taken from its own provider, are gathered into a new set on every
      // call and passed through d_2.t; this switch builds the same tracker types under ids 5, 6
      // and 7.
      4 -> {
        val timeout = Analytics.defaultTimeout
        Analytics(
          module.preferencesProvider.get() as Preferences,
          d_2.t(
            setOf<AnalyticsTracker>(
              module.mixpanelTrackerProvider.get() as MixpanelTracker,
              module.firebaseTrackerProvider.get() as FirebaseTracker,
              module.appsFlyerTrackerProvider.get() as AppsFlyerTracker
            )
          ),
          K_2(),
          module.permissionCheckerImpl(),
          module.remoteConfigProvider.get() as RemoteConfig
        )
      }
      5 -> MixpanelTracker(d_2.t(module.contextModule.context), module.preferencesProvider.get() as Preferences)
      6 -> FirebaseTracker()
      7 -> AppsFlyerTracker(d_2.t(module.contextModule.context))
      8 ->
        ConfigRepository(
          module.preferencesProvider.get() as Preferences,
          ConfigFetcher(module.remoteApiProvider.get() as RemoteApi),
          module.appInfoProvider(),
          module.coroutineScopeProvider.get() as CoroutineScope,
          d_2.t(Dispatchers.IO)
        )
      9 ->
        NetworkMonitor(
          d_2.t(module.contextModule.context),
          module.coroutineScopeProvider.get() as CoroutineScope,
          d_2.t(Dispatchers.Main)
        )
      // A scope on Dispatchers.Default with a SupervisorJob, so a failing child coroutine does not
      // cancel the scope or its siblings; branches 8, 9 and 25 take their scope from
      // coroutineScopeProvider.
      10 -> CoroutineScope(d_2.t(Dispatchers.Default) + SupervisorJob())
      // The holder gets a fresh X_2 as authState before the listener is created. Then an
      // AuthStateListener around the holder is added to instance.b, and an AuthRunnable built from
      // the instance, the listener and 3 is passed to instance.t.execute. The holder is returned
      // right after execute, without waiting for that runnable.
      11 -> {
        val holder = AuthStateHolder()
        holder.authState = X_2()
        val instance = FirebaseAuth.getInstance()
        val listener = AuthStateListener(holder)
        instance.b.add(listener)
        val notifyTask = AuthRunnable(instance, listener, 3)
        instance.t.execute(notifyTask)
        holder
      }
      12 -> TokenStore()
      // Ids 13 and 19 return a ProviderFactory built on this same provider with 0 or 1 as second
      // argument, not a finished service object.
      13 -> ProviderFactory(this, 0)
      14 -> DeviceUtils(d_2.t(module.contextModule.context))
      15 -> {
        val lock = RewardsRepository.lock
        RewardsRepository(
          module.userDataSourceProvider.get() as UserDataSource,
          module.userRepositoryProvider.get() as UserRepository,
          module.preferencesProvider.get() as Preferences,
          module.analyticsProvider.get() as Analytics,
          module.appsFlyerTrackerProvider.get() as AppsFlyerTracker,
          module.permissionCheckerImpl(),
          SingletonComponentImpl.deviceIdSource(module),
          module.rewardsCacheProvider.get() as RewardsCache,
          module.remoteConfigProvider.get() as RemoteConfig,
          d_2.t(Dispatchers.IO)
        )
      }
      16 ->
        RewardsStorage(d_2.t(module.contextModule.context),
          d_2.t(Dispatchers.Default)
        )
      17 ->
        OfferManager(
          module.userRepositoryProvider.get() as UserRepository,
          module.analyticsProvider.get() as Analytics,
          module.installTrackerProvider.get() as InstallTracker
        )
      18 -> InstallTracker(d_2.t(module.contextModule.context), module.preferencesProvider.get() as Preferences)
      19 -> ProviderFactory(this, 1)
      20 -> {
        d_2.t(Dispatchers.IO)
        ReferrerHandler()
      }
      21 -> NotificationChannels(d_2.t(module.contextModule.context))
      22 ->
        PushHandler(
          d_2.t(module.contextModule.context),
          module.preferencesProvider.get() as Preferences,
          module.analyticsProvider.get() as Analytics,
          SingletonComponentImpl.deviceIdSource(module),
          SingletonComponentImpl.notificationHelper(module),
          module.appInfoProvider(),
          module.eventBusProvider.get() as EventBus,
        )
      23 -> EventBus()
      24 ->
        BalanceRepository(
          module.userDataSourceProvider.get() as UserDataSource,
          module.analyticsProvider.get() as Analytics,
          d_2.t(Dispatchers.IO)
        )
      // The SyncScheduler is built inline on every call rather than taken from a provider.
      // rewardsRepositoryProvider.get is called twice, once for the scheduler and once for the
      // coordinator; whether both receive the same repository depends on that provider.
      25 ->
        StartupCoordinator(
          module.preferencesProvider.get() as Preferences,
          module.analyticsProvider.get() as Analytics,
          SyncScheduler(module.preferencesProvider.get() as Preferences, module.rewardsRepositoryProvider.get() as RewardsRepository),
          SingletonComponentImpl.syncWorkerFactory(module),
          module.rewardsRepositoryProvider.get() as RewardsRepository,
          module.referralRepositoryProvider.get() as ReferralRepository,
          module.remoteConfigProvider.get() as RemoteConfig,
          module.coroutineScopeProvider.get() as CoroutineScope,
          d_2.t(Dispatchers.IO),

          )
      26 ->
        ReferralManager(
          module.userRepositoryProvider.get() as UserRepository,
          module.analyticsProvider.get() as Analytics,
          module.rewardsRepositoryProvider.get() as RewardsRepository,
          module.userDataSourceProvider.get() as UserDataSource,
          d_2.t(Dispatchers.IO)
        )
      27 -> RewardsSync(module.userRepositoryProvider.get() as UserRepository, module.analyticsProvider.get() as Analytics)
      28 ->
        RewardsLoader(
          module.userRepositoryProvider.get() as UserRepository,
          module.userDataSourceProvider.get() as UserDataSource,
          module.analyticsProvider.get() as Analytics,
          d_2.t(Dispatchers.IO),
          module.referralRepositoryProvider.get() as ReferralRepository
        )
      // Mixes provider-supplied preferences, analytics, balance and config with the notification
      // helper, consent manager and permission checker from module's helpers.
      29 ->
        UsageMonitor(
          d_2.t(module.contextModule.context),
          module.preferencesProvider.get() as Preferences,
          module.analyticsProvider.get() as Analytics,
          SingletonComponentImpl.notificationHelper(module),
          module.balanceRepositoryProvider.get() as BalanceRepository,
          d_2.t(Dispatchers.Default),
          module.remoteConfigProvider.get() as RemoteConfig,
          SingletonComponentImpl.consentManager(module),
          module.permissionCheckerImpl(),

          )
      else -> throw AssertionError(id)
    } as T
}
