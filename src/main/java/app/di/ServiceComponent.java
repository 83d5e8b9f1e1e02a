package app.di;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import app.campaign.TriggerCampaignLoader;
import components.GeneratedComponent;
import profile.ProfileUseCase;
import profile.SessionManager;
import app.user.TriggerSync;

/**
 * Per-SavedStateHandle component: each instance holds one handle and fifteen ServiceProvider
 * instances, which the view models built through it share.
 */
public final class ServiceComponent implements zb.e_2, GeneratedComponent {
  public final SingletonComponentImpl singletons;

  public final SavedStateHandle savedStateHandle;

  public final ServiceProvider cashbackViewModelProvider;

  public final ServiceProvider editFavoriteShopsViewModelProvider;

  public final ServiceProvider inviteFriendViewModelProvider;

  public final ServiceProvider loginViewModelProvider;

  public final ServiceProvider mainActivityViewModelProvider;

  public final ServiceProvider oAuthViewModelProvider;

  public final ServiceProvider onboardingViewModelProvider;

  public final ServiceProvider savedStateViewModelProvider;

  public final ServiceProvider rewardsTabsViewModelProvider;

  public final ServiceProvider rewardFormViewModelProvider;

  public final ServiceProvider shoppingSearchViewModelProvider;

  public final ServiceProvider rewardsViewModelProvider;

  public final ServiceProvider surveyResultViewModelProvider;

  public final ServiceProvider claimRewardViewModelProvider;

  public final ServiceProvider surveysViewModelProvider;

  /**
   * parentImpl is accepted but not stored.
   */
  public ServiceComponent(SingletonComponentImpl singletonsImpl, ParentComponentImpl parentImpl,
      SavedStateHandle savedStateHandleImpl) {
    this.singletons = singletonsImpl;
    this.savedStateHandle = savedStateHandleImpl;
    // Each id here must agree with the matching case in ServiceProvider.get(); the field name is
    // the only record of which view model an id builds.
    cashbackViewModelProvider = new ServiceProvider(singletonsImpl, this, 0);
    editFavoriteShopsViewModelProvider = new ServiceProvider(singletonsImpl, this, 1);
    inviteFriendViewModelProvider = new ServiceProvider(singletonsImpl, this, 2);
    loginViewModelProvider = new ServiceProvider(singletonsImpl, this, 3);
    mainActivityViewModelProvider = new ServiceProvider(singletonsImpl, this, 4);
    oAuthViewModelProvider = new ServiceProvider(singletonsImpl, this, 5);
    onboardingViewModelProvider = new ServiceProvider(singletonsImpl, this, 6);
    savedStateViewModelProvider = new ServiceProvider(singletonsImpl, this, 7);
    rewardsTabsViewModelProvider = new ServiceProvider(singletonsImpl, this, 8);
    rewardFormViewModelProvider = new ServiceProvider(singletonsImpl, this, 9);
    shoppingSearchViewModelProvider = new ServiceProvider(singletonsImpl, this, 10);
    rewardsViewModelProvider = new ServiceProvider(singletonsImpl, this, 11);
    surveyResultViewModelProvider = new ServiceProvider(singletonsImpl, this, 12);
    claimRewardViewModelProvider = new ServiceProvider(singletonsImpl, this, 13);
    surveysViewModelProvider = new ServiceProvider(singletonsImpl, this, 14);
  }

  /**
   * Builds a new TriggerCampaignLoader, with its own TriggerSync, on every call; callers never
   * share one.
   */
  public static TriggerCampaignLoader createRepository(ServiceComponent component) {
    SingletonComponentImpl singletons = component.singletons;
    return new TriggerCampaignLoader(singletons.userRepositoryProvider.get(),
        new TriggerSync(singletons.triggerRepositoryProvider.get(), singletons.appScopeProvider.get()));
  }

  /**
   * Each call also builds a new SessionManager through createSession, so two profile use cases
   * never share a session object.
   */
  public static ProfileUseCase createProfileUseCase(ServiceComponent component) {
    SingletonComponentImpl singletons = component.singletons;
    return new ProfileUseCase(singletons.prefsProvider.get(), singletons.analyticsProvider.get(), singletons.triggerRepositoryProvider.get(), component.createSession(), singletons.createAccountProvider(),
        singletons.zendeskUseCaseProvider.get(), singletons.featureFlagRepositoryProvider.get());
  }

  /**
   * Not cached: every caller gets its own SessionManager, built over the shared singleton
   * repositories.
   */
  public final SessionManager createSession() {
    Context context = singletons.appModule.context;
    com.google.gson.internal.d_2.t(context);
    return new SessionManager(context, singletons.prefsProvider.get(), singletons.analyticsProvider.get(), singletons.surveyRepositoryProvider.get(), singletons.userRepositoryProvider.get(),
        singletons.triggerRepositoryProvider.get(), singletons.rewardsRepositoryProvider.get(), singletons.shoppingRepositoryProvider.get(), singletons.authRepositoryProvider.get(),
        singletons.zendeskUseCaseProvider.get(), singletons.featureFlagRepositoryProvider.get());
  }
}
