/*
 * Coroutine body that starts the rewards fragment's header, claim-points and home-flow collector
 * coroutines in the scope it is run in. invoke passes the scope to create, which stores it in L$0,
 * and invokeSuspend reads it back. The body therefore only works when entered through invoke, or
 * after create was given the scope.
 */
package app.home;

import com.garvatec.uk.home.ui.RewardsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class RewardsFragmentLaunchAction extends uc.i_2 implements Function2 {
    public Object L$0;
    public final RewardsFragment fragment;

    public RewardsFragmentLaunchAction(RewardsFragment rewardsFragment, sc.a continuation2) {
        this.fragment = rewardsFragment;
        super(2, continuation2);
    }

    @Override
    public final sc.a create(Object obj, sc.a continuation2) {
        RewardsFragmentLaunchAction rewardsFragmentLaunchAction = new RewardsFragmentLaunchAction(this.fragment, continuation2);
        // Kept because invokeSuspend receives only Unit and must recover the scope from this
        // field.
        rewardsFragmentLaunchAction.L$0 = obj;
        return rewardsFragmentLaunchAction;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object continuation2) {
        return ((RewardsFragmentLaunchAction) create((CoroutineScope) coroutineScope, (sc.a) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        tc.a suspended = tc.a.COROUTINE_SUSPENDED;
        oc.n_2.b(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        // Start the fragment's three child coroutines in this scope
        BuildersKt.c(coroutineScope, null, null, new RewardsHeaderCoroutine(fragment, null), 3);
        BuildersKt.c(coroutineScope, null, null, new RewardsClaimPointsCoroutine(fragment, null), 3);
        BuildersKt.c(coroutineScope, null, null, new RewardsHomeFlowCollector(fragment, null), 3);
        return Unit.INSTANCE;
    }
}
