package app.di

import androidx.fragment.app.Fragment
import app.ads.PrivoNorUseCase
import app.base.BaseFragment2
import app.home.FragmentComponent
import app.home.HistoryFragmentComponent
import app.home.HomeFragment_GeneratedInjector
import app.home.RedeemResultFragmentComponent
import app.home.RedeemRewardFragment_GeneratedInjector
import app.login.fragments.LoginFragmentInjector
import app.onboarding2.AssistantNavigationMarker
import app.onboarding2.GetStartedFragment_GeneratedInjector
import app.onboarding2.InstalledAppsDisclosureFragment_GeneratedInjector
import app.onboarding2.OnBoardingFragment_GeneratedInjector
import app.onboarding2.OnboardingTermsAndConditionsFragment_GeneratedInjector
import app.onboarding2.RegistrationStatusFragment_GeneratedInjector
import app.shopping.ShoppingCommonRedirectFragment_GeneratedInjector
import app.shopping.ShoppingFragment_GeneratedInjector
import app.shopping.ShoppingWebViewFragment_GeneratedInjector
import app.shopping.ShopsByCategoryFragment_GeneratedInjector
import app.shopping.SeeAllShoppingItemsFragment_GeneratedInjector
import app.shopping.EditFavoriteShopsFragment_GeneratedInjector
import app.survey2.SurveysComponent
import app.survey2.SurveyIntroComponent
import app.ui.dialogs.DialogLauncher
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent

/**
 * One fragment's component. The injecting bases cast it to their injector interfaces, then read
 * the dialog launcher, the offerwall use case, the singleton component and the activity component
 * (each under the several names the bases use).
 */
class AppComponentImpl(
    @JvmField val singletonComponent: SingletonComponentImpl,
    @JvmField val activityComponent: ActivityComponentImpl,
    @JvmField val fragment: Fragment,
) : dagger.hilt.android.components.FragmentComponent, GeneratedComponent, DefaultViewModelFactories.FragmentEntryPoint,
    BaseFragment2, FragmentComponent, HomeFragment_GeneratedInjector, GetStartedFragment_GeneratedInjector,
    OnBoardingFragment_GeneratedInjector, SurveysComponent, ShoppingFragment_GeneratedInjector,
    OnboardingTermsAndConditionsFragment_GeneratedInjector, InstalledAppsDisclosureFragment_GeneratedInjector,
    J4.WebViewFragment_GeneratedInjector, ui.account.handlers.AccountFragment_GeneratedInjector,
    AssistantNavigationMarker,
    RegistrationStatusFragment_GeneratedInjector, SurveyIntroComponent,
    app.survey2.SurveyComponent, app.survey2.SurveyResultComponent,
    RedeemRewardFragment_GeneratedInjector, RedeemResultFragmentComponent, HistoryFragmentComponent,
    ShoppingCommonRedirectFragment_GeneratedInjector, ShoppingWebViewFragment_GeneratedInjector,
    ShopsByCategoryFragment_GeneratedInjector, SeeAllShoppingItemsFragment_GeneratedInjector,
    EditFavoriteShopsFragment_GeneratedInjector,
    LoginFragmentInjector,
    accountsettings.NotificationsSettingsFragment_GeneratedInjector,
    app.login.fragments.LoginWelcomeFragmentInjector,
    app.onboarding2.RouterFragmentComponent {

    @JvmField
    val singletonComponentImpl: SingletonComponentImpl = singletonComponent

    @JvmField
    val parentComponent: ActivityComponentImpl = activityComponent

    @JvmField
    val activityComponentImpl: ActivityComponentImpl = activityComponent

    @JvmField
    val activityRetainedComponent: ActivityComponentImpl = activityComponent

    @JvmField
    val featureFlagsComponent: ActivityComponentImpl = activityComponent

    fun customDialogCreator(): DialogLauncher = DialogLauncher(singletonComponent.analyticsProvider.get())

    fun getCustomDialogCreator(): DialogLauncher = customDialogCreator()

    fun privoNorUseCase(): PrivoNorUseCase = PrivoNorUseCase(singletonComponent.analyticsProvider.get(), singletonComponent.appModule.context)

    fun getPrivoNorUseCase(): PrivoNorUseCase = privoNorUseCase()

    /** The fragment's view models come from the same factory as its activity's. */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        activityComponent.getHiltInternalFactoryFactory()

    /** What Hilt's FragmentComponentManager fills in before build(). */
    class Builder(
        private val singletonComponent: SingletonComponentImpl,
        private val activityComponent: ActivityComponentImpl,
    ) : FragmentComponentBuilder {
        private var fragment: Fragment? = null

        override fun fragment(fragment: Fragment): FragmentComponentBuilder {
            this.fragment = fragment
            return this
        }

        override fun build(): dagger.hilt.android.components.FragmentComponent =
            AppComponentImpl(singletonComponent, activityComponent, checkNotNull(fragment) { "fragment not set" })
    }
}
