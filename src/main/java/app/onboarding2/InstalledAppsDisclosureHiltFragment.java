/*
 * Base for the installed-apps disclosure screen. It creates one context wrapper around the host
 * context and hands it out from getContext and the inflater. Attaching builds that wrapper and
 * then injects. Injection copies app-wide objects from the singleton component's providers, plus
 * screen-level ones from the component and its activity component, onto the fragment a single
 * time.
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
import com.garvatec.uk.onboarding.ui.InstalledAppsDisclosureFragment;

public abstract class InstalledAppsDisclosureHiltFragment extends BaseFragment {


   public InstalledAppsDisclosureHiltFragment(int layoutId) {
      super(layoutId);
   }

   /**
    * Flipped to true before assignments start, so repeated inject calls from both onAttach
    * overloads are no-ops.
    */
   public boolean injected = false;
   
   public ContextWrapper componentContext;
   public boolean contextInitialized;
   
   /**
    * Returns null only without a host context and with the flag false. After the first build, the
    * wrapper is returned even once the host context is gone if the flag is true.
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
         // The object from generatedComponent() must implement this injector and also be an
         // AppComponentImpl, or the casts throw ClassCastException.
         InstalledAppsDisclosureFragment_GeneratedInjector injector = (InstalledAppsDisclosureFragment_GeneratedInjector) generatedComponent();
         // Throws ClassCastException unless this instance is an InstalledAppsDisclosureFragment.
         BaseFragment fragment = (InstalledAppsDisclosureFragment) this;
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
      // Taken before the wrapper is built, so the first attach passes and a later attach to
      // another activity fails.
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
         // Computed once with the wrapper. It decides whether getContext may return the wrapper
         // without a host context.
         contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Builds a new wrapper per call around the inflater instead of reusing componentContext.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
