package app.shopping;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.garvatec.uk.shopping.ui.SeeAllShoppingItemsFragment;

import analytics.Analytics;
import app.di.AppComponentImpl;

/**
 * Fragment base that lazily creates its component and injects the analytics field once.
 */
public abstract class HiltFragment extends Fragment implements Cb.b_2 {
    public Ab.m_2 componentManager;
    public boolean disableGetContextFix;
    public volatile Ab.i_2 generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override // Cb.b_2
    public final Object generatedComponent() {
        // Lazy, thread-safe creation guarded by componentLock.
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
        // Hides the wrapper until the fragment has a context.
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
        // Retained fragments reattached to a new activity would keep a stale wrapper, so this is
        // rejected.
        P8.k_2.r(fragmentContextWrapper == null || Ab.i_2.b(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new Ab.m_2(onGetLayoutInflater, this));
    }

    public final void inject() {
        // Guards against double injection from the two onAttach overloads.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((SeeAllShoppingItemsFragment) this).binding = (Analytics) ((AppComponentImpl) ((UrlFilter) generatedComponent())).singletonComponent.analyticsProvider.get();
    }

    /**
     * The wrapper and the fix flag are fixed on the first attach.
     */
    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = new Ab.m_2(super.getContext(), this);
            this.disableGetContextFix = P8.k_2.u(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        inject();
    }
}
