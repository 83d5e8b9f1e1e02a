/*
 * Builds objects lazily for an injection provider, with switchId choosing what to build. With id
 * 0, source is a ContextHolder and context an Android Context, and get returns a new KeyedStorage
 * keyed by the holder's storage key. Any other id treats them as a TaskSpec and a TaskRunner, and
 * get returns the Future from submitting the spec to the runner's executor.
 */
package app.core.util;

import android.content.Context;

import androidx.appcompat.widget.P1_2;

import inject.LazyProvider;

import registry.ServiceComponent;

import storage.KeyedStorage;

import tasks.TaskRunner;
import tasks.TaskSpec;

public final class ProviderFactory implements LazyProvider {
    public final int switchId;
    public final Object source;
    public final Object context;

    public ProviderFactory(int id, Object source, Object context) {
        this.switchId = id;
        this.source = source;
        this.context = context;
    }

    @Override
    public final Object get() {
        switch (this.switchId) {
            case 0:
                ContextHolder app = (ContextHolder) this.source;
                Context context = (Context) this.context;
                String key = app.getStorageKey();
                ServiceComponent component = (ServiceComponent) app.components.get(ServiceComponent.class);
                return new KeyedStorage(context, key);
            default:
                TaskSpec spec = (TaskSpec) this.source;
                TaskRunner runner = (TaskRunner) this.context;
                // getClass() throws NullPointerException on a null spec before anything is
                // submitted.
                spec.getClass();
                return runner.executor.submit(new P1_2(runner, spec));
        }
    }
}
