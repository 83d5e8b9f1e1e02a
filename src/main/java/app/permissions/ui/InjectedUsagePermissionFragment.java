/*
 * Gives the usage access permission screen a wrapped context and fills its dependencies. Either
 * onAttach overload lets UsagePermissionFragment attach first, then builds the single
 * FragmentContextWrapper and calls inject(), which copies services from the fragment component,
 * its activity component and the singleton component into fields of GwsUsagePermissionFragment.
 * getContext returns that wrapper, and onGetLayoutInflater clones the inflater into a new wrapper
 * for inflated views. No constructor is declared, so the class relies on a no-argument constructor
 * of UsagePermissionFragment.
 */
package app.permissions.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.garvatec.uk.home.ui.gws.GwsUsagePermissionFragment;
import com.garvatec.uk.onboarding.ui.UsagePermissionFragment;

import app.di.FragmentComponentImpl;
import app.di.SingletonComponentImpl;
import component.ComponentContextHelper;
import component.FragmentContextWrapper;
import util.Checks;

/**
 * Abstract base fragment for Hilt-injected usage access permission screens.
 */
public abstract class InjectedUsagePermissionFragment extends UsagePermissionFragment {

    public FragmentContextWrapper contextWrapper;

    public boolean contextFromParent;

    /**
     * Keeps inject to a single run even though both onAttach overloads call it.
     */
    public boolean injected = false;

    /**
     * After contextWrapper is set, this keeps the first parent context and ignores later ones.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context parentContext = super.getContext();
            contextWrapper = new FragmentContextWrapper(parentContext, this);
            contextFromParent = Checks.isTrue(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach the parent context is null, and null is returned unless contextFromParent
        // was already set.
        if (super.getContext() == null && !contextFromParent) {
            return null;
        } else {
            ensureContextWrapper();
            return contextWrapper;
        }
    }

    // Field injection from the fragment component; runs only once.
    @Override
    public final void inject() {
        if (!injected) {
            // Raised before the lookups, so a provider that throws leaves later fields unset with
            // no retry.
            injected = true;
            GwsUsagePermissionFragmentInjector injector =
                    (GwsUsagePermissionFragmentInjector) generatedComponent();
            // Requires a GwsUsagePermissionFragment instance; other subclasses fail here with
            // ClassCastException.
            GwsUsagePermissionFragment fragment = (GwsUsagePermissionFragment) this;
            FragmentComponentImpl component = (FragmentComponentImpl) injector;
            fragment.customDialogCreator = component.customDialogCreator();
            SingletonComponentImpl singleton = component.singletonComponent;
            fragment.analytics = singleton.analyticsProvider.get();
            fragment.prefs = singleton.prefsProvider.get();
            fragment.permissionChecker = singleton.permissionChecker();
            fragment.zendeskUseCase = singleton.zendeskUseCaseProvider.get();
            fragment.featureFlagsUseCase = component.activityComponent.featureFlagsUseCase();
            fragment.featureFlagRepository = singleton.featureFlagRepositoryProvider.get();
            fragment.remoteConfigRepository = singleton.remoteConfigRepositoryProvider.get();
            fragment.userGraph = singleton.userGraphProvider.get();
            fragment.privoNorUseCase = component.privoNorUseCase();
            // Besides the common fields, this screen also gets getUserUseCase and userRepository
            // from the singleton component.
            fragment.getUserUseCase = singleton.getUserUseCase();
            fragment.userRepository = singleton.userRepositoryProvider.get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on the first attach, when no wrapper exists, or when the existing wrapper still
        // resolves to this activity.
        Checks.checkState(
                contextWrapper == null || ComponentContextHelper.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Wraps the inflater in a newly built FragmentContextWrapper each time rather than reusing
        // contextWrapper.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(
                new FragmentContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }
}
