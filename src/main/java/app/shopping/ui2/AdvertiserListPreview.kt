/*
 * A shared two-argument lambda that passes Oc.a.e a list of two Advertiser values from Oc.a.v(),
 * M_2.a of the composer and two shared handlers.
 */
package app.shopping.ui2

import E.M_2
import com.garvatec.uk.shopping.models.Advertiser
import kotlin.jvm.internal.Lambda

class AdvertiserListPreview(arity: Int) : Lambda<Unit>(arity), Function2<Any?, Any?, Unit> {

    companion object {
        @JvmField
        val listPreview = AdvertiserListPreview(2)
    }

    override fun invoke(composer: Any?, changed: Any?) {
        // For example, changed = 2 gives 2 and 0xb = 2, so B() decides; changed = 3 gives 3, which
        // always goes to the else branch.
        val composerArg = composer as T.o_2
        // Skip when nothing changed and the composer allows skipping
        if (((changed as Number).toInt() and 0xb) == 2 && (composerArg as T.s_2).B()) {
            (composerArg as T.s_2).P()
        } else {
            oc.l_2.b
            Oc.a.e(
                pc.x_2.f(arrayOf<Advertiser>(Oc.a.v(), Oc.a.v())), 3, M_2.a(composerArg),
                PreviewActions.advertiserListClick, NoOpAction.emptyAction, composerArg, 27704
            )
        }
    }
}
