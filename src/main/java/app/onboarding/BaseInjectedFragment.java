/*
 * Wraps the fragment's context and layout inflater in a FragmentContextWrapper, and fills the
 * dependency fields of the concrete fragment from its component. Both onAttach overloads call
 * super first, then initContext, then inject, so the base context exists before the wrapper is
 * built. initContext builds the wrapper only while injectedContext is null, and inject sets its
 * flag before assigning fields, so a later attach does neither again. getContext hands out that
 * same wrapper, building it on demand. inject requires this object to be an
 * EnhanceExperienceFragment and generatedComponent to return a FragmentComponentImpl, or its casts
 * throw ClassCastException.
 */
package app.onboarding;

import hilt.ComponentContextHelper;

import hilt.FragmentContextWrapper;

import checks.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import analytics.Analytics;

import app.core.AppPreferences;

import app.base.BaseHomeHeaderFragment;

import app.auth2.UserRepository;

import app.di.FragmentComponentImpl;

import app.di.SingletonComponentImpl;

import app.nordevex.FeatureFlagRepository;

import app.repository.RemoteConfigRepository;

import com.garvatec.uk.oauth.ui.EnhanceExperienceFragment;

import graph.UserGraph;

import zendesk.ZendeskUseCase;

/*
 * Base fragment that wraps its context on attach and injects the dependencies
 * of EnhanceExperienceFragment from the generated component.
 */

abstract public class BaseInjectedFragment extends BaseHomeHeaderFragment {

    public BaseInjectedFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    final public void onAttach(Context context) {
        super.onAttach(context);
        this.initContext();
        this.inject();
    }

    /**
     * Guard for inject: once true, later calls return at once and keep the fields from the first
     * call.
     */
    public boolean injected;
    public FragmentContextWrapper injectedContext;
    /**
     * Once true, getContext keeps returning the wrapper even when the base fragment has no
     * context.
     */
    public boolean usesParentContext;

    public final void initContext() {
        // Built only once, so the wrapper keeps the first parent context for this instance's
        // lifetime.
        if (this.injectedContext == null) {
            final Context parentContext = super.getContext();
            this.injectedContext = new FragmentContextWrapper(parentContext, this);
            this.usesParentContext = Preconditions.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    final public void inject() {
        if (!this.injected) {
            // Set before the assignments below, so a repeated call from the second onAttach
            // overload returns at once.
            this.injected = true;
            final EnhanceExperienceFragmentInjector injector = (EnhanceExperienceFragmentInjector)this.generatedComponent();
            EnhanceExperienceFragment fragment = (EnhanceExperienceFragment) this;
            FragmentComponentImpl fragmentComponent = (FragmentComponentImpl) injector;
            fragment.customDialogCreator = fragmentComponent.customDialogCreator();
            // Values read through provider fields come from the singleton component;
            // customDialogCreator and privoNorUseCase come from the fragment component, and
            // featureFlagsUseCase from its activity component.
            SingletonComponentImpl singletonComponent = fragmentComponent.singletonComponent;
            fragment.analytics = (Analytics) singletonComponent.analyticsProvider.get();
            fragment.prefs = (AppPreferences) singletonComponent.prefsProvider.get();
            fragment.permissionChecker = singletonComponent.permissionChecker();
            fragment.zendeskUseCase = (ZendeskUseCase) singletonComponent.zendeskUseCaseProvider.get();
            fragment.featureFlagsUseCase = fragmentComponent.activityComponent.featureFlagsUseCase();
            fragment.featureFlagRepository = (FeatureFlagRepository) singletonComponent.featureFlagRepositoryProvider.get();
            fragment.remoteConfigRepository = (RemoteConfigRepository) singletonComponent.remoteConfigRepositoryProvider.get();
            fragment.userGraph = (UserGraph) singletonComponent.userGraphProvider.get();
            fragment.privoNorUseCase = fragmentComponent.privoNorUseCase();
            fragment.getUserUseCase = singletonComponent.getUserUseCase();
            fragment.userRepository = (UserRepository) singletonComponent.userRepositoryProvider.get();
        }
    }

    @Override
    final public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // clone the inflater so that inflated views see the wrapped fragment context
        final LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(bundle);
        // A fresh wrapper is made on each call and is separate from injectedContext, which
        // getContext returns.
        final Context fragmentContext = new FragmentContextWrapper(baseLayoutInflater, this);
        final LayoutInflater updatedLayoutInflater = baseLayoutInflater.cloneInContext(fragmentContext);
        return updatedLayoutInflater;
    }

    @Override
    final public Context getContext(){
        // Returns null only when the base has no context and usesParentContext is false; in every
        // other case the wrapper is returned, built first if still null.
        if (super.getContext() == null && !this.usesParentContext){
            return null;
        }
        this.initContext();
        FragmentContextWrapper c = this.injectedContext;
        return c;
    }

    @Override
    final public void onAttach(Activity activity) {
        super.onAttach(activity);

        FragmentContextWrapper wrappedContext = this.injectedContext;
        // Passes on the first attach because no wrapper exists yet; on a later attach the activity
        // found from the wrapper must be this same activity, or checkState fails.
        boolean nullableOrSameActivity = wrappedContext == null || ComponentContextHelper.findActivity(wrappedContext) == activity;
        Preconditions.checkState(nullableOrSameActivity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        this.initContext();
        this.inject();
    }
}
