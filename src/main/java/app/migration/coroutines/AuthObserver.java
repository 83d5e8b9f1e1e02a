/*
 * Reacts to authentication updates for a GarvatecMigrationWorker. A false value reports
 * NOT_AUTHENTICATED through handleFailure. A true value logs the event and hands a new
 * AuthenticatedAction to BuildersKt.c with the worker's scope.
 */
package app.migration.coroutines;

import androidx.lifecycle.Observer;

import com.garvatec.uk.onboarding.migration.GarvatecMigrationWorker;

import kotlinx.coroutines.BuildersKt;

import logging.Logger;

import app.onboarding3.OnboardingError;

public final class AuthObserver implements Observer {
    public final GarvatecMigrationWorker this$0;

    public AuthObserver(GarvatecMigrationWorker garvatecMigrationWorker) {
        this.this$0 = garvatecMigrationWorker;
    }

    @Override
    public final void onChanged(Object o) {
        // Unboxing throws NullPointerException if the update is null, and a value that is not a
        // Boolean fails the cast.
        boolean isAuthenticated = (Boolean) o;
        GarvatecMigrationWorker worker = this.this$0;
        if (!isAuthenticated) {
            OnboardingError error = OnboardingError.NOT_AUTHENTICATED;
            int stable = GarvatecMigrationWorker.$stable;
            worker.handleFailure(error);
        } else {
            Logger.log(this, "User authenticated");
            BuildersKt.c(worker.scope, null, null, new AuthenticatedAction(worker, null), 3);
        }
    }
}
