/*
 * Prepares the account screen's Fragment for dependency injection and then fills its fields from
 * the app's components. On attach it wraps the host context in a component context once and
 * injects once. getContext and the layout inflater both hand out that wrapper, so code and views
 * under the fragment see the injecting context. The header hooks are fixed: no accessibility
 * warning and no retained UI. The concrete subclass must be AccountFragment, and its component
 * must implement the injector marker.
 */
package ui.account.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.garvatec.uk.home.ui.account.AccountFragment;

import analytics.Analytics;
import app.auth2.UserRepository;
import app.base.BaseHomeHeaderFragment;
import app.core.AppPreferences;
import app.di.AppComponentImpl;
import app.di.SingletonComponentImpl;
import app.nordevex.FeatureFlagRepository;
import app.points.ClaimPointsViewModel;
import app.repository.RemoteConfigRepository;
import app.support.ZendeskUseCase;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Injection base of the account screen (what Hilt generates as Hilt_AccountFragment), on the home
 * header base; same wrapper scheme as the other bases. The account screen shows no points header:
 * it never warns about accessibility and keeps no header UI.
 */
public abstract class OfferwallCallback extends BaseHomeHeaderFragment {
    /**
     * Created on the first attach and reused from then on; it is null until then.
     */
    public ContextWrapper componentManager;
    public boolean injected;
    /**
     * Set from Hilt's get-context flag. When it is true, getContext keeps returning the wrapper
     * even after the host context is gone.
     */
    public boolean isInjectedContext;

    public OfferwallCallback(int layoutId) {
        super(layoutId);
    }

    @Override
    public boolean getNeverShowAccessibilityDisabledWarning() {
        return true;
    }

    @Override
    public boolean getRetainUi() {
        return false;
    }

    @Override
    public final Context getContext() {
        // Before attach, both checks are unset, so the fragment reports no context, just as a
        // plain Fragment does.
        if (super.getContext() == null && !isInjectedContext) {
            return null;
        }
        ensureComponentManager();
        return componentManager;
    }

    public final void ensureComponentManager() {
        if (componentManager == null) {
            // The wrapper and the flag are set together and only on the first call, so a later
            // attach reuses the first wrapper.
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            isInjectedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater carries the component wrapper, so views inflated from the fragment's
        // layouts receive the injecting context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void inject() {
        // Both onAttach overloads call inject, and AndroidX's onAttach(Context) also calls
        // onAttach(Activity) when there is a host activity. This flag makes injection run only
        // once.
        if (injected) {
            return;
        }
        injected = true;
        // The component is reached through the marker interface, then cast to the concrete
        // component so its providers and the shared singleton component can be read.
        AccountFragment_GeneratedInjector injector = (AccountFragment_GeneratedInjector) generatedComponent();
        AccountFragment fragment = (AccountFragment) this;
        AppComponentImpl component = (AppComponentImpl) injector;
        fragment.customDialogCreator = component.customDialogCreator();
        SingletonComponentImpl singleton = component.singletonComponent;
        fragment.analytics = (Analytics) singleton.analyticsProvider.get();
        fragment.prefs = (AppPreferences) singleton.prefsProvider.get();
        fragment.permissionChecker = singleton.permissionChecker();
        fragment.zendeskUseCase = (ZendeskUseCase) singleton.zendeskUseCaseProvider.get();
        fragment.featureFlagsUseCase = component.activityComponent.featureFlagsUseCase();
        fragment.featureFlagRepository = (FeatureFlagRepository) singleton.featureFlagRepositoryProvider.get();
        fragment.remoteConfigRepository = (RemoteConfigRepository) singleton.remoteConfigRepositoryProvider.get();
        fragment.userGraph = (ClaimPointsViewModel) singleton.userGraphProvider.get();
        fragment.privoNorUseCase = component.privoNorUseCase();
        fragment.getUserUseCase = singleton.getUserUseCase();
        fragment.userRepository = (UserRepository) singleton.userRepositoryProvider.get();
        fragment.accountProvider = singleton.createAccountProvider();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A second attach to a different activity fails here instead of keeping a wrapper bound to
        // the old activity.
        Preconditions.checkState(componentManager == null || FragmentComponentManager.findActivity(componentManager) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        inject();
    }
}
