/*
 * A Flow whose collect wraps the downstream collector in an AppListBody and collects the source
 * through it. The kind picks both the AppListBody variant and the type the stored transform is
 * cast to. Collection returns Unit once the source finishes without suspending.
 */
package app.flow;

import app.ui.AppListBody;

import e9.ItemTransform;

import shopping.search.ShoppingSearchViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import sc.Continuation;

import tc.CoroutineSingletons;

// Collects the source flow through an AppListBody collector chosen by kind.
public final class MappedFlow implements Flow {

    /**
     * Fixes the AppListBody variant used: 0 casts transform to Function1, 1 to
     * ShoppingSearchViewModel, and any other value to ItemTransform.
     */
    public final int kind;

    public final Flow source;

    public final Object transform;

    public MappedFlow(Flow source, Object transform, int kind) {
        this.kind = kind;
        this.source = source;
        this.transform = transform;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation completion) {
        int index = this.kind;
        Flow source = this.source;
        Object transform = this.transform;
        switch (index) {
            case 0: {
                Object result = source.collect(new AppListBody(3, collector, (Function1) transform), completion);
                // When the source suspends, the COROUTINE_SUSPENDED marker is passed up so the
                // caller suspends too; any other return means collection finished, and Unit is
                // reported.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 1: {
                Object result = source.collect(new AppListBody(5, collector, (ShoppingSearchViewModel) transform), completion);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            // Every kind other than 0 and 1 comes here, so the transform must then be an
            // ItemTransform or the cast fails.
            default: {
                Object result = source.collect(new AppListBody(6, collector, (ItemTransform) transform), completion);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
        }
    }
}
