/*
 * Routes scroll deltas and fling velocities into the scroll state in a_3, along the orientation b,
 * optionally through the overscroll value c. a and c hand the work to c only when c is non-null
 * and a_3.a() or a_3.c() is true; otherwise the work is invoked directly. g is set true when c
 * starts and false at its end. d turns a float delta into an offset on the matching axis.
 */
package app.ui.lambdas

import T.r1_2

class O0_2(
    @JvmField var a_3: I0_2,
    @JvmField var b: j0_2,
    @JvmField var c: z.E0_2?,
    @JvmField var d: Boolean,
    @JvmField var e: a0_2,
    @JvmField var f: u0.d_2
) {
    @JvmField
    val g: T.q0_2 = com.bumptech.glide.d_2.U(false, r1_2.a)

    fun a(scope: u0_2, delta: Long, source: Int): Long {
        val performScroll = z.U0_2(this, scope = scope, source = source)
        val overscroll = this.c
        val offset: k0.c_2
        // When L2.f_2.I(source, 4) holds, overscroll is skipped and the delta goes straight to
        // performScroll.
        if (L2.f_2.I(source, 4)) {
            offset = k0.c_2(delta)
        } else {
            // Let the overscroll effect wrap the scroll when the state can scroll either way
            if (overscroll != null && (a_3.a() || a_3.c())) {
                return overscroll.b(delta, source, performScroll)
            }
            offset = k0.c_2(delta)
        }
        return (performScroll.invoke(offset) as k0.c_2).a_3
    }

    suspend fun b(velocity: Long): U0.p_2 {
        // remaining starts at velocity and is passed into the L0_2 run by a_3.e. The returned
        // value is whatever that body leaves in remaining.
        val remaining = kotlin.jvm.internal.B_2(0)
        remaining.a = velocity
        a_3.e(z.u0_2.Default, L0_2(this, remaining, velocity, null))
        return U0.p_2(remaining.a)
    }

    suspend fun c(velocity: Long) {
        g.setValue(true)
        // Keep only the component along the scroll orientation
        val available = if (this.b == j0_2.Horizontal) {
            U0.p_2.a(velocity, 0.0f, 0.0f, 1)
        } else {
            U0.p_2.a(velocity, 0.0f, 0.0f, 2)
        }
        val fling = N0_2(this, null)
        val overscroll = this.c
        if (overscroll != null && (a_3.a() || a_3.c())) {
            overscroll.a(available, fling)
        } else {
            fling.invoke(U0.p_2(available))
        }
        g.setValue(false)
    }

    /**
     * A zero delta gives k0.c_2.b. For example, a delta of 5 gives (5, 0) when b is Horizontal and
     * (0, 5) for any other b.
     */
    fun d(delta: Float): Long {
        val offset: Long
        if (delta == 0.0f) {
            offset = k0.c_2.b
        } else {
            offset = if (this.b == j0_2.Horizontal) {
                kotlin.jvm.internal.l_2.f(delta, 0.0f)
            } else {
                kotlin.jvm.internal.l_2.f(0.0f, delta)
            }
        }
        return offset
    }
}
