/*
 * Base for ShoppingWebViewFragment with the same context-wrapping and attach sequence as the other
 * fragment bases. Each onAttach calls super, builds the component context wrapper once and then
 * injects the concrete fragment's fields. It differs in what inject supplies: besides the shared
 * fields, it sets a shopping repository and a device-id use case. onGetLayoutInflater clones the
 * inflater into a wrapper so inflated views share the same component.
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
import app.shopping.remote.ShoppingRepository;

import com.garvatec.uk.shopping.ui.ShoppingWebViewFragment;

public abstract class ShoppingWebViewFragmentBase extends BaseFragment {

    /**
     * The wrapper returned by getContext; it is created on first need after attach and kept for
     * the instance's lifetime.
     */
    public ContextWrapper componentContext;

    /**
     * Captured once from the host context together with the wrapper.
     */
    public boolean disableGetContext;

    /**
     * Set before any field is assigned, so a repeat call from the other attach overload does
     * nothing.
     */
    public boolean injected;

    public ShoppingWebViewFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Context getContext() {
        // Returns null before attach unless FragmentGetContextFix disabled this behaviour when the wrapper was
        // created.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final void onAttach(Context context) {
        // Calling super first makes the host context available to initializeComponentContext.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // A first attach always passes. Re-attaching to a different activity than the wrapper's
        // throws IllegalStateException.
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
        // The inflater is cloned so views inflated here see the fragment's component context.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Creates the wrapped component context once and caches whether the getContext fix is disabled.
     */
    public final void initializeComponentContext() {
        // Only the first call builds anything; later calls keep the cached wrapper and flag.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            // Casts assume the generated component is an AppComponentImpl that also implements
            // this injector type; any other component throws ClassCastException.
            ShoppingWebViewFragment_GeneratedInjector injector = ((ShoppingWebViewFragment_GeneratedInjector) generatedComponent());
            // The subclass must be ShoppingWebViewFragment for this cast to succeed.
            ShoppingWebViewFragment fragment = (ShoppingWebViewFragment) this;
            AppComponentImpl fragmentComponent = (AppComponentImpl) injector;
            fragment.customDialogCreator = fragmentComponent.customDialogCreator();
            SingletonComponentImpl singletonComponent = fragmentComponent.singletonComponent;
            fragment.analytics = (Analytics) singletonComponent.analyticsProvider.get();
            fragment.prefs = (AppPreferences) singletonComponent.preferencesProvider.get();
            fragment.permissionChecker = singletonComponent.permissionChecker();
            fragment.zendeskUseCase = (ZendeskUseCase) singletonComponent.zendeskUseCaseProvider.get();
            fragment.featureFlagsUseCase = fragmentComponent.activityComponent.featureFlagsUseCase();
            fragment.featureFlagRepository = (FeatureFlagRepository) singletonComponent.featureFlagRepositoryProvider.get();
            fragment.remoteConfigRepository = (RemoteConfigRepository) singletonComponent.remoteConfigRepositoryProvider.get();
            fragment.userGraph = (ClaimPointsViewModel) singletonComponent.userGraphProvider.get();
            fragment.privoNorUseCase = fragmentComponent.privoNorUseCase();
            // Repository from the singleton provider, used only by this fragment base.
            fragment.shoppingRepository = (ShoppingRepository) singletonComponent.shoppingRepositoryProvider.get();
            // Built by a static helper on the singleton component instead of a provider.
            fragment.getDeviceIdUseCase = SingletonComponentImpl.provideDeviceIdUseCase(singletonComponent);
        }
    }
}
