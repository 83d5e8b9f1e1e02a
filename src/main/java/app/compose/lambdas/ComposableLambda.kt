/*
 * Implements one function object that stands in for many different Compose callbacks, chosen by an
 * integer kind. Kind 0 measures and places a single child, and kinds 1 to 3 build modifiers
 * through composedModifier. Kind 4 sets a resolved typeface span on a Spannable. The remaining
 * kinds emit UI through renderAnimatedContent, renderCardContent or the inline kind 11 branch of
 * invoke. The captures first and second are cast to whatever the chosen kind expects, so pairing a
 * kind with captures of another type fails at the cast when the object is invoked. Many branches
 * share one caching shape: a value read back through K is compared with the T.n_2.a sentinel, and
 * it is rebuilt and passed to g0 only on a match or when its inputs changed.
 */
package app.compose.lambdas

import android.graphics.Typeface
import android.text.Spannable
import androidx.compose.foundation.layout.FillElement
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.SuspendPointerInputElement
import com.garvatec.uk.home.models.InviteFriendResponseCached
import com.garvatec.uk.home.ui.HomeFragment
import com.garvatec.uk.home.ui.account.AccountFragment
import com.garvatec.uk.shopping.models.SearchProductsResponse
import com.garvatec.uk.shopping.ui.ShoppingFragment
import com.garvatec.uk.surveys.models.Survey
import D.f0_2
import D.h0_2
import L.F0_2
import N.V_2
import N.W_2
import O.H0_2
import O.y2_2
import T.O0_2
import T.T_2
import T.j0_2
import T.o1_2
import T.p1_2
import T.r1_2
import T.u0_2
import T.z0_2
import app.base.a0_2
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import y.s0_2
import y.v0_2
import y0.Y_2
import z.A0_2
import z.m0_2
import z.n0_2
import z.p0_2

