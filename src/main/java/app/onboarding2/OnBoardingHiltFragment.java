/*
 * Base for the onboarding screen. It creates one wrapper over the host context and returns it from
 * getContext, and wraps the inflater's context as well. Attaching builds the wrapper and then
 * injects. Inject sets the common dependencies and serverApi from the singleton and activity
 * components, once per instance.
 */
package app.onboarding2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.base.BaseFragment;
import app.di.AppComponentImpl;
import app.di.SingletonComponentImpl;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import analytics.Analytics;
import app.core.AppPreferences;
import app.support.ZendeskUseCase;
import app.nordevex.FeatureFlagRepository;
import app.repository.RemoteConfigRepository;
import app.points.ClaimPointsViewModel;
import app.net.ServerApi;
import com.garvatec.uk.onboarding.ui.OnBoardingFragment;

public abstract class OnBoardingHiltFragment extends BaseFragment {


   public OnBoardingHiltFragment(int layoutId) {
      super(layoutId);
   }

   /**
    * Set ahead of the assignments, so inject runs its body at most once even though both onAttach
    * overloads call it.
    */
   public boolean injected = false;
   
   public ContextWrapper componentContext;
   public boolean contextInitialized;
   
   /**
    * Returns null when the host context is null and the flag is false. Otherwise it builds the
    * wrapper on demand and returns it.
    */
   @Override
   public final Context getContext() {
      if (super.getContext() == null && !contextInitialized) {
         return null;
      }
      initComponentContext();
      return componentContext;
   }

   @Override
   public final void inject() {
      if (!injected) {
         injected = true;
         // The object from generatedComponent() must be both this injector and an
         // AppComponentImpl, or ClassCastException follows.
         OnBoardingFragment_GeneratedInjector injector = (OnBoardingFragment_GeneratedInjector) generatedComponent();
         // Requires the concrete instance to be an OnBoardingFragment.
         OnBoardingFragment fragment = (OnBoardingFragment) this;
         AppComponentImpl component = (AppComponentImpl) injector;
         fragment.customDialogCreator = component.customDialogCreator();
         SingletonComponentImpl singleton = component.singletonComponent;
         fragment.analytics = (Analytics) singleton.analyticsProvider.get();
         fragment.prefs = (AppPreferences) singleton.prefsProvider.get();
         fragment.permissionChecker = singleton.permissionChecker();
         fragment.zendeskUseCase = (ZendeskUseCase) singleton.zendeskUseCaseProvider.get();
         fragment.featureFlagsUseCase = component.activityComponent.featureFlagsUseCase();
         fragment.featureFlagRepository = (FeatureFlagRepository) singleton.featureFlagRepositoryProvider.get();
         fragment.remoteConfigRepository = (RemoteConfigRepository) singleton.remoteConfigRepositoryProvider.get();
         fragment.userGraph = (ClaimPointsViewModel) singleton.userGraphProvider.get();
         fragment.privoNorUseCase = component.privoNorUseCase();
         // Filled only on this screen, beyond the common set.
         fragment.serverApi = (ServerApi) singleton.serverApiProvider.get();
      }
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      // Checked against the previous wrapper before it is built. A first attach passes; attaching
      // to another activity later fails.
      ContextWrapper wrapper = componentContext;
      Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      initComponentContext();
      inject();
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      initComponentContext();
      inject();
   }

   public final void initComponentContext() {
      if (componentContext == null) {
         componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         // Computed once. True lets getContext return the wrapper even after the host context
         // becomes null.
         contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Makes a new wrapper each time rather than reusing componentContext.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
