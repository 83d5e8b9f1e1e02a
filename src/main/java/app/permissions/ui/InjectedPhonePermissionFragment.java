/*
 * Gives the phone permission screen a wrapped context and fills its dependencies. Either onAttach
 * overload lets GwsBasePermissionFragment attach first, then builds this class's own
 * FragmentContextWrapper and calls inject(), which copies services from the fragment component,
 * its activity component and the singleton component into fields of GwsPhonePermissionFragment.
 * getContext returns that wrapper, and onGetLayoutInflater clones the inflater into a fresh
 * wrapper for inflated views. The state lives in contextWrapper3 and contextFromParent3, built
 * from the parent class's getContext result.
 */
package app.permissions.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.garvatec.uk.home.ui.gws.GwsPhonePermissionFragment;

import app.di.FragmentComponentImpl;
import app.di.SingletonComponentImpl;
import component.ComponentContextHelper;
import component.FragmentContextWrapper;
import util.Checks;

/**
 * Abstract base fragment for Hilt-injected phone permission screens.
 */
public abstract class InjectedPhonePermissionFragment extends GwsBasePermissionFragment {

    /**
     * Set once by ensureContextWrapper3 and returned by getContext whenever it does not return
     * null.
     */
    public FragmentContextWrapper contextWrapper3;

    public boolean contextFromParent3;

    /**
     * Lets inject run only once, even though both onAttach overloads call it.
     */
    public boolean injected;

    /**
     * After the first call the wrapper is fixed; a later parent context does not replace it.
     */
    public final void ensureContextWrapper3() {
        if (contextWrapper3 == null) {
            Context parentContext = super.getContext();
            contextWrapper3 = new FragmentContextWrapper(parentContext, this);
            contextFromParent3 = Checks.isTrue(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach the parent context is null, so null comes back unless contextFromParent3
        // was already set.
        if (super.getContext() == null && !contextFromParent3) {
            return null;
        } else {
            ensureContextWrapper3();
            return contextWrapper3;
        }
    }

    // Field injection from the fragment component; runs only once.
    @Override
    public final void inject() {
        // The flag goes up before the lookups, so an exception midway leaves some fields unset and
        // no later retry.
        if (!injected) {
            injected = true;
            GwsPhonePermissionFragmentInjector injector =
                    (GwsPhonePermissionFragmentInjector) generatedComponent();
            // Only a GwsPhonePermissionFragment instance passes this cast; another subclass throws
            // ClassCastException.
            GwsPhonePermissionFragment fragment = (GwsPhonePermissionFragment) this;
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
            // getUserUseCase and userRepository are extra fields this screen takes from the
            // singleton component, beyond the common set.
            fragment.getUserUseCase = singleton.getUserUseCase();
            fragment.userRepository = singleton.userRepositoryProvider.get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on the first attach, when no wrapper exists, or when the existing wrapper
        // resolves to this activity.
        Checks.checkState(
                contextWrapper3 == null || ComponentContextHelper.findActivity(contextWrapper3) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper3();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Builds a separate wrapper around the inflater on each call rather than reusing
        // contextWrapper3.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(
                new FragmentContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper3();
        inject();
    }

    public InjectedPhonePermissionFragment(int contentLayoutId, int titleResId, int iconResId, String requestPermissionTitle,
            String redirectTitle) {
        super(contentLayoutId, titleResId, iconResId, requestPermissionTitle, redirectTitle);
    }
}
