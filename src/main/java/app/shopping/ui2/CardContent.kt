/*
 * Draws one part of a coupon, product or advertiser card, chosen by a fixed variant index from 0
 * to 13. The companion holds one shared instance per index. invoke casts the item to Coupon for
 * 0–3, to Product for 6–9 and to Advertiser for every other index, then calls renderCoupon,
 * renderProduct or renderAdvertiser. The coupon and product paths fold the item into the changed
 * flags and may return early after P(); the advertiser path has no such test. Icon variants put an
 * item URL into a request from b3.h_2 and pass it to x5.p_2.a; text variants pass item strings or
 * formatted amounts to y2_2.b.
 */
package app.shopping.ui2

import D.f0_2
import D2.I_2
import O.y2_2
import T.O0_2
import android.content.Context
import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.garvatec.uk.shopping.models.Advertiser
import com.garvatec.uk.shopping.models.Coupon
import com.garvatec.uk.shopping.models.Product
import app.base.a0_2
import kotlin.jvm.internal.Lambda
import l0.L_2
import l0.T_2

/**
 * variantIndex is read by invoke and again inside each render method, and nothing else picks the
 * branch. An index outside 0–13, for example 20, goes to renderAdvertiser from invoke and then to
 * its last name branch.
 */
class CardContent(@JvmField val variantIndex: Int) : Lambda<Unit>(3), Bc.c_2<Any?, Any?, Any?, Unit> {

    /**
     * Each index is meant for one item type: 0–3 take a Coupon, 6–9 take a Product, and 4, 5 and
     * 10–13 take an Advertiser. Passing the wrong item to a shared instance fails at the cast in
     * invoke.
     */
    companion object {
        @JvmField
        val couponBrandVariant = CardContent(0)
        @JvmField
        val couponAdvertiserVariant = CardContent(1)
        @JvmField
        val couponNameVariant = CardContent(2)
        @JvmField
        val couponCashbackVariant = CardContent(3)
        @JvmField
        val advertiserIconVariant = CardContent(4)
        @JvmField
        val advertiserNameVariant = CardContent(5)
        @JvmField
        val productVariant = CardContent(6)
        @JvmField
        val productNameVariant = CardContent(7)
        @JvmField
        val productPriceVariant = CardContent(8)
        @JvmField
        val productAdvertiserVariant = CardContent(9)
        @JvmField
        val advertiserIconCompactVariant = CardContent(10)
        @JvmField
        val advertiserNameCompactVariant = CardContent(11)
        @JvmField
        val advertiserIconWideVariant = CardContent(12)
        @JvmField
        val advertiserNameDefaultVariant = CardContent(13)
    }

    /**
     * item and changed arrive untyped. A variant given the wrong item type throws
     * ClassCastException at the cast, before the composer is touched. changed must be a Number for
     * every variant.
     */
    override fun invoke(item: Any?, composer: Any?, changed: Any?) {
        when (variantIndex) {
            0, 1, 2, 3 -> renderCoupon(item as Coupon, composer as T.o_2, (changed as Number).toInt())
            6, 7, 8, 9 -> renderProduct(item as Product, composer as T.o_2, (changed as Number).toInt())
            else -> {
                val advertiser = item as Advertiser
                val composerArg = composer as T.o_2
                (changed as Number).toInt()
                renderAdvertiser(advertiser, composerArg)
            }
        }
    }

