/*
 * Sets up the demographics survey screen when it attaches. On the first attach it builds one
 * Context from the host context and this fragment, caches it, and then fills the screen's fields
 * from the app component. getContext and onGetLayoutInflater hand out that built context instead
 * of the raw host. The injected flag keeps a second onAttach from redoing the assignments. The
 * concrete fragment must be a DemographicsSurveyFragment, because inject casts this to it.
 */
package app.survey2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvatec.uk.surveys.ui.DemographicsSurveyFragment;

import analytics.Analytics;
import app.base.BaseFragment;
import app.core.AppPreferences;
import app.di.AppComponentImpl;
import app.di.SingletonComponentImpl;
import app.nordevex.FeatureFlagRepository;
import graph.UserGraph;
import helpdesk.ZendeskUseCase;
import app.repository.RemoteConfigRepository;

public abstract class HiltDemographicsSurveyFragment extends BaseFragment {
 public Ab.m_2 componentManager;
 /**
  * Set to true before any field is assigned, so an assignment that throws is not retried on a
  * later attach.
  */
 public boolean injected = false;

 public HiltDemographicsSurveyFragment(@LayoutRes int contentLayoutId) {
  super(contentLayoutId);
 }

 @Override
 public final Context getContext() {
  // hasAppContext is only set in the same step that creates componentManager. When it is true, the
  // cached context is returned even after the host context has gone.
  if (super.getContext() == null && !hasAppContext) {
   return null;
  }
  ensureComponentManager();
  return componentManager;
 }

 /**
  * Holds what P8.k_2.u returned for the host context when the wrapper was first built. It is not
  * recomputed on later attaches.
  */
 public boolean hasAppContext;

 // Wraps the host context once so that lookups go through the fragment's component
 public final void ensureComponentManager() {
  if (componentManager == null) {
   componentManager = new Ab.m_2(super.getContext(), this);
   hasAppContext = P8.k_2.u(super.getContext());
  }
 }

 @Override
 public final void onAttach(@NonNull Context context) {
  super.onAttach(context);
  ensureComponentManager();
  inject();
 }

 @Override
 public final void onAttach(@NonNull Activity activity) {
  super.onAttach(activity);
  Ab.m_2 wrapper = componentManager;
  // The check passes when no wrapper exists yet, or when Ab.i_2.b maps the cached wrapper to this
  // same activity instance.
  P8.k_2.r(wrapper == null || Ab.i_2.b(wrapper) == activity, "onAttach " +
      "called multiple times with different Context! Hilt Fragments should not be retained.");
  ensureComponentManager();
  inject();
 }

 @NonNull
 @Override
 public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
  LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
  // A new context is built on each call, around the inflater rather than the cached
  // componentManager.
  return superLayoutInflater.cloneInContext(new Ab.m_2(superLayoutInflater, this));
 }

 @Override
 public final void inject() {
  if (!injected) {
   injected = true;
   // Both casts throw ClassCastException unless generatedComponent() yields an AppComponentImpl.
   // Singleton values come from providers, and the feature flags use case comes from the
   // activity-retained component.
   var generateComponent = (DemographicsSurveyComponent) generatedComponent();
   var fragmentComponent = (DemographicsSurveyFragment) this;
   AppComponentImpl component = (AppComponentImpl) generateComponent;

   fragmentComponent.customDialogCreator = component.customDialogCreator();
   SingletonComponentImpl singletonComponent = component.singletonComponent;
   fragmentComponent.analytics = (Analytics) singletonComponent.analyticsProvider.get();
   fragmentComponent.prefs = (AppPreferences) singletonComponent.prefsProvider.get();
   fragmentComponent.permissionChecker = singletonComponent.permissionChecker();
   fragmentComponent.zendeskUseCase = (ZendeskUseCase) singletonComponent.zendeskUseCaseProvider.get();
   fragmentComponent.featureFlagsUseCase = component.activityRetainedComponent.featureFlagsUseCase();
   fragmentComponent.featureFlagRepository = (FeatureFlagRepository) singletonComponent.featureFlagRepositoryProvider.get();
   fragmentComponent.remoteConfigRepository = (RemoteConfigRepository) singletonComponent.remoteConfigRepositoryProvider.get();
   fragmentComponent.userGraph = (UserGraph) singletonComponent.userGraphProvider.get();
   fragmentComponent.privoNorUseCase = component.privoNorUseCase();
  }
 }
}
