package app.home;

/**
 * Injector type of RewardRedeemResultFragment: RedeemResultFragmentBase casts its fragment component to it before
 * treating it as AppComponentImpl.
 */
public interface RedeemResultFragmentComponent {
}
