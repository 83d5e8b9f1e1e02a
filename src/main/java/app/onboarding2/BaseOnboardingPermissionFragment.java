/*
 * Base for UsagePermissionFragment that supplies its context and dependencies from a generated
 * component. initComponentContext lazily builds an Ab.m_2 wrapper around the host context and
 * stores the result of P8.k_2.u. getContext and onGetLayoutInflater hand out such wrappers. inject
 * copies twelve values from AppComponentImpl into the subclass fields, including getUserUseCase
 * and userRepository. Both onAttach overloads run initComponentContext and then inject, and a null
 * check and a boolean turn repeated calls into no-ops.
 */
package app.onboarding2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.base.BaseHomeHeaderFragment;
import app.component.ComponentContextHelper;
import app.core.AppPreferences;
import app.di.AppComponentImpl;
import app.nordevex.FeatureFlagRepository;
import app.points.ClaimPointsViewModel;
import app.repository.RemoteConfigRepository;
import app.support.ZendeskUseCase;
import app.auth2.UserRepository;
import analytics.Analytics;

import com.garvatec.uk.onboarding.ui.UsagePermissionFragment;

public abstract class BaseOnboardingPermissionFragment extends BaseHomeHeaderFragment {
    /**
     * Set once from P8.k_2.u in initComponentContext. When true, getContext returns the wrapper
     * even without a host context.
     */
    private boolean disableGetContextFix;
    /**
     * Typed as ContextWrapper and holding an Ab.m_2 instance. Once set it is never replaced.
     */
    private ContextWrapper componentContext;
    public BaseOnboardingPermissionFragment() {
        // The superclass receives a fixed id, so every subclass shares it.
        super(2131558528);
    }

    @Override
    public Context getContext() {
        // When there is no host context and the flag is false, the method returns null without
        // building a wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    /**
     * Declared after getContext but initialised with the instance, so it is false before any
     * attach.
     */
    private boolean injected = false;

    @Override
    public void inject() {
        if(injected) { return; }
        injected = true;
        // The casts tie this base to UsagePermissionFragment: another subclass would throw
        // ClassCastException after injected is already true. featureFlagsUseCase is read from
        // activityComponent, and most other values come from singletonComponent providers.
        ComponentHolderMarker componentTransactionAndroid = (ComponentHolderMarker) generatedComponent();
        ((UsagePermissionFragment) this).customDialogCreator = ((AppComponentImpl) componentTransactionAndroid).customDialogCreator();
        ((UsagePermissionFragment) this).analytics = (Analytics) ((AppComponentImpl) componentTransactionAndroid).singletonComponent.analyticsProvider.get();
        ((UsagePermissionFragment) this).prefs = (AppPreferences) ((AppComponentImpl) componentTransactionAndroid).singletonComponent.appPreferencesProvider.get();
        ((UsagePermissionFragment) this).permissionChecker = ((AppComponentImpl) componentTransactionAndroid).singletonComponent.permissionChecker();
        ((UsagePermissionFragment) this).zendeskUseCase = (ZendeskUseCase) ((AppComponentImpl) componentTransactionAndroid).singletonComponent.zendeskUseCaseProvider.get();
        ((UsagePermissionFragment) this).featureFlagsUseCase = ((AppComponentImpl) componentTransactionAndroid).activityComponent.featureFlagsUseCase();
        ((UsagePermissionFragment) this).featureFlagRepository = (FeatureFlagRepository) ((AppComponentImpl) componentTransactionAndroid).singletonComponent.featureFlagRepositoryProvider.get();
        ((UsagePermissionFragment) this).remoteConfigRepository = (RemoteConfigRepository) ((AppComponentImpl) componentTransactionAndroid).singletonComponent.remoteConfigRepositoryProvider.get();
        ((UsagePermissionFragment) this).userGraph = (ClaimPointsViewModel) ((AppComponentImpl) componentTransactionAndroid).singletonComponent.userGraphProvider.get();
        ((UsagePermissionFragment) this).privoNorUseCase = ((AppComponentImpl) componentTransactionAndroid).privoNorUseCase();
        ((UsagePermissionFragment) this).getUserUseCase = ((AppComponentImpl) componentTransactionAndroid).singletonComponent.getUserUseCase();
        ((UsagePermissionFragment) this).userRepository = (UserRepository) ((AppComponentImpl) componentTransactionAndroid).singletonComponent.userRepositoryProvider.get();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivity = this.componentContext;
        // P8.k_2.r receives the condition that any existing wrapper, once unwrapped by
        // ComponentContextHelper, is this same activity, along with the retained-fragment message.
        P8.k_2.r(
                wrappedActivity == null || ComponentContextHelper.unwrap(wrappedActivity) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        initComponentContext();
        inject();
    }
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a new Ab.m_2 built around the original inflater and this
        // fragment.
        return localInflater.cloneInContext(new Ab.m_2(localInflater, this));
    }
    public final void initComponentContext() {
        // Guarded by null, so the first attach fixes both the wrapper and the flag for the
        // fragment's lifetime.
        if (componentContext == null) {
            componentContext = new Ab.m_2(super.getContext(), this);
            disableGetContextFix = P8.k_2.u(super.getContext());
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is created before inject, whichever onAttach overload runs first.
        initComponentContext();
        inject();
    }
}
