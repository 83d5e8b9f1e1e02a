/*
 * Base for ShortDemographicsFragment that supplies its context and dependencies from a generated
 * component. initComponentContext lazily wraps the host context with FragmentComponentManager and
 * reads FragmentGetContextFix once. getContext and onGetLayoutInflater then hand out
 * component-backed contexts. inject copies eleven values from AppComponentImpl into the subclass
 * fields. featureFlagsUseCase comes from activityComponent, customDialogCreator and
 * privoNorUseCase come from the component itself, and the rest come from singletonComponent. Both
 * onAttach overloads run initComponentContext before inject, and guards make repeated calls
 * no-ops.
 */
package app.onboarding2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.base.BaseFragment;
import app.core.AppPreferences;
import app.di.AppComponentImpl;
import app.nordevex.FeatureFlagRepository;
import app.points.ClaimPointsViewModel;
import app.repository.RemoteConfigRepository;
import app.support.ZendeskUseCase;
import analytics.Analytics;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

import com.garvatec.uk.onboarding.ui.ShortDemographicsFragment;

public abstract class BaseOnboardingFragment extends BaseFragment {
    /**
     * Read once in initComponentContext. When true, getContext keeps returning the wrapper even
     * after the host context is gone.
     */
    public boolean disableGetContextFix;
    /**
     * Built on first use and never replaced, so later getContext calls return the same wrapper
     * instance.
     */
    public ContextWrapper componentContext;
    /**
     * Ensures the field assignments in inject run at most once per instance, though both onAttach
     * overloads call inject.
     */
    public boolean injected;

    public BaseOnboardingFragment(int id) {
        super(id);
        injected = false;
    }

    @Override
    public final Context getContext() {
        // With no host context and the fix not disabled, the method returns null instead of
        // building or returning a wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public final void inject() {
        if (injected) return;

        injected = true;
        // The casts tie this base to ShortDemographicsFragment: any other subclass throws
        // ClassCastException here. Because injected is already true at that point, the assignments
        // are not retried on the next call.
        AssistantNavigationMarker assistantNavigationMarker = (AssistantNavigationMarker) generatedComponent();
        ((ShortDemographicsFragment) this).customDialogCreator = ((AppComponentImpl) assistantNavigationMarker).customDialogCreator();
        ((ShortDemographicsFragment) this).analytics = (Analytics) ((AppComponentImpl) assistantNavigationMarker).singletonComponent.analyticsProvider.get();
        ((ShortDemographicsFragment) this).prefs = (AppPreferences) ((AppComponentImpl) assistantNavigationMarker).singletonComponent.appPreferencesProvider.get();
        ((ShortDemographicsFragment) this).permissionChecker = ((AppComponentImpl) assistantNavigationMarker).singletonComponent.permissionChecker();
        ((ShortDemographicsFragment) this).zendeskUseCase = (ZendeskUseCase) ((AppComponentImpl) assistantNavigationMarker).singletonComponent.zendeskUseCaseProvider.get();
        ((ShortDemographicsFragment) this).featureFlagsUseCase = ((AppComponentImpl) assistantNavigationMarker).activityComponent.featureFlagsUseCase();
        ((ShortDemographicsFragment) this).featureFlagRepository = (FeatureFlagRepository) ((AppComponentImpl) assistantNavigationMarker).singletonComponent.featureFlagRepositoryProvider.get();
        ((ShortDemographicsFragment) this).remoteConfigRepository = (RemoteConfigRepository) ((AppComponentImpl) assistantNavigationMarker).singletonComponent.remoteConfigRepositoryProvider.get();
        ((ShortDemographicsFragment) this).userGraph = (ClaimPointsViewModel) ((AppComponentImpl) assistantNavigationMarker).singletonComponent.userGraphProvider.get();
        ((ShortDemographicsFragment) this).privoNorUseCase = ((AppComponentImpl) assistantNavigationMarker).privoNorUseCase();
        ((ShortDemographicsFragment) this).currentUserUseCase = ((AppComponentImpl) assistantNavigationMarker).singletonComponent.createAccountProvider();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext =  this.componentContext;
        // A wrapper from an earlier attach must belong to this same activity. Otherwise checkState
        // throws with this message, so the fragment cannot move between activities.
        Preconditions.checkState(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }


    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Layouts inflated by this fragment get an inflater whose context is a component wrapper
        // built around the original inflater.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    public final void initComponentContext() {
        // Only the first call builds the wrapper and reads the fix flag, so both onAttach paths
        // can call it freely.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper must exist before inject runs. inject can run either here or in the Activity
        // overload, whichever comes first.
        initComponentContext();
        inject();
    }


}
