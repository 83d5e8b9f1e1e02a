/*
 * A coroutine body that, when run, calls the fragment use case's launch with a referral screen
 * name and a SurveysFragmentAction for this fragment, then finishes. create returns a fresh
 * instance bound to the same fragment, and invoke runs that instance at once.
 */
package app.survey2;

import com.garvatec.uk.surveys.ui.SurveysFragment;

import analytics.AnalyticsEventsKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class SurveysFragmentAdCoroutine extends SuspendLambda implements Function2 {
    public final SurveysFragment fragment;

    public SurveysFragmentAdCoroutine(SurveysFragment surveysFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = surveysFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored, since this body needs only the fragment.
        return new SurveysFragmentAdCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SurveysFragmentAdCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows when resumed with a failure result. The body has no suspension point, so it
        // runs through and returns Unit.
        ResultKt.throwOnFailure(obj);
        SurveysFragment fragment = this.fragment;
        fragment.getPrivoNorUseCase$mobprofit_2_00_144_Mar_02_2026_55d4102_mobProfitRelease()
                .launch(AnalyticsEventsKt.referralScreenName(2131362538), new SurveysFragmentAction(fragment, 2));
        return Unit.INSTANCE;
    }
}
