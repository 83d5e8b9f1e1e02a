/*
 * A coroutine body that reloads the surveys screen for a given refresh flag. It passes the flag to
 * both fraud check calls on the main activity view model and to the surveys view model's
 * refreshing state, then calls fetchSurveys and fetchAndSetUserIcon. Last, it clears the
 * data-update-required preference. create copies the fragment and flag into a fresh instance,
 * which invoke runs at once.
 */
package app.survey2;

import com.garvatec.uk.surveys.ui.SurveysFragment;

import app.main.MainActivityViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class SurveysFragmentRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SurveysFragment fragment;
    public final boolean refresh;

    public SurveysFragmentRefreshCoroutine(SurveysFragment surveysFragment, boolean refresh, Continuation continuation) {
        super(2, continuation);
        this.fragment = surveysFragment;
        this.refresh = refresh;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SurveysFragmentRefreshCoroutine(this.fragment, this.refresh, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SurveysFragmentRefreshCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure result. Every call below is a plain call, so the body runs to Unit in
        // one step.
        ResultKt.throwOnFailure(obj);
        SurveysFragment fragment = this.fragment;
        MainActivityViewModel mainActivityViewModel = fragment.getMainActivityViewModel$uk();
        boolean refresh = this.refresh;
        // startFraudCheck is called before refreshFraudCheck, and both get the same flag.
        mainActivityViewModel.startFraudCheck(refresh);
        fragment.getMainActivityViewModel$uk().refreshFraudCheck(refresh);
        fragment.getSurveysViewModel().setRefreshing(refresh);
        fragment.getSurveysViewModel().fetchSurveys();
        fragment.fetchAndSetUserIcon();
        // The flag is cleared only after the fetch calls have been made, so an exception from any
        // earlier call leaves it set.
        fragment.prefs.setDataUpdateRequired(false);
        return Unit.INSTANCE;
    }
}
