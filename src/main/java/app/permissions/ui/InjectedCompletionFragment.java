/*
 * Gives the completion screen a wrapped context and fills its dependencies. Either onAttach
 * overload lets BaseFragment attach first, then builds the single FragmentContextWrapper and calls
 * inject(), which copies services from the fragment component, its activity component and the
 * singleton component into fields of GwsCompletionFragment. getContext and onGetLayoutInflater
 * hand out wrapped contexts, so the screen and its inflated views resolve through
 * FragmentContextWrapper. The members are final, so subclasses cannot skip the wrapping or the
 * injection.
 */
package app.permissions.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.garvatec.uk.home.ui.gws.GwsCompletionFragment;

import app.base.BaseFragment;
import app.di.FragmentComponentImpl;
import app.di.SingletonComponentImpl;
import component.ComponentContextHelper;
import component.FragmentContextWrapper;
import util.Checks;

/**
 * Abstract base fragment for the Hilt-injected GWS completion screen.
 */
public abstract class InjectedCompletionFragment extends BaseFragment {

    public FragmentContextWrapper contextWrapper;

    public boolean contextFromParent;

    /**
     * Guards inject so that calls from both onAttach overloads, or a repeated attach, fill the
     * fields only once.
     */
    public boolean injected;

    @Override
    public final Context getContext() {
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
        // The flag is set before any lookup, so if a provider throws partway, later calls will not
        // retry the injection.
        if (!injected) {
            injected = true;
            GwsCompletionFragmentInjector injector = (GwsCompletionFragmentInjector) generatedComponent();
            // Requires the concrete instance to be a GwsCompletionFragment; any other subclass
            // fails here with a ClassCastException.
            GwsCompletionFragment fragment = (GwsCompletionFragment) this;
            FragmentComponentImpl component = (FragmentComponentImpl) injector;
            // customDialogCreator and privoNorUseCase come from the fragment component and
            // featureFlagsUseCase from its activity component; every other field comes from the
            // singleton component.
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
            fragment.remoteDataSource = singleton.remoteDataSourceProvider.get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on the first attach, when no wrapper exists yet, or when the existing wrapper
        // still resolves to this activity.
        Checks.checkState(
                contextWrapper == null || ComponentContextHelper.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Each call builds a new FragmentContextWrapper around the inflater instead of reusing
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

    /**
     * Runs its body only while contextWrapper is null; the first parent context seen is the one
     * kept.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context parentContext = super.getContext();
            contextWrapper = new FragmentContextWrapper(parentContext, this);
            contextFromParent = Checks.isTrue(super.getContext());
        }
    }

    public InjectedCompletionFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}
