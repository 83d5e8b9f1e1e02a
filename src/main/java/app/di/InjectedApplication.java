/*
 * Wires the running application from an injected component. componentManager builds and holds the
 * component. On its first call, onCreate reads services from the component, stores them on the App
 * instance, and then hands on to Application.onCreate. Background work gets a factory built from a
 * map of two worker class names to their providers. A subclass must be App, because onCreate casts
 * this to App.
 */
package app.di;

import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;

import com.google.common.collect.ImmutableMap;

import android.app.Application;

import app.net.ServerApi;

import com.garvatec.uk.common.App;

import dagger.hilt.internal.GeneratedComponentManager;

import app.nordevex.FeatureFlagRepository;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;

import javax.inject.Provider;

import java.util.Objects;

import suppliers.ComponentFactory;

public abstract class InjectedApplication extends Application implements GeneratedComponentManager<Object> {

    /**
     * Set before any field is assigned, so a repeated onCreate skips injection instead of building
     * a second worker factory and reassigning every service.
     */
    public boolean injected = false;
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentFactory(this, 14));

    @Override
    public final Object generatedComponent() {
        // Returns the component held by componentManager; onCreate reads the same component.
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {

        if(!injected){
            injected = true;
            ApplicationComponent coreComponent = (ApplicationComponent) componentManager.generatedComponent();
            // Throws ClassCastException unless the running application class is App or a subclass
            // of it.
            App app = (App) this;
            // Holds only when the component from componentManager is a SingletonComponentImpl; its
            // provider fields are then read directly.
            SingletonComponentImpl singletons = (SingletonComponentImpl) coreComponent;
            ServerApi serverApi = singletons.serverApiProvider.get();
            Provider garvatecMigrationWorkerProvider = singletons.garvatecMigrationWorkerProvider;
            Provider userStatusCheckWorkerProvider = singletons.userStatusCheckWorkerProvider;
            // A null provider fails here with the worker's fully qualified class name as the
            // exception message.
            Objects.requireNonNull(garvatecMigrationWorkerProvider, "com.garvatec.uk.onboarding.migration.GarvatecMigrationWorker");
            Objects.requireNonNull(userStatusCheckWorkerProvider, "com.garvatec.uk.common.service.UserStatusCheckWorker");
            // Keys are fully qualified worker class names; ImmutableMap.of rejects duplicate keys,
            // so the two names must differ.
            ImmutableMap workerProviders = ImmutableMap.of(
                    "com.garvatec.uk.onboarding.migration.GarvatecMigrationWorker", garvatecMigrationWorkerProvider,
                    "com.garvatec.uk.common.service.UserStatusCheckWorker", userStatusCheckWorkerProvider
            );
            app.workerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerProviders);
            app.prefs = singletons.prefsProvider.get();
            app.permissionChecker = singletons.createPermissionChecker();
            app.triggerRepository = singletons.triggerRepositoryProvider.get();
            app.accountProvider = singletons.createAccountProvider();
            app.zendeskUseCase = singletons.zendeskUseCaseProvider.get();
            FeatureFlagRepository featureFlagRepository = singletons.featureFlagRepositoryProvider.get();
            app.installReferrerRepository = singletons.installReferrerRepositoryProvider.get();
            app.remoteConfigRepository = singletons.remoteConfigRepositoryProvider.get();
            app.analytics = singletons.analyticsProvider.get();
            app.activityHolder = singletons.currentActivityHolderProvider.get();
        }
        // Runs after injection, so the App fields are already set when Application.onCreate runs.
        super.onCreate();
    }
}
