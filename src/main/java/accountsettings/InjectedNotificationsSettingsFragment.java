package accountsettings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import analytics.Analytics;
import app.di.AppComponentImpl;
import app.permission.flow.PermissionRequester;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import com.garvatec.uk.home.ui.account.NotificationsSettingsFragment;
import app.core.AppPreferences;
import app.permissions.PermissionChecker;

/**
 * Fragment base that wraps its context, creates its component lazily and injects
 * NotificationsSettingsFragment fields once.
 */
public abstract class InjectedNotificationsSettingsFragment extends Fragment implements GeneratedComponentManagerHolder {
  public boolean componentAvailable;
  public ContextWrapper componentContext;
  public volatile FragmentComponentManager componentManager;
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
    return DefaultViewModelFactories.getFragmentFactory(this, defaultProvider);
  }

  public final void inject() {
    // Both onAttach overloads call this, so the flag keeps fields from being assigned twice.
    if (this.injected) return;

    this.injected = true;
    Object component = generatedComponent();
    NotificationsSettingsFragment_GeneratedInjector componentCasted = (NotificationsSettingsFragment_GeneratedInjector) component;
    InjectedNotificationsSettingsFragment fragment = (InjectedNotificationsSettingsFragment) this;
    // Casts to NotificationsSettingsFragment; any other subclass fails here with ClassCastException.
    NotificationsSettingsFragment fragmentTyped = (NotificationsSettingsFragment) fragment;
    AppComponentImpl appComponentImpl = (AppComponentImpl) componentCasted;
    Analytics analyticsObj = (Analytics) appComponentImpl.singletonComponent.analyticsProvider.get();
    fragmentTyped.analytics = analyticsObj;
    fragmentTyped.prefs = (AppPreferences) appComponentImpl.singletonComponent.prefsProvider.get();
    fragmentTyped.permissionChecker = appComponentImpl.singletonComponent.getPermissionChecker();
    fragmentTyped.shoppingPermissionRouter = new PermissionRequester(appComponentImpl.singletonComponent.getPermissionChecker());
  }

  @Override
  public final FragmentComponentManager componentManager() {
    generatedComponent();
    return this.componentManager;
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked creation; componentManager is volatile so other threads see a fully built
    // manager.
    if (this.componentManager == null) {
      synchronized (this.lock) {
        if (this.componentManager == null) {
          this.componentManager = new FragmentComponentManager(this);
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
      this.componentContext = FragmentComponentManager.createContextWrapper(superContext, this);
      boolean b = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      this.componentAvailable = b;
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper fragmentContextWrapper = this.componentContext;
    // Reattaching to a different activity than the one wrapped fails this check, so instances must
    // not be retained across hosts.
    Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // Wrapper must exist before inject, which reads the component through it.
    ensureComponentContext();
    inject();
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views see the wrapped context, so view-level lookups use this fragment's component.
    ContextWrapper fragmentContextWrapper = FragmentComponentManager.createContextWrapper(layoutInflater, this);
    return layoutInflater.cloneInContext(fragmentContextWrapper);
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    this.ensureComponentContext();
    this.inject();
  }
}
