/*
 * Base for the location-permission screen. It passes layout, title, description and permission
 * values up to BasePermissionFragment. It wraps the host context once, serves that wrapper from
 * getContext and the inflater, and on attach builds it and then injects. Inject fills the same
 * dependencies as the other screens plus getUserUseCase and userRepository, at most once.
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
import com.garvatec.uk.onboarding.ui.LocationPermissionFragment;

public abstract class LocationPermissionHiltFragment extends BasePermissionFragment {


   public LocationPermissionHiltFragment(int layoutId, int titleString, int permissionDesc, String permission) {
      super(layoutId, titleString, permissionDesc, permission);
   }

   /**
    * Set first, so a repeat call from the second attach path skips all assignments.
    */
   public boolean injected = false;
   
   public FragmentContextWrapper componentContext3;
   public boolean contextInitialized2;
   
   /**
    * Null only when the host context is null and contextInitialized2 is false. Otherwise it lazily
    * builds componentContext3 and returns it.
    */
   @Override
   public final Context getContext() {
      if (super.getContext() == null && !contextInitialized2) {
         return null;
      }
      initComponentContext3();
      return componentContext3;
   }

   @Override
   public final void inject() {
      if (!injected) {
         injected = true;
         // The generatedComponent() result must be both this injector type and
         // FragmentComponentImpl; otherwise the casts fail with ClassCastException.
         LocationPermissionFragment_GeneratedInjector injector = (LocationPermissionFragment_GeneratedInjector) generatedComponent();
         // Typed as LocationPermissionFragment, so this instance must be one.
         LocationPermissionFragment fragment = (LocationPermissionFragment) this;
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
         // These two fields are filled only on the permission screens, in addition to the common
         // set.
         fragment.getUserUseCase = singleton.getUserUseCase();
         fragment.userRepository = (UserRepository) singleton.userRepositoryProvider.get();
      }
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      // Read before initComponentContext3, so the check compares an earlier wrapper's activity
      // with the new one; null passes on first attach.
      FragmentContextWrapper wrapper = componentContext3;
      Preconditions.checkState(
            wrapper == null || ComponentContextHelper.unwrap(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      initComponentContext3();
      inject();
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      initComponentContext3();
      inject();
   }

   public final void initComponentContext3() {
      if (componentContext3 == null) {
         componentContext3 = new FragmentContextWrapper(super.getContext(), this);
         // Set once with the wrapper. When true, getContext keeps returning componentContext3
         // after the host context is gone.
         contextInitialized2 = Preconditions.isContextWrapperNeeded(super.getContext());
      }
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Each call wraps the inflater anew; the cached componentContext3 is not used here.
      return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
   }
}
