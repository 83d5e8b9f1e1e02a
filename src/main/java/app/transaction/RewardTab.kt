package app.transaction

/** The tabs of the rewards history, and the status each one lists (null: all). */
enum class RewardTab(val status: String?) {
    TAB_ALL(null),
    TAB_APPROVED("approved"),
    TAB_PENDING("pending"),
    TAB_REJECTED("rejected")
}
