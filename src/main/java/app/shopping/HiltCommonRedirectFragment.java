/*
 * Hilt base for the common redirect fragment: it wraps the host context and fills the fragment's
 * dependencies on attach. Both onAttach overloads first make sure the context wrapper exists and
 * then call inject. inject is guarded by a flag, so the fields are set only once. It casts the
 * generated component to the app's component implementation and copies analytics, preferences,
 * feature flags, remote config, support, device id and other collaborators into the concrete
 * ShoppingCommonRedirectFragment.
 */
package app.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.garvatec.uk.shopping.ui.ShoppingCommonRedirectFragment;

import analytics.Analytics;
import app.base.BaseFragment;
import app.di.AppComponentImpl;
import app.di.SingletonComponentImpl;
import app.nordevex.FeatureFlagRepository;
import app.support.ZendeskUseCase;
import app.points.ClaimPointsViewModel;
import app.core.AppPreferences;
import app.repository.RemoteConfigRepository;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltCommonRedirectFragment extends BaseFragment {
    /**
     * Wrapper around the host context, built on the first attach and reused after that.
     */
    public ContextWrapper componentManager;
    public boolean disableGetContextFix;
    /**
     * False until inject has run once. Both attach paths check it, so the fields are written a
     * single time.
     */
    public boolean injected;

    /**
     * Hands the int straight to BaseFragment without reading it here.
     */
    public HiltCommonRedirectFragment(int i) {
        super(i);
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Returns null when the fragment has no context and the fix flag is off. Otherwise it
        // returns the wrapper, building it first if needed.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    @Override // app.base.BaseFragment
    public final void inject() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        // The generated component is cast to the injector interface and then to AppComponentImpl.
        // The casts only succeed if the component built for this fragment is that implementation.
        ShoppingCommonRedirectFragment_GeneratedInjector favouriteRemovedEvent = (ShoppingCommonRedirectFragment_GeneratedInjector) generatedComponent();
        // The downcast requires this object to be a ShoppingCommonRedirectFragment. Any other
        // subclass throws ClassCastException here.
        ShoppingCommonRedirectFragment shoppingCommonRedirectFragment = (ShoppingCommonRedirectFragment) this;
        AppComponentImpl appComponentImpl = (AppComponentImpl) favouriteRemovedEvent;
        shoppingCommonRedirectFragment.customDialogCreator = appComponentImpl.customDialogCreator();
        // Most dependencies come from the singleton component's providers. customDialogCreator,
        // featureFlagsUseCase and privoNorUseCase are taken from the app component or its feature
        // flags component instead.
        SingletonComponentImpl singletonComponentImpl = appComponentImpl.singletonComponent;
        // Each provider's get() result is cast to the field's declared type before it is assigned.
        shoppingCommonRedirectFragment.analytics = (Analytics) singletonComponentImpl.analyticsProvider.get();
        shoppingCommonRedirectFragment.prefs = (AppPreferences) singletonComponentImpl.prefsProvider.get();
        shoppingCommonRedirectFragment.permissionChecker = singletonComponentImpl.permissionChecker();
        shoppingCommonRedirectFragment.zendeskUseCase = (ZendeskUseCase) singletonComponentImpl.zendeskUseCaseProvider.get();
        shoppingCommonRedirectFragment.featureFlagsUseCase = appComponentImpl.featureFlagsComponent.featureFlagsUseCase();
        shoppingCommonRedirectFragment.featureFlagRepository = (FeatureFlagRepository) singletonComponentImpl.featureFlagRepositoryProvider.get();
        shoppingCommonRedirectFragment.remoteConfigRepository = (RemoteConfigRepository) singletonComponentImpl.remoteConfigRepositoryProvider.get();
        shoppingCommonRedirectFragment.userGraph = (ClaimPointsViewModel) singletonComponentImpl.userGraphProvider.get();
        shoppingCommonRedirectFragment.privoNorUseCase = appComponentImpl.privoNorUseCase();
        // The device id use case is built by a static helper that takes the singleton component,
        // not by a provider field.
        shoppingCommonRedirectFragment.getDeviceIdUseCase = SingletonComponentImpl.provideDeviceIdUseCase(singletonComponentImpl);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper fragmentContextWrapper = this.componentManager;
        // Rejects an attach from a different Activity than the one the existing wrapper came from.
        // On the first attach the wrapper is null, so the check passes.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        // The wrapper is built before injection, so getContext already returns the wrapped context
        // while the fields are being filled.
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views get a context wrapped around this fragment.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void ensureComponentManager() {
        // Built only the first time. The fix flag is read from the same host context at that
        // moment.
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        // Same order as the Activity overload, minus the Activity check. Because of the injected
        // flag, only the first of the two overloads to run does the field assignment.
        inject();
    }
}
