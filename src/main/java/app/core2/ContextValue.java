/*
 * Pairs a fixed CoroutineContext with another StateFlowHolder, so one object serves both as a
 * CoroutineScope and as that holder. getValue and setValue pass straight through to the wrapped
 * holder. The scope's context is the one given to the constructor.
 */
package app.core2;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;

public final class ContextValue implements StateFlowHolder, CoroutineScope {
    public final CoroutineContext context;
    public final StateFlowHolder delegate;

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.context;
    }

    @Override
    public final Object getValue() {
        return this.delegate.getValue();
    }

    @Override
    public final void setValue(Object obj) {
        this.delegate.setValue(obj);
    }

    public ContextValue(StateFlowHolder stateFlowHolder, CoroutineContext context) {
        this.context = context;
        this.delegate = stateFlowHolder;
    }
}
