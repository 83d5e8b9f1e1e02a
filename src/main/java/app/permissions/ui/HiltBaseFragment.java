/*
 * Adds a lazily built FragmentContextWrapper and an injection step to a permission fragment. Both
 * onAttach overloads let the parent attach first, then create the wrapper and call inject(), which
 * is left to subclasses. getContext returns that wrapper instead of the host context, and
 * onGetLayoutInflater clones the inflater into a new wrapper so inflated views see a wrapped
 * context too.
 */
package app.permissions.ui;

import app.onboarding2.BasePermissionFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import component.ComponentContextHelper;
import component.FragmentContextWrapper;
import util.Checks;

/**
 * Hilt context wrapping and injection hooks on top of BasePermissionFragment.
 */
public abstract class HiltBaseFragment extends BasePermissionFragment {

    /**
     * Built once by ensureContextWrapper, then returned by getContext and compared against the
     * activity by onAttach(Activity).
     */
    public FragmentContextWrapper contextWrapper;

    public boolean contextFromParent;

    /**
     * Does nothing once contextWrapper exists, so later calls keep the first wrapper and its
     * contextFromParent value.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = new FragmentContextWrapper(super.getContext(), this);
            contextFromParent = Checks.isTrue(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Before attach super.getContext() is null, so null is returned unless contextFromParent
        // was set earlier.
        if (super.getContext() == null && !contextFromParent) {
            return null;
        } else {
            ensureContextWrapper();
            return contextWrapper;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on the first attach, when no wrapper exists yet, or when the existing wrapper
        // still resolves to this same activity.
        Checks.checkState(
                contextWrapper == null || ComponentContextHelper.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    public HiltBaseFragment(int contentLayoutId, int titleResId, int iconResId, String requestPermissionTitle) {
        super(contentLayoutId, titleResId, iconResId, requestPermissionTitle);
    }
}