/**
 * Three-argument function object whose behaviour is selected by [kind];
 * [first] and [second] are the captured values the selected branch works on.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
class ComposableLambda(val kind: Int, val first: Any?, val second: Any?) :
    Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    /**
     * Takes the function as its last argument but stores it in first and the other value in
     * second, so a caller can pass a trailing function; kinds 2, 3 and 9 read their Function1
     * capture from first.
     */
    constructor(kind: Int, second: Any?, function: Function1<*, *>) : this(kind, function, second)

    /**
     * Builds a modifier for kinds 1, 2 and 3. Kind 3 has no case of its own here and lands in the
     * else branch. The incoming modifier is never read; each branch returns a new one assembled
     * from the captures and the cached values.
     */
    fun composedModifier(modifier: f0.o_2, composer: T.o_2): f0.o_2 {
        // Sentinel compared with every value read back through K below; a match means nothing
        // usable is stored yet.
        val empty = T.n_2.a
        when (kind) {
            1 -> {
                val s = composer as T.s_2
                s.V(-353972293)
                // A null first falls back to A0_2.a, so a resolved n0_2 is always produced from
                // second and the composer.
                val source = first as m0_2?
                val resolved: n0_2 = (source ?: A0_2.a).a(second as C.l_2, s)
                s.V(1157296644)
                val changed = s.g(resolved)
                var cached = s.K()
                // A new p0_2 is built only when g reports the resolved value as changed or nothing
                // is cached; otherwise the same p0_2 instance is returned on every pass.
                if (changed || cached == empty) {
                    cached = p0_2(resolved)
                    s.g0(cached)
                }
                s.t(false)
                val result = cached as p0_2
                s.t(false)
                return result
            }
            2 -> {
                val s = composer as T.s_2
                s.V(-102778667)
                s.V(773894976)
                s.V(-492369756)
                var cachedScope = s.K()
                // The coroutine scope is created once, wrapped in T.F_2 and stored, so every later
                // pass hands the same scope to the pointer handler instead of making a new one.
                if (cachedScope == empty) {
                    val scope = T_2.e(EmptyCoroutineContext, s)
                    val holder = T.F_2(scope)
                    s.g0(holder)
                    cachedScope = holder
                }
                s.t(false)
                val coroutineScope: CoroutineScope = (cachedScope as T.F_2).a
                s.t(false)
                // The j0_2 state is created once with a null initial value; the effect and the
                // pointer handler below share it.
                s.V(-492369756)
                var cachedState = s.K()
                if (cachedState == empty) {
                    cachedState = com.bumptech.glide.d_2.U(null, r1_2.a)
                    s.g0(cachedState)
                }
                s.t(false)
                val state = cachedState as j0_2
                // Unlike the cached values around it, this wrapper is obtained anew on every pass
                // from the Function1 in first and goes into the F0_2 handler.
                val currentHandler: j0_2 = com.bumptech.glide.d_2.X(first as Function1<*, *>, s)
                val source = second as C.m_2
                s.V(-585649902)
                // The effect is keyed on both state and source; a change in either replaces the
                // cached z.t_2 (tag 11) with a new one.
                val changed = s.g(state) or s.g(source)
                var cachedEffect = s.K()
                if (changed || cachedEffect == empty) {
                    cachedEffect = z.t_2(11, state, source)
                    s.g0(cachedEffect)
                }
                val effect = cachedEffect as Function1<*, *>
                s.t(false)
                // T_2.a gets the same source that keys the pointer element below, together with
                // the cached effect.
                T_2.a(source, effect, s)
                // The handler captures the scope, the state, source and the current callback. The
                // element is keyed only on source, because its other two key slots are null, so a
                // new source produces a different element.
                val handler = F0_2(coroutineScope, state, source, currentHandler, null)
                val element = SuspendPointerInputElement(
                    source,
                    null,
                    null,
                    handler as suspend PointerInputScope.() -> Unit
                )
                s.t(false)
                return element
            }
            else -> {
                // Kind 3: second is the Function0 that seeds the target, and first is the factory
                // that turns a reader into the returned modifier.
                val s = composer as T.s_2
                s.V(759876635)
                val function = second as Function0<*>
                val spec: y.q_2 = W_2.a
                s.V(-1589795249)
                s.V(-492369756)
                // The o1_2 target is built once from the function and is not rebuilt, even if a
                // later pass supplies a different second.
                var cachedTarget = s.K()
                if (cachedTarget == empty) {
                    cachedTarget = com.bumptech.glide.d_2.x(function)
                    s.g0(cachedTarget)
                }
                s.t(false)
                val target = cachedTarget as o1_2
                s.V(-492369756)
                var cachedAnimatable = s.K()
                // The y.d_2 is created once from the target's current k0.c_2 value, with W_2.c as
                // threshold and W_2.b as converter. Later target changes do not recreate it; they
                // reach it only through the V_2 effect below.
                if (cachedAnimatable == empty) {
                    val initialValue = (target.getValue() as k0.c_2).a_3
                    val initial = k0.c_2(initialValue)
                    val thresholdValue = W_2.c
                    val threshold = k0.c_2(thresholdValue)
                    val converter: v0_2 = W_2.b
                    cachedAnimatable = y.d_2(initial, converter, threshold, 8)
                    s.g0(cachedAnimatable)
                }
                s.t(false)
                val animatable = cachedAnimatable as y.d_2
                // Keyed on the constant Unit, so this effect's key never changes between passes;
                // V_2 receives both the target and the animatable.
                T_2.c(Unit, V_2(target, animatable, null), s)
                val animationState: y.o_2 = animatable.c
                s.t(false)
                val factory = first as Function1<Any?, Any?>
                s.V(1714568984)
                val changed = s.g(animationState)
                var cachedReader = s.K()
                // The reader is rebuilt only when g reports animatable.c as changed, so a stable
                // state gives the factory the same reader instance on each pass.
                if (changed || cachedReader == empty) {
                    cachedReader = E.r_2(animationState, 4)
                    s.g0(cachedReader)
                }
                val reader = cachedReader as Function0<*>
                s.t(false)
                // The factory from first alone decides the final modifier; this branch only
                // supplies the reader.
                val result = factory.invoke(reader) as f0.o_2
                s.t(false)
                return result
            }
        }
    }

    /**
     * Draws a card for kind 8 and a survey row for every other kind routed here; invoke sends kind
     * 8 and any kind outside 0 to 11. scope is never read.
     */
    fun renderCardContent(scope: D.t_2, composer: T.o_2, changed: Int) {
        val baseModifier = f0.l_2.b
        when (kind) {
            8 -> {
                // When the masked changed flags equal exactly 16 and s.B() is true, the method
                // calls P and returns without drawing; any other flag value always draws.
                if ((changed and 0x51) == 16) {
                    val s = composer as T.s_2
                    if (s.B()) {
                        s.P()
                        return
                    }
                }
                // The provider's ordinal picks the image here and both strings below. Ordinals 0
                // and 1 have their own resources, and any other ordinal throws oc.j_2(0) right
                // after a V/t pair.
                val provider = first as R4.a
                val ordinal = provider.ordinal
                val s: T.s_2
                val painter: o0.b_2
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        val s1 = composer as T.s_2
                        s1.V(-1641759042)
                        s1.t(false)
                        throw oc.j_2(0)
                    }
                    s = composer as T.s_2
                    s.V(-1641709772)
                    // Each ordinal has one drawable for the ROW layout and one for every other
                    // layout, four images in all.
                    painter = com.bumptech.glide.c_2.C(
                        if ((second as T4.a) == T4.a.ROW) 2131231148 else 2131231258,
                        s
                    )
                } else {
                    s = composer as T.s_2
                    s.V(-1641717418)
                    painter = com.bumptech.glide.c_2.C(
                        if ((second as T4.a) == T4.a.ROW) 2131231147 else 2131231257,
                        s
                    )
                }
                s.t(false)
                // The image is emitted before the column that holds the texts.
                androidx.compose.foundation.a.c(
                    painter, "", androidx.compose.foundation.layout.d_2.c, null, y0.k_2.a,
                    0.0f, null, composer, 25016, 104
                )
                val spacing = 16f
                // Padding of 16 around the column; the same spacing is reused later as the
                // subtitle's only non-zero padding.
                val columnModifier = androidx.compose.foundation.layout.a.p(baseModifier, spacing)
                val layout = second as T4.a
                val s1 = composer as T.s_2
                s1.V(-483455358)
                val measurePolicy: y0.K_2 = D.v_2.a(D.j_2.c, f0.a.G, s1)
                s1.V(-1323940314)
                val compositeKey = s1.P
                val locals: u0_2 = s1.p()
                val factory: A0.k_2 = A0.l_2.b
                val content: b0.d_2 = androidx.compose.ui.layout.a.i(columnModifier)
                // A node can be emitted only when s.a is a T.f_2; otherwise L2.f_2.O is called and
                // a NullPointerException is thrown.
                if (s1.a !is T.f_2) {
                    L2.f_2.O()
                    throw NullPointerException()
                }
                s1.Y()
                // s.O chooses between creating the node with factory and calling j0; the measure
                // policy and locals are set after either path.
                if (s1.O) {
                    s1.o(factory)
                } else {
                    s1.j0()
                }
                kotlin.jvm.internal.l_2.x(s1, measurePolicy, A0.l_2.e)
                kotlin.jvm.internal.l_2.x(s1, locals, A0.l_2.d)
                val setKey: A0.j_2 = A0.l_2.f
                // The composite key is written only when s.O is true or the value read back
                // differs, so an unchanged node skips this write.
                if (s1.O || s1.K() != compositeKey) {
                    a.p(compositeKey, s1, compositeKey, setKey)
                }
                a.s(s1, content, s1, 0, 2058660585)
                // The title resource follows the same ordinal split as the image, and ordinals
                // above 1 throw here too.
                val titleOrdinal = provider.ordinal
                val title: String
                if (titleOrdinal != 0) {
                    if (titleOrdinal != 1) {
                        s1.V(41984957)
                        s1.t(false)
                        throw oc.j_2(0)
                    }
                    s1.V(42050155)
                    title = a0_2.Q(2132017814, s1)
                } else {
                    s1.V(42052492)
                    title = a0_2.Q(2132017812, s1)
                }
                s1.t(false)
                val textColor = l0.t_2.c
                s1.V(780484897)
                val typographyLocal: p1_2 = k4.h_2.b
                val titleTypography = s1.m(typographyLocal) as k4.a
                s1.t(false)
                y2_2.b(
                    title, null, textColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 0, 0, null,
                    titleTypography.o, s1, 384, 48, 63482
                )
                s1.V(42061325)
                // Only the RECT layout adds an 8-unit spacer between title and subtitle; ROW cards
                // keep the two texts adjacent.
                if (layout == T4.a.RECT) {
                    androidx.compose.foundation.layout.a.c(
                        androidx.compose.foundation.layout.d_2.c(baseModifier, 8f),
                        s1
                    )
                }
                s1.t(false)
                val subtitleOrdinal = provider.ordinal
                val subtitle: String
                if (subtitleOrdinal != 0) {
                    if (subtitleOrdinal != 1) {
                        s1.V(41984957)
                        s1.t(false)
                        throw oc.j_2(0)
                    }
                    s1.V(42067117)
                    subtitle = a0_2.Q(2132017813, s1)
                    s1.t(false)
                } else {
                    s1.V(42069518)
                    subtitle = a0_2.Q(2132017811, s1)
                    s1.t(false)
                }
                // Only the third padding value is non-zero (16); the 11 is passed through as
                // given.
                val subtitleModifier = androidx.compose.foundation.layout.a.t(baseModifier, 0.0f, 0.0f, spacing, 0.0f, 11)
                s1.V(780484897)
                val subtitleTypography = s1.m(typographyLocal) as k4.a
                s1.t(false)
                y2_2.b(
                    subtitle, subtitleModifier, textColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2, 0,
                    null, subtitleTypography.c, s1, 432, 3120, 55288
                )
                a.t(s1, false, true, false, false)
                return
            }
            else -> {
                // Survey row: first must be a Survey and second an l5.k_2. The same early return
                // as the card branch applies.
                if ((changed and 0x51) == 16) {
                    val s = composer as T.s_2
                    if (s.B()) {
                        s.P()
                        return
                    }
                }
                val spacing = 16f
                // Row padding uses 16 and 22.
                val rowModifier = androidx.compose.foundation.layout.a.q(baseModifier, spacing, 22f)
                val alignment: f0.f_2 = f0.a.E
                val survey = first as Survey
                val label = second as l5.k_2
                val s = composer as T.s_2
                s.V(693286680)
                val measurePolicy: y0.K_2 = f0_2.a(D.j_2.a, alignment, s)
                s.V(-1323940314)
                val compositeKey = s.P
                val locals: u0_2 = s.p()
                val factory: A0.k_2 = A0.l_2.b
                val content: b0.d_2 = androidx.compose.ui.layout.a.i(rowModifier)
                if (s.a !is T.f_2) {
                    L2.f_2.O()
                    throw NullPointerException()
                }
                s.Y()
                if (s.O) {
                    s.o(factory)
                } else {
                    s.j0()
                }
                kotlin.jvm.internal.l_2.x(s, measurePolicy, A0.l_2.e)
                kotlin.jvm.internal.l_2.x(s, locals, A0.l_2.d)
                val setKey: A0.j_2 = A0.l_2.f
                if (s.O || s.K() != compositeKey) {
                    a.p(compositeKey, s, compositeKey, setKey)
                }
                a.s(s, content, s, 0, 2058660585)
                val rowScope = h0_2.a
                val points = survey.points
                val originalPointsIfDifferent = survey.originalPointsIfDifferent
                s.V(780484897)
                val typographyLocal: p1_2 = k4.h_2.b
                val pointsTypography = s.m(typographyLocal) as k4.a
                s.t(false)
                val pointsStyle: H0.F_2 = pointsTypography.u
                s.V(780484897)
                val originalPointsTypography = s.m(typographyLocal) as k4.a
                s.t(false)
                // points and originalPointsIfDifferent go to G5.f_2.g together, styled with
                // typography u for the points and v for the original value.
                G5.f_2.g(null, points, originalPointsIfDifferent, pointsStyle, originalPointsTypography.v, 0.0f, s, 0, 33)
                // rowScope.a is called with 3.0f here and with 1.0f after the label, so the two
                // spacers on either side of the label are built with different factors.
                androidx.compose.foundation.layout.a.c(rowScope.a(baseModifier, 3.0f, true), s)
                H0_2.a(
                    com.bumptech.glide.c_2.C(2131231011, s), "",
                    androidx.compose.foundation.layout.a.t(baseModifier, 0.0f, 0.0f, 2f, 0.0f, 11), 0L, s, 440, 8
                )
                // The label text comes from the l5.k_2 in second, evaluated with the composer.
                val labelText = label.b(s)
                s.V(780484897)
                val labelTypography = s.m(typographyLocal) as k4.a
                s.t(false)
                y2_2.b(
                    labelText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    labelTypography.n, s, 0, 0, 65534
                )
                androidx.compose.foundation.layout.a.c(rowScope.a(baseModifier, 1.0f, true), s)
                // Trailing icon with a leading padding of 16, passed through d_2.f with 24.
                H0_2.a(
                    com.bumptech.glide.c_2.C(2131230988, s), "",
                    androidx.compose.foundation.layout.d_2.f(
                        androidx.compose.foundation.layout.a.t(baseModifier, spacing, 0.0f, 0.0f, 0.0f, 14),
                        24f
                    ),
                    0L, s, 440, 8
                )
                a.t(s, false, true, false, false)
                return
            }
        }
    }

    /**
     * Handles kinds 5, 6, 7 and 9 in their own branches. Kind 10 is the only kind invoke routes
     * here that reaches the else branch. scope is never read.
     */
    fun renderAnimatedContent(scope: r_2, composer: T.o_2) {
        val alignment: f0.e_2 = f0.a.G
        val baseModifier = f0.l_2.b
        when (kind) {
            5 -> {
                // first is the list, and second is wrapped in app.base.J_2 with tag 4 before both
                // go to x5.p_2.d.
                x5.p_2.d(first as List<*>, app.base.J_2(second as j4.V_2, 4), composer, 8)
                return
            }
            6 -> {
                // Result value: map a success to its points, pass a failure through unchanged.
                x5.j_2.d(
                    null,
                    if (first !is oc.m_2) (first as InviteFriendResponseCached).points else first,
                    true, A4.k_2(second as HomeFragment, 2), composer, 448, 1
                )
                return
            }
            7 -> {
                // Same as kind 6, except that the callback wraps an AccountFragment through
                // B4.b_2.
                x5.j_2.d(
                    null,
                    if (first !is oc.m_2) (first as InviteFriendResponseCached).points else first,
                    true, B4.b_2(second as AccountFragment, 1), composer, 448, 1
                )
                return
            }
            // Kind 9: second is the item list and first the selection callback. The items appear
            // under a title as an optional full-width card followed by rows of two.
            9 -> {
                val s = composer as T.s_2
                s.V(755913344)
                val colors = s.m(k4.g_2.b) as k4.b_2
                s.t(false)
                // The column background comes from colors.a() of the k4.b_2 read through s.m, with
                // shape l0.L_2.a_3.
                val columnModifier = androidx.compose.foundation.a.e(baseModifier, colors.a(), l0.L_2.a_3)
                val list = second as List<*>
                val onSelect = first as Function1<*, *>
                s.V(-483455358)
                val measurePolicy: y0.K_2 = D.v_2.a(D.j_2.c, alignment, s)
                s.V(-1323940314)
                val compositeKey = s.P
                val locals: u0_2 = s.p()
                val factory: A0.k_2 = A0.l_2.b
                val content: b0.d_2 = androidx.compose.ui.layout.a.i(columnModifier)
                val hasApplier = s.a is T.f_2
                if (!hasApplier) {
                    L2.f_2.O()
                    throw NullPointerException()
                }
                s.Y()
                if (s.O) {
                    s.o(factory)
                } else {
                    s.j0()
                }
                kotlin.jvm.internal.l_2.x(s, measurePolicy, A0.l_2.e)
                kotlin.jvm.internal.l_2.x(s, locals, A0.l_2.d)
                val setKey: A0.j_2 = A0.l_2.f
                if (s.O || s.K() != compositeKey) {
                    a.p(compositeKey, s, compositeKey, setKey)
                }
                a.s(s, content, s, 0, 2058660585)
                val title = a0_2.Q(2132017716, s)
                A5.i_2.e(0, title, null, null, null, s, 70, 28)
                // With an odd count the first item takes a full row; the rest are laid out in pairs.
                val offset: Int
                if (list.size % 2 != 0) {
                    offset = 1
                } else {
                    offset = 0
                }
                // Example: with 5 items, offset is 1, so item 0 is drawn alone, index 1 pairs
                // items 1 and 2, and index 3 pairs items 3 and 4. With 4 items the pairs are 0-1
                // and 2-3. An empty list skips both parts and leaves only the title.
                s.V(-578859333)
                val empty = T.n_2.a
                if (offset != 0) {
                    // A null result from pc.G_2.A skips the single card instead of failing.
                    val single = pc.G_2.A(0, list) as Q4.c_2?
                    if (single != null) {
                        val fillWidth: FillElement = androidx.compose.foundation.layout.d_2.a_3
                        val horizontal = 16f
                        val singleModifier = androidx.compose.foundation.layout.a.t(fillWidth, horizontal, 0.0f, horizontal, 4f, 2)
                        val provider = single.provider
                        val layout = T4.a.ROW
                        s.V(-578837533)
                        // The click lambda is cached per item and rebuilt when onSelect or the
                        // item changes. The last T4.b_2 argument is 0 for this card, 1 for a left
                        // card and 2 for a right card.
                        val changed = s.g(onSelect) or s.g(single)
                        var cachedClick = s.K()
                        if (changed || cachedClick == empty) {
                            cachedClick = T4.b_2(onSelect, single, 0)
                            s.g0(cachedClick)
                        }
                        val onClick = cachedClick as Function0<*>
                        s.t(false)
                        x5.j_2.h(singleModifier, provider, layout, onClick, s, 390, 0)
                    }
                }
                s.t(false)
                s.V(-578830465)
                for (index in offset until list.size step 2) {
                    s.V(-763875229)
                    // Because the offset makes the remaining count even, index + 1 always stays
                    // below the size; right is null only when pc.G_2.A yields null for that
                    // element.
                    val left = pc.G_2.A(index, list) as Q4.c_2?
                    val right = pc.G_2.A(index + 1, list) as Q4.c_2?
                    if (left == null) {
                        s.t(false)
                    } else {
                        val intrinsicModifier = androidx.compose.foundation.layout.a.l(androidx.compose.foundation.layout.d_2.a_3, 1)
                        val horizontal = 16f
                        val bottom = 4f
                        val top: Float
                        // Top padding is 0 only for the first pair when no single card sits above
                        // it; every other row gets 4 at top and bottom.
                        if (index == offset && offset == 0) {
                            top = 0f
                        } else {
                            top = bottom
                        }
                        val rowModifier = androidx.compose.foundation.layout.a.s(intrinsicModifier, horizontal, top, horizontal, bottom)
                        s.V(693286680)
                        val rowPolicy: y0.K_2 = f0_2.a(D.j_2.a, f0.a.B, s)
                        s.V(-1323940314)
                        val rowKey = s.P
                        val rowLocals: u0_2 = s.p()
                        val rowFactory: A0.k_2 = A0.l_2.b
                        val rowContent: b0.d_2 = androidx.compose.ui.layout.a.i(rowModifier)
                        // Reuses the applier check made for the outer column.
                        if (!hasApplier) {
                            L2.f_2.O()
                            throw NullPointerException()
                        }
                        s.Y()
                        if (s.O) {
                            s.o(rowFactory)
                        } else {
                            s.j0()
                        }
                        kotlin.jvm.internal.l_2.x(s, rowPolicy, A0.l_2.e)
                        kotlin.jvm.internal.l_2.x(s, rowLocals, A0.l_2.d)
                        val setRowKey: A0.j_2 = A0.l_2.f
                        if (s.O || s.K() != rowKey) {
                            a.p(rowKey, s, rowKey, setRowKey)
                        }
                        a.s(s, rowContent, s, 0, 2058660585)
                        val rowScope = h0_2.a
                        s.V(-285434542)
                        val weighted = rowScope.a(baseModifier, 1.0f, true)
                        val fillHeight: FillElement = androidx.compose.foundation.layout.d_2.b
                        val leftModifier = weighted.c(fillHeight)
                        val leftProvider = left.provider
                        // With no right item, the left card uses ROW and is the only card in the
                        // row; otherwise both cards use RECT side by side.
                        val leftLayout = if (right == null) T4.a.ROW else T4.a.RECT
                        s.V(-1117577470)
                        val leftChanged = s.g(onSelect) or s.g(left)
                        var cachedLeftClick = s.K()
                        if (leftChanged || cachedLeftClick == empty) {
                            cachedLeftClick = T4.b_2(onSelect, left, 1)
                            s.g0(cachedLeftClick)
                        }
                        val onLeftClick = cachedLeftClick as Function0<*>
                        s.t(false)
                        x5.j_2.h(leftModifier, leftProvider, leftLayout, onLeftClick, s, 0, 0)
                        // Without a right item only t(false) runs here; the gap and the second
                        // card are skipped.
                        if (right == null) {
                            s.t(false)
                        } else {
                            // An 8-unit gap between the paired cards, then the right card with the
                            // same weighted, fill-height modifier as the left one.
                            androidx.compose.foundation.layout.a.c(
                                androidx.compose.foundation.layout.d_2.i(baseModifier, 8f),
                                s
                            )
                            val rightModifier = rowScope.a(baseModifier, 1.0f, true).c(fillHeight)
                            val rightProvider = right.provider
                            val rightLayout = T4.a.RECT
                            s.V(-1117561725)
                            val rightChanged = s.g(onSelect) or s.g(right)
                            var cachedRightClick = s.K()
                            if (rightChanged || cachedRightClick == empty) {
                                cachedRightClick = T4.b_2(onSelect, right, 2)
                                s.g0(cachedRightClick)
                            }
                            val onRightClick = cachedRightClick as Function0<*>
                            s.t(false)
                            x5.j_2.h(rightModifier, rightProvider, rightLayout, onRightClick, s, 384, 0)
                            s.t(false)
                        }
                        a.t(s, false, true, false, false)
                        s.t(false)
                    }
                }
                a.t(s, false, false, true, false)
                s.t(false)
                return
            }
            else -> {
                // Kind 10: first holds the search result wrapper, and second is the fragment whose
                // view model and callback feed the list.
                val result = first as i5.c_2
                val fragment = second as ShoppingFragment
                val s = composer as T.s_2
                s.V(-483455358)
                val measurePolicy: y0.K_2 = D.v_2.a(D.j_2.c, alignment, s)
                s.V(-1323940314)
                val compositeKey = s.P
                val locals: u0_2 = s.p()
                val factory: A0.k_2 = A0.l_2.b
                val content: b0.d_2 = androidx.compose.ui.layout.a.i(baseModifier)
                if (s.a !is T.f_2) {
                    L2.f_2.O()
                    throw NullPointerException()
                }
                s.Y()
                if (s.O) {
                    s.o(factory)
                } else {
                    s.j0()
                }
                kotlin.jvm.internal.l_2.x(s, measurePolicy, A0.l_2.e)
                kotlin.jvm.internal.l_2.x(s, locals, A0.l_2.d)
                val setKey: A0.j_2 = A0.l_2.f
                if (s.O || s.K() != compositeKey) {
                    a.p(compositeKey, s, compositeKey, setKey)
                }
                a.s(s, content, s, 0, 2058660585)
                val title = a0_2.Q(2132017971, s)
                A5.i_2.e(0, title, null, null, null, s, 70, 28)
                s.V(1041684411)
                val value = result.a
                val error = oc.l_2.a(value)
                // A null error means the value is a success, cast to a List for L2.f_2.b; on
                // failure nothing is drawn after the title.
                if (error == null) {
                    val list = value as List<*>
                    L2.f_2.b(
                        list,
                        fragment.viewModel.i(result, E.M_2.a(s), s) as E.J_2,
                        baseModifier,
                        f5.u_2(fragment, 0),
                        s, 392, 0
                    )
                } else {
                    val isAppError = error is i4.a
                }
                a.t(s, false, false, true, false)
                s.t(false)
                return
            }
        }
    }

    /**
     * Dispatches on kind. Kinds 0, 4 and 11 are handled inline, and all the others delegate to the
     * three methods above. Kinds 1 to 3 return a modifier, kind 0 returns the layout result, and
     * every other kind returns Unit.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        // Fallbacks used when the span style has no font style or synthesis: style becomes 0 and
        // synthesis 1.
        val defaultStyle = 0
        val defaultSynthesis = 1
        when (kind) {
            0 -> {
                val measureScope = arg1 as y0.M_2
                val placeable: Y_2 = (arg2 as y0.J_2).w((arg3 as U0.a).a_3)
                val size: Long
                // The reported size is zero only when measureScope.P() is true and the predicate
                // in first rejects the current value of second's state; when P() is false the full
                // placeable size is always used.
                if (measureScope.P() && !((first as Function1<Any?, Boolean>).invoke((second as s0_2).c.getValue()))) {
                    size = 0L
                } else {
                    // The size is packed by x5.p_2.c from the placeable's a_3 and b.
                    size = x5.p_2.c(placeable.a_3, placeable.b)
                }
                // Packed size: width in the high 32 bits, height in the low 32 bits.
                return a.j(measureScope, (size shr 32).toInt(), (size and 0xffffffffL).toInt(), f_2(1, placeable))
            }
            1 -> return composedModifier(arg1 as f0.o_2, arg2 as T.o_2)
            2 -> return composedModifier(arg1 as f0.o_2, arg2 as T.o_2)
            // Kind 3 has no case of its own in composedModifier and takes its else branch.
            3 -> return composedModifier(arg1 as f0.o_2, arg2 as T.o_2)
            4 -> {
                // Kind 4: first is the Spannable to change and second the resolver; arg2 and arg3
                // give the span's start and end.
                val spanStyle = arg1 as H0.z_2
                val start = (arg2 as Number).toInt()
                val end = (arg3 as Number).toInt()
                val spannable = first as Spannable
                val resolver = second as Bc.d_2
                val family: M0.s_2? = spanStyle.f
                // A missing weight defaults to M0.D_2.f.
                val weight: M0.D_2 = spanStyle.c ?: M0.D_2.f
                val style = M0.z_2(spanStyle.d?.a ?: defaultStyle)
                val synthesis = spanStyle.e?.a ?: defaultSynthesis
                val typeface = resolver.f(family, weight, style, M0.A_2(synthesis)) as Typeface
                // The span covers start to end with flags 33; this kind returns only Unit.
                spannable.setSpan(K0.m_2(typeface), start, end, 33)
                return Unit
            }
            5 -> {
                renderAnimatedContent(arg1 as r_2, arg2 as T.o_2)
                return Unit
            }
            6 -> {
                renderAnimatedContent(arg1 as r_2, arg2 as T.o_2)
                return Unit
            }
            7 -> {
                renderAnimatedContent(arg1 as r_2, arg2 as T.o_2)
                return Unit
            }
            8 -> {
                renderCardContent(arg1 as D.t_2, arg2 as T.o_2, (arg3 as Number).toInt())
                return Unit
            }
            9 -> {
                renderAnimatedContent(arg1 as r_2, arg2 as T.o_2)
                return Unit
            }
            10 -> {
                renderAnimatedContent(arg1 as r_2, arg2 as T.o_2)
                return Unit
            }
            11 -> {
                // Kind 11: arg1 is the screen state, first the fragment, and second a holder that
                // keeps the page seen on the last call.
                val state = arg1 as i5.l_2
                val composer = arg2 as T.o_2
                val baseModifier = f0.l_2.b
                val fragment = first as ShoppingFragment
                // The column modifier is built from the view model's g(composer) result.
                val columnModifier = androidx.compose.foundation.a.l(baseModifier, fragment.viewModel.g(composer))
                val s = composer as T.s_2
                s.V(-483455358)
                val measurePolicy: y0.K_2 = D.v_2.a(D.j_2.c, f0.a.G, s)
                s.V(-1323940314)
                val compositeKey = s.P
                val locals: u0_2 = s.p()
                val factory: A0.k_2 = A0.l_2.b
                val content: b0.d_2 = androidx.compose.ui.layout.a.i(columnModifier)
                if (s.a !is T.f_2) {
                    L2.f_2.O()
                    throw NullPointerException()
                }
                s.Y()
                if (s.O) {
                    s.o(factory)
                } else {
                    s.j0()
                }
                kotlin.jvm.internal.l_2.x(s, measurePolicy, A0.l_2.e)
                kotlin.jvm.internal.l_2.x(s, locals, A0.l_2.d)
                val setKey: A0.j_2 = A0.l_2.f
                if (s.O || s.K() != compositeKey) {
                    a.p(compositeKey, s, compositeKey, setKey)
                }
                a.q(0, content, O0_2(s), s, 2058660585)
                // The page ordinal picks the content: 0 shows initial content, 1 query content, 2
                // search results or a no-results message, and any other ordinal draws nothing
                // here.
                val ordinal = state.d.ordinal
                val section: i5.b_2 = state.a_3
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            s.V(730093250)
                        } else {
                            s.V(729316669)
                            val search: i5.i_2? = state.b
                            if (search != null) {
                                val value = search.b
                                // A failure value (oc.m_2) is treated as no response, which leads
                                // to searchResults.
                                val response = (if (value is oc.m_2) null else value) as SearchProductsResponse?
                                if (response != null && response.advertisers.isEmpty()
                                    && response.products.isEmpty() && response.coupons.isEmpty()
                                ) {
                                    // Only when a loaded response has no advertisers, products or
                                    // coupons does this show the no-results text, formatted with
                                    // search.a, followed by the initial content. A response with
                                    // one product and nothing else goes to searchResults instead.
                                    s.V(729396060)
                                    ShoppingFragment.noResultsMessage(
                                        fragment,
                                        a0_2.R(2132017994, arrayOf<Any?>(search.a), s),
                                        s, 64
                                    )
                                    ShoppingFragment.initialContent(fragment, section, s, 72)
                                } else {
                                    s.V(729903623)
                                    ShoppingFragment.searchResults(fragment, search, s, 72)
                                }
                            } else {
                                // A null search still calls searchResults, passing null.
                                s.V(729903623)
                                ShoppingFragment.searchResults(fragment, search, s, 72)
                            }
                            s.t(false)
                        }
                    } else {
                        s.V(993353957)
                        ShoppingFragment.queryContent(fragment, state.c, s, 72)
                    }
                } else {
                    s.V(728949908)
                    s.W(193207794)
                    // When s.v() returns non-null, its d field gets an f5.x_2 built from the
                    // fragment and state.e; the initial content is drawn either way.
                    val recomposeScope: z0_2? = s.v()
                    if (recomposeScope != null) {
                        val event: F4.b_2 = state.e
                        recomposeScope.d = f5.x_2(fragment, event, 64)
                    }
                    ShoppingFragment.initialContent(fragment, section, s, 72)
                }
                s.t(false)
                // A fixed 80-unit spacer ends the column after whichever content was drawn.
                androidx.compose.foundation.layout.a.c(androidx.compose.foundation.layout.d_2.c(baseModifier, 80f), s)
                s.t(false)
                s.t(true)
                s.t(false)
                s.t(false)
                // Relaunch the view model's job whenever the displayed page changes.
                val previous = second as kotlin.jvm.internal.C_2
                // Comparing with the stored page makes the launch run once per change: starting
                // with page 0 stored, calls showing pages 0, 0, 1 launch only on the third call.
                val previousPage = previous.a
                val page = state.d
                if (page != previousPage) {
                    val viewModel: shopping.search.E_2 = fragment.viewModel
                    val scope: CoroutineScope? = viewModel.z
                    // A null scope skips the launch, yet the page is still stored below, so that
                    // change never triggers a launch on a later call.
                    if (scope != null) {
                        scope.launch(block = shopping.search.A_2(viewModel, null) as suspend CoroutineScope.() -> Unit)
                    }
                }
                // Stored on every call, after the content is composed, whether or not a launch
                // happened.
                previous.a = page
                return Unit
            }
            else -> {
                // Any kind outside 0 to 11 draws the survey row of renderCardContent.
                renderCardContent(arg1 as D.t_2, arg2 as T.o_2, (arg3 as Number).toInt())
                return Unit
            }
        }
    }
}
