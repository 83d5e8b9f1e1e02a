package app.home;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import analytics.Analytics;
import app.base.BaseFragment;
import app.core.AppPreferences;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import app.di.AppComponentImpl;
import app.di.SingletonComponentImpl;
import app.nordevex.FeatureFlagRepository;
import app.points.ClaimPointsViewModel;
import app.repository.RemoteConfigRepository;
import app.support.ZendeskUseCase;

import com.garvatec.uk.home.ui.RedeemRewardFragment;

/**
 * Hilt base for RedeemRewardFragment: wraps the fragment context and injects its dependencies once.
 */
public abstract class RedeemRewardFragmentBase extends BaseFragment {
    public ContextWrapper componentManager;
    public boolean hasBaseContext;
    public boolean injected;

    public RedeemRewardFragmentBase(int layoutId) {
        super(layoutId);
    }

    @Override
    public final Context getContext() {
        // This is null only before attach, when no base context was recorded; otherwise it returns
        // the component wrapper.
        if (super.getContext() == null && !hasBaseContext) {
            return null;
        } else {
            initializeComponentContext();
            return this.componentManager;
        }
    }

    @Override
    public final void inject() {
        // The guard makes injection run once, even though both onAttach overloads call it.
        if (!this.injected) {
            this.injected = true;
            // Unlike HomeFragmentBase, this sets no getUserUseCase or userRepository; those fields
            // are left unset here.
            RedeemRewardFragment_GeneratedInjector redeemRewardFragmentInjector = (RedeemRewardFragment_GeneratedInjector) this.generatedComponent();
            RedeemRewardFragment redeemRewardFragment = (RedeemRewardFragment) this;
            AppComponentImpl appComponent = (AppComponentImpl) redeemRewardFragmentInjector;
            redeemRewardFragment.customDialogCreator = appComponent.getCustomDialogCreator();
            SingletonComponentImpl singleton = appComponent.singletonComponent;
            redeemRewardFragment.analytics = (Analytics) singleton.analyticsProvider.get();
            redeemRewardFragment.prefs = (AppPreferences) singleton.appPreferencesProvider.get();
            redeemRewardFragment.permissionChecker = singleton.getPermissionChecker();
            redeemRewardFragment.zendeskUseCase = (ZendeskUseCase) singleton.zendeskUseCaseProvider.get();
            redeemRewardFragment.featureFlagsUseCase = appComponent.featureFlagsComponent.getFeatureFlagsUseCase();
            redeemRewardFragment.featureFlagRepository = (FeatureFlagRepository) singleton.featureFlagRepositoryProvider.get();
            redeemRewardFragment.remoteConfigRepository = (RemoteConfigRepository) singleton.remoteConfigRepositoryProvider.get();
            redeemRewardFragment.userGraph = (ClaimPointsViewModel) singleton.userGraphProvider.get();
            redeemRewardFragment.privoNorUseCase = appComponent.getPrivoNorUseCase();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper fragmentContextWrapper = this.componentManager;
        // This checks that a re-attach uses the same activity as the existing wrapper; if not, it
        // fails with the message shown.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned around a new wrapper on every call, so inflated views resolve
        // against the component context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void initializeComponentContext() {
        // The wrapper is created only once per fragment instance, from the context present at that
        // time.
        if (this.componentManager == null) {
            Context context;

            context = super.getContext();

            this.componentManager = FragmentComponentManager.createContextWrapper(context, this);
            this.hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // This order is required: the context wrapper is built before inject runs.
        initializeComponentContext();
        inject();
    }
}
