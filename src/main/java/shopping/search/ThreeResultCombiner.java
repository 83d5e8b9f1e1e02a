/*
 * A coroutine body with four arguments: three Result values and the continuation. invoke unwraps
 * them, stores them in a fresh instance and runs invokeSuspend, which builds ShopsData without
 * suspending. Failures are passed through as raw values rather than thrown.
 */
package shopping.search;

import Bc.Function4;

import kotlin.Unit;

import oc.Result;
import oc.ResultKt;

import sc.Continuation;

import tc.CoroutineSingletons;

import uc.SuspendLambda;

// Unwraps the three Result values it receives and combines them into ShopsData.
public final class ThreeResultCombiner extends SuspendLambda implements Function4 {
    /**
     * Each field holds either a success value or a Result.Failure, wrapped again by invoke.
     */
    public Result plan;
    public Result rite;
    public Result tie;

    public ThreeResultCombiner(int size, Continuation completion) {
        super(size, completion);
    }

    @Override
    public final Object invoke(Object loops, Object times, Object ms, Object continuation) {
        // Each argument's value is taken out and wrapped again, so a Failure input stays a
        // Failure.
        Object v0loops  = ((Result) loops).value;
        Object v1times  = ((Result) times).value;
        Object v2ms     = ((Result) ms).value;
        Object readText = new ThreeResultCombiner(4, (Continuation)continuation);
        ((ThreeResultCombiner)readText).plan = new Result(v0loops);
        ((ThreeResultCombiner)readText).rite = new Result(v1times);
        ((ThreeResultCombiner)readText).tie  = new Result(v2ms);
        return ((ThreeResultCombiner)readText).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object data) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only a failed resume payload; failures inside the three Results are not checked
        // here.
        ResultKt.throwOnFailure(data);
        Object readText = this.plan.value;
        Object item = this.rite.value;
        Object read = this.tie.value;
        // The three values go to ShopsData in argument order, so swapping the inputs at the call
        // site would swap them here too.
        return new ShopsData(readText, item, read);
    }
}
