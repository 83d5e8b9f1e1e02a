package app.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import Ab.FragmentComponentManager;
import Ab.FragmentContextWrapper;

/**
 * Same context wrapping and attach handling as InjectableActivityFragment, with injection left to
 * subclasses.
 */
public abstract class InjectableBaseFragment extends BaseFragment {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private boolean injected = false;

    public InjectableBaseFragment(int i) {
        super(i);
    }

    @Override
    public Context getContext() {
        // Returns null before attach rather than wrapping a null context.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Checks that a re-attach uses the same activity as the existing wrapper.
        P8.k_2.r(this.componentContext == null || FragmentComponentManager.b(this.componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return layoutInflaterOnGetLayoutInflater.cloneInContext(new FragmentContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    public final void ensureComponentContext() {
        // Created only on the first call; later attaches reuse it.
        if (this.componentContext == null) {
            this.componentContext = new FragmentContextWrapper(super.getContext(), this);
            this.disableGetContextFix = P8.k_2.u(super.getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        // Subclasses must make inject safe to call more than once, since both onAttach overloads
        // reach it.
        inject();
    }

    @Override
    public abstract void inject();
}
