/*
 * Hilt base for AudioRecordingPermissionFragment on top of BasePermissionFragment, wrapping the
 * fragment's context and filling twelve subclass fields. Either onAttach overload creates the
 * wrapper in componentContext2 once and then calls inject, which is guarded so it runs once. After
 * that, getContext returns the wrapper and onGetLayoutInflater clones the inflater around a new
 * wrapper, so views inflated by the fragment and callers of getContext both resolve through its
 * component.
 */
package app.onboarding2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvatec.uk.onboarding.ui.AudioRecordingPermissionFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.Preconditions;

import app.di.AppComponentImpl;
import analytics.Analytics;
import app.core.AppPreferences;
import app.zendesk.ZendeskUseCase;
import app.nordevex.FeatureFlagRepository;
import app.repository.RemoteConfigRepository;
import app.points.ClaimPointsViewModel;
import app.auth2.UserRepository;

public abstract class AudioRecordingPermissionFragmentBase extends BasePermissionFragment {
  /**
   * Created lazily by initComponentContext2 and kept for the fragment's lifetime; nothing clears
   * it, so a re-attach reuses it.
   */
  public FragmentContextWrapper componentContext2;

  /**
   * Read from FragmentGetContextFix at the moment the wrapper is first built; before that it is
   * false.
   */
  public boolean disableGetContextFix;

  /**
   * Makes inject idempotent, since one attach can pass through both onAttach overloads.
   */
  public boolean injected;

  public AudioRecordingPermissionFragmentBase(
      @LayoutRes int layoutId, @DrawableRes int helpIcon,
      @ColorRes int helpIconColorRes, @NonNull String analyticEventName) {
    // All four values go straight to BasePermissionFragment; this class adds no state of its own
    // at construction.
    super(layoutId, helpIcon, helpIconColorRes, analyticEventName);
  }

  // Hands out the Hilt context wrapper instead of the raw host context once attached.
  @Nullable
  @Override
  public final Context getContext() {
    // The flag can be true only after the wrapper exists, so with a null host context this either
    // returns null or returns the wrapper kept from the earlier attach.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initComponentContext2();
    return componentContext2;
  }

  public final void initComponentContext2() {
    if (componentContext2 == null) {
      Context context = super.getContext();
      componentContext2 = new FragmentContextWrapper(context, this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    FragmentContextWrapper componentContext2 = this.componentContext2;
    // Throws IllegalStateException if a wrapper from an earlier attach belongs to a different
    // activity, because the cached wrapper and injected fields would refer to that activity.
    Preconditions.checkState(componentContext2 == null
            || FragmentComponentManager.findActivity(componentContext2) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext2();
    inject();
  }

  @Override
  public final void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // AndroidX's Fragment.onAttach(Context) also invokes the Activity overload when an activity
    // hosts the fragment, so init and inject may already have run; both are guarded.
    initComponentContext2();
    inject();
  }

  // Use onGetLayoutInflater to add our custom ContextWrapper here.
  @NonNull
  @Override
  public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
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
      // object is an AudioRecordingPermissionFragment.
      ItemEntry fragmentComponent = (ItemEntry)generatedComponent();
      AudioRecordingPermissionFragment fragment = (AudioRecordingPermissionFragment) this;
      AppComponentImpl c = (AppComponentImpl)fragmentComponent;
      // Most values come from singletonComponent providers; the feature-flag use case comes from
      // activityComponent, and the dialog creator and privoNorUseCase come from the component
      // itself.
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
