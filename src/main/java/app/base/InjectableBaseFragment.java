/*
 * Gives BaseFragment subclasses the Hilt attach-time setup. Each onAttach overload builds a
 * ContextWrapper around the host context once and then calls inject, which subclasses must
 * implement. getContext and the layout inflater hand out that wrapper.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class InjectableBaseFragment extends BaseFragment {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private boolean injected = false;

    public InjectableBaseFragment(int i) {
        super(i);
    }

    @Override
    public Context getContext() {
        // After detach this returns null unless disableGetContextFix, read when the wrapper was
        // built, is true.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureBaseComponentContext();
        return this.componentContext;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A second attach from a different activity than the wrapper's throws
        // IllegalStateException.
        Preconditions.checkState(this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureBaseComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    public final void ensureBaseComponentContext() {
        if (this.componentContext == null) {
            // Uses super.getContext to avoid re-entering the overridden getContext; the wrapper is
            // built once and kept.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureBaseComponentContext();
        // Runs after the wrapper exists, so inject sees getContext return it.
        inject();
    }

    @Override
    public abstract void inject();
}
