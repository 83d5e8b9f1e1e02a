/*
 * Fragment base that builds its component objects once and runs a one-time inject stage on attach.
 * The manager object is created lazily under a double-checked lock. The context field is built on
 * first need from the super context and this fragment, then served by getContext and used when
 * cloning the inflater. The inject stage is written out in both onAttach overloads and shares the
 * injected flag, so only the first attach runs it.
 */
package app.tordevik;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class HiltFragmentNoInject extends Fragment implements Cb.b_2 {
  public boolean componentAvailable;
  public Ab.m_2 componentContext;
  /**
   * Volatile, so the double-checked creation in generatedComponent publishes a fully built object.
   */
  public volatile Ab.i_2 componentManager;
  public final Object lock = new Object();
  /**
   * Shared by both onAttach overloads, so the inject stage runs at most once per instance.
   */
  public boolean injected = false;

  @Override
  public final Context getContext() {
    Context context = super.getContext();
    // With no super context, returns null unless componentAvailable is true, in which case the
    // cached field is returned.
    if (context == null && !this.componentAvailable) {
      return null;
    }
    this.ensureComponentContext();
    return this.componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory defaultProvider = super.getDefaultViewModelProviderFactory();
    return A5.i_2.R(this, defaultProvider);
  }

  @Override
  public final Object generatedComponent() {
    if (this.componentManager == null) {
      synchronized (this.lock) {
        // The second null check under the lock keeps two threads from each creating a manager.
        if (this.componentManager == null) {
          this.componentManager = new Ab.i_2(this);
        }
      }
    }
    return this.componentManager.generatedComponent();
  }

  public final void ensureComponentContext() {
    // Built once; later calls keep the first value of both fields.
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
    P8.k_2.r(fragmentContextWrapper == null || Ab.i_2.b(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
     ensureComponentContext();

    // Inject stage
    if (this.injected) return;

    this.injected = true;
    Object component = generatedComponent();
    // These casts throw ClassCastException if the component or this fragment is not of the
    // expected type.
    FavouriteShopsFragmentComponent componentCasted = (FavouriteShopsFragmentComponent) component;
    HiltFragmentNoInject fragment = (HiltFragmentNoInject) this;
    FavouriteShopsFragment fragmentTyped = (FavouriteShopsFragment) fragment;
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater around a context built from it and this fragment, so inflated views get
    // that context.
    Ab.m_2 fragmentContextWrapper = new Ab.m_2(layoutInflater, this);
    return layoutInflater.cloneInContext(fragmentContextWrapper);
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // Same order as the Activity overload: super first, then the context field, then the one-time
    // stage.
    this.ensureComponentContext();
    if (this.injected) return;

    this.injected = true;
    Object component = generatedComponent();
    FavouriteShopsFragmentComponent componentCasted = (FavouriteShopsFragmentComponent) component;
    HiltFragmentNoInject fragment = (HiltFragmentNoInject) this;
    FavouriteShopsFragment fragmentTyped = (FavouriteShopsFragment) fragment;
  }
}
