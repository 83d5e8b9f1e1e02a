/*
 * Base for ShoppingFragment that replaces the fragment's Context with a component context wrapper
 * and fills the fragment's dependency fields. Both onAttach overloads call super first, build the
 * wrapper through initializeComponentContext and then call inject. getContext hands out the
 * wrapper once a host context exists, and onGetLayoutInflater clones the inflater into a wrapper
 * so inflated views see the same component. Dependencies come from the app component cast from
 * generatedComponent and from its singleton and activity components.
 */
package app.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.base.BaseHomeHeaderFragment;
import app.di.ActivityComponentImpl;
import app.di.AppComponentImpl;
import app.di.SingletonComponentImpl;
import analytics.Analytics;
import app.core.AppPreferences;
import app.nordevex.FeatureFlagRepository;
import app.repository.RemoteConfigRepository;
import app.points.ClaimPointsViewModel;
import app.auth2.UserRepository;
import app.support.ZendeskUseCase;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

import com.garvatec.uk.shopping.ui.ShoppingFragment;

public abstract  class ShoppingFragmentBase extends BaseHomeHeaderFragment {

    /**
     * Null until the first initializeComponentContext after attach, and never reset afterwards.
     */
    public ContextWrapper componentContext;
    /**
     * Read from the host context at the moment the wrapper is built; it lets getContext return the
     * wrapper even after the host context is gone.
     */
    public boolean disableGetContext;
    /**
     * Guards inject so the fields are filled at most once per instance, even though both attach
     * callbacks call it.
     */
    public boolean injected;

    public ShoppingFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Context getContext() {
        // Before attach, super.getContext() is null, and the wrapper is withheld unless
        // disableGetContext was set by FragmentGetContextFix when the wrapper was first built.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final void onAttach(Context context) {
        // super runs first so that super.getContext() is non-null when the wrapper is built from
        // it.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // Passes on first attach, when there is no wrapper yet. A later attach with a different
        // activity than the one the wrapper found throws IllegalStateException.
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
        // The inflater is cloned into a wrapper for this fragment so views inflated with it
        // resolve through the component context.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Creates the wrapped component context once and caches whether the getContext fix is disabled.
     */
    public final void initializeComponentContext() {
        // Builds once; both the wrapper and the flag are then fixed for the life of the instance.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void inject() {
        if(!injected) {
            injected = true;
            // The generated component must be both the injector type and an AppComponentImpl, or
            // these casts throw ClassCastException.
            ShoppingFragment_GeneratedInjector injector = (ShoppingFragment_GeneratedInjector) generatedComponent();
            // Casting this means the concrete subclass must be a ShoppingFragment, or inject fails
            // with ClassCastException.
            ShoppingFragment fragment = (ShoppingFragment) this;
            AppComponentImpl fragmentComponent = (AppComponentImpl) injector;
            fragment.customDialogCreator = fragmentComponent.customDialogCreator();
            SingletonComponentImpl singletonComponent = fragmentComponent.singletonComponent;
            // Singleton-scoped values come from providers via get(), while the others come from
            // factory methods on the components.
            fragment.analytics = (Analytics) singletonComponent.analyticsProvider.get();
            fragment.prefs = (AppPreferences) singletonComponent.preferencesProvider.get();
            fragment.permissionChecker = singletonComponent.permissionChecker();
            fragment.zendeskUseCase = (ZendeskUseCase) singletonComponent.zendeskUseCaseProvider.get();
            ActivityComponentImpl activityComponent = fragmentComponent.activityComponent;
            // Activity-scoped dependencies are taken from the activity component held by the app
            // component.
            fragment.featureFlagsUseCase = activityComponent.featureFlagsUseCase();
            fragment.featureFlagRepository = (FeatureFlagRepository) singletonComponent.featureFlagRepositoryProvider.get();
            fragment.remoteConfigRepository = (RemoteConfigRepository) singletonComponent.remoteConfigRepositoryProvider.get();
            fragment.userGraph = (ClaimPointsViewModel) singletonComponent.userGraphProvider.get();
            fragment.privoNorUseCase = fragmentComponent.privoNorUseCase();
            fragment.getUserUseCase = singletonComponent.getUserUseCase();
            fragment.userRepository = (UserRepository) singletonComponent.userRepositoryProvider.get();
            fragment.activityScopedDependency = activityComponent.activityScopedDependency();
            // The use case is built by a static helper on the singleton component rather than by a
            // provider.
            fragment.favoriteShopsUseCase = SingletonComponentImpl.createFavoriteShopsUseCase(singletonComponent);
        }
    }
}
