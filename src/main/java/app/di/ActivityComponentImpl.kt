/*
 * Builds and serves the dependencies of one activity on top of the application-wide and
 * activity-retained components. Hilt's ActivityComponentManager gets a Builder from the retained
 * component, sets the activity and calls build(). The result then injects MainActivity, hands out
 * fragment component builders that carry it, and gives the view-model factory. Objects taken from
 * the singleton component's providers are shared app-wide; the rest are made anew on each call.
 */
package app.di

import android.app.Activity
import app.core.NotificationHelper
import com.garvatec.uk.common.ui.activity.MainActivity
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import features.FeatureGate
import userflow.GetStartedToLoginGraph

/**
 * One activity's component: injects the activity, builds its fragments' components and gives
 * the Hilt view-model factory of the activity.
 */
class ActivityComponentImpl(
    @JvmField val singletonComponent: SingletonComponentImpl,
    @JvmField val parentComponent: ParentComponentImpl,
    @JvmField val activity: Activity,
) : ActivityComponent, GeneratedComponent,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    DefaultViewModelFactories.ActivityEntryPoint {

    /** A new gate on every call, as each injection site gets its own. */
    fun featureFlagsUseCase(): FeatureGate = SingletonComponentImpl.createFeatureGate(singletonComponent)

    /**
     * The same as featureFlagsUseCase(), so each call here also builds a new gate.
     */
    fun getFeatureFlagsUseCase(): FeatureGate = featureFlagsUseCase()

    /** The activity the shopping screens are bound to. */
    fun activityScopedDependency(): Activity = activity

    /**
     * Prefs, the support use case and analytics are the singleton component's single instances,
     * each built on its first get. The favourite-shops use case, the feature gate, the
     * notification helper and the user graph are new for each injected activity.
     */
    fun injectMainActivity(mainActivity: MainActivity) {
        mainActivity.prefs = singletonComponent.prefsProvider.get()
        mainActivity.zendeskUseCase = singletonComponent.zendeskUseCaseProvider.get()
        mainActivity.analytics = singletonComponent.analyticsProvider.get()
        mainActivity.favoriteShopsUseCase = SingletonComponentImpl.createFavoriteShopsUseCase(singletonComponent)
        mainActivity.featureFlagsUseCase = featureFlagsUseCase()
        mainActivity.notificationsUseCase = NotificationHelper(singletonComponent.appModule.context)
        mainActivity.userGraph = GetStartedToLoginGraph()
    }

    /**
     * Makes a new builder on each call. The builder carries this component, so each fragment
     * component can reach this activity's objects.
     */
    override fun fragmentComponentBuilder(): FragmentComponentBuilder = AppComponentImpl.Builder(singletonComponent, this)

    /**
     * Each call makes a new factory. Its view-model components are built from the
     * activity-retained parent, not from this activity's component.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            ServiceComponent.viewModelKeys(), ServiceComponent.Builder(singletonComponent, parentComponent),
        )

    /** What Hilt's ActivityComponentManager fills in before build(). */
    class Builder(
        private val singletonComponent: SingletonComponentImpl,
        private val parentComponent: ParentComponentImpl,
    ) : ActivityComponentBuilder {
        private var activity: Activity? = null

        override fun activity(activity: Activity): ActivityComponentBuilder {
            this.activity = activity
            return this
        }

        // Throws IllegalStateException when activity() was not called first. The builder keeps its
        // activity, so a second build() gives another component for the same activity.
        override fun build(): ActivityComponent =
            ActivityComponentImpl(singletonComponent, parentComponent, checkNotNull(activity) { "activity not set" })
    }
}
