/*
 * Suspend lambda that starts the home screen's collectors inside a coroutine scope. Callers reach
 * it through invoke, which uses create to make a fresh copy holding the scope and then runs
 * invokeSuspend once. invokeSuspend hands eleven subscriber objects, one after another, to
 * BuildersKt.c together with that scope. All of them receive the fragment except two:
 * FeatureFlagGate also gets homeState, and ViewModelStarter gets only rewardsState. The method
 * returns Unit right after the last call and never suspends.
 */
package app.home;

import app.ui2.HomeViewState;
import com.garvatec.uk.home.ui.HomeFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Launches every home screen collector as its own child job in the given scope.
 */
public final class HomeFragmentCollector extends SuspendLambda implements Function2 {
    /**
     * Filled only by create from its first argument and cast to CoroutineScope in invokeSuspend;
     * it stays null on the instance built directly by the constructor.
     */
    public Object scope;
    public final HomeFragment fragment;
    public final HomeViewState homeState;
    public final HomeViewState rewardsState;

    /**
     * The arity 2 passed to SuspendLambda matches the two parameters of Function2: the scope and
     * the continuation.
     */
    public HomeFragmentCollector(HomeFragment fragment, HomeViewState homeState, HomeViewState rewardsState, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.homeState = homeState;
        this.rewardsState = rewardsState;
    }

    /**
     * Copies the three captured values into a new instance so each invocation has its own scope
     * field and continuation.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        HomeViewState homeViewState = this.homeState;
        HomeViewState homeViewState2 = this.rewardsState;
        HomeFragmentCollector homeFragmentCollector = new HomeFragmentCollector(fragment, homeViewState, homeViewState2, continuation);
        homeFragmentCollector.scope = value;
        return homeFragmentCollector;
    }

    /**
     * Calls create and then invokeSuspend with Unit as the starting result.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HomeFragmentCollector) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Runs once with no suspension points, so it has no resume state to track.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the result passed in is a failure, before any collector is handed to the
        // scope.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        HomeFragment homeFragment = this.fragment;
        // Each call passes the same scope and two nulls, plus the flag value 3, along with a newly
        // built subscriber.
        BuildersKt.c(coroutineScope, null, null, new HeaderUiSubscriber(homeFragment, null), 3);
        BuildersKt.c(coroutineScope, null, null, new ClaimPointsSubscriber(homeFragment, null), 3);
        BuildersKt.c(coroutineScope, null, null, new FeatureFlagGate(homeFragment, homeState, null), 3);
        BuildersKt.c(coroutineScope, null, null, new ViewModelStarter(rewardsState, null), 3);
        BuildersKt.c(coroutineScope, null, null, new FavouriteAddedEvent(homeFragment, null), 3);
        BuildersKt.c(coroutineScope, null, null, new FavouriteShopsCollector(homeFragment, null), 3);
        BuildersKt.c(coroutineScope, null, null, new NextSurveyCollector(homeFragment, null), 3);
        BuildersKt.c(coroutineScope, null, null, new BaseFragment2(homeFragment, null), 3);
        BuildersKt.c(coroutineScope, null, null, new Logger2(homeFragment, null), 3);
        BuildersKt.c(coroutineScope, null, null, new OfferwallObserver(homeFragment, null), 3);
        BuildersKt.c(coroutineScope, null, null, new HomeFragmentPrivoNorLaunchAction(homeFragment, null), 3);
        return Unit.INSTANCE;
    }
}
