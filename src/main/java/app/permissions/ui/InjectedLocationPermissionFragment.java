/*
 * Gives the location permission screen a wrapped context and fills its dependencies. Either
 * onAttach overload lets GwsBasePermissionFragment attach first, then builds this class's own
 * FragmentContextWrapper and calls inject(), which copies services from the fragment component,
 * its activity component and the singleton component into fields of GwsLocationPermissionFragment.
 * getContext returns that wrapper, and onGetLayoutInflater clones the inflater into a fresh
 * wrapper for inflated views. The wrapper state lives in its own contextWrapper2 and
 * contextFromParent2 fields, built from the parent class's getContext result.
 */
package app.permissions.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.garvatec.uk.home.ui.gws.GwsLocationPermissionFragment;

import app.di.FragmentComponentImpl;
import app.di.SingletonComponentImpl;
import component.ComponentContextHelper;
import component.FragmentContextWrapper;
import util.Checks;

/**
 * Abstract base fragment for Hilt-injected location permission screens.
 */
public abstract class InjectedLocationPermissionFragment extends GwsBasePermissionFragment {

    /**
     * Created once by ensureContextWrapper2 and then returned by every getContext call that does
     * not return null.
     */
    public FragmentContextWrapper contextWrapper2;

    public boolean contextFromParent2;

    /**
     * Stops inject from running twice when both onAttach overloads, or a repeated attach, reach
     * it.
     */
    public boolean injected;

    /**
     * Keeps the first wrapper: after contextWrapper2 is set, a changed parent context is ignored.
     */
    public final void ensureContextWrapper2() {
        if (contextWrapper2 == null) {
            Context parentContext = super.getContext();
            contextWrapper2 = new FragmentContextWrapper(parentContext, this);
            contextFromParent2 = Checks.isTrue(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null before attach unless contextFromParent2 was set when the wrapper was built.
        if (super.getContext() == null && !contextFromParent2) {
            return null;
        } else {
            ensureContextWrapper2();
            return contextWrapper2;
        }
    }

    // Field injection from the fragment component; runs only once.
    @Override
    public final void inject() {
        // Setting the flag first means a provider that throws leaves the remaining fields unset
        // with no retry.
        if (!injected) {
            injected = true;
            GwsLocationPermissionFragmentInjector injector =
                    (GwsLocationPermissionFragmentInjector) generatedComponent();
            // The instance must be a GwsLocationPermissionFragment, otherwise this cast throws
            // ClassCastException.
            GwsLocationPermissionFragment fragment = (GwsLocationPermissionFragment) this;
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
            // Beyond the fields shared with the other screens, this screen also receives
            // getUserUseCase and userRepository from the singleton component.
            fragment.getUserUseCase = singleton.getUserUseCase();
            fragment.userRepository = singleton.userRepositoryProvider.get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on the first attach, when no wrapper exists, or when the existing wrapper
        // resolves to the same activity.
        Checks.checkState(
                contextWrapper2 == null || ComponentContextHelper.findActivity(contextWrapper2) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper2();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // A new wrapper is made around the inflater on every call; contextWrapper2 is not used
        // here.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(
                new FragmentContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper2();
        inject();
    }

    public InjectedLocationPermissionFragment(int contentLayoutId, int titleResId, int iconResId, String requestPermissionTitle,
            String redirectTitle) {
        super(contentLayoutId, titleResId, iconResId, requestPermissionTitle, redirectTitle);
    }
}
