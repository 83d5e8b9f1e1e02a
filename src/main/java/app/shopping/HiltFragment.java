/*
 * Hilt base for the see-all shopping items fragment: it lazily creates the fragment component,
 * wraps the host context, supplies the Hilt view model factory and sets the fragment's analytics
 * field once on attach. generatedComponent builds the manager under double-checked locking. Both
 * onAttach overloads make sure the wrapper exists and then call inject, and the injected flag
 * makes the second call a no-op. inject casts this to SeeAllShoppingItemsFragment, so the class
 * only works as that fragment's parent.
 */
package app.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.garvatec.uk.shopping.ui.SeeAllShoppingItemsFragment;

import analytics.Analytics;
import app.di.AppComponentImpl;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class HiltFragment extends Fragment implements GeneratedComponentManagerHolder {
    public ContextWrapper componentManager;
    public boolean disableGetContextFix;
    /**
     * Volatile so that a manager published by one thread is seen whole by the unlocked check in
     * another.
     */
    public volatile FragmentComponentManager generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override // GeneratedComponentManagerHolder
    public final FragmentComponentManager componentManager() {
        // Triggers lazy creation, so the returned manager is never null.
        generatedComponent();
        return this.generatedComponentManager;
    }

    @Override // GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        // The lock is only taken while no manager exists. The inner check stops two racing threads
        // from each creating one.
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.generatedComponentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Null before attach, or after detach, unless the fix flag is disabled. In that case the
        // stored wrapper is returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets Hilt supply view models for this fragment, with the default factory underneath.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper fragmentContextWrapper = this.componentManager;
        // The first attach always passes because the wrapper is null. A later attach must come
        // from the same Activity as the wrapper.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated for this fragment get a context that carries the fragment component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    /**
     * The only field set is analytics, taken from the singleton component's analytics provider.
     * The cast of this means any other subclass throws ClassCastException on the first attach.
     */
    public final void inject() {
        if (this.injected) {
            return;
        }
        // Set before the lookup, so an exception during injection is not retried by a later
        // attach.
        this.injected = true;
        ((SeeAllShoppingItemsFragment) this).analytics = (Analytics) ((AppComponentImpl) ((SeeAllShoppingItemsFragment_GeneratedInjector) generatedComponent())).singletonComponent.analyticsProvider.get();
    }

    public final void ensureComponentManager() {
        // Built once, from whatever host context the first caller sees.
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        // Runs after super.onAttach, so super.getContext is already available when the wrapper is
        // built.
        inject();
    }
}
