/*
 * Gives the survey result screen the same attach-time wiring as HiltSurveyFragment: its context
 * and layout inflater are routed through Hilt's fragment component, and inject copies app,
 * activity-retained and singleton objects into the concrete SurveyResultFragment's fields. Either
 * onAttach overload creates the wrapper before injecting, and the injected flag keeps a later call
 * from repeating the copies.
 */
package app.survey2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvatec.uk.surveys.ui.SurveyResultFragment;

import analytics.Analytics;
import app.base.BaseFragment;
import app.core.AppPreferences;
import app.di.AppComponentImpl;
import app.di.SingletonComponentImpl;
import app.nordevex.FeatureFlagRepository;
import app.points.ClaimPointsViewModel;
import app.support.ZendeskUseCase;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import app.repository.RemoteConfigRepository;

public abstract class HiltSurveyResultFragment extends BaseFragment {
 public ContextWrapper componentManager;
 public boolean injected = false;

 @Override
 public final Context getContext() {
  // Null is returned only while there is no host context and hasAppContext is false; otherwise the
  // one wrapper built by ensureComponentManager is handed out.
  if (super.getContext() == null && !hasAppContext) {
   return null;
  }
  ensureComponentManager();
  return componentManager;
 }

 public boolean hasAppContext;

 // Wraps the host context once so that lookups go through the fragment's component
 public final void ensureComponentManager() {
  if (componentManager == null) {
   componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
   hasAppContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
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
  ContextWrapper wrapper = componentManager;
  // The check passes on a first attach, when the wrapper is still null, or when the wrapper
  // already belongs to this activity; a different activity makes it fail with the message below.
  Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach " +
      "called multiple times with different Context! Hilt Fragments should not be retained.");
  ensureComponentManager();
  inject();
 }

 @NonNull
 @Override
 public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
  LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
  // Views inflated through this clone see the fragment's wrapped context and can reach its
  // component.
  return superLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
 }

 @Override
 public final void inject() {
  if (!injected) {
   injected = true;
   // The component must be a SurveyResultComponent backed by AppComponentImpl and this must be a
   // SurveyResultFragment, or these casts throw ClassCastException.
   SurveyResultComponent generateComponent = (SurveyResultComponent) generatedComponent();
   SurveyResultFragment fragment = (SurveyResultFragment) this;
   AppComponentImpl component = (AppComponentImpl) generateComponent;
   fragment.customDialogCreator = component.customDialogCreator();
   // Singleton-scoped fields are filled from provider get calls; the dialog creator and
   // privoNorUseCase come from the app component and featureFlagsUseCase from the
   // activity-retained one.
   SingletonComponentImpl singletonComponent = component.singletonComponent;
   fragment.analytics = (Analytics) singletonComponent.analyticsProvider.get();
   fragment.prefs = (AppPreferences) singletonComponent.prefsProvider.get();
   fragment.permissionChecker = singletonComponent.permissionChecker();
   fragment.zendeskUseCase = (ZendeskUseCase) singletonComponent.zendeskUseCaseProvider.get();
   fragment.featureFlagsUseCase = component.activityRetainedComponent.featureFlagsUseCase();
   fragment.featureFlagRepository = (FeatureFlagRepository) singletonComponent.featureFlagRepositoryProvider.get();
   fragment.remoteConfigRepository = (RemoteConfigRepository) singletonComponent.remoteConfigRepositoryProvider.get();
   fragment.userGraph = (ClaimPointsViewModel) singletonComponent.userGraphProvider.get();
   fragment.privoNorUseCase = component.privoNorUseCase();
  }
 }
}
