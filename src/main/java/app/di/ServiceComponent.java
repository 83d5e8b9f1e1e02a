/*
 * Builds view models for one component scope. An instance holds the shared SingletonComponentImpl
 * and one SavedStateHandle, and owns fifteen ServiceProvider objects numbered 0 to 14. Hilt's
 * view-model factory reads getHiltViewModelMap, which pairs VIEW_MODEL_CLASSES[i] with the i-th
 * provider. A requested class therefore reaches ServiceProvider.get and the switch case with that
 * id. createRepository, createProfileUseCase and createSession build helper objects for each call
 * from singleton repositories, and Builder collects the handle before constructing the component.
 */
package app.di;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.campaign.TriggerCampaignLoader;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;
import app.session.SessionDependencies;
import app.session.SignOutUserUseCase;
import app.user.TriggerSync;

public final class ServiceComponent implements HiltViewModelFactory.ViewModelFactoriesEntryPoint, ViewModelComponent, GeneratedComponent {
  /**
   * Passed to every ServiceProvider built in the constructor, so a provider's singletons field is
   * this same object.
   */
  public final SingletonComponentImpl singletons;

  /**
   * Read by the providers with ids 5, 7 and 12; it is null if Builder.build ran without
   * savedStateHandle being called.
   */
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

  public ServiceComponent(SingletonComponentImpl singletonsImpl, ParentComponentImpl parentImpl,
      SavedStateHandle savedStateHandleImpl) {
    this.singletons = singletonsImpl;
    this.savedStateHandle = savedStateHandleImpl;
    // Each id must match the position of the same view model in VIEW_MODEL_CLASSES and the case
    // with that number in ServiceProvider.get. For example, id 3 is LoginViewModel at index 3 and
    // case 3.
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
   * Builds a new TriggerCampaignLoader and TriggerSync on each call; only the user repository,
   * trigger repository and app scope come from singleton providers.
   */
  public static TriggerCampaignLoader createRepository(ServiceComponent component) {
    SingletonComponentImpl singletons = component.singletons;
    return new TriggerCampaignLoader(singletons.userRepositoryProvider.get(),
        new TriggerSync(singletons.triggerRepositoryProvider.get(), singletons.appScopeProvider.get()));
  }

  /**
   * Each call also builds a new SignOutUserUseCase through createSession, so two profile use
   * cases never share a session object.
   */
  public static SessionDependencies createProfileUseCase(ServiceComponent component) {
    SingletonComponentImpl singletons = component.singletons;
    return new SessionDependencies(singletons.prefsProvider.get(), singletons.analyticsProvider.get(), singletons.triggerRepositoryProvider.get(), component.createSession(), singletons.createAccountProvider(),
        singletons.zendeskUseCaseProvider.get(), singletons.featureFlagRepositoryProvider.get());
  }

  /**
   * Not cached: every caller gets its own SignOutUserUseCase, built over the shared singleton
   * repositories.
   */
  public final SignOutUserUseCase createSession() {
    Context context = singletons.appModule.context;
    // Throws NullPointerException if the app module holds no context, before any repository is
    // fetched.
    dagger.internal.Preconditions.checkNotNullFromProvides(context);
    return new SignOutUserUseCase(context, singletons.prefsProvider.get(), singletons.analyticsProvider.get(), singletons.surveyRepositoryProvider.get(), singletons.userRepositoryProvider.get(),
        singletons.triggerRepositoryProvider.get(), singletons.rewardsRepositoryProvider.get(), singletons.shoppingRepositoryProvider.get(), singletons.authRepositoryProvider.get(),
        singletons.zendeskUseCaseProvider.get(), singletons.featureFlagRepositoryProvider.get());
  }

  /** The view-model classes this component builds, in provider-id order. */
  private static final Class<?>[] VIEW_MODEL_CLASSES = {
      rewards.CashbackViewModel.class, app.tordevik.EditFavoriteShopsViewModel.class, invite.ui.InviteCacheViewModel.class,
      app.login.LoginViewModel.class, app.main.MainActivityViewModel.class, app.auth.OAuthViewModel.class,
      app.onboarding3.OnboardingViewModel.class, app.onboarding3.SavedStateViewModel.class, rewards.RewardsTabsViewModel.class,
      rewards.RewardFormViewModel.class, shopping.search.ShoppingSearchViewModel.class, app.surveys.rewards.RewardsViewModel.class,
      app.survey2.SurveyResultViewModel.class, app.surveys.rewards.ClaimRewardViewModel.class, app.surveys.rewards.SurveysViewModel.class};

  /** The keys Hilt's view-model factory asks this component for; other view models use the default factory. */
  public static Map<Class<?>, Boolean> viewModelKeys() {
    // LinkedHashMap keeps the array order; a class listed twice would end up as a single key.
    Map<Class<?>, Boolean> keys = new LinkedHashMap<>();
    for (Class<?> viewModelClass : VIEW_MODEL_CLASSES) {
      keys.put(viewModelClass, true);
    }
    return keys;
  }

  @Override
  public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
    // Must list providers in the same order as VIEW_MODEL_CLASSES, because the loop pairs the two
    // arrays by index. Reordering one array maps a class to another view model, and a longer array
    // here overruns VIEW_MODEL_CLASSES.
    ServiceProvider[] providers = {
        cashbackViewModelProvider, editFavoriteShopsViewModelProvider, inviteFriendViewModelProvider, loginViewModelProvider,
        mainActivityViewModelProvider, oAuthViewModelProvider, onboardingViewModelProvider, savedStateViewModelProvider,
        rewardsTabsViewModelProvider, rewardFormViewModelProvider, shoppingSearchViewModelProvider, rewardsViewModelProvider,
        surveyResultViewModelProvider, claimRewardViewModelProvider, surveysViewModelProvider};
    // A new map with new lambdas is built on every call.
    Map<Class<?>, Provider<ViewModel>> map = new LinkedHashMap<>();
    for (int i = 0; i < providers.length; i++) {
      ServiceProvider provider = providers[i];
      // Each lambda calls provider.get, which constructs a fresh view model on every invocation;
      // the cast throws ClassCastException if a case returns something that is not a ViewModel.
      map.put(VIEW_MODEL_CLASSES[i], () -> (ViewModel) provider.get());
    }
    return map;
  }

  /** None of the app's view models takes assisted arguments. */
  @Override
  public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    return Collections.emptyMap();
  }

  /** What Hilt's view-model factory fills in before build(): the view model's handle and lifecycle. */
  public static final class Builder implements ViewModelComponentBuilder {
    private final SingletonComponentImpl singletons;

    private final ParentComponentImpl parent;

    /**
     * Stays null until savedStateHandle is called; build passes whatever is held at that moment.
     */
    private SavedStateHandle savedStateHandle;

    public Builder(SingletonComponentImpl singletons, ParentComponentImpl parent) {
      this.singletons = singletons;
      this.parent = parent;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = handle;
      // Returns this so the calls can be chained before build.
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
      // The lifecycle is not stored; build uses only the singletons, the parent and the handle.
      return this;
    }

    @Override
    public ViewModelComponent build() {
      // Each build makes a new component with its own fifteen providers.
      return new ServiceComponent(singletons, parent, savedStateHandle);
    }
  }
}
