/*
 * Injects a survey screen's dependencies by hand and routes its context, layout inflater and
 * view-model factory through Hilt's fragment component. Both onAttach overloads build the context
 * wrapper first and then call inject, which casts the generated component to the app component and
 * copies its objects into the concrete SurveyFragment's fields. The injected flag limits that
 * copying to once per instance, and getContext reuses the single wrapper afterwards.
 */
package app.survey2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.garvatec.uk.surveys.ui.SurveyFragment;

import analytics.Analytics;
import app.base.BaseFragment;
import app.core.AppPreferences;
import app.di.AppComponentImpl;
import app.di.SingletonComponentImpl;
import app.nordevex.FeatureFlagRepository;
import app.points.ClaimPointsViewModel;
import app.support.ZendeskUseCase;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import app.repository.RemoteConfigRepository;

public abstract class HiltSurveyFragment extends BaseFragment {
 public ContextWrapper componentManager;
 public boolean injected = false;

 public HiltSurveyFragment(@LayoutRes int contentLayoutId) {
  super(contentLayoutId);
 }

 @Override
 public final Context getContext() {
  // Before attach the host context is null, so null is returned; once hasAppContext has been set
  // true by the FragmentGetContextFix check, the existing wrapper is still returned after the host
  // context goes away.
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
   // hasAppContext is written only here, at the moment the wrapper is made, so later host contexts
   // never change it.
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
  // A reattach to a different activity would leave a wrapper tied to the old one, so that case
  // fails here; a first attach (wrapper still null) or the same activity passes.
  Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach " +
      "called multiple times with different Context! Hilt Fragments should not be retained.");
  ensureComponentManager();
  inject();
 }

 @NonNull
 @Override
 public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
  LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
  // Cloning the inflater inside a wrapper lets views inflated for this fragment reach the
  // fragment's component through their context.
  return superLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
 }

 @Override
 public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
  // Hilt's factory handles the view models it knows and falls back to the superclass factory for
  // the rest.
  return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
 }

 @Override
 public final void inject() {
  if (!injected) {
   injected = true;
   // These casts require the generated component to be a SurveyComponent backed by
   // AppComponentImpl and this instance to be a SurveyFragment; anything else throws
   // ClassCastException.
   var generateComponent = (SurveyComponent) generatedComponent();
   var fragmentComponent = (SurveyFragment) this;
   AppComponentImpl component = (AppComponentImpl) generateComponent;
   fragmentComponent.customDialogCreator = component.customDialogCreator();
   // Singleton objects come from provider get calls, while customDialogCreator, privoNorUseCase
   // and featureFlagsUseCase come from the app and activity-retained components.
   SingletonComponentImpl singletonComponent = component.singletonComponent;
   fragmentComponent.analytics = (Analytics) singletonComponent.analyticsProvider.get();
   fragmentComponent.prefs = (AppPreferences) singletonComponent.prefsProvider.get();
   fragmentComponent.permissionChecker = singletonComponent.permissionChecker();
   fragmentComponent.zendeskUseCase = (ZendeskUseCase) singletonComponent.zendeskUseCaseProvider.get();
   fragmentComponent.featureFlagsUseCase = component.activityRetainedComponent.featureFlagsUseCase();
   fragmentComponent.featureFlagRepository = (FeatureFlagRepository) singletonComponent.featureFlagRepositoryProvider.get();
   fragmentComponent.remoteConfigRepository = (RemoteConfigRepository) singletonComponent.remoteConfigRepositoryProvider.get();
   fragmentComponent.userGraph = (ClaimPointsViewModel) singletonComponent.userGraphProvider.get();
   fragmentComponent.privoNorUseCase = component.privoNorUseCase();
  }
 }
}
