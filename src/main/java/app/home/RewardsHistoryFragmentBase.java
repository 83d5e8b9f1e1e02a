/*
 * Hilt injection base for RewardsHistoryFragment: it wraps the host context in a component-manager
 * wrapper and assigns the fragment's inherited dependency fields from the app and singleton
 * components. It declares no constructor, so subclasses get the implicit no-argument one, and
 * injected starts false from its initializer. Each onAttach overload calls the superclass, then
 * ensureComponentManager, then inject. The wrapper and the injection each happen at most once per
 * instance.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.garvatec.uk.home.ui.RewardsHistoryFragment;

import app.base.BaseFragment;
import app.di.AppComponentImpl;
import app.di.SingletonComponentImpl;
import analytics.Analytics;
import app.core.AppPreferences;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import app.nordevex.FeatureFlagRepository;
import app.repository.RemoteConfigRepository;
import app.points.ClaimPointsViewModel;
import app.support.ZendeskUseCase;

public abstract class RewardsHistoryFragmentBase extends BaseFragment {
    public ContextWrapper componentManager;
    public boolean injected = false;
    public boolean isInjectedContext;

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Returns null before the first attach, since isInjectedContext is still false. After
        // wrapping with the flag set, the wrapper is returned even when the host context is gone.
        if (super.getContext() == null && !this.isInjectedContext) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            // Created once and never replaced, so the fragment keeps the wrapper of its first
            // context.
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.isInjectedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned onto a wrapper so inflated views resolve against this fragment's
        // component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void inject() {
        // Reached from both onAttach overloads and from repeat attaches; returning early keeps the
        // fields from being assigned again.
        if (this.injected) {
            return;
        }
        this.injected = true;
        // Throws ClassCastException here if the generated component is not an AppComponentImpl, or
        // on the next line if this is not a RewardsHistoryFragment.
        HistoryFragmentComponent historyFragmentComponent = (HistoryFragmentComponent) generatedComponent();
        BaseFragment rewardsHistoryFragment = (RewardsHistoryFragment) this;
        AppComponentImpl appComponentImpl = (AppComponentImpl) historyFragmentComponent;
        rewardsHistoryFragment.customDialogCreator = appComponentImpl.customDialogCreator();
        SingletonComponentImpl singletonComponentImpl = appComponentImpl.singletonComponentImpl;
        rewardsHistoryFragment.analytics = (Analytics) singletonComponentImpl.analyticsProvider.get();
        rewardsHistoryFragment.prefs = (AppPreferences) singletonComponentImpl.preferencesProvider.get();
        rewardsHistoryFragment.permissionChecker = singletonComponentImpl.permissionChecker();
        rewardsHistoryFragment.zendeskUseCase = (ZendeskUseCase) singletonComponentImpl.zendeskUseCaseProvider.get();
        // The feature flags use case comes from the activity component; privoNor and the dialog
        // creator come from the app component, and the rest via singleton providers.
        rewardsHistoryFragment.featureFlagsUseCase = appComponentImpl.activityComponentImpl.featureFlagsUseCase();
        rewardsHistoryFragment.featureFlagRepository = (FeatureFlagRepository) singletonComponentImpl.featureFlagRepositoryProvider.get();
        rewardsHistoryFragment.remoteConfigRepository = (RemoteConfigRepository) singletonComponentImpl.remoteConfigRepositoryProvider.get();
        rewardsHistoryFragment.userGraph = (ClaimPointsViewModel) singletonComponentImpl.userGraphProvider.get();
        rewardsHistoryFragment.privoNorUseCase = appComponentImpl.privoNorUseCase();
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
        // Guards reattachment: an existing wrapper must resolve to this same activity, or
        // IllegalStateException is thrown.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        inject();
    }
}
