/*
 * Stores the arguments needed to call one of two composables again. The constructor used sets id:
 * 0 calls ViewFinder.inviteItem, and 1 calls ShoppingPager.show. invoke casts its two arguments to
 * a composer and an Int, then calls render.
 */
package invite.ui

import components.ShoppingPager
import screens.ViewFinder

class RecomposeLambda : Function2<Any?, Any?, Unit> {

    val id: Int

    val argument: Int
    val flags: Int
    val content: Any?

    constructor(argument: Int, flags: Int, content: H0.e_2) {
        this.id = 0
        this.argument = argument
        this.content = content
        this.flags = flags
    }

    constructor(content: Function0<Unit>, argument: Int, flags: Int) {
        this.id = 1
        this.content = content
        this.argument = argument
        this.flags = flags
    }

    fun render(composer: T.o_2, changed: Int) {
        when (id) {
            // Bit 0 of the stored value is set before it is passed on, whatever changed holds.
            0 -> ViewFinder.inviteItem(argument, content as H0.e_2, composer, T.u_2.h(flags or 1))
            else -> ShoppingPager.show(content as Function0<*>, composer, T.u_2.h(argument or 1), flags)
        }
    }

    override fun invoke(p1: Any?, p2: Any?) {
        render(p1 as T.o_2, (p2 as Number).toInt())
    }
}
