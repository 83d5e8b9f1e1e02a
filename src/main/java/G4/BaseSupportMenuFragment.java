/*
 * Fills a support-menu fragment's fields from the app component on the first inject call, then
 * builds the delete-account use case that it keeps itself. It casts the component to
 * AppComponentImpl and itself to SupportMenuFragment, so it works only under that subclass and
 * that component.
 */
package G4;

import com.garvatec.uk.home.ui.support.SupportMenuFragment;

import analytics.Analytics;
import app.base.InjectableBaseFragment;
import app.core.AppPreferences;
import app.di.AppComponentImpl;
import app.di.SingletonComponentImpl;
import app.domain.DeleteAccountUseCase;
import app.domain.DeleteAccountUseCaseImpl;
import app.nordevex.FeatureFlagRepository;
import app.points.ClaimPointsViewModel;
import app.repository.RemoteConfigRepository;
import app.support.ZendeskUseCase;

/**
 * Injection base of the support menu (what Hilt generates as Hilt_SupportMenuFragment): the base
 * fragment's fields, then the delete-account use case; once per instance.
 */
public abstract class BaseSupportMenuFragment extends InjectableBaseFragment {
    public DeleteAccountUseCase deleteAccountUseCase;
    public boolean injected;

    public BaseSupportMenuFragment() {
        super(0);
    }

    @Override
    public final void inject() {
        // Later calls return at once, so each provider is asked only once per instance.
        if (injected) {
            return;
        }
        injected = true;
        AppComponentImpl component = (AppComponentImpl) generatedComponent();
        // The fields are assigned on the subclass, so any subclass other than SupportMenuFragment
        // fails this cast.
        SupportMenuFragment fragment = (SupportMenuFragment) this;
        fragment.customDialogCreator = component.customDialogCreator();
        SingletonComponentImpl singleton = component.singletonComponent;
        fragment.analytics = (Analytics) singleton.analyticsProvider.get();
        fragment.prefs = (AppPreferences) singleton.prefsProvider.get();
        fragment.permissionChecker = singleton.permissionChecker();
        fragment.zendeskUseCase = (ZendeskUseCase) singleton.zendeskUseCaseProvider.get();
        fragment.featureFlagsUseCase = component.activityComponent.featureFlagsUseCase();
        fragment.featureFlagRepository = (FeatureFlagRepository) singleton.featureFlagRepositoryProvider.get();
        fragment.remoteConfigRepository = (RemoteConfigRepository) singleton.remoteConfigRepositoryProvider.get();
        fragment.userGraph = (ClaimPointsViewModel) singleton.userGraphProvider.get();
        fragment.privoNorUseCase = component.privoNorUseCase();
        // The use case is built new from the app module's context and the result of
        // createAccountProvider, not taken from a provider.
        deleteAccountUseCase = new DeleteAccountUseCaseImpl(singleton.appModule.context, singleton.createAccountProvider());
    }
}
