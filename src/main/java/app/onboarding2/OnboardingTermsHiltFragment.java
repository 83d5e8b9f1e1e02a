/*
 * Base for the terms screen. It builds one context wrapper from the host context and returns it
 * from getContext and the inflater. Both onAttach overloads build the wrapper and then inject.
 * Inject copies the common dependencies from the singleton providers and the component onto the
 * fragment a single time.
 */
package app.onboarding2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.di.AppComponentImpl;
import app.di.SingletonComponentImpl;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import app.base.BaseFragment;
import analytics.Analytics;
import app.core.AppPreferences;
import app.support.ZendeskUseCase;
import app.nordevex.FeatureFlagRepository;
import app.repository.RemoteConfigRepository;
import app.points.ClaimPointsViewModel;
import com.garvatec.uk.onboarding.ui.OnboardingTermsAndConditionsFragment;

/**
 * Base for the terms screen; built on BaseFragment with a no-argument constructor, so no layout id is
 * passed up.
 */
public abstract class OnboardingTermsHiltFragment extends BaseFragment {

   public OnboardingTermsHiltFragment( ) {
      super();
   }

   /**
    * Set before the assignments run, so a second inject call does nothing.
    */
   public boolean injected = false;
   
   public ContextWrapper componentContext;
   public boolean contextInitialized;
   
   /**
    * Gives null only while the host context is null and the flag is false. Once built, the wrapper
    * is returned, even after detach when the flag is true.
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
         // generatedComponent() must return an object of this injector type that is also an
         // AppComponentImpl, or the casts throw ClassCastException.
         OnboardingTermsAndConditionsFragment_GeneratedInjector injector = (OnboardingTermsAndConditionsFragment_GeneratedInjector) generatedComponent();
         // This instance must be an OnboardingTermsAndConditionsFragment for the cast to succeed.
         BaseFragment fragment = (OnboardingTermsAndConditionsFragment) this;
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
      }
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      // Read before initComponentContext. A null wrapper on first attach passes, while an old
      // wrapper from a different activity fails the check.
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
         // Recorded only when the wrapper is first built. It governs whether getContext may answer
         // without a host context.
         contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // A separate wrapper per inflater call; componentContext is left as it is.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
