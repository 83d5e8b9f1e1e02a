/*
 * Wraps one navigation step as a coroutine body. invoke builds a fresh instance bound to the same
 * fragment through create, then runs invokeSuspend on it. invokeSuspend calls
 * NavigationHelper.navigateToSeeAll with that fragment and returns Unit, so it never hands back a
 * suspended marker.
 */
package app.shopping;

import com.garvatec.uk.shopping.ui.SeeAllShoppingItemsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.base.NavigationHelper;

public final class SeeAllItemsSuspendLambda extends uc.i_2 implements Function2 {
    public final SeeAllShoppingItemsFragment fragment;

    public SeeAllItemsSuspendLambda(SeeAllShoppingItemsFragment shoppingFragment, sc.a continuation) {
        super(2, continuation);
        this.fragment = shoppingFragment;
    }

    @Override
    public final sc.a create(Object obj, sc.a continuation) {
        // Each run gets its own instance carrying the caller's continuation, and only the fragment
        // reference is carried over; the first argument is ignored.
        return new SeeAllItemsSuspendLambda(this.fragment, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object continuation) {
        // The scope is cast but not kept, so only the continuation reaches the new instance before
        // its body runs.
        return ((SeeAllItemsSuspendLambda) create((CoroutineScope) coroutineScope, (sc.a) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        tc.a suspended = tc.a.COROUTINE_SUSPENDED;
        oc.n_2.b(obj);
        NavigationHelper.navigateToSeeAll(this.fragment);
        return Unit.INSTANCE;
    }
}
