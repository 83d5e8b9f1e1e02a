/*
 * Suspend lambda that starts the redeem reward screen's two collectors. invoke builds a fresh copy
 * through create to hold the scope, then runs invokeSuspend. That method launches two child
 * coroutines in the scope with the default context and start mode. One runs collectRewardState for
 * the fragment and the other runs collectProgressState. It returns Unit without waiting for either
 * child.
 */
package app.home;

import com.garvatec.uk.home.ui.RedeemRewardFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

/**
 * Launches the redeem reward screen's collectors in the given scope.
 */
public final class RedeemRewardCollector2 extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * Set only by create and cast to CoroutineScope in invokeSuspend; it is null on an instance
     * built directly by the constructor.
     */
    public Object scope;
    public final RedeemRewardFragment fragment;

    public RedeemRewardCollector2(RedeemRewardFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    /**
     * Each invocation gets its own instance, so the scope field is never shared between runs.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        RedeemRewardCollector2 redeemRewardCollector2 = new RedeemRewardCollector2(fragment, continuation);
        redeemRewardCollector2.scope = value;
        return redeemRewardCollector2;
    }

    /**
     * Typed entry point that runs create and then invokeSuspend with Unit as the starting result.
     */
    @Override
    public final Object invoke(CoroutineScope obj, Continuation<? super Unit> obj2) {
        return ((RedeemRewardCollector2) create(obj, obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Has no suspension points, so control always reaches the return after both launches.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown before anything is launched.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        RedeemRewardFragment redeemRewardFragment = this.fragment;
        // The lambdas ignore their own scope parameter and pass only the fragment and continuation
        // to the collector functions.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> RewardStateCollectorKt.collectRewardState(redeemRewardFragment, continuation));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ProgressStateCollectorKt.collectProgressState(redeemRewardFragment, continuation));
        return Unit.INSTANCE;
    }
}
