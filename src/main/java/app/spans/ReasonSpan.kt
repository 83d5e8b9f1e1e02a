package app.spans

import app.base.BaseFragment

/**
 * The link action of a block message: opens contact support, tagged with the block's reason code
 * so support sees why the user was blocked ([source] 1: from the redeem screen).
 */
class ReasonSpan(private val reasonCode: Int, private val source: Int, private val fragment: BaseFragment) : () -> Unit {
    override fun invoke() {
        fragment.openContactSupportActivity(arrayOf("block_reason_$reasonCode", "block_source_$source"))
    }
}
