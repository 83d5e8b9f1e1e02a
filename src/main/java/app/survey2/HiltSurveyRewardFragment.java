/*
 * Handles attach-time setup for the survey reward screen. A Context built once from the host
 * context and this fragment is cached and returned by getContext. inject copies dependencies,
 * including getUserUseCase, from the app component into SurveyRewardFragment fields. The injected
 * flag and the null check on componentManager make repeated onAttach calls do nothing new.
 */
package app.survey2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvatec.uk.surveys.ui.SurveyRewardFragment;

import analytics.Analytics;
import app.base.BaseFragment;
import app.core.AppPreferences;
import app.di.AppComponentImpl;
import app.di.SingletonComponentImpl;
import app.nordevex.FeatureFlagRepository;
import graph.UserGraph;
import helpdesk.ZendeskUseCase;
import app.repository.RemoteConfigRepository;

public abstract class HiltSurveyRewardFragment extends BaseFragment {
 public Ab.m_2 componentManager;
 /**
  * Checked and set at the start of inject. Any second call, including one after a failed first
  * run, assigns nothing.
  */
 public boolean injected = false;

 @Override
 public final Context getContext() {
  // Returns the cached context whenever the host context exists, or when hasAppContext is true.
  // hasAppContext is only set once componentManager has been created.
  if (super.getContext() == null && !hasAppContext) {
   return null;
  }
  ensureComponentManager();
  return componentManager;
 }

 /**
  * Set from P8.k_2.u on the host context the first time the wrapper is built.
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
  // Allows the call only when no wrapper is cached, or when Ab.i_2.b gives back this same
  // activity.
  P8.k_2.r(wrapper == null || Ab.i_2.b(wrapper) == activity, "onAttach " +
      "called multiple times with different Context! Hilt Fragments should not be retained.");
  ensureComponentManager();
  inject();
 }

 @NonNull
 @Override
 public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
  LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
  // Builds a fresh context around the inflater per call, so inflated views are tied to this
  // fragment.
  return superLayoutInflater.cloneInContext(new Ab.m_2(superLayoutInflater, this));
 }

 @Override
 public final void inject() {
  if (!injected) {
   injected = true;
   var generatedComponent = (SurveyRewardComponent) generatedComponent();
   var surveyRewardFragment = (SurveyRewardFragment) this;
   // The cast chain requires an AppComponentImpl. Singleton values come from providers and the
   // feature flags use case comes from the activity-retained component.
   AppComponentImpl component = (AppComponentImpl) generatedComponent;
   surveyRewardFragment.customDialogCreator = component.customDialogCreator();
   SingletonComponentImpl singletonComponent = component.singletonComponent;
   surveyRewardFragment.analytics = (Analytics) singletonComponent.analyticsProvider.get();
   surveyRewardFragment.prefs = (AppPreferences) singletonComponent.prefsProvider.get();
   surveyRewardFragment.permissionChecker = singletonComponent.permissionChecker();
   surveyRewardFragment.zendeskUseCase = (ZendeskUseCase) singletonComponent.zendeskUseCaseProvider.get();
   surveyRewardFragment.featureFlagsUseCase = component.activityRetainedComponent.featureFlagsUseCase();
   surveyRewardFragment.featureFlagRepository = (FeatureFlagRepository) singletonComponent.featureFlagRepositoryProvider.get();
   surveyRewardFragment.remoteConfigRepository = (RemoteConfigRepository) singletonComponent.remoteConfigRepositoryProvider.get();
   surveyRewardFragment.userGraph = (UserGraph) singletonComponent.userGraphProvider.get();
   surveyRewardFragment.privoNorUseCase = component.privoNorUseCase();
   // The reward screen is one of the screens that also receive getUserUseCase.
   surveyRewardFragment.getUserUseCase = singletonComponent.getUserUseCase();
  }
 }
}
