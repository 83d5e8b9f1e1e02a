package app.concurrent;

import tasks.TaskRunner;

import backend.BackendException;

import java.util.concurrent.Executor;

/*
 * Executor that forwards each runnable to a target chosen by kind:
 * the main thread handler of a MainThreadDispatcher, a wrapped Executor,
 * or the executor of a TaskRunner.
 */

public final class ExecutorWrapper implements Executor {

    @Override
    public final void execute(Runnable runnable) {

        // The target is read once into a local, so the cast and the call below act on the same
        // object.
        Object target = this.target;
        switch (kind) {
            case 0:
                ((MainThreadDispatcher)target).mainHandler.post(runnable);
                break;

            case 1:
                ((Executor)target).execute(new BackendException(runnable, 0));
                break;

            default:
                ((TaskRunner) target).getExecutor().execute(runnable);
                break;

        }
    }

    public final int kind;

    // 0 - main thread handler
    // 1 - wrapped executor
    // other - task runner
    public final Object target;

    public ExecutorWrapper(final Object target, final int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

}
