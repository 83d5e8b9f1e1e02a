package app.home;

/**
 * Injector type of RewardsHistoryFragment: RewardsHistoryFragmentBase casts its fragment component to it before
 * treating it as AppComponentImpl.
 */
public interface HistoryFragmentComponent {
}
