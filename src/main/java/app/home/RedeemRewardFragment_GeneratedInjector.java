package app.home;

/**
 * Injector type of RedeemRewardFragment: RedeemRewardFragmentBase casts its fragment component to it before
 * treating it as AppComponentImpl.
 */
public interface RedeemRewardFragment_GeneratedInjector {
}
