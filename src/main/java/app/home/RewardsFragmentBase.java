/*
 * Hilt injection base for RewardsFragment, on top of BaseHomeHeaderFragment: it wraps the host
 * context once and assigns the fragment's dependency fields once. Each onAttach overload runs the
 * superclass first, then ensureComponentManager, then inject, so the wrapper exists before any
 * field is set. Besides the shared base fields, inject also fills getUserUseCase and
 * userRepository. getContext and onGetLayoutInflater return wrapped contexts, so lookups from this
 * fragment and its inflated views go through its component.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.garvatec.uk.home.ui.RewardsFragment;

import app.auth2.UserRepository;
import app.base.BaseHomeHeaderFragment;
import app.di.AppComponentImpl;
import app.di.SingletonComponentImpl;
import analytics.Analytics;
import app.core.AppPreferences;
import app.nordevex.FeatureFlagRepository;
import app.repository.RemoteConfigRepository;
import app.points.ClaimPointsViewModel;
import app.support.ZendeskUseCase;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class RewardsFragmentBase extends BaseHomeHeaderFragment {
    public ContextWrapper componentManager;
    public boolean injected;
    public boolean isInjectedContext;

    public RewardsFragmentBase(int i) {
        super(i);
        this.injected = false;
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Null only while the host context is null and the wrapper was not built with the flag
        // set; before the first attach that is always the case.
        if (super.getContext() == null && !this.isInjectedContext) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    public final void ensureComponentManager() {
        // Guarded so the first context stays wrapped for the fragment's lifetime;
        // isInjectedContext is read from the flag at the same moment.
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.isInjectedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void inject() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        // The generated component must be an AppComponentImpl, or the casts here and two lines
        // down throw ClassCastException. The cast on the next line ties this base to
        // RewardsFragment.
        FragmentComponent fragmentComponent = (FragmentComponent) generatedComponent();
        RewardsFragment rewardsFragment = (RewardsFragment) this;
        AppComponentImpl appComponentImpl = (AppComponentImpl) fragmentComponent;
        rewardsFragment.customDialogCreator = appComponentImpl.customDialogCreator();
        SingletonComponentImpl singletonComponentImpl = appComponentImpl.singletonComponentImpl;
        rewardsFragment.analytics = (Analytics) singletonComponentImpl.analyticsProvider.get();
        rewardsFragment.prefs = (AppPreferences) singletonComponentImpl.preferencesProvider.get();
        rewardsFragment.permissionChecker = singletonComponentImpl.permissionChecker();
        rewardsFragment.zendeskUseCase = (ZendeskUseCase) singletonComponentImpl.zendeskUseCaseProvider.get();
        rewardsFragment.featureFlagsUseCase = appComponentImpl.activityComponentImpl.featureFlagsUseCase();
        rewardsFragment.featureFlagRepository = (FeatureFlagRepository) singletonComponentImpl.featureFlagRepositoryProvider.get();
        rewardsFragment.remoteConfigRepository = (RemoteConfigRepository) singletonComponentImpl.remoteConfigRepositoryProvider.get();
        rewardsFragment.userGraph = (ClaimPointsViewModel) singletonComponentImpl.userGraphProvider.get();
        rewardsFragment.privoNorUseCase = appComponentImpl.privoNorUseCase();
        // These two assignments exist only in this base; both come from the singleton component.
        rewardsFragment.getUserUseCase = singletonComponentImpl.getUserUseCase();
        rewardsFragment.userRepository = (UserRepository) singletonComponentImpl.userRepositoryProvider.get();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentManager;
        // A second attach to a different activity fails here with IllegalStateException instead of
        // reusing a wrapper bound to the old one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        inject();
    }
}
