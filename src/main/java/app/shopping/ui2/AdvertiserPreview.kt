/*
 * A shared two-argument lambda that passes Oc.a.d one Advertiser from Oc.a.v() and
 * PreviewActions.advertiserClick, after the same 0xb test on changed that the list preview uses.
 */
package app.shopping.ui2

import kotlin.jvm.internal.Lambda

class AdvertiserPreview(arity: Int) : Lambda<Unit>(arity), Function2<Any?, Any?, Unit> {

    companion object {
        @JvmField
        val preview = AdvertiserPreview(2)
    }

    override fun invoke(composer: Any?, changed: Any?) {
        val composerArg = composer as T.o_2
        // Skip when nothing changed and the composer allows skipping
        if (((changed as Number).toInt() and 0xb) == 2 && (composerArg as T.s_2).B()) {
            (composerArg as T.s_2).P()
        } else {
            oc.l_2.b
            Oc.a.d(Oc.a.v(), 0, null, PreviewActions.advertiserClick, composerArg, 3128, 4)
        }
    }
}