    /**
     * Variants 4, 10 and 12 assign item.iconUrl to a b3.h_2 request and draw it through x5.p_2.a.
     * Variants 5 and 11 are identical name branches. Index 13 and any unmatched index use the
     * plain name branch at the end.
     */
    fun renderAdvertiser(item: Advertiser, composer: T.o_2) {
        // Every modifier chain in the branches below starts from this same value.
        val modifierCompanion = f0.l_2.b
        when (variantIndex) {
            // The icon chain nests 8f inside 61f and adds l0.t_2.c as the background. It then adds
            // a 1f BorderModifierNodeElement with a T_2 brush of k4.d_2.z. The same K.f_2.a shape
            // goes to the background, the border and the outer b call, so all three stay the same
            // shape.
            4 -> {
                val localContext = AndroidCompositionLocals_androidKt.b
                val composerImpl = composer as T.s_2
                val context = composerImpl.m(localContext) as Context
                val requestBuilder = b3.h_2(context)
                // All three icon variants call c(2131100450) before assigning iconUrl and calling
                // b(). The request comes from a() only after these steps.
                requestBuilder.c(2131100450)
                requestBuilder.c = item.iconUrl
                requestBuilder.b()
                val request = requestBuilder.a()
                // For comparison, variant 10 passes 42f straight to d_2.f with no 8f call. Variant
                // 12 passes 56f and puts its 8f call outermost.
                val sizedModifier = androidx.compose.foundation.layout.d_2.f(
                    androidx.compose.foundation.layout.a.p(modifierCompanion, 8f),
                    61f
                )
                val backgroundColor = l0.t_2.c
                val shape = K.f_2.a
                val backgroundModifier = androidx.compose.foundation.a.e(sizedModifier, backgroundColor, shape)
                val borderColor = k4.d_2.z
                val borderBrush = T_2(borderColor)
                x5.p_2.a(
                    request,
                    androidx.compose.ui.draw.a.b(backgroundModifier.c(BorderModifierNodeElement(1f, borderBrush, shape)), shape),
                    null, composerImpl, 56, 4088
                )
            }
            // The one padding value 2f goes to both the r call and the t call, so changing it
            // keeps the two in step.
            5 -> {
                val name = item.name
                val composerImpl = composer as T.s_2
                // V(780484897) and t(false) bracket the typography lookup here. The same pair
                // wraps every k4.h_2.b lookup in this class, and the two calls must stay together
                // when a branch is edited.
                composerImpl.V(780484897)
                val typography = composerImpl.m(k4.h_2.b) as k4.a
                composerImpl.t(false)
                val style = typography.b
                val padding = 2f
                y2_2.b(
                    name,
                    androidx.compose.foundation.layout.a.t(
                        androidx.compose.foundation.layout.a.r(modifierCompanion, padding, 0f, 2),
                        0f, 0f, 0f, padding, 7
                    ),
                    0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0,
                    null, style, composer, 48, 3120, 55292
                )
            }
            // Same as variant 4 except that the chain starts at 42f with no 8f call. The
            // background color, border width, brush and shape are the same.
            10 -> {
                val localContext = AndroidCompositionLocals_androidKt.b
                val composerImpl = composer as T.s_2
                val context = composerImpl.m(localContext) as Context
                val requestBuilder = b3.h_2(context)
                requestBuilder.c(2131100450)
                requestBuilder.c = item.iconUrl
                requestBuilder.b()
                val request = requestBuilder.a()
                val sizedModifier = androidx.compose.foundation.layout.d_2.f(modifierCompanion, 42f)
                val backgroundColor = l0.t_2.c
                val shape = K.f_2.a
                val backgroundModifier = androidx.compose.foundation.a.e(sizedModifier, backgroundColor, shape)
                val borderColor = k4.d_2.z
                val borderBrush = T_2(borderColor)
                x5.p_2.a(
                    request,
                    androidx.compose.ui.draw.a.b(backgroundModifier.c(BorderModifierNodeElement(1f, borderBrush, shape)), shape),
                    null, composerImpl, 56, 4088
                )
            }
            // This branch is identical to variant 5. Edit both if the two name variants must keep
            // looking alike.
            11 -> {
                val name = item.name
                val composerImpl = composer as T.s_2
                composerImpl.V(780484897)
                val typography = composerImpl.m(k4.h_2.b) as k4.a
                composerImpl.t(false)
                val style = typography.b
                val padding = 2f
                y2_2.b(
                    name,
                    androidx.compose.foundation.layout.a.t(
                        androidx.compose.foundation.layout.a.r(modifierCompanion, padding, 0f, 2),
                        0f, 0f, 0f, padding, 7
                    ),
                    0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0,
                    null, style, composer, 48, 3120, 55292
                )
            }
            // Unlike 4 and 10, this variant adds no BorderModifierNodeElement. Its chain goes 56f,
            // then h with 4f and K.f_2.a(16), then background l0.t_2.c with L_2.a_3, then 8f. The
            // built request goes straight into x5.p_2.a.
            12 -> {
                val localContext = AndroidCompositionLocals_androidKt.b
                val composerImpl = composer as T.s_2
                val context = composerImpl.m(localContext) as Context
                val requestBuilder = b3.h_2(context)
                requestBuilder.c(2131100450)
                requestBuilder.c = item.iconUrl
                requestBuilder.b()
                x5.p_2.a(
                    requestBuilder.a(),
                    androidx.compose.foundation.layout.a.p(
                        androidx.compose.foundation.a.e(
                            androidx.compose.ui.draw.a.h(
                                androidx.compose.foundation.layout.d_2.f(modifierCompanion, 56f),
                                4f, K.f_2.a(16), false, 28
                            ),
                            l0.t_2.c, L_2.a_3
                        ),
                        8f
                    ),
                    null, composerImpl, 56, 4088
                )
            }
            else -> {
                // Used for index 13 and any unmatched index. It passes a null modifier, uses
                // typography.a, and puts 1 where variants 5 and 11 pass 0 among the trailing
                // arguments.
                val name = item.name
                val composerImpl = composer as T.s_2
                composerImpl.V(780484897)
                val typography = composerImpl.m(k4.h_2.b) as k4.a
                composerImpl.t(false)
                y2_2.b(
                    name, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 1, null,
                    typography.a, composer, 0, 27696, 38910
                )
            }
        }
    }

