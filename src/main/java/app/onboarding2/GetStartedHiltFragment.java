/*
 * Base for the GetStarted screen. It wraps the host context once and serves that wrapper from
 * getContext and from layout inflation. Each onAttach overload builds the wrapper and then runs
 * inject. Inject fills the fragment's dependencies at most once per instance, from the singleton
 * component's providers and from the component and its activity component.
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
import com.garvatec.uk.onboarding.ui.GetStartedFragment;

public abstract class GetStartedHiltFragment extends BaseFragment {


   public GetStartedHiltFragment(int layoutId) {
      super(layoutId);
   }

   /**
    * Set before any field is filled, so a second inject call from either attach path does nothing.
    */
   public boolean injected = false;
   
   public ContextWrapper componentContext;
   public boolean contextInitialized;
   
   /**
    * Returns null only when there is no host context and the flag is false. Otherwise it builds
    * the wrapper if needed and returns it, even after detach once the flag is true.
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
         // generatedComponent() must return an object that is both this injector type and
         // AppComponentImpl, or these casts throw ClassCastException.
         GetStartedFragment_GeneratedInjector injector = (GetStartedFragment_GeneratedInjector) generatedComponent();
         // Valid only when the concrete instance is a GetStartedFragment.
         BaseFragment fragment = (GetStartedFragment) this;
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
      // Captured before initComponentContext, so a first attach passes and a later attach to a
      // different activity fails the check.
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
         // Fixed when the wrapper is first built. When true, getContext keeps returning the
         // wrapper after the host context turns null.
         contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // A fresh wrapper on each call, not the cached one, so views inflated here get a context
      // bound to this fragment.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
