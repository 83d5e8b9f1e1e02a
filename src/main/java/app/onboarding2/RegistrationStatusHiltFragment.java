/*
 * Base for the registration-status screen. It builds one wrapper around the host context and
 * returns it from getContext, and wraps the inflater too. Each onAttach overload builds the
 * wrapper, then injects the common dependencies from the singleton component's providers and from
 * the component, once per instance.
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
import com.garvatec.uk.onboarding.ui.RegistrationStatusFragment;

public abstract class RegistrationStatusHiltFragment extends BaseFragment {


   public RegistrationStatusHiltFragment(int layoutId) {
      super(layoutId);
   }

   /**
    * Set before filling fields, so repeated calls from both attach paths leave the first values in
    * place.
    */
   public boolean injected = false;
   
   public ContextWrapper componentContext;
   public boolean contextInitialized;
   
   /**
    * Null only without a host context while the flag is false. Otherwise it lazily creates the
    * wrapper and returns it.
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
         // generatedComponent() must yield an object of this injector type that is also
         // AppComponentImpl, or ClassCastException is thrown.
         RegistrationStatusFragment_GeneratedInjector injector = (RegistrationStatusFragment_GeneratedInjector) generatedComponent();
         // The concrete instance must be a RegistrationStatusFragment.
         BaseFragment fragment = (RegistrationStatusFragment) this;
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
      // Captured before the wrapper is built. A first attach passes; a later one to a different
      // activity fails.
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
         // Fixed at first build. True keeps getContext returning the wrapper after the host
         // context is gone.
         contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // A new wrapper each call; the cached componentContext is not reused.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
