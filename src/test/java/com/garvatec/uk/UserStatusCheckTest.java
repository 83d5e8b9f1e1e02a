package com.garvatec.uk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.garvatec.uk.common.App;
import com.garvatec.uk.common.service.UserStatusCheckWorker;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.session.core.CollectionKit;

/** The periodic user-status check: the app's start schedules it, a run sets the capture kit from /userStatus and schedules the next. */
@RunWith(RobolectricTestRunner.class)
public class UserStatusCheckTest extends AppHarness {

    @Test
    public void theStartSchedulesTheCheckAndAnEligibleUserGetsTheKitsId() throws Exception {
        String uid = registeredUser();
        startApp();
        waitUntil("the check scheduled", () -> !checks(WorkInfo.State.ENQUEUED).isEmpty());

        try {
            assertEquals(ListenableWorker.Result.success(), runCheck());
        } finally {
            WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelUniqueWork("UserStatusCheckWorker").getResult().get();
        }
        Context app = RuntimeEnvironment.getApplication();
        assertFalse(CollectionKit.isStopped(app));
        assertEquals(uid, app.getSharedPreferences("collection_kit", Context.MODE_PRIVATE).getString("cid", null));
    }

    @Test
    public void anIneligibleUserStopsTheKitAndTheCheckGoesOn() throws Exception {
        String uid = registeredUser();
        startApp();
        server.control(uid, "{\"status\":\"ineligible\"}");
        waitUntil("the check scheduled", () -> !checks(WorkInfo.State.ENQUEUED).isEmpty());
        int scheduled = checks(WorkInfo.State.BLOCKED).size();
        try {
            assertEquals(ListenableWorker.Result.success(), runCheck());
            assertTrue(CollectionKit.isStopped(RuntimeEnvironment.getApplication()));
            assertEquals(scheduled + 1, checks(WorkInfo.State.BLOCKED).size());
        } finally {
            // WorkManager outlives the test's app: the next test starts without this chain.
            WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelUniqueWork("UserStatusCheckWorker").getResult().get();
        }
    }

    /** Runs one check as WorkManager does: made by the app's worker factory, then started. */
    private static ListenableWorker.Result runCheck() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        Executor executor = Executors.newSingleThreadExecutor();
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, List.of(),
                new WorkerParameters.RuntimeExtras(), 0, 0, executor, Dispatchers.getDefault(),
                new WorkManagerTaskExecutor(executor), app.workerFactory, null, null);
        ListenableWorker worker = app.workerFactory.createWorkerWithDefaultFallback(
                app, UserStatusCheckWorker.class.getName(), params);
        ListenableFuture<ListenableWorker.Result> result = worker.startWork();
        waitUntil("the check done", result::isDone);
        return result.get();
    }

    private static List<WorkInfo> checks(WorkInfo.State state) {
        try {
            return WorkManager.getInstance(RuntimeEnvironment.getApplication())
                    .getWorkInfosForUniqueWork("UserStatusCheckWorker").get()
                    .stream().filter(info -> info.getState() == state).toList();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
