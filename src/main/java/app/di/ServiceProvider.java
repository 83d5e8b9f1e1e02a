/*
 * Builds one kind of view model per instance, chosen by providerId, which ServiceComponent sets
 * from 0 to 14. Each get call constructs a new view model. Dependencies read through singletons'
 * providers come from SingletonComponentImpl. Helpers constructed here, or through the static
 * create methods of ServiceComponent and SingletonComponentImpl, are built fresh for that call.
 * View models that need a SavedStateHandle take the one held by componentImpl, so every provider
 * of one component shares that handle.
 */
package app.di;

import android.content.Context;

import analytics.Analytics;
import app.campaign.TriggerCampaignLoader;
import app.core.AppPreferences;
import app.deeplink.DeepLinkUseCase;
import app.tordevik.EditFavoriteShopsViewModel;
import features.FeatureGate;
import invite.ui.InviteCacheViewModel;
import app.login.LoginViewModel;
import app.main.MainActivityViewModel;
import app.survey.StartSurveyUseCase;
import app.auth.OAuthViewModel;
import app.onboarding3.OnboardingStepRouter;
import app.onboarding3.OnboardingViewModel;
import app.onboarding3.SavedStateViewModel;
import app.points.ClaimPointsViewModel;
import javax.inject.Provider;
import app.survey2.SurveyResultViewModel;
import rewards.CashbackViewModel;
import rewards.RewardFormViewModel;
import rewards.RewardsTabsViewModel;
import shopping.search.ShoppingSearchViewModel;
import app.shopping.remote.ShoppingRepository;
import app.surveys.SurveyRepository;
import surveyflow.SurveyListUseCase;
import app.survey.NextActionUseCase;
import app.surveys.rewards.ClaimRewardViewModel;
import app.surveys.rewards.RewardsViewModel;
import app.surveys.rewards.SurveysViewModel;
import app.user.TriggerSync;
import app.auth2.UserRepository;

import kotlinx.coroutines.CoroutineScope;

public final class ServiceProvider implements Provider {
  /**
   * The same object as componentImpl.singletons, since ServiceComponent passes its own singletons
   * to each provider; the cases use the two paths interchangeably.
   */
  public final SingletonComponentImpl singletons;

  public final ServiceComponent componentImpl;

  /**
   * Fixed at construction and selects the case in get; any value outside 0 to 14 makes get throw
   * AssertionError.
   */
  public final int providerId;

  public ServiceProvider(SingletonComponentImpl singletonsImpl, ServiceComponent componentImpl,
      int providerId) {
    this.singletons = singletonsImpl;
    this.componentImpl = componentImpl;
    this.providerId = providerId;
  }

