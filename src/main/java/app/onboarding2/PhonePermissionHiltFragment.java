/*
 * Base for the phone-permission screen, passing layout, title, description and permission values
 * up to BasePermissionFragment. It wraps the host context once and serves that from getContext and
 * the inflater. Attaching builds the wrapper and then injects the common dependencies plus
 * getUserUseCase and userRepository, at most once.
 */
package app.onboarding2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import di.FragmentComponentImpl;
import app.di.SingletonComponentImpl;
import hilt.ComponentContextHelper;
import hilt.FragmentContextWrapper;
import util.Preconditions;
import analytics.Analytics;
import app.core.AppPreferences;
import zendesk.ZendeskUseCase;
import app.nordevex.FeatureFlagRepository;
import app.repository.RemoteConfigRepository;
import user.UserGraph;
import app.auth2.UserRepository;
import com.garvatec.uk.onboarding.ui.PhonePermissionFragment;

public abstract class PhonePermissionHiltFragment extends BasePermissionFragment {


   public PhonePermissionHiltFragment(int layoutId, int titleString, int permissionDesc, String permission) {
      super(layoutId, titleString, permissionDesc, permission);
   }

   /**
    * Set first, so whichever onAttach overload runs second finds it true and skips injection.
    */
   public boolean injected = false;
   
   public FragmentContextWrapper componentContext4;
   public boolean contextInitialized3;
   
   /**
    * Null only when the host context is null and contextInitialized3 is false. Otherwise
    * componentContext4 is built if absent and returned.
    */
   @Override
   public final Context getContext() {
      if (super.getContext() == null && !contextInitialized3) {
         return null;
      }
      initComponentContext4();
      return componentContext4;
   }

   @Override
   public final void inject() {
      if (!injected) {
         injected = true;
         // The generatedComponent() result must be this injector type and a FragmentComponentImpl,
         // or the casts throw ClassCastException.
         PhonePermissionFragment_GeneratedInjector injector = (PhonePermissionFragment_GeneratedInjector) generatedComponent();
         // Fails with ClassCastException unless this is a PhonePermissionFragment.
         PhonePermissionFragment fragment = (PhonePermissionFragment) this;
         FragmentComponentImpl component = (FragmentComponentImpl) injector;
         fragment.customDialogCreator = component.customDialogCreator();
         SingletonComponentImpl singleton = component.singletonComponent;
         fragment.analytics = (Analytics) singleton.analyticsProvider.get();
         fragment.prefs = (AppPreferences) singleton.prefsProvider.get();
         fragment.permissionChecker = singleton.permissionChecker();
         fragment.zendeskUseCase = (ZendeskUseCase) singleton.zendeskUseCaseProvider.get();
         fragment.featureFlagsUseCase = component.activityComponent.featureFlagsUseCase();
         fragment.featureFlagRepository = (FeatureFlagRepository) singleton.featureFlagRepositoryProvider.get();
         fragment.remoteConfigRepository = (RemoteConfigRepository) singleton.remoteConfigRepositoryProvider.get();
         fragment.userGraph = (UserGraph) singleton.userGraphProvider.get();
         fragment.privoNorUseCase = component.privoNorUseCase();
         // Extra fields set only on the permission screens.
         fragment.getUserUseCase = singleton.getUserUseCase();
         fragment.userRepository = (UserRepository) singleton.userRepositoryProvider.get();
      }
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      // Taken before initComponentContext4, so an earlier wrapper from a different activity fails
      // the check; null passes.
      FragmentContextWrapper wrapper = componentContext4;
      Preconditions.checkState(
            wrapper == null || ComponentContextHelper.unwrap(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      initComponentContext4();
      inject();
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      initComponentContext4();
      inject();
   }

   public final void initComponentContext4() {
      if (componentContext4 == null) {
         componentContext4 = new FragmentContextWrapper(super.getContext(), this);
         // Set once with the wrapper. When true, getContext returns componentContext4 even without
         // a host context.
         contextInitialized3 = Preconditions.isContextWrapperNeeded(super.getContext());
      }
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Wraps each inflater freshly instead of reusing componentContext4.
      return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
   }
}
