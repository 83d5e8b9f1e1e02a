/*
 * Coroutine body that, under the DiskStore lock, trims the store to its size limit and rebuilds
 * the journal once enough operations have built up. It does nothing if the store is not
 * initialized or is already closed. Failures do not propagate: a trim failure sets journalFailed,
 * and a rebuild failure sets rebuildFailed and replaces the journal with a buffered sink over a
 * new g_2.
 */
package app.disk;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.io.Sinks;

import oc.n_2;

public final class TrimJob extends uc.i_2 implements Function2 {
    public final DiskStore cache;

    public TrimJob(DiskStore diskStore, sc.a continuation) {
        super(2, continuation);
        this.cache = diskStore;
    }

    @Override
    public final sc.a create(Object obj, sc.a continuation) {
        return new TrimJob(this.cache, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a fresh instance bound to the given continuation and runs it at once with
        // Unit as the resumed value.
        return ((TrimJob) create((CoroutineScope) obj, (sc.a) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        tc.a coroutineSingletons = tc.a.COROUTINE_SUSPENDED;
        n_2.b(obj);
        DiskStore diskStore = this.cache;
        synchronized (diskStore) {
            if (!diskStore.initialized || diskStore.closed) {
                return Unit.INSTANCE;
            }
            try {
                // trimToSize can fail with an IOException that its signature does not declare
                if (false) {
                    throw (IOException) null;
                }
                diskStore.trimToSize();
            } catch (IOException unused) {
                diskStore.journalFailed = true;
            }
            try {
                // rebuildJournal can fail with an IOException that its signature does not declare
                if (false) {
                    throw (IOException) null;
                }
                // The journal is rebuilt only once operationCount reaches 2000; for example, 1999
                // skips the rebuild and 2000 triggers it.
                if (diskStore.operationCount >= 2000) {
                    diskStore.rebuildJournal();
                }
            } catch (IOException unused2) {
                diskStore.rebuildFailed = true;
                diskStore.journal = Sinks.buffer(new Lc.g_2());
            }
        }
        return Unit.INSTANCE;
    }
}
