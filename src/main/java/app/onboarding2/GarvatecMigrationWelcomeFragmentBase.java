/*
 * Wraps the fragment's host context in a component context and fills the welcome fragment's fields
 * from the dependency component when the fragment is attached. Both onAttach overloads call
 * initComponentContext to build the wrapper lazily, then call inject, which assigns fields only
 * once because of the injected flag. Afterwards, getContext and onGetLayoutInflater hand out
 * wrapped contexts, so callers and inflated views resolve through this fragment's component. The
 * cast in inject means only GarvatecMigrationWelcomeFragment may extend this base.
 */
package app.onboarding2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvatec.uk.onboarding.ui.GarvatecMigrationWelcomeFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.Preconditions;

import app.base.BaseFragment;
import app.di.AppComponentImpl;
import analytics.Analytics;
import app.core.AppPreferences;
import app.support.ZendeskUseCase;
import app.nordevex.FeatureFlagRepository;
import app.repository.RemoteConfigRepository;
import app.points.ClaimPointsViewModel;

/**
 * Hilt base for GarvatecMigrationWelcomeFragment on top of BaseFragment; wraps the context and
 * injects fields.
 */
public abstract class GarvatecMigrationWelcomeFragmentBase extends BaseFragment {
  /**
   * Stays null until initComponentContext runs, then is reused for the fragment's lifetime.
   */
  public ContextWrapper componentContext;

  /**
   * Read from the host context when the wrapper is built; when true, getContext skips its null
   * check and still returns the wrapper.
   */
  public boolean disableGetContextFix;

  /**
   * Keeps a repeated attach from reassigning every injected field.
   */
  public boolean injected;

  public GarvatecMigrationWelcomeFragmentBase(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }

  // Hands out the Hilt context wrapper instead of the raw host context once attached.
  @Nullable
  @Override
  public final Context getContext() {
    // Before attach, super.getContext() is null, so this returns null instead of building a
    // wrapper around a null context, unless the fix is disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  public final void initComponentContext() {
    // Only the first call builds the wrapper, so a later host change is not picked up here;
    // onAttach(Activity) checks for that case.
    if (componentContext == null) {
      Context context = super.getContext();
      componentContext = FragmentComponentManager.createContextWrapper(context, this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // Passes when no wrapper exists yet or the wrapper belongs to the activity now attaching;
    // attaching to a different activity fails here.
    Preconditions.checkState(componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }

  @Override
  public final void onAttach(@NonNull Context context) {
    super.onAttach(context);
    initComponentContext();
    inject();
  }

  // Use onGetLayoutInflater to add our custom ContextWrapper here.
  @NonNull
  @Override
  public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone carries a wrapper, so layouts this fragment inflates see the component context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Injects the fragment
   */
  @Override
  public final void inject() {
    if (!injected) {
      injected = true;
      RouterFragmentComponent fragmentComponent = (RouterFragmentComponent)generatedComponent();
      GarvatecMigrationWelcomeFragment fragment = (GarvatecMigrationWelcomeFragment) this;
      AppComponentImpl c = (AppComponentImpl)fragmentComponent;
      // Singleton-scoped values come from providers whose get() results are cast to the field
      // types; two come from the activity component and two from the fragment component itself.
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
    }
  }
}
