package com.garvatec.uk.common;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.work.Configuration;
import androidx.work.WorkerFactory;

import com.google.firebase.FirebaseApp;

import analytics.Analytics;
import app.core.AppPreferences;
import app.di.InjectedApplication;
import app.di.SettingsObserver;
import app.domain.AccountProvider;
import app.lifecycle.CurrentActivityHolder;
import app.permissions.PermissionChecker;
import app.repository.InstallReferrerRepository;
import app.repository.RemoteConfigRepository;
import app.support.ZendeskUseCase;
import app.user.TriggerRepository;
import preferences.PrefDelegateBase;

/**
 * The application. InjectedApplication fills its fields from the singleton component before
 * onCreate runs; WorkManager builds the app's workers through the injected worker factory.
 */
public class App extends InjectedApplication implements Configuration.Provider {

    /** The app's lifecycle state: RESUMED while one of its activities is in front, else CREATED. */
    public static volatile Lifecycle.State state = Lifecycle.State.INITIALIZED;

    public WorkerFactory workerFactory;
    public AppPreferences prefs;
    public PermissionChecker permissionChecker;
    public TriggerRepository triggerRepository;
    public AccountProvider accountProvider;
    public ZendeskUseCase zendeskUseCase;
    public InstallReferrerRepository installReferrerRepository;
    public RemoteConfigRepository remoteConfigRepository;
    public Analytics analytics;
    public CurrentActivityHolder activityHolder;

    @Override
    public void onCreate() {
        // Firebase comes first: the injection in super.onCreate() builds ServerApi, which asks
        // FirebaseMessaging for the push token. The project values are the google-services ones.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this);
        }
        super.onCreate();
        state = Lifecycle.State.CREATED;
        registerActivityLifecycleCallbacks(activityHolder);
        activityHolder.setOnForegroundChanged(inForeground ->
                state = inForeground ? Lifecycle.State.RESUMED : Lifecycle.State.CREATED);
        // Accessibility (on/off and the list of enabled services) and the assistant service each
        // get an observer; SettingsObserver tells them apart by mode.
        Handler handler = new Handler(Looper.getMainLooper());
        registerSettingsObserver(Settings.Secure.getUriFor(Settings.Secure.ACCESSIBILITY_ENABLED), handler, 0);
        registerSettingsObserver(Settings.Secure.getUriFor(Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES), handler, 1);
        registerSettingsObserver(Settings.Secure.getUriFor("voice_interaction_service"), handler, 2);
        // Refreshes what the injected repositories keep about the device and the signed-in user.
        remoteConfigRepository.fetchRemoteConfig();
        installReferrerRepository.fetchReferrer();
        triggerRepository.applyUserInfo(accountProvider.getCurrentUser());
        // The user-status checks run from the start on, before registration too (the worker reschedules itself).
        PrefDelegateBase.start(this);
    }

    private void registerSettingsObserver(android.net.Uri uri, Handler handler, int mode) {
        ContentObserver observer = new SettingsObserver(this, handler, mode);
        getContentResolver().registerContentObserver(uri, false, observer);
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setWorkerFactory(workerFactory).build();
    }

    public AppPreferences preferences() {
        return prefs;
    }

    /**
     * Reloads the screen in front after a device setting the app depends on changed, so it shows
     * the new state.
     */
    public void refresh() {
        analytics.trackEnabledPermissions();
        Activity activity = activityHolder.getCurrentActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.recreate();
        }
    }

    /** The accessibility service was switched on or off: report the new state and refresh. */
    public static void onAccessibilityChanged(App app) {
        app.analytics.trackAccessibilityRetention();
        app.refresh();
    }
}
