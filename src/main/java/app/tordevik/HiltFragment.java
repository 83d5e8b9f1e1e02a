package app.tordevik;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import analytics.Analytics;
import app.di.AppComponentImpl;
import app.permissions.PermissionRequester;
import com.garvatec.uk.shopping.edit.EditFavoriteShopsFragment;

/**
 * Fragment base that wraps its context, creates its component lazily and injects
 * EditFavoriteShopsFragment fields once.
 */
public abstract class HiltFragment extends Fragment implements Cb.b_2 {
  public boolean componentAvailable;
  public Ab.m_2 componentContext;
  public volatile Ab.i_2 componentManager;
  public final Object lock = new Object();
  public boolean injected = false;

  @Override
  public final Context getContext() {
    Context context = super.getContext();
    // Before attach with no component available, report no context instead of building a wrapper
    // around null.
    if (context == null && !this.componentAvailable) {
      return null;
    }
    // Returns the wrapping context, not the raw host context, so lookups go through the component.
    this.ensureComponentContext();
    return this.componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory defaultProvider = super.getDefaultViewModelProviderFactory();
    return A5.i_2.R(this, defaultProvider);
  }

  public final void inject() {
    // Both onAttach overloads call this, so the flag keeps fields from being assigned twice.
    if (this.injected) return;

    this.injected = true;
    Object component = generatedComponent();
    PhonePermissionFragmentComponent componentCasted = (PhonePermissionFragmentComponent) component;
    HiltFragment fragment = (HiltFragment) this;
    // Casts to EditFavoriteShopsFragment; any other subclass fails here with ClassCastException.
    EditFavoriteShopsFragment fragmentTyped = (EditFavoriteShopsFragment) fragment;
    AppComponentImpl appComponentImpl = (AppComponentImpl) componentCasted;
    Analytics analyticsObj = (Analytics) appComponentImpl.singletonComponent.analytics.get();
    fragmentTyped.analytics = analyticsObj;
  fragmentTyped.shoppingPermissionRouter = new PermissionRequester(appComponentImpl.singletonComponent.getPermissionActivity());
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked creation; componentManager is volatile so other threads see a fully built
    // manager.
    if (this.componentManager == null) {
      synchronized (this.lock) {
        if (this.componentManager == null) {
          this.componentManager = new Ab.i_2(this);
        }
      }
    }
    return this.componentManager.generatedComponent();
  }

  /**
   * Built once; later calls keep the first wrapper even if the host context changes.
   */
  public final void ensureComponentContext() {
    if (this.componentContext == null) {
      Context superContext = super.getContext();
      this.componentContext = new Ab.m_2(superContext, this);
      boolean b = P8.k_2.u(super.getContext());
      this.componentAvailable = b;
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    Ab.m_2 fragmentContextWrapper = this.componentContext;
    // Reattaching to a different activity than the one wrapped fails this check, so instances must
    // not be retained across hosts.
    P8.k_2.r(fragmentContextWrapper == null || Ab.i_2.b(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // Wrapper must exist before inject, which reads the component through it.
    ensureComponentContext();
    inject();
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views see the wrapped context, so view-level lookups use this fragment's component.
    Ab.m_2 fragmentContextWrapper = new Ab.m_2(layoutInflater, this);
    return layoutInflater.cloneInContext(fragmentContextWrapper);
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    this.ensureComponentContext();
    this.inject();
  }
}
