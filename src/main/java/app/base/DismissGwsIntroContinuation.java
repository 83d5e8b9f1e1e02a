/*
 * Runs a coroutine body that records that the GWS intro was dismissed and then updates the
 * fragment's screen. invoke builds a fresh instance through create for each call and runs it at
 * once. The body never suspends, so it finishes in that single call.
 */
package app.base;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import sc.Continuation;
import tc.CoroutineSingletons;
import oc.ResultKt;
import uc.SuspendLambda;
import analytics.AnalyticsEventsKt;

public final class DismissGwsIntroContinuation extends SuspendLambda implements Function2 {
    public final BaseHomeHeaderFragment fragment;

    public DismissGwsIntroContinuation(BaseHomeHeaderFragment baseHomeHeaderFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = baseHomeHeaderFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DismissGwsIntroContinuation(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casting the first argument to CoroutineScope means any other type fails with
        // ClassCastException before the body runs.
        return ((DismissGwsIntroContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.b(obj);
        BaseHomeHeaderFragment baseHomeHeaderFragment = this.fragment;
        // The dismissal flag is written under gwsUiDismissedKey before the dialog closes and the
        // GWS UI is shown.
        baseHomeHeaderFragment.getPrefs$mobprofit_2_00_144_Mar_02_2026_55d4102_mobProfitRelease()
         .appPrefs.edit().putBoolean("gwsUiDismissedKey", true).apply();
        baseHomeHeaderFragment.dismissDialog$mobprofit_2_00_144_Mar_02_2026_55d4102_mobProfitRelease();
        baseHomeHeaderFragment.showGwsUi();
        // The Intro step is tracked after the UI switch, and other app dialogs get their turn only
        // at the end.
        AnalyticsEventsKt.trackStepViewed(baseHomeHeaderFragment.getAnalytics$mobprofit_2_00_144_Mar_02_2026_55d4102_mobProfitRelease(), "Intro");
        baseHomeHeaderFragment.showAppDialogsIfNeeded();
        return Unit.a;
    }
}
