/*
 * Runs a coroutine body that loads the current account's avatar image into the header's
 * avatarView, with a placeholder drawable, when the account has an avatar URL. invoke builds a
 * fresh instance through create for each call. The body never suspends, so it finishes in that
 * call.
 */
package app.base;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import sc.Continuation;
import tc.CoroutineSingletons;
import oc.ResultKt;
import uc.SuspendLambda;
import util.ViewFinder;
import ob.D_2;
import ob.J_2;
import user.AccountProvider;
import account.AccountInfo;

public final class ShowPlaceholderImageContinuation extends SuspendLambda implements Function2 {
    public final BaseHomeHeaderFragment fragment;

    public ShowPlaceholderImageContinuation(BaseHomeHeaderFragment baseHomeHeaderFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = baseHomeHeaderFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowPlaceholderImageContinuation(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowPlaceholderImageContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.b(obj);
        BaseHomeHeaderFragment baseHomeHeaderFragment = this.fragment;
        // Requires the get-user use case to be an AccountProvider; with no account the body ends
        // without touching the view.
        AccountInfo accountInfo =
                ((AccountProvider) baseHomeHeaderFragment.getGetUserUseCase$mobprofit_2_00_144_Mar_02_2026_55d4102_mobProfitRelease()).getAccount();
        if (accountInfo != null) {
            // A null URL from toImageUrl also skips loading.
            String avatarUrl = ViewFinder.toImageUrl(accountInfo.avatar);
            if (avatarUrl != null) {
                J_2 request = D_2.f().g(avatarUrl);
                // Both checks must pass before f is set and d is called; if either fails, an
                // IllegalStateException is thrown and the avatar view is left untouched.
                if (request.e) {
                    if (request.g == null) {
                        // Placeholder drawable shown until the image is loaded.
                        request.f = 2131230970;
                        request.d(baseHomeHeaderFragment.getHeaderBinding().avatarView, null);
                    } else {
                        throw new IllegalStateException("Placeholder image already set.");
                    }
                } else {
                    throw new IllegalStateException("Already explicitly declared as no placeholder.");
                }
            }
        }
        return Unit.a;
    }
}
