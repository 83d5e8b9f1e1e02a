/*
 * Hilt base for the home fragment that hands out a component-backed context and fills the
 * fragment's injected fields. Both onAttach overloads call initializeComponentContext before
 * inject, so the wrapper exists before any dependency lookup. getContext and onGetLayoutInflater
 * then give that wrapper, or a wrapper around the inflater, to callers. The componentManager,
 * hasBaseContext and injected fields are shared by these methods and each is set once. inject
 * casts this to HomeFragment, so only that subclass can use this base.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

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

import com.garvatec.uk.home.ui.HomeFragment;

/**
 * Hilt base for HomeFragment: wraps the fragment context and injects its dependencies once.
 */
public abstract class HomeFragmentBase extends BaseHomeHeaderFragment {
    /**
     * Created lazily by initializeComponentContext and returned by getContext from then on;
     * onAttach(Activity) uses it to check that the fragment is not re-attached to a different
     * activity.
     */
    public ContextWrapper componentManager;
    /**
     * Holds the FragmentGetContextFix flag read when the wrapper is built; while true, getContext
     * keeps returning the wrapper even after the superclass context becomes null.
     */
    public boolean hasBaseContext;
    /**
     * Set before any field is assigned, so the second onAttach path and any later call to inject
     * do nothing.
     */
    public boolean injected;

    public HomeFragmentBase(int layoutId) {
        super(layoutId);
    }

    /**
     * Returns null only when the superclass has no context and hasBaseContext is false. Otherwise
     * it builds the wrapper if needed and returns it instead of the raw context.
     */
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !hasBaseContext) {
            return null;
        } else {
            initializeComponentContext();
            return this.componentManager;
        }
    }

    /**
     * Reads each dependency either straight from the app component or from a provider on its
     * singleton component, and writes it into the HomeFragment fields.
     */
    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            // The generated component is cast first to the injector type and then to
            // AppComponentImpl. A component of any other type fails with ClassCastException.
            HomeFragment_GeneratedInjector homeFragmentInjector = (HomeFragment_GeneratedInjector) this.generatedComponent();
            HomeFragment homeFragment = (HomeFragment) this;
            AppComponentImpl appComponent = (AppComponentImpl) homeFragmentInjector;
            homeFragment.customDialogCreator = appComponent.getCustomDialogCreator();
            SingletonComponentImpl singleton = appComponent.singletonComponent;
            homeFragment.analytics = (Analytics) singleton.analyticsProvider.get();
            homeFragment.prefs = (AppPreferences) singleton.appPreferencesProvider.get();
            homeFragment.permissionChecker = singleton.getPermissionChecker();
            homeFragment.zendeskUseCase = (ZendeskUseCase) singleton.zendeskUseCaseProvider.get();
            homeFragment.featureFlagsUseCase = appComponent.featureFlagsComponent.getFeatureFlagsUseCase();
            homeFragment.featureFlagRepository = (FeatureFlagRepository) singleton.featureFlagRepositoryProvider.get();
            homeFragment.remoteConfigRepository = (RemoteConfigRepository) singleton.remoteConfigRepositoryProvider.get();
            homeFragment.userGraph = (ClaimPointsViewModel) singleton.userGraphProvider.get();
            homeFragment.privoNorUseCase = appComponent.getPrivoNorUseCase();
            homeFragment.getUserUseCase = singleton.getGetUserUseCase();
            homeFragment.userRepository = (UserRepository) singleton.userRepositoryProvider.get();
        }
    }

    /**
     * Runs the Hilt attach sequence for the Activity overload: check, build the wrapper, then
     * inject.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper fragmentContextWrapper = this.componentManager;
        // On a first attach the wrapper is null and the check passes. On a later attach the
        // activity found behind the existing wrapper must be the same object as the one passed in,
        // or checkState throws with this message.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    /**
     * Clones the inflater over a component wrapper built from it, so views this fragment inflates
     * resolve their context through the fragment's component.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Idempotent: once componentManager is non-null, later calls change neither field.
     */
    public final void initializeComponentContext() {
        if (this.componentManager == null) {
            Context context;
            context = super.getContext();
            this.componentManager = FragmentComponentManager.createContextWrapper(context, this);
            // Read right after the wrapper is built, so a true flag always comes with a non-null
            // componentManager for getContext to return.
            this.hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Same sequence as the Activity overload but without the re-attach check.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }
}
