/*
 * Base for ShopsByCategoryFragment following the same pattern as the other fragment bases. Each
 * onAttach calls super, builds the component context wrapper once and then injects dependencies.
 * getContext returns that wrapper, and onGetLayoutInflater clones the inflater into a wrapper for
 * this fragment. inject fills only the fields declared on BaseFragment, taking them from the app
 * component and its singleton and activity components.
 */
package app.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.base.BaseFragment;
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

import com.garvatec.uk.shopping.ui.ShopsByCategoryFragment;

public abstract class ShopsByCategoryFragmentBase extends BaseFragment {
    public ContextWrapper componentContext;
    public boolean disableGetContext;
    /**
     * Prevents a second injection when both onAttach overloads run.
     */
    public boolean injected;

    public ShopsByCategoryFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Context getContext() {
        // Before attach, the host context is null and null is returned, unless the flag read when
        // the wrapper was built disables that behaviour.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final void onAttach(Context context) {
        // super first, so super.getContext() is set before the wrapper is created.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // Throws IllegalStateException only when a wrapper already exists and points to a
        // different activity than the one now attaching.
        Preconditions.checkState(
                wrappedContext == null ||
                        FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Creates the wrapped component context once and caches whether the getContext fix is disabled.
     */
    public final void initializeComponentContext() {
        if (componentContext == null) {
            // Wrapper and flag are built together and only once, from the host context current at
            // that moment.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            ShopsByCategoryFragment_GeneratedInjector injector = ((ShopsByCategoryFragment_GeneratedInjector) generatedComponent());
            // The runtime cast still requires a ShopsByCategoryFragment, but only the BaseFragment
            // fields are assigned through this variable.
            BaseFragment fragment = (ShopsByCategoryFragment) this;
            AppComponentImpl fragmentComponent = (AppComponentImpl) injector;
            fragment.customDialogCreator = fragmentComponent.customDialogCreator();
            SingletonComponentImpl singletonComponent = fragmentComponent.singletonComponent;
            // Singleton-scoped values are fetched from providers via get().
            fragment.analytics = (Analytics) singletonComponent.analyticsProvider.get();
            fragment.prefs = (AppPreferences) singletonComponent.preferencesProvider.get();
            fragment.permissionChecker = singletonComponent.permissionChecker();
            fragment.zendeskUseCase = (ZendeskUseCase) singletonComponent.zendeskUseCaseProvider.get();
            // Feature flags use case comes from the activity component.
            fragment.featureFlagsUseCase = fragmentComponent.activityComponent.featureFlagsUseCase();
            fragment.featureFlagRepository = (FeatureFlagRepository) singletonComponent.featureFlagRepositoryProvider.get();
            fragment.remoteConfigRepository = (RemoteConfigRepository) singletonComponent.remoteConfigRepositoryProvider.get();
            fragment.userGraph = (ClaimPointsViewModel) singletonComponent.userGraphProvider.get();
            fragment.privoNorUseCase = fragmentComponent.privoNorUseCase();
        }
    }
}
