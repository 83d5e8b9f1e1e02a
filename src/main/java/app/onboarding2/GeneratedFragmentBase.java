/*
 * Base for GetStartedFragment that supplies its context and dependencies from a generated
 * component. A lazily created Ab.m_2 wrapper around the host context is returned by getContext and
 * used to clone the layout inflater. inject copies ten values from AppComponentImpl into the
 * subclass fields. Both onAttach overloads build the wrapper and then inject, and guards keep the
 * work to a single run.
 */
package app.onboarding2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.base.BaseFragment;
import app.component.ComponentContextHelper;
import app.core.AppPreferences;
import app.di.AppComponentImpl;
import app.nordevex.FeatureFlagRepository;
import app.points.ClaimPointsViewModel;
import app.repository.RemoteConfigRepository;
import app.support.ZendeskUseCase;
import analytics.Analytics;

public abstract class GeneratedFragmentBase extends BaseFragment {
    /**
     * Stored from P8.k_2.u on first initComponentContext. When true, getContext still returns the
     * wrapper once the host context is null.
     */
    public boolean disableGetContextFix;
    /**
     * Typed as Ab.m_2, which getContext returns as a Context. It is created once and reused.
     */
    public Ab.m_2 componentContext;
    /**
     * Set before the assignments run, so a failing cast is not retried.
     */
    public boolean injected;

    public GeneratedFragmentBase(int id) {
        super(id);
        injected = false;
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !disableGetContextFix) {
            // No host context and the flag not set: the method returns null rather than wrapping a
            // null context.
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public void inject() {
        if (injected) return;

        injected = true;
        // Only a GetStartedFragment instance passes these casts. featureFlagsUseCase comes from
        // activityComponent, customDialogCreator and privoNorUseCase from the component itself,
        // and the rest from singletonComponent.
        ComponentHolder componentTransactionAndroid = (ComponentHolder) generatedComponent();
        ((GetStartedFragment) this).customDialogCreator = ((AppComponentImpl) componentTransactionAndroid).customDialogCreator();
        ((GetStartedFragment) this).analytics = (Analytics) ((AppComponentImpl) componentTransactionAndroid).singletonComponent.analyticsProvider.get();
        ((GetStartedFragment) this).prefs = (AppPreferences) ((AppComponentImpl) componentTransactionAndroid).singletonComponent.appPreferencesProvider.get();
        ((GetStartedFragment) this).permissionChecker = ((AppComponentImpl) componentTransactionAndroid).singletonComponent.permissionChecker();
        ((GetStartedFragment) this).zendeskUseCase = (ZendeskUseCase) ((AppComponentImpl) componentTransactionAndroid).singletonComponent.zendeskUseCaseProvider.get();
        ((GetStartedFragment) this).featureFlagsUseCase = ((AppComponentImpl) componentTransactionAndroid).activityComponent.featureFlagsUseCase();
        ((GetStartedFragment) this).featureFlagRepository = (FeatureFlagRepository) ((AppComponentImpl) componentTransactionAndroid).singletonComponent.featureFlagRepositoryProvider.get();
        ((GetStartedFragment) this).remoteConfigRepository = (RemoteConfigRepository) ((AppComponentImpl) componentTransactionAndroid).singletonComponent.remoteConfigRepositoryProvider.get();
        ((GetStartedFragment) this).userGraph = (ClaimPointsViewModel) ((AppComponentImpl) componentTransactionAndroid).singletonComponent.userGraphProvider.get();
        ((GetStartedFragment) this).privoNorUseCase = ((AppComponentImpl) componentTransactionAndroid).privoNorUseCase();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Ab.m_2 componentContext =  this.componentContext;
        // Hands P8.k_2.r the check that any earlier wrapper unwraps to this activity, plus the
        // retained-fragment message.
        P8.k_2.r(
                componentContext == null || ComponentContextHelper.unwrap(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }


    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflation through this fragment uses a fresh Ab.m_2 around the original inflater.
        return localInflater.cloneInContext(new Ab.m_2(localInflater, this));
    }

    public final void initComponentContext() {
        // Only the first call creates the wrapper and reads the flag. Later attaches reuse both.
        if (componentContext == null) {
            componentContext = new Ab.m_2(super.getContext(), this);
            disableGetContextFix = P8.k_2.u(super.getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Context setup precedes injection on this path as on the Activity path.
        initComponentContext();
        inject();
    }


}
