/*
 * Coroutine body that, when run, starts the home fragment's privoNor use case. It passes a
 * referral screen name built from a fixed resource ID and a HomeFragmentCallback tied to the same
 * fragment. invoke goes through create to get a fresh instance holding the fragment, then runs
 * invokeSuspend once. The body has no suspension point, so it finishes in one pass and returns
 * Unit.
 */
package app.home;

import com.garvatec.uk.home.ui.HomeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import analytics.AnalyticsEventsKt;

public final class HomeFragmentPrivoNorLaunchAction extends uc.i_2 implements Function2 {
    public final HomeFragment fragment;

    public HomeFragmentPrivoNorLaunchAction(HomeFragment homeFragment, sc.a continuation2) {
        this.fragment = homeFragment;
        super(2, continuation2);
    }

    @Override
    public final sc.a create(Object obj, sc.a continuation2) {
        // The incoming value is not kept; only the fragment carries over to the new instance.
        return new HomeFragmentPrivoNorLaunchAction(this.fragment, continuation2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object continuation2) {
        return ((HomeFragmentPrivoNorLaunchAction) create((CoroutineScope) coroutineScope, (sc.a) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        tc.a suspended = tc.a.COROUTINE_SUSPENDED;
        oc.n_2.b(obj);
        HomeFragment homeFragment = this.fragment;
        homeFragment.getPrivoNorUseCase$mobprofit_2_00_144_Mar_02_2026_55d4102_mobProfitRelease().start(AnalyticsEventsKt.referralScreenName(2131362515), new HomeFragmentCallback(homeFragment, 1));
        return Unit.INSTANCE;
    }
}
