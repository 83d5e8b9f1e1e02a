package app.base

// Marks the user balance (mode 0) or the offerwalls (other modes) as fetched unless still loading
class BalanceFetchedSetter(
    private val fragment: BaseHomeHeaderFragment,
    private val flag: Boolean,
    private val mode: Int
) : () -> Unit {
    /**
     * The stored value is the inverse of flag: true means still loading, so the fetched flag
     * becomes false.
     */
    override fun invoke() {
        when (mode) {
            0 -> fragment.userBalanceFetched = flag.not()
            else -> fragment.offerwallsFetched = flag.not()
        }
    }
}
