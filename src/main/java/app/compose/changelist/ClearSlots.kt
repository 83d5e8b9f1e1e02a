package app.compose.changelist

import app.core2.ApplierNode
import app.core2.ComposeChangeFlags
import app.core2.ComposerImpl

/**
 * Positions the writer at offset 0 and ends the current group.
 *
 * **Arguments:** None
 *
 * Calls [ComposerImpl.endGroup] after positioning.
 */
internal object ClearSlots : Operation() {
    override fun invoke(args: BaseFragment, applier: ApplierNode<Any?>, composer: ComposerImpl, systemState: ComposeChangeFlags) {
        // This positioning must happen before endGroup so the group is ended at the new writer
        // position.
        com.bumptech.glide.c_2.D(composer, applier, 0)
        composer.endGroup()
    }
}
