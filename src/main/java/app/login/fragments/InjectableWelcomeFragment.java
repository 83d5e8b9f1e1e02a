/*
 * Base fragment that wraps its host context in a Hilt component-aware ContextWrapper and fills a
 * LoginWelcomeFragment's dependency fields from the app component. Both onAttach overloads first
 * create the wrapper lazily and then call inject, which does its work once per instance because of
 * the injected flag. getContext and onGetLayoutInflater hand out the wrapped context, so callers
 * and inflated views see the component-aware one rather than the raw host.
 */
package app.login.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.garvatec.uk.login.ui.LoginWelcomeFragment;

import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.Preconditions;

import app.di.AppComponentImpl;

import analytics.Analytics;

import app.base.BaseHomeHeaderFragment;

import app.core.AppPreferences;

import app.auth2.UserRepository;

import app.nordevex.FeatureFlagRepository;

import app.points.ClaimPointsViewModel;

import app.repository.RemoteConfigRepository;

import app.support.ZendeskUseCase;

public abstract class InjectableWelcomeFragment extends BaseHomeHeaderFragment {
    public ContextWrapper contextWrapper;
    /**
     * Set from the Hilt get-context flag when the wrapper is built; when true, getContext keeps
     * returning the wrapper even after the fragment has lost its real context.
     */
    public boolean wrapperRequired;
    public boolean injected;

    @Override
    public final Context getContext() {
        // Null only when the fragment is detached and the flag did not ask to keep the wrapper;
        // otherwise the wrapper is built if needed and returned.
        if (super.getContext() == null && !this.wrapperRequired) {
            return null;
        } else {
            this.ensureContextWrapper();
            return this.contextWrapper;
        }
    }

    @Override
    public final void inject() {
        // Guards against the second onAttach call or a later reattach overwriting already injected
        // fields.
        if (!this.injected) {
            this.injected = true;
            LoginWelcomeFragmentInjector componentManager = (LoginWelcomeFragmentInjector)this.generatedComponent();
            LoginWelcomeFragment fragment = (LoginWelcomeFragment)this;
            // The component manager is treated as the concrete AppComponentImpl so its singleton
            // and parent component providers can be reached directly.
            AppComponentImpl component = (AppComponentImpl)componentManager;
            fragment.customDialogCreator = component.customDialogCreator();
            fragment.analytics = (Analytics)component.singletonComponent.analyticsProvider.get();
            fragment.prefs = (AppPreferences)component.singletonComponent.prefsProvider.get();
            fragment.permissionChecker = component.singletonComponent.permissionChecker();
            fragment.zendeskUseCase = (ZendeskUseCase)component.singletonComponent.zendeskUseCaseProvider.get();
            fragment.featureFlagsUseCase = component.parentComponent.featureFlagsUseCase();
            fragment.featureFlagRepository = (FeatureFlagRepository)component.singletonComponent.featureFlagRepositoryProvider.get();
            fragment.remoteConfigRepository = (RemoteConfigRepository)component.singletonComponent.remoteConfigRepositoryProvider.get();
            fragment.userGraph = (ClaimPointsViewModel)component.singletonComponent.userGraphProvider.get();
            fragment.privoNorUseCase = component.privoNorUseCase();
            fragment.getUserUseCase = component.singletonComponent.getUserUseCase();
            fragment.userRepository = (UserRepository)component.singletonComponent.userRepositoryProvider.get();
        }

    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameActivity;
        ContextWrapper wrapper = this.contextWrapper;

        // A wrapper from an earlier attach is compared with the new activity; only a different
        // activity makes the check below fail.
        if(wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
            sameActivity = false;
        } else {
            sameActivity = true;

        }

        // Throws IllegalStateException when a retained fragment is attached to a second activity,
        // since its wrapper would still point at the old one.
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        this.ensureContextWrapper();
        this.inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContextWrapper();
        this.inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with the wrapper makes views inflated by this fragment receive the
        // component-aware context.
        LayoutInflater context = onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
        return context;
    }

    public final void ensureContextWrapper() {
        // The wrapper is built once and then reused, which is what lets onAttach detect a change
        // of activity.
        if (this.contextWrapper == null) {
            Context context = super.getContext();

            this.contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            this.wrapperRequired = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    public InjectableWelcomeFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}
