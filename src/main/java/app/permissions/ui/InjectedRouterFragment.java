/*
 * Gives the router screen a wrapped context and fills its dependencies. Either onAttach overload
 * lets BaseFragment attach first, then builds the single FragmentContextWrapper and calls
 * inject(), which copies services from the fragment component, its activity component and the
 * singleton component into the fragment's fields. getContext returns that wrapper, and
 * onGetLayoutInflater clones the inflater into a fresh wrapper so inflated views resolve through
 * it. The members are final, so subclasses cannot bypass the wrapping or the injection.
 */
package app.permissions.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.garvatec.uk.home.ui.gws.GwsRouterFragment;

import app.base.BaseFragment;
import app.di.FragmentComponentImpl;
import app.di.SingletonComponentImpl;
import component.ComponentContextHelper;
import component.FragmentContextWrapper;
import util.Checks;

/**
 * Abstract base fragment for Hilt-injected router screens.
 */
public abstract class InjectedRouterFragment extends BaseFragment {

    public FragmentContextWrapper contextWrapper;

    public boolean contextFromParent;

    /**
     * Ensures the fields are filled once even though both onAttach overloads call inject.
     */
    public boolean injected;

    @Override
    public final Context getContext() {
        // Null is returned before attach unless contextFromParent was set when the wrapper was
        // built.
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
            // Set before the lookups, so a provider failure midway is not retried on a later call.
            injected = true;
            GwsRouterFragmentInjector injector = (GwsRouterFragmentInjector) generatedComponent();
            // The cast demands a GwsRouterFragment instance, yet the fields are assigned through
            // the BaseFragment type.
            BaseFragment fragment = (GwsRouterFragment) this;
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
            // This screen receives only the common set of fields, with no user use case or
            // repository.
            fragment.privoNorUseCase = component.privoNorUseCase();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on the first attach, when no wrapper exists yet, or when the existing wrapper
        // resolves to the same activity.
        Checks.checkState(
                contextWrapper == null || ComponentContextHelper.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // A fresh wrapper is built around the inflater on every call instead of reusing
        // contextWrapper.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(
                new FragmentContextWrapper(inflater, this));
    }

    /**
     * Only the first call builds anything; later ones keep the existing wrapper and flag.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context parentContext = super.getContext();
            contextWrapper = new FragmentContextWrapper(parentContext, this);
            contextFromParent = Checks.isTrue(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    public InjectedRouterFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}
