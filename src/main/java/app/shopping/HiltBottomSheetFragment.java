package app.shopping;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet base that builds its dependency component lazily and injects once on attach.
 */
public abstract class HiltBottomSheetFragment extends BottomSheetDialogFragment implements Cb.b_2 {
    public Ab.m_2 componentManager;
    public boolean disableGetContextFix;
    public volatile Ab.i_2 generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override // Cb.b_2
    public final Object generatedComponent() {
        // Double-checked creation; the volatile field keeps other threads from seeing a half-built
        // manager.
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new Ab.i_2(this);
                }
            }
        }
        return this.generatedComponentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Returns null before attach unless the fix flag is off, matching the base fragment's
        // contract.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return A5.i_2.R(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Ab.m_2 fragmentContextWrapper = this.componentManager;
        // Fails if reattached to a different activity, since the wrapper keeps the first one.
        P8.k_2.r(fragmentContextWrapper == null || Ab.i_2.b(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        // Injection runs once even though both onAttach overloads may be called.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ShoppingBottomSheetFragmentInjector injector = (ShoppingBottomSheetFragmentInjector) generatedComponent();
        ShoppingBottomSheetFragment fragment = (ShoppingBottomSheetFragment) this;
        injector.getClass();
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views get a context wrapper tied to this fragment rather than the bare
        // activity.
        return onGetLayoutInflater.cloneInContext(new Ab.m_2(onGetLayoutInflater, this));
    }

    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            // Created once and kept across later attaches.
            this.componentManager = new Ab.m_2(super.getContext(), this);
            this.disableGetContextFix = P8.k_2.u(super.getContext());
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
        ShoppingBottomSheetFragmentInjector injector = (ShoppingBottomSheetFragmentInjector) generatedComponent();
        ShoppingBottomSheetFragment fragment = (ShoppingBottomSheetFragment) this;
        injector.getClass();
    }
}