  // Builds the view model selected by providerId.
  @Override
  public final Object get() {
    switch (providerId) {
      case 0: {
        // createRepository gives this view model its own TriggerCampaignLoader, separate from the
        // ones built for cases 10 and 14.
        return new CashbackViewModel(
            ServiceComponent.createRepository(componentImpl), singletons.appScopeProvider.get(), singletons.userRepositoryProvider.get(),
            singletons.rewardsRepositoryProvider.get());
      }

      case 1: {
        // The favorite-shops use case comes from a static factory on SingletonComponentImpl; the
        // shopping repository, preferences, analytics and scope come from singleton providers.
        return new EditFavoriteShopsViewModel(
            SingletonComponentImpl.createFavoriteShopsUseCase(singletons), singletons.shoppingRepositoryProvider.get(), singletons.prefsProvider.get(),
            singletons.analyticsProvider.get(), singletons.appScopeProvider.get(), singletons.affiliateNotificationsProvider.get());
      }

      case 2: {
        return new InviteCacheViewModel(singletons.userRepositoryProvider.get());
      }

      case 3: {
        // createProfileUseCase also builds a SignOutUserUseCase through createSession, so this
        // view model gets a session helper of its own.
        return new LoginViewModel(
            singletons.prefsProvider.get(), singletons.analyticsProvider.get(), ServiceComponent.createProfileUseCase(componentImpl), singletons.authRepositoryProvider.get(),
            singletons.triggerRepositoryProvider.get(), singletons.createAccountProvider());
      }

      case 4: {
        // Each call builds its own StartSurveyUseCase, TriggerSync and DeepLinkUseCase, so
        // MainActivityViewModel gets helpers shared with no other view model.
        return new MainActivityViewModel(
            singletons.prefsProvider.get(), singletons.analyticsProvider.get(), singletons.claimPointsViewModelProvider.get(), singletons.userRepositoryProvider.get(),
            new StartSurveyUseCase(componentImpl.singletons.surveyRepositoryProvider.get()),
            new TriggerSync(componentImpl.singletons.triggerRepositoryProvider.get(), componentImpl.singletons.appScopeProvider.get()),
            new DeepLinkUseCase(componentImpl.singletons.analyticsProvider.get(), componentImpl.singletons.createPermissionChecker(),
                componentImpl.singletons.affiliateNotificationsProvider.get(), SingletonComponentImpl.createOfferwallUseCase(componentImpl.singletons)));
      }

      case 5: {
        // Takes the component's SavedStateHandle, so OAuthViewModels from different components see
        // different handles.
        return new OAuthViewModel(
            singletons.userRepositoryProvider.get(), singletons.featureFlagRepositoryProvider.get(), singletons.createPermissionChecker(), singletons.analyticsProvider.get(), componentImpl.savedStateHandle);
      }

      case 6: {
        // createSession and createProfileUseCase each build a SignOutUserUseCase, so the view
        // model and its profile use case hold different ones. createFeatureGate is called once for
        // the step router and once for the view model.
        return new OnboardingViewModel(
            singletons.prefsProvider.get(), singletons.authRepositoryProvider.get(), singletons.userRepositoryProvider.get(),
            new OnboardingStepRouter(componentImpl.singletons.prefsProvider.get(), componentImpl.singletons.createPermissionChecker(),
                componentImpl.singletons.authRepositoryProvider.get(), SingletonComponentImpl.createFeatureGate(componentImpl.singletons),
                componentImpl.singletons.installReferrerRepositoryProvider.get()),
            singletons.telephonyRepositoryProvider.get(), componentImpl.createSession(), ServiceComponent.createProfileUseCase(componentImpl), singletons.installReferrerRepositoryProvider.get(),
            SingletonComponentImpl.createFeatureGate(singletons));
      }

      case 7: {
        // Needs nothing but the component's SavedStateHandle.
        return new SavedStateViewModel(componentImpl.savedStateHandle);
      }

      case 8: {
        return new RewardsTabsViewModel(singletons.userRepositoryProvider.get());
      }

      case 9: {
        return new RewardFormViewModel(singletons.rewardsRepositoryProvider.get());
      }

      case 10: {
        // Dependencies are fetched into locals in constructor-argument order; the context check
        // below throws NullPointerException before construction if the app module has no context.
        TriggerCampaignLoader triggerCampaignLoader = ServiceComponent.createRepository(componentImpl);
        Analytics analytics = singletons.analyticsProvider.get();
        ClaimPointsViewModel claimPointsViewModel = singletons.claimPointsViewModelProvider.get();
        ShoppingRepository shoppingRepository = singletons.shoppingRepositoryProvider.get();
        FeatureGate featureGate = SingletonComponentImpl.createFeatureGate(singletons);
        UserRepository userRepository = singletons.userRepositoryProvider.get();
        CoroutineScope appScope = singletons.appScopeProvider.get();
        Context context = singletons.appModule.context;
        dagger.internal.Preconditions.checkNotNullFromProvides(context);
        return new ShoppingSearchViewModel(
            triggerCampaignLoader, analytics, claimPointsViewModel, shoppingRepository,
            featureGate, userRepository, appScope, context);
      }

      case 11: {
        return new RewardsViewModel(
            singletons.analyticsProvider.get(), singletons.rewardsRepositoryProvider.get());
      }

      case 12: {
        // NextActionUseCase is built per call from the survey repository and an offerwall use case
        // made by SingletonComponentImpl.
        return new SurveyResultViewModel(
            singletons.prefsProvider.get(), singletons.analyticsProvider.get(), singletons.featureFlagRepositoryProvider.get(), singletons.surveyRepositoryProvider.get(),
            new NextActionUseCase(componentImpl.singletons.surveyRepositoryProvider.get(), SingletonComponentImpl.createOfferwallUseCase(componentImpl.singletons)),
            componentImpl.savedStateHandle);
      }

      case 13: {
        return new ClaimRewardViewModel(
            singletons.analyticsProvider.get(), singletons.rewardsRepositoryProvider.get());
      }

      case 14: {
        AppPreferences prefs = singletons.prefsProvider.get();
        SurveyRepository surveyRepository = singletons.surveyRepositoryProvider.get();
        // A new SurveyListUseCase is built per call; its repository and surveyRepository above are
        // read from the same provider.
        SurveyListUseCase surveyListUseCase = new SurveyListUseCase(componentImpl.singletons.surveyRepositoryProvider.get());
        TriggerCampaignLoader triggerCampaignLoader = ServiceComponent.createRepository(componentImpl);
        Context context = singletons.appModule.context;
        dagger.internal.Preconditions.checkNotNullFromProvides(context);
        return new SurveysViewModel(
            prefs, surveyRepository, surveyListUseCase, triggerCampaignLoader,
            context, singletons.featureFlagRepositoryProvider.get(), SingletonComponentImpl.createOfferwallUseCase(singletons));
      }

      // Reached only for ids ServiceComponent never assigns; the id becomes the error's message.
      default: throw new AssertionError(providerId);
    }
  }
}
