/*
 * Hilt injection base for RewardRedeemResultFragment: it wraps the host context in a
 * component-manager wrapper and fills the fragment's inherited dependency fields. Either onAttach
 * overload calls the superclass first, then ensureComponentManager, then inject, so the wrapper
 * exists before any field is assigned. componentManager, injected and isInjectedContext are shared
 * state: the wrapper is built once and injection runs once. getContext and onGetLayoutInflater
 * hand out wrapped contexts, so lookups through them resolve against the fragment's component.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.garvatec.uk.home.ui.RewardRedeemResultFragment;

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

public abstract class RedeemResultFragmentBase extends BaseFragment {
    public ContextWrapper componentManager;
    public boolean injected;
    public boolean isInjectedContext;

    public RedeemResultFragmentBase(int i) {
        super(i);
        this.injected = false;
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Before attach isInjectedContext is still false, so this yields null. Once the flag check
        // at wrap time returned true, the wrapper keeps being returned even after the host context
        // goes null.
        if (super.getContext() == null && !this.isInjectedContext) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    public final void ensureComponentManager() {
        // Built only on the first call, so later attaches reuse the wrapper made from the first
        // context; the check in onAttach(Activity) relies on that.
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.isInjectedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through the returned clone get a wrapped context, not the bare one.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void inject() {
        // Both onAttach overloads call inject, so this guard keeps the fields from being assigned
        // twice.
        if (this.injected) {
            return;
        }
        this.injected = true;
        RedeemResultFragmentComponent redeemResultFragmentComponent = (RedeemResultFragmentComponent) generatedComponent();
        // The cast ties this base to RewardRedeemResultFragment; any other subclass would throw
        // ClassCastException here.
        BaseFragment redeemResultFragment = (RewardRedeemResultFragment) this;
        AppComponentImpl appComponentImpl = (AppComponentImpl) redeemResultFragmentComponent;
        // The dialog creator, feature flags use case and privoNor use case come from the app
        // component; the rest come from singleton providers via get().
        redeemResultFragment.customDialogCreator = appComponentImpl.customDialogCreator();
        SingletonComponentImpl singletonComponentImpl = appComponentImpl.singletonComponentImpl;
        redeemResultFragment.analytics = (Analytics) singletonComponentImpl.analyticsProvider.get();
        redeemResultFragment.prefs = (AppPreferences) singletonComponentImpl.preferencesProvider.get();
        redeemResultFragment.permissionChecker = singletonComponentImpl.permissionChecker();
        redeemResultFragment.zendeskUseCase = (ZendeskUseCase) singletonComponentImpl.zendeskUseCaseProvider.get();
        redeemResultFragment.featureFlagsUseCase = appComponentImpl.activityComponentImpl.featureFlagsUseCase();
        redeemResultFragment.featureFlagRepository = (FeatureFlagRepository) singletonComponentImpl.featureFlagRepositoryProvider.get();
        redeemResultFragment.remoteConfigRepository = (RemoteConfigRepository) singletonComponentImpl.remoteConfigRepositoryProvider.get();
        redeemResultFragment.userGraph = (ClaimPointsViewModel) singletonComponentImpl.userGraphProvider.get();
        redeemResultFragment.privoNorUseCase = appComponentImpl.privoNorUseCase();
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
        // If a wrapper already exists, the activity found from it must be this one; otherwise
        // checkState throws IllegalStateException with this message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        inject();
    }
}