    /**
     * Each branch first folds the item into changed. If the 0xe bits are all zero, it ORs in 4
     * when g(item) is true and 2 otherwise, then compares the result masked with 0x5b to 18. For
     * example, changed = 16 with g false gives 18, and 18 and 0x5b = 18, so B() decides. With g
     * true it gives 20, which masks to 16, so the branch draws. changed = 18 already has an 0xe
     * bit, so it is kept and reaches B().
     */
    fun renderCoupon(item: Coupon, composer: T.o_2, changed: Int) {
        val modifierCompanion = f0.l_2.b
        val variant = this.variantIndex
        // This is the bit ORed in when g(item) returns false; 4 is used when it returns true. Only
        // the value 2 can help make the masked result 18.
        val unchangedFlag = 2
        when (variant) {
            0 -> {
                // Skip when the coupon is unchanged and the composer allows skipping
                if (((if ((changed and 0xe) == 0) changed or (if ((composer as T.s_2).g(item)) 4 else unchangedFlag) else changed) and 0x5b) == 18) {
                    // The branch returns only when B() is also true, after calling P(). If B() is
                    // false, control falls through and the coupon is drawn anyway.
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                val localContext = AndroidCompositionLocals_androidKt.b
                val composerImpl = composer as T.s_2
                val context = composerImpl.m(localContext) as Context
                val requestBuilder = b3.h_2(context)
                // Unlike the advertiser icons, the URL is assigned and b() is called before
                // c(2131099796).
                requestBuilder.c = item.brandIconUrl
                requestBuilder.b()
                requestBuilder.c(2131099796)
                val request = requestBuilder.a()
                // This value goes to x5.p_2.a as its third argument, where the advertiser icons
                // pass null.
                val contentScale = y0.k_2.a
                // 16f is applied inside 60f, mirroring how variant 4 nests 8f inside 61f.
                val sizedModifier = androidx.compose.foundation.layout.d_2.f(
                    androidx.compose.foundation.layout.a.p(modifierCompanion, 16f),
                    60f
                )
                // K.f_2.a is used for the clip, the border and the h call, while the last
                // background call uses L_2.a_3.
                val shape = K.f_2.a
                val clippedModifier = androidx.compose.ui.draw.a.b(sizedModifier, shape)
                val borderWidth = 1f
                // The k4.g_2.b value is fetched twice, each time inside its own V(755913344) and
                // t(false) pair. c() of the first fetch gives the border color, and a() of the
                // second gives the background color.
                composerImpl.V(755913344)
                val localColors = k4.g_2.b
                val colors = composerImpl.m(localColors) as k4.b_2
                composerImpl.t(false)
                val borderColor = colors.c()
                val borderBrush = T_2(borderColor)
                // borderWidth 1f is passed both to the border element and as the second argument
                // of h, so changing it changes both.
                val shadowModifier = androidx.compose.ui.draw.a.h(
                    clippedModifier.c(BorderModifierNodeElement(borderWidth, borderBrush, shape)),
                    borderWidth, shape, false, 24
                )
                composerImpl.V(755913344)
                val backgroundColors = composerImpl.m(localColors) as k4.b_2
                composerImpl.t(false)
                x5.p_2.a(
                    request,
                    androidx.compose.foundation.a.e(shadowModifier, backgroundColors.a(), L_2.a_3),
                    contentScale, composerImpl, 1572920, 4024
                )
                return
            }
            // Draws item.advertiserName with typography.c and a null modifier.
            1 -> {
                if (((if ((changed and 0xe) == 0) changed or (if ((composer as T.s_2).g(item)) 4 else unchangedFlag) else changed) and 0x5b) == 18) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                val name = item.advertiserName
                val composerImpl = composer as T.s_2
                composerImpl.V(780484897)
                val typography = composerImpl.m(k4.h_2.b) as k4.a
                composerImpl.t(false)
                y2_2.b(
                    name, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null,
                    typography.c, composer, 0, 3120, 55294
                )
                return
            }
            // Draws item.name with typography.l. Besides the style, it differs from variant 1 only
            // in passing 2 where variant 1 passes 1 among the trailing arguments.
            2 -> {
                if (((if ((changed and 0xe) == 0) changed or (if ((composer as T.s_2).g(item)) 4 else unchangedFlag) else changed) and 0x5b) == 18) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                val name = item.name
                val composerImpl = composer as T.s_2
                composerImpl.V(780484897)
                val typography = composerImpl.m(k4.h_2.b) as k4.a
                composerImpl.t(false)
                y2_2.b(
                    name, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2, 0, null,
                    typography.l, composer, 0, 3120, 55294
                )
                return
            }
            else -> {
                // Reached by index 3 from invoke. After the early-return test, nothing is emitted
                // unless cashback is above zero; for example, cashback = 0.0f or -1.0f goes
                // straight to the return.
                if (((if ((changed and 0xe) == 0) changed or (if ((composer as T.s_2).g(item)) 4 else unchangedFlag) else changed) and 0x5b) == 18) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                if (item.cashback > 0.0f) {
                    val arrangement = D.j_2.a
                    val alignment = f0.a.E
                    val composerImpl = composer as T.s_2
                    // Row layout emitted inline
                    composerImpl.V(693286680)
                    // From here the row runs as one fixed sequence that ends with x.a.t and
                    // t(false) at the bottom. The row's own content (coin image, cashback text and
                    // the optional original amount) sits between x.a.q and x.a.t, and new content
                    // belongs there too.
                    val measurePolicy = f0_2.a(arrangement, alignment, composerImpl)
                    composerImpl.V(-1323940314)
                    val compositeKeyHash = composerImpl.P
                    val localMap = composerImpl.p()
                    val nodeFactory = A0.l_2.b
                    val rowContent = androidx.compose.ui.layout.a.i(modifierCompanion)
                    // If composerImpl.a is not a T.f_2, L2.f_2.O() is called and a
                    // NullPointerException is thrown, so nothing after this point runs.
                    if (composerImpl.a !is T.f_2) {
                        L2.f_2.O()
                        throw NullPointerException()
                    }
                    composerImpl.Y()
                    // O chooses between o(nodeFactory) and j0(). The same flag also forces the
                    // x.a.p call below.
                    if (composerImpl.O) {
                        composerImpl.o(nodeFactory)
                    } else {
                        composerImpl.j0()
                    }
                    kotlin.jvm.internal.l_2.x(composerImpl, measurePolicy, A0.l_2.e)
                    kotlin.jvm.internal.l_2.x(composerImpl, localMap, A0.l_2.d)
                    val setCompositeKeyHash = A0.l_2.f
                    // x.a.p runs when O is true or when K() differs from the hash read from P
                    // before the node step.
                    if (composerImpl.O || composerImpl.K() != compositeKeyHash) {
                        x.a.p(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                    }
                    x.a.q(0, rowContent, O0_2(composerImpl), composerImpl, 2058660585)
                    // The image gets the fixed description "Coin", and 4f sits in the third
                    // padding position of t.
                    androidx.compose.foundation.a.c(
                        com.bumptech.glide.c_2.C(2131231117, composerImpl), "Coin",
                        androidx.compose.foundation.layout.a.t(modifierCompanion, 0f, 0f, 4f, 0f, 11), null, null, 0f, null,
                        composerImpl, 440, 120
                    )
                    // item.cashback is formatted by Oc.a.A and passed with 2132017243 to a0_2.R.
                    // The resulting string is drawn with typography.j.
                    val cashbackString = a0_2.R(2132017243, arrayOf<Any?>(Oc.a.A(item.cashback)), composerImpl)
                    composerImpl.V(780484897)
                    val localTypography = k4.h_2.b
                    val typography = composerImpl.m(localTypography) as k4.a
                    composerImpl.t(false)
                    y2_2.b(
                        cashbackString, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        typography.j, composerImpl, 0, 0, 65534
                    )
                    // originalCashbackIfDifferent is converted with toFloat() before Oc.a.A and
                    // uses 2132017245 instead of 2132017243. It is drawn in k4.d_2.x with 8f in
                    // the first t position.
                    val originalCashbackIfDifferent = item.originalCashbackIfDifferent
                    // V(-636084321) is called on both paths, before the null test, so a null
                    // original amount still makes this call.
                    composerImpl.V(-636084321)
                    if (originalCashbackIfDifferent != null) {
                        val originalCashbackString = a0_2.R(
                            2132017245,
                            arrayOf<Any?>(Oc.a.A(originalCashbackIfDifferent.toFloat())),
                            composerImpl
                        )
                        val color = k4.d_2.x
                        composerImpl.V(780484897)
                        val originalTypography = composerImpl.m(localTypography) as k4.a
                        composerImpl.t(false)
                        val style = originalTypography.a
                        y2_2.b(
                            originalCashbackString,
                            androidx.compose.foundation.layout.a.t(modifierCompanion, 8f, 0f, 0f, 0f, 14), color, 0L, null,
                            null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composerImpl, 432, 0, 65528
                        )
                    }
                    // This closes the row opened by the calls above; it runs whether or not the
                    // original amount was drawn.
                    x.a.t(composerImpl, false, false, true, false)
                    composerImpl.t(false)
                }
                return
            }
        }
    }

    /**
     * Runs the same early-return test as renderCoupon, but on the Product. Variant 6 hands the
     * item to L2.f_2.a, 7 and 9 draw text fields, and 8 draws a price row.
     */
    fun renderProduct(item: Product, composer: T.o_2, changed: Int) {
        val modifierCompanion = f0.l_2.b
        val variant = this.variantIndex
        val unchangedFlag = 2
        when (variant) {
            6 -> {
                if (((if ((changed and 0xe) == 0) changed or (if ((composer as T.s_2).g(item)) 4 else unchangedFlag) else changed) and 0x5b) == 18) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // The item reaches L2.f_2.a only through x.g_2(item, 14), which goes to I_2.l
                // along with -94210390. Besides that content, 6f is the only non-null, non-zero
                // value passed.
                L2.f_2.a(
                    null, null, 0L, 0L, null, 6f, null, I_2.l(composer, -94210390, x.g_2(item, 14)), composer, 12779520,
                    95
                )
                return
            }
            7 -> {
                if (((if ((changed and 0xe) == 0) changed or (if ((composer as T.s_2).g(item)) 4 else unchangedFlag) else changed) and 0x5b) == 18) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                val name = item.name
                val composerImpl = composer as T.s_2
                composerImpl.V(780484897)
                val typography = composerImpl.m(k4.h_2.b) as k4.a
                composerImpl.t(false)
                val style = typography.c
                // The name is drawn in k4.d_2.x with typography.c. The t call puts 16f in its
                // second position, and d_2.a_3 is chained after it with c.
                val color = k4.d_2.x
                y2_2.b(
                    name,
                    androidx.compose.foundation.layout.a.t(modifierCompanion, 0f, 16f, 0f, 0f, 13)
                        .c(androidx.compose.foundation.layout.d_2.a_3), color, 0L, null, null, null, 0L, null, null,
                    0L, 2, false, 2, 0, null, style, composer, 432, 3120, 55288
                )
                return
            }
            8 -> {
                if (((if ((changed and 0xe) == 0) changed or (if ((composer as T.s_2).g(item)) 4 else unchangedFlag) else changed) and 0x5b) == 18) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // item.price is used unless it is zero or negative and a salePrice exists. For
                // example, price 0 with salePrice 8 gives 8, while price 10 gives 10 whatever
                // salePrice is.
                val price = if (item.price > 0.0f || item.salePrice == null) {
                    item.price
                } else {
                    item.salePrice!!
                }
                // The second amount is salePrice only when it is at least item.price; otherwise it
                // falls back to price. For example, price 10 with salePrice 15 gives 15, price 10
                // with salePrice 7 gives 10, and price 0 with salePrice 8 gives 8.
                val salePrice = if (item.salePrice != null && item.salePrice!! >= item.price) {
                    item.salePrice!!
                } else {
                    price
                }
                val arrangement = D.j_2.a
                val alignment = f0.a.E
                val composerImpl = composer as T.s_2
                // Row layout emitted inline
                composerImpl.V(693286680)
                val measurePolicy = f0_2.a(arrangement, alignment, composerImpl)
                composerImpl.V(-1323940314)
                val compositeKeyHash = composerImpl.P
                val localMap = composerImpl.p()
                val nodeFactory = A0.l_2.b
                val rowContent = androidx.compose.ui.layout.a.i(modifierCompanion)
                if (composerImpl.a !is T.f_2) {
                    L2.f_2.O()
                    throw NullPointerException()
                }
                composerImpl.Y()
                if (composerImpl.O) {
                    composerImpl.o(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                kotlin.jvm.internal.l_2.x(composerImpl, measurePolicy, A0.l_2.e)
                kotlin.jvm.internal.l_2.x(composerImpl, localMap, A0.l_2.d)
                val setCompositeKeyHash = A0.l_2.f
                if (composerImpl.O || composerImpl.K() != compositeKeyHash) {
                    x.a.p(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                x.a.q(0, rowContent, O0_2(composerImpl), composerImpl, 2058660585)
                // Both amounts are formatted through a0_2.R with 2132017428. The first uses
                // typography.t, with 8f in the third t position to separate it from the second.
                val priceString = a0_2.R(2132017428, arrayOf<Any?>(price), composerImpl)
                val priceModifier = androidx.compose.foundation.layout.a.t(modifierCompanion, 0f, 0f, 8f, 0f, 11)
                composerImpl.V(780484897)
                val localTypography = k4.h_2.b
                val typography = composerImpl.m(localTypography) as k4.a
                composerImpl.t(false)
                y2_2.b(
                    priceString, priceModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    typography.t, composerImpl, 48, 0, 65532
                )
                composerImpl.V(1913383239)
                // Only a strictly larger second amount is drawn. In the examples above, 10 and 15
                // gives two texts, while 10 and 10, or 8 and 8, gives one.
                if (salePrice > price) {
                    val salePriceString = a0_2.R(2132017428, arrayOf<Any?>(salePrice), composerImpl)
                    val color = k4.d_2.x
                    composerImpl.V(780484897)
                    val salePriceTypography = composerImpl.m(localTypography) as k4.a
                    composerImpl.t(false)
                    val style = salePriceTypography.l
                    // This second amount alone gets S0.j_2.d, color k4.d_2.x and typography.l.
                    y2_2.b(
                        salePriceString, null, color, 0L, null, null, null, 0L, S0.j_2.d, null, 0L, 0, false, 0, 0, null,
                        style, composerImpl, 100663680, 0, 65274
                    )
                }
                x.a.t(composerImpl, false, false, true, false)
                composerImpl.t(false)
                return
            }
            else -> {
                // Index 9 draws item.advertiserName with color k4.d_2.y and typography.c; it uses
                // a null modifier, like coupon variant 1.
                if (((if ((changed and 0xe) == 0) changed or (if ((composer as T.s_2).g(item)) 4 else unchangedFlag) else changed) and 0x5b) == 18) {
                    val composerImpl = composer as T.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                val name = item.advertiserName
                val color = k4.d_2.y
                val composerImpl = composer as T.s_2
                composerImpl.V(780484897)
                val typography = composerImpl.m(k4.h_2.b) as k4.a
                composerImpl.t(false)
                y2_2.b(
                    name, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    typography.c, composer, 384, 0, 65530
                )
                return
            }
        }
    }
}
