/*
 * Packs many two-argument callbacks into one class, where the integer kind picks the body and
 * first and second hold that body's captured values. invoke is the entry point. Kinds 0, 15 and 16
 * run inline there, kinds 2 and 4 go to measure, and every other kind goes to renderContent with
 * the extra turned into an Int. Kind 2 in measure builds a new kind 1 instance, so one body hands
 * its captured content to another. Nearly every renderContent body begins with the same
 * early-return check on changed before it touches first or second.
 */
package app.ui.lambdas

import android.view.View
import androidx.compose.ui.input.pointer.SuspendPointerInputElement
import com.garvatec.uk.shopping.models.Advertiser
import com.garvatec.uk.shopping.ui.ShoppingFragment
import com.garvatec.uk.surveys.ui.SurveyResultFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.internal.ContextScope

/**
 * Shared implementation of several two-argument lambdas; [kind] selects the body.
 */
@Suppress("UNCHECKED_CAST")
class CategoryClickLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : kotlin.jvm.internal.Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Runs the body for each kind that invoke sends here. Any kind not listed, including unknown
     * ones, falls to the final branch, which casts first and second to the survey result types.
     * empty is read once up front, and the values remembered through K() are compared against it.
     */
    fun renderContent(composer: T.o_2, changed: Int) {
        val companion = f0.l_2.b
        val empty = T.n_2.a
        when (kind) {
            // Kind 1 is built by measure for kind 2. Here first is the content taken from that
            // instance's second, and second is the box scope it created, passed on with 0.
            1 -> {
                // The mask keeps bits 0, 1 and 3 of changed. changed = 2 or 6 gives 2 and allows
                // the early return, while changed = 3 gives 3 and always runs the body. The return
                // happens only if B() is also true, after P() has been called.
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                (first as Bc.c_2).invoke(second as androidx.compose.foundation.layout.c_2, composer, 0)
            }
            3 -> {
                var present = true
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // The items come from first's b function on every run, so the count and the key
                // lookups below use the current list.
                val itemProvider = first as G.v_2
                val items = itemProvider.b.invoke() as G.x_2
                val item = second as G.u_2
                var index = item.c
                val itemCount = items.getItemCount()
                val key = item.a
                // The cached index is stale when it is out of range or points at another key
                if (index >= itemCount || items.a(index) != key) {
                    // Falls back to a search by key. For example, a cached index of 5 with only 3
                    // items calls items.b(key), and a result of 2 is written back to item.c so the
                    // next run skips the search. A result of -1 leaves item.c unchanged.
                    index = items.b(key)
                    if (index != -1) {
                        item.c = index
                    }
                }
                // A key that is not found leaves present false. The item body is then skipped, and
                // only q(changedFlag) runs between X and w.
                if (index == -1) {
                    present = false
                }
                val composerImpl = composer as T.s_2
                composerImpl.X(present)
                val changedFlag = composerImpl.h(present)
                if (present) {
                    com.bumptech.glide.c_2.g(items, itemProvider.a, index, item.a, composerImpl, 0)
                } else {
                    composerImpl.q(changedFlag)
                }
                composerImpl.w()
                // T.T_2.a runs with the key and the item whether or not the item was found.
                T.T_2.a(key, v.w_2(item, 13), composerImpl)
            }
            5 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                val holder = first as G.W_2
                val composerImpl = composer as T.s_2
                composerImpl.V(15454635)
                val inputs = arrayOf<Any>()
                // The saver is picked from c0.k_2.d.a_3: 7 and 8 each map to their own saver, and
                // any other value uses c0.k_2.e.
                val saver: c0.r_2 = when (c0.k_2.d.a_3) {
                    7 -> E.J_2.B
                    8 -> F.Q_2.z
                    else -> c0.k_2.e
                }
                // The registry built from the empty inputs gets its c field from m(c0.p_2.a). It
                // is then published through holder.b before second is invoked with the holder and
                // flags 8.
                val registry = x5.h_2.A(inputs, saver, c0.l_2.b, composerImpl, 4) as c0.k_2
                registry.c = composerImpl.m(c0.p_2.a) as c0.m_2
                composerImpl.t(false)
                holder.b.setValue(registry)
                (second as Bc.c_2).invoke(holder, composer, 8)
            }
            6 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                val content = first as Function2<Any?, Any?, Any?>?
                val composerImpl: T.s_2
                // With no content in first, L.e_2.b renders second instead. Each branch passes its
                // own key to V, and both are closed by the shared t(false) below.
                if (content == null) {
                    composerImpl = composer as T.s_2
                    composerImpl.V(1275643845)
                    L.e_2.b(second as f0.o_2, composerImpl, 0)
                } else {
                    composerImpl = composer as T.s_2
                    composerImpl.V(1275643915)
                    content.invoke(composerImpl, 0)
                }
                composerImpl.t(false)
            }
            7 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                (first as Function2<Any?, Any?, Any?>).invoke(composer, 0)
                // first has already been invoked at this point, so it renders even when no handles
                // are added.
                val manager = second as N.d0_2
                // Handles are drawn only when g() and e() both hold and f() gives a selection
                // whose a_3 and b differ. f() is read twice, and the second result is checked for
                // null again.
                if (manager.g() && manager.e()) {
                    val selection = manager.f()
                    if (selection != null && selection.a_3 != selection.b) {
                        val current = manager.f()
                        if (current != null) {
                            // One handle for the start (true) and one for the end (false)
                            val handles = pc.x_2.f(arrayOf(true, false))
                            val size = handles.size
                            for (index in 0 until size) {
                                val isStart = handles[index] as Boolean
                                val composerImpl = composer as T.s_2
                                composerImpl.V(1157296644)
                                // The observer is rebuilt and stored with g0 only when g reports
                                // that isStart changed or K() returns empty. Otherwise the stored
                                // observer is reused, so each handle keeps one observer across
                                // runs.
                                val observerChanged = composerImpl.g(isStart)
                                var observer = composerImpl.K()
                                if (observerChanged || observer === empty) {
                                    observer = N.a0_2(isStart, manager)
                                    composerImpl.g0(observer)
                                }
                                composerImpl.t(false)
                                val dragObserver = observer as L.t0_2
                                composerImpl.V(1157296644)
                                val positionChanged = composerImpl.g(isStart)
                                var position = composerImpl.K()
                                if (positionChanged || position === empty) {
                                    // The same rule applies to the position function: N.B_2 gets 0
                                    // for the start handle and 1 for the end handle.
                                    position = if (isStart) N.B_2(manager, 0) else N.B_2(manager, 1)
                                    composerImpl.g0(position)
                                }
                                composerImpl.t(false)
                                val positionProvider = position as Function0<*>
                                // The start handle reads .a from current.a_3, and the end handle
                                // reads it from current.b.
                                val direction = (if (isStart) current.a_3 else current.b).a
                                val handleProvider = N.E_2(positionProvider)
                                val pointerHandler = N.A_2(dragObserver, null)
                                // dragObserver is passed to the element both directly and inside
                                // pointerHandler.
                                val element = SuspendPointerInputElement(dragObserver, null, pointerHandler,
                                        6)
                                com.bumptech.glide.c_2.d(handleProvider, isStart, direction, current.c, element,
                                        composerImpl, 0)
                            }
                        }
                    }
                }
            }
            8 -> {
                // Uses mask 3 rather than 0xb, so only bits 0 and 1 decide. changed = 10 gives 2
                // here, where 0xb would give 10 and always run the body.
                if ((changed and 3) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                (first as Bc.c_2).invoke(second as List<*>, composer, 0)
            }
            9 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                e.b_2.t(first)
                throw NullPointerException()
            }
            10 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // Visibility is read from first's f on every run. When it is false, content is not
                // invoked and q(changedFlag) runs instead, following the same X, h, q, w sequence
                // as kind 3.
                val visible = (first as y0.y_2).f.getValue() as Boolean
                val content = second as Function2<Any?, Any?, Any?>
                val composerImpl = composer as T.s_2
                composerImpl.X(visible)
                val changedFlag = composerImpl.h(visible)
                if (visible) {
                    content.invoke(composerImpl, 0)
                } else {
                    composerImpl.q(changedFlag)
                }
                composerImpl.w()
            }
            11 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                j4.a0_2.w(first as String, second as String, composer)
            }
            12 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                val title = T0.b_2.a_3
                val state = first as T.i0_2
                val args = second as Array<Any?>
                // The title is passed with a z.V_2 built from 18, the state and args. The
                // remaining arguments are nulls and zeros, with flags 6 and 508.
                O.F0_2.a(title, z.V_2(18, state, args), null, null, null, null, 0L, 0L, null, composer, 6, 508)
            }
            13 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                val baseModifier = F0.l_2.a(companion, false, X0.d_2.d)
                val popupLayout = first as X0.m_2
                val positionCallback = X0.f_2(popupLayout, 1)
                // Hidden until the popup position can be calculated
                val modifier = androidx.compose.ui.draw.a.a(baseModifier.c(y0.V_2(positionCallback)),
                        if (popupLayout.getCanCalculatePosition()) 1.0f else 0.0f)
                val content = second as T.o1_2
                // The content lambda wraps second under key 606497925 and is invoked only after
                // the node setup below.
                val contentLambda = D2.I_2.l(composer, 606497925, D.o0_2(content, 11))
                val composerImpl = composer as T.s_2
                composerImpl.V(1406149896)
                val measurePolicy = X0.h_2.a_3
                composerImpl.V(-1323940314)
                val compositeKey = composerImpl.P
                val locals = composerImpl.p()
                val factory = A0.l_2.b
                val skippableContent = androidx.compose.ui.layout.a.i(modifier)
                if (composerImpl.a !is T.f_2) {
                    L2.f_2.O()
                    throw NullPointerException()
                }
                composerImpl.Y()
                // When O is true, a node is created from factory through o; otherwise j0() is
                // called instead.
                if (composerImpl.O) {
                    composerImpl.o(factory)
                } else {
                    composerImpl.j0()
                }
                kotlin.jvm.internal.l_2.x(composerImpl, measurePolicy, A0.l_2.e)
                kotlin.jvm.internal.l_2.x(composerImpl, locals, A0.l_2.d)
                val setCompositeKey = A0.l_2.f
                // The composite key is written only when O is true or K() differs from the key
                // read before node setup.
                if (composerImpl.O || composerImpl.K() != compositeKey) {
                    x.a.p(compositeKey, composerImpl, compositeKey, setCompositeKey)
                }
                x.a.s(composerImpl, skippableContent, composerImpl, 0, 2058660585)
                contentLambda.invoke(composerImpl, 6)
                composerImpl.t(false)
                composerImpl.t(true)
                composerImpl.t(false)
                composerImpl.t(false)
            }
            14 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                k4.g_2.b(first as k4.b_2, k4.a(), k4.c_2.a, k4.d_2.D, second as Function2<Any?, Any?, Any?>, composer,
                        3462)
            }
            17 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                val uiState = first as i5.l_2
                // hasContent is true when either c or b is non-null. The root view is shown only
                // when both are null; for example, c = null and b = null makes it VISIBLE.
                val hasContent = uiState.c != null || uiState.b != null
                val fragment = second as ShoppingFragment
                val binding = fragment.d!!
                val root = binding.c.a
                root.visibility = if (!hasContent) View.VISIBLE else View.GONE
                val viewModel = fragment.N()
                val composerImpl = composer as T.s_2
                composerImpl.V(773894976)
                composerImpl.V(-492369756)
                // The coroutine scope is created once, wrapped in T.F_2 and stored with g0. Later
                // runs read the same holder from K(), so viewModel.z receives the same scope every
                // time.
                var rememberedScope = composerImpl.K()
                if (rememberedScope === empty) {
                    val scope: ContextScope = T.T_2.e(kotlin.coroutines.j_2.a, composerImpl)
                    val scopeHolder = T.F_2(scope)
                    composerImpl.g0(scopeHolder)
                    rememberedScope = scopeHolder
                }
                composerImpl.t(false)
                val coroutineScope: CoroutineScope = (rememberedScope as T.F_2).a
                composerImpl.t(false)
                viewModel.z = coroutineScope
                val selectedCategory = kotlin.jvm.internal.C_2(0)
                composerImpl.V(-1054043001)
                // The category is stored only on the first run. selectedCategory keeps that first
                // value even if uiState.d changes later, while the REGULAR check below uses the
                // current uiState.d.
                var rememberedCategory = composerImpl.K()
                val category = uiState.d
                if (rememberedCategory === empty) {
                    composerImpl.g0(category)
                    rememberedCategory = category
                }
                val initialCategory = rememberedCategory as i5.a
                composerImpl.t(false)
                selectedCategory.a = initialCategory
                composerImpl.V(-1054041386)
                // Any category other than i5.a.REGULAR calls J6.a.f with the fragment callback
                // tagged 3.
                if (category != i5.a.REGULAR) {
                    J6.a.f(false, f5.z_2(fragment, 3), composerImpl, 0, 1)
                }
                composerImpl.t(false)
                val onRefresh = f5.z_2(fragment, 4)
                // The refresh state takes uiState.f and the fragment callback tagged 4. It is
                // captured, together with the fragment, uiState and selectedCategory, in the
                // content passed to k4.g_2.a.
                val refreshState = n9.l_2.T(uiState.f, onRefresh, composerImpl, 0)
                k4.g_2.a(false, D2.I_2.l(composerImpl, 941209841,
                        x.z_2(fragment, refreshState, uiState, selectedCategory, 3)), composerImpl, 48, 1)
            }
            18 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // Nothing is drawn when the text in first is empty; otherwise an image with a
                // click handler is drawn.
                if ((first as N0.A_2).a_3.a.length > 0) {
                    val painter = com.bumptech.glide.c_2.C(2131231015, composer)
                    val composerImpl = composer as T.s_2
                    composerImpl.V(-1921855804)
                    val onClick = second as Function0<*>
                    val clickChanged = composerImpl.g(onClick)
                    var rememberedClick = composerImpl.K()
                    // The click wrapper is rebuilt and stored with g0 only when g reports that
                    // onClick changed or K() returns empty.
                    if (clickChanged || rememberedClick === empty) {
                        rememberedClick = z.i0_2(onClick, 26)
                        composerImpl.g0(rememberedClick)
                    }
                    val clickHandler = rememberedClick as Function0<*>
                    composerImpl.t(false)
                    androidx.compose.foundation.a.c(painter, null, androidx.compose.foundation.a.i(companion, clickHandler),
                            null, null, 0.0f, null, composerImpl, 56, 120)
                }
            }
            else -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                val resultState = first as app.survey2.E0_2
                val fragment = second as SurveyResultFragment
                // J6.a.f runs first. z5.d_2.j then receives the result state, fragment callbacks
                // tagged 5 and 6, a retry built from u(), and a dismiss callback built from a
                // second u() call.
                J6.a.f(false, E4.a(7, resultState, fragment), composer, 0, 1)
                val onFirstAction = n5.r0_2(fragment, 5)
                val onSecondAction = n5.r0_2(fragment, 6)
                val viewModel = fragment.u()
                val onRetry = A4.D_2(viewModel, 1)
                val viewModelForDismiss = fragment.u()
                z5.d_2.j(resultState, onFirstAction, onSecondAction, onRetry, n5.u0_2(viewModelForDismiss, 0),
                        composer, 8, 0)
            }
        }
    }

    /**
     * invoke calls this only for kinds 2 and 4. Kind 2 wraps second in a kind 1 instance bound to
     * a new box scope, gets measurables from scope.m under Unit, and lets first measure them. Any
     * other kind builds an item scope from first, hands it to second with the constraints wrapped
     * in U0.a, and returns second's result.
     */
    fun measure(scope: y0.j0_2, constraints: Long): y0.L_2 {
        return when (kind) {
            2 -> {
                val boxScope = androidx.compose.foundation.layout.c_2(scope, constraints)
                val content = CategoryClickLambda(1, second as Bc.c_2, boxScope)
                val measurables = scope.m(Unit, b0.d_2(content, true, -1945019079))
                (first as y0.K_2).c(scope, measurables, constraints)
            }
            else -> {
                val itemScope = G.E_2(first as G.v_2, scope)
                (second as Function2<Any?, Any?, Any?>).invoke(itemScope, U0.a(constraints)) as y0.L_2
            }
        }
    }

    /**
     * Any kind not listed here is treated as a render call, so its input must be a composer and
     * its extra an Int-convertible flags value.
     */
    override fun invoke(input: Any?, extra: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 gives the change to w0.e_2.a before change.a() is called. The position
                // from extra is then written into second's a field.
                val change = input as v0.u_2
                val position = (extra as k0.c_2).a_3
                w0.e_2.a(first as w0.d_2, change)
                change.a()
                (second as kotlin.jvm.internal.B_2).a = position
                return Unit
            }
            2, 4 -> return measure(input as y0.j0_2, (extra as U0.a).a_3)
            15 -> {
                // Kind 15 sets first's e to enabled, then passes V4.a(error, enabled) to k on
                // second. error may be null.
                val enabled = input as Boolean
                val error = extra as Throwable?
                (first as V4.f_2).e.setValue(enabled)
                (second as androidx.lifecycle.X_2).k(V4.a(error, enabled))
                return Unit
            }
            16 -> {
                val advertiser = input as Advertiser
                // Kind 16 accepts any Number and truncates it with toInt. o4.a.a converts the
                // section taken from second before ShoppingFragment.K is called.
                val position = (extra as Number).toInt()
                val fragment = first as ShoppingFragment
                val section = (second as i5.g_2).a
                ShoppingFragment.K(fragment, o4.a.a(section), advertiser, position)
                return Unit
            }
            else -> {
                renderContent(input as T.o_2, (extra as Number).toInt())
                return Unit
            }
        }
    }
}
