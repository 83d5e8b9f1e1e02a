/*
 * Coroutine body that refreshes the shopping screen's data through several view models, passing
 * one refresh flag to each. It first reloads the user icon on the fragment. It then starts a
 * loading-state task in the search view model's scope, a campaign start coroutine in the home view
 * model's scope and a favourite-shops sync in the claim-points view model's app scope, and asks
 * the main activity view model to refresh. Last, it clears the preference that marks a data update
 * as required. Every step is started from inside one resume, so the body finishes without
 * suspending.
 */
package app.shopping;

import com.garvatec.uk.shopping.ui.ShoppingFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import shopping.search.ShoppingSearchViewModel;
import shopping.search.LoadingStateTask;
import rewards.CashbackViewModel;
import rewards.CampaignStartCoroutine;
import app.points.ClaimPointsViewModel;
import app.points.FavoriteShopsSync;

public final class RefreshShoppingContinuation extends SuspendLambda implements Function2 {
    public final ShoppingFragment fragment;
    /**
     * The same flag goes to every refresh step: the search loading task, campaign start, the main
     * refresh and the favourite-shops sync.
     */
    public final boolean refresh;

    public RefreshShoppingContinuation(ShoppingFragment shoppingFragment, boolean z, Continuation continuation) {
        super(2, continuation);
        this.fragment = shoppingFragment;
        this.refresh = z;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored; only the fragment and flag are carried into the new
        // instance.
        return new RefreshShoppingContinuation(this.fragment, this.refresh, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance and runs its body right away with Unit.
        return ((RefreshShoppingContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume is rethrown here, before any refresh work begins.
        ResultKt.throwOnFailure(obj);
        int i = ShoppingFragment.DEFAULT_FLAGS;
        ShoppingFragment shoppingFragment = this.fragment;
        // The user icon is fetched before any of the data refreshes start.
        shoppingFragment.fetchAndSetUserIcon();
        ShoppingSearchViewModel shoppingSearchViewModel = shoppingFragment.getShoppingSearchViewModel();
        shoppingSearchViewModel.getClass();
        boolean z = this.refresh;
        LoadingStateTask loadingStateTask = new LoadingStateTask(shoppingSearchViewModel, null, z);
        // This task runs in the search view model's own scope, not in the scope that invoked this
        // body.
        BuildersKt.c(shoppingSearchViewModel.scope, null, null, loadingStateTask, 3);
        CashbackViewModel homeViewModel = shoppingFragment.getHomeViewModel();
        homeViewModel.getClass();
        CampaignStartCoroutine campaignStartCoroutine = new CampaignStartCoroutine(homeViewModel, z, null);
        // Campaign start also runs in its view model's scope and gets the same refresh flag.
        BuildersKt.c(homeViewModel.scope, null, null, campaignStartCoroutine, 3);
        shoppingFragment.getMainActivityViewModel().refreshData(z);
        ClaimPointsViewModel claimPointsViewModel = shoppingFragment.getMainActivityViewModel().favoriteShopsUseCase;
        claimPointsViewModel.getClass();
        // The favourite-shops sync is started in the claim-points view model's app scope.
        BuildersKt.c(claimPointsViewModel.appScope, null, null, new FavoriteShopsSync(claimPointsViewModel, z, null), 3);
        // Cleared once the refresh steps have been started. The body does not wait for them to
        // finish before clearing it.
        shoppingFragment.getPrefs$mobprofit_2_00_144_Mar_02_2026_55d4102_mobProfitRelease().setDataUpdateRequired(false);
        return Unit.INSTANCE;
    }
}
