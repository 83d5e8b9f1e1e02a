package com.garvatec.uk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.garvatec.uk.common.App;
import com.google.common.util.concurrent.ListenableFuture;
import com.garvatec.uk.common.service.UserStatusCheckWorker;
import com.garvatec.uk.common.ui.activity.MainActivity;

import java.util.List;
import java.util.UUID;

import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.di.SingletonComponentImpl;

/** The periodic user-status check: enqueued with the app's start, built through the app's worker factory. */
@RunWith(RobolectricTestRunner.class)
public class UserStatusWorkerTest extends AppHarness {

    @Test
    public void theCheckStartsWithTheAppKeepsAnIneligibleAnswerAndComesAgain() throws Exception {
        String uid = registeredUser();
        server.control(uid, "{status: 'ineligible'}");
        try (ActivityController<MainActivity> app = startApp()) {
            App application = (App) app.get().getApplication();
            WorkManager workManager = WorkManager.getInstance(application);
            // WorkManager outlives an Application under Robolectric, so earlier tests' checks may be listed too.
            waitUntil("the check enqueued", () -> !checks(workManager).isEmpty());
            int enqueued = checks(workManager).size();

            WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, List.of(),
                    new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, Dispatchers.getIO(),
                    new WorkManagerTaskExecutor(Runnable::run), application.workerFactory, null, null);
            ListenableWorker worker = application.workerFactory.createWorkerWithDefaultFallback(
                    application, UserStatusCheckWorker.class.getName(), parameters);
            // The status answer comes back on the main thread, which waitUntil runs.
            ListenableFuture<ListenableWorker.Result> run = worker.startWork();
            waitUntil("the check done", run::isDone);
            assertEquals(ListenableWorker.Result.success(), run.get());

            SingletonComponentImpl singletons = (SingletonComponentImpl) application.generatedComponent();
            assertTrue(singletons.prefsProvider.get().isUserIneligible());
            waitUntil("the next check enqueued", () -> checks(workManager).size() == enqueued + 1);
        }
    }

    private static List<WorkInfo> checks(WorkManager workManager) {
        try {
            return workManager.getWorkInfosForUniqueWork("UserStatusCheckWorker").get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
