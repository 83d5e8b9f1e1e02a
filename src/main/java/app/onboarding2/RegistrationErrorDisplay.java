/*
 * Coroutine body that shows the not-registered-device onboarding error on a captured
 * OnBoardingFragment, passing along a captured exception. create copies both captured values into
 * a fresh instance bound to a new continuation. invoke builds that instance and runs
 * invokeSuspend, which returns Unit without ever suspending.
 */
package app.onboarding2;

import com.garvatec.uk.onboarding.ui.OnBoardingFragment;

import app.onboarding3.OnboardingError;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class RegistrationErrorDisplay extends SuspendLambda implements Function2
{
    public final Exception $currentError;
    public final OnBoardingFragment this$0;

    public RegistrationErrorDisplay(OnBoardingFragment onboardingfragment, Exception exception, Continuation continuation)
    {
        super(2, continuation);
        this$0 = onboardingfragment;
        $currentError = exception;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation)
    {
        return new RegistrationErrorDisplay(this$0, $currentError, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj1)
    {
        return ((RegistrationErrorDisplay)create((CoroutineScope)obj, (Continuation)obj1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        Object obj1 = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if the coroutine was resumed with one, so the error screen is shown
        // only on a normal start.
        ResultKt.throwOnFailure(obj);
        OnboardingError onboardingerror = OnboardingError.NOT_REGISTERED_DEVICE;
        // The error kind is fixed to NOT_REGISTERED_DEVICE; only the exception differs between
        // instances.
        this$0.showOnboardingError(onboardingerror, $currentError);
        return Unit.INSTANCE;
    }
}
