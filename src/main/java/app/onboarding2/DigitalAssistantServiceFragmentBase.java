/*
 * Hilt base for DigitalAssistantServiceFragment: it swaps the fragment's context for a
 * FragmentContextWrapper and assigns twelve subclass fields. Either onAttach overload builds the
 * wrapper once and then calls the once-only inject. From then on, getContext returns the wrapper
 * and onGetLayoutInflater clones the inflater around a fresh wrapper, so both code that asks for
 * the context and views inflated by the fragment reach this fragment's component.
 */
package app.onboarding2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvatec.uk.onboarding.ui.DigitalAssistantServiceFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.Preconditions;

import app.base.BaseHomeHeaderFragment;
import app.di.AppComponentImpl;
import analytics.Analytics;
import app.core.AppPreferences;
import app.zendesk.ZendeskUseCase;
import app.nordevex.FeatureFlagRepository;
import app.repository.RemoteConfigRepository;
import app.points.ClaimPointsViewModel;
import app.auth2.UserRepository;

public abstract class DigitalAssistantServiceFragmentBase extends BaseHomeHeaderFragment {
  /**
   * Built on first use by initComponentContext and never cleared, so it outlives detach and is
   * reused on a later attach.
   */
  public FragmentContextWrapper componentContext;

  /**
   * Captured from FragmentGetContextFix in the same step that creates the wrapper, so it is false
   * until the first attach.
   */
  public boolean disableGetContextFix;

  /**
   * Guards inject against the second call that a single attach can make through the two onAttach
   * overloads.
   */
  public boolean injected;

  public DigitalAssistantServiceFragmentBase(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }

  // Hands out the Hilt context wrapper instead of the raw host context once attached.
  @Nullable
  @Override
  public final Context getContext() {
    // The flag is only ever true after the wrapper exists, so a detached fragment returns either
    // null or its previous wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  public final void initComponentContext() {
    if (componentContext == null) {
      Context context = super.getContext();
      componentContext = new FragmentContextWrapper(context, this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    FragmentContextWrapper componentContext = this.componentContext;
    // Throws IllegalStateException when a wrapper kept from an earlier attach belongs to another
    // activity, because the cached wrapper and injected fields would still refer to it.
    Preconditions.checkState(componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }

  @Override
  public final void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // Under AndroidX, super.onAttach(Context) also routes through the Activity overload when an
    // activity hosts the fragment, so these guarded calls may already have run.
    initComponentContext();
    inject();
  }

  // Use onGetLayoutInflater to add our custom ContextWrapper here.
  @NonNull
  @Override
  public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone keeps the host inflater's configuration and changes only the context handed to
    // inflated views.
    return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
  }

  /**
   * Injects the fragment
   */
  @Override
  public final void inject() {
    if (!injected) {
      injected = true;
      // Throws ClassCastException unless generatedComponent() returns an AppComponentImpl and this
      // object is a DigitalAssistantServiceFragment.
      PhonePermissionFragmentComponent fragmentComponent = (PhonePermissionFragmentComponent)generatedComponent();
      DigitalAssistantServiceFragment fragment = (DigitalAssistantServiceFragment) this;
      AppComponentImpl c = (AppComponentImpl)fragmentComponent;
      fragment.customDialogCreator = c.customDialogCreator();
      fragment.analytics = (Analytics) c.singletonComponent.analyticsProvider.get();
      fragment.prefs = (AppPreferences) c.singletonComponent.preferencesProvider.get();
      fragment.permissionChecker = c.singletonComponent.permissionChecker();
      fragment.zendeskUseCase = (ZendeskUseCase) c.singletonComponent.zendeskUseCaseProvider.get();
      fragment.featureFlagsUseCase = c.activityComponent.featureFlagsUseCase();
      fragment.featureFlagRepository = (FeatureFlagRepository) c.singletonComponent.featureFlagRepositoryProvider.get();
      fragment.remoteConfigRepository = (RemoteConfigRepository) c.singletonComponent.remoteConfigRepositoryProvider.get();
      fragment.userGraph = (ClaimPointsViewModel) c.singletonComponent.userGraphProvider.get();
      fragment.privoNorUseCase = c.privoNorUseCase();
      fragment.getUserUseCase = c.singletonComponent.getUserUseCase();
      fragment.userRepository = (UserRepository) c.singletonComponent.userRepositoryProvider.get();
    }
  }
}
