/*
 * Base bottom sheet dialog fragment that gives its subclasses a Hilt fragment component, a wrapped
 * Context and a Hilt view model factory. On attach it builds the context wrapper once and then
 * looks up the fragment component once. getContext and onGetLayoutInflater hand out contexts
 * wrapped around this fragment, so inflated views and context users can reach the component. The
 * component manager is created lazily under a lock, and the injected flag ensures the lookup
 * happens only once, even when both onAttach overloads run.
 */
package app.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class HiltBottomSheetFragment extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Wrapper around the host context, created on the first attach. It is checked against the
     * Activity on any later onAttach(Activity).
     */
    public ContextWrapper componentManager;
    /**
     * Read once from the host context. When true, getContext keeps returning the wrapper even
     * after the fragment's own context becomes null.
     */
    public boolean disableGetContextFix;
    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager that another thread
     * has fully built.
     */
    public volatile FragmentComponentManager generatedComponentManager;
    public final Object componentLock = new Object();
    /**
     * Becomes true on the first attach, so later attaches skip the component lookup.
     */
    public boolean injected = false;

    @Override // GeneratedComponentManagerHolder
    public final FragmentComponentManager componentManager() {
        // Called for its side effect of creating the manager, so the field returned next is never
        // null.
        generatedComponent();
        return this.generatedComponentManager;
    }

    @Override // GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        // Double-checked locking: the lock is only taken while the manager is still missing, and
        // the second check stops two threads from each building one.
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
        // Before attach, or after detach, this returns null unless the fix flag was read as
        // disabled. In that case the previously built wrapper is returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models requested by this fragment can be supplied by
        // Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper fragmentContextWrapper = this.componentManager;
        // Fails if a later attach comes from an Activity other than the one the existing wrapper
        // points to. The first attach always passes because the wrapper is still null then.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        // Both onAttach overloads can run for a single attach. This flag keeps the component
        // lookup to the first of them.
        if (this.injected) {
            return;
        }
        this.injected = true;
        // The sheet has no injected fields: its component is only looked up.
        generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater over a Hilt context wrapper, so views inflated for this fragment see
        // the fragment component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void ensureComponentManager() {
        // The wrapper and flag are set once, from the first context seen. Later calls leave them
        // unchanged, even if the host context changes.
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        if (this.injected) {
            return;
        }
        this.injected = true;
        // The sheet has no injected fields: its component is only looked up.
        generatedComponent();
    }
}
