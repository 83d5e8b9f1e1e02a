/*
 * Attaches a Hilt component to a fragment and fills BaseFragment's fields from it. Either onAttach
 * overload first builds a ContextWrapper around the host context, only once, and then calls
 * inject, whose body runs only once. getContext and the layout inflater hand out that wrapper
 * instead of the raw context. The component manager is created lazily behind a volatile field and
 * a lock.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import app.di.AppComponentImpl;
import app.di.SingletonComponentImpl;
import analytics.Analytics;
import app.core.AppPreferences;
import app.support.ZendeskUseCase;
import app.nordevex.FeatureFlagRepository;
import app.repository.RemoteConfigRepository;
import app.points.ClaimPointsViewModel;

public abstract class InjectableActivityFragment extends Fragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    /**
     * volatile so that a manager assigned under the lock is fully visible to threads taking the
     * unlocked fast path.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Read once, when the wrapper is built; while it is false, getContext returns null whenever
     * the host context is gone.
     */
    private boolean disableGetContextFix;
    /**
     * Both onAttach overloads call inject, and this flag keeps the fields from being set twice.
     */
    private boolean injected = false;

    public InjectableActivityFragment() {
    }

    public InjectableActivityFragment(int i) {
        super(i);
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked locking so the manager is created only once.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Called at most once, inside the lock in componentManager; subclasses may override it to
     * supply another manager.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Once the fragment is detached, the cached wrapper is hidden unless disableGetContextFix
        // is true, in which case it is still returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wrapping the default factory lets Hilt's factory build injected view models for this
        // fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        // The generated component must be both BaseFragment2 and AppComponentImpl, and this
        // fragment must be a BaseFragment, or the casts throw ClassCastException.
        BaseFragment2 baseFragment2 = (BaseFragment2) generatedComponent();
        BaseFragment baseFragment = (BaseFragment) this;
        AppComponentImpl appComponentImpl = (AppComponentImpl) baseFragment2;
        baseFragment.customDialogCreator = appComponentImpl.customDialogCreator();
        SingletonComponentImpl singletonComponentImpl = appComponentImpl.singletonComponent;
        // Most fields come from singletonComponent's providers or methods. customDialogCreator and
        // privoNorUseCase come from appComponentImpl, and featureFlagsUseCase comes from its
        // parentComponent.
        baseFragment.analytics = (Analytics) singletonComponentImpl.analyticsProvider.get();
        baseFragment.prefs = (AppPreferences) singletonComponentImpl.prefsProvider.get();
        baseFragment.permissionChecker = singletonComponentImpl.permissionChecker();
        baseFragment.zendeskUseCase = (ZendeskUseCase) singletonComponentImpl.zendeskUseCaseProvider.get();
        baseFragment.featureFlagsUseCase = appComponentImpl.parentComponent.featureFlagsUseCase();
        baseFragment.featureFlagRepository = (FeatureFlagRepository) singletonComponentImpl.featureFlagRepositoryProvider.get();
        baseFragment.remoteConfigRepository = (RemoteConfigRepository) singletonComponentImpl.remoteConfigRepositoryProvider.get();
        baseFragment.userGraph = (ClaimPointsViewModel) singletonComponentImpl.userGraphProvider.get();
        baseFragment.privoNorUseCase = appComponentImpl.privoNorUseCase();
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            // super.getContext is used because this class's getContext calls back into this
            // method; the null check keeps the first wrapper for the fragment's life.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The first attach passes because no wrapper exists yet; a later attach to a different
        // activity throws IllegalStateException.
        Preconditions.checkState(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this inflater see the component-aware wrapper, not the plain host
        // context.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Running inject in onAttach means the fields are set before the fragment's onCreate.
        ensureComponentContext();
        inject();
    }
}
