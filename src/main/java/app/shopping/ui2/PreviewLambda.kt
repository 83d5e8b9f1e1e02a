/*
 * Packs many preview lambdas into one two-argument function class, where each instance's integer
 * slot picks its behaviour. Render slots send invoke's arguments, a Composer and an Int, through
 * renderPreview into the private content lambda. That lambda switches on the same slot and builds
 * a preview from sample data or a failed Result. Those previews take item functions from the
 * companion object, which are further instances whose slots only cast an item and a number. A slot
 * number must mean the same thing in invoke, content and the companion, so changing one table
 * alone changes what an instance shows.
 */
package app.shopping.ui2

import advertisers.AdvertiserDetails
import advertisers.AdvertiserPager
import advertisers.AdvertiserShopCard
import advertisers.ShoppingPager
import advertisers.advertiserCardsAdapter
import advertisers.sampleAdvertiser
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.shopping.ui.ShopFavouriteItem
import com.garvatec.uk.shopping.models.Advertiser
import com.garvatec.uk.shopping.models.Coupon
import com.garvatec.uk.shopping.models.Product
import coupons.CouponsSection
import coupons.ShoppingListComposable
import coupons.sampleCoupon
import header.SectionTitle
import kotlin.jvm.internal.Lambda
import products.ShoppingCardComposable
import products.sampleProduct
import products.shoppingCardsAdapter
import theme.localColors

// One lambda class for several preview lambdas; the slot picks which one this instance is.
class PreviewLambda(private val slot: Int) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    /**
     * p1 and p2 are untyped and every branch casts them, so arguments of the wrong type throw
     * ClassCastException before anything else runs; the result is always Unit.
     */
    override fun invoke(p1: Any?, p2: Any?) : Unit {
        val slot = this.slot
        when (slot) {
            // Item slots (0, 2, 3, 5, 7, 9, 12, 15, 16, 18, 20, 22, 25, 27) cast p1 to Coupon,
            // Advertiser or Product and p2 to an Int, then return without keeping either value.
            0 -> {
                p1 as Coupon
                (p2 as Number).toInt()
            }
            // Render slots (1, 4, 6, 8, 10, 11, 13, 14, 17, 19, 21, 23, 24, 26 and any slot
            // outside 0 to 27) expect a nullable Composer and an Int and pass both unchanged to
            // renderPreview.
            1 -> {
                renderPreview(p1 as Composer?, (p2 as Number).toInt())
            }
            2 -> {
                p1 as Coupon
                (p2 as Number).toInt()
            }
            3 -> {
                p1 as Coupon
                (p2 as Number).toInt()
            }
            4 -> {
                renderPreview(p1 as Composer?, (p2 as Number).toInt())
            }
            5 -> {
                p1 as Advertiser
                (p2 as Number).toInt()
            }
            6 -> {
                renderPreview(p1 as Composer?, (p2 as Number).toInt())
            }
            7 -> {
                p1 as Advertiser
                (p2 as Number).toInt()
            }
            8 -> {
                renderPreview(p1 as Composer?, (p2 as Number).toInt())
            }
            9 -> {
                p1 as Advertiser
                (p2 as Number).toInt()
            }
            10 -> {
                renderPreview(p1 as Composer?, (p2 as Number).toInt())
            }
            11 -> {
                renderPreview(p1 as Composer?, (p2 as Number).toInt())
            }
            12 -> {
                p1 as Product
                (p2 as Number).toInt()
            }
            13 -> {
                renderPreview(p1 as Composer?, (p2 as Number).toInt())
            }
            14 -> {
                renderPreview(p1 as Composer?, (p2 as Number).toInt())
            }
            15 -> {
                p1 as Product
                (p2 as Number).toInt()
            }
            16 -> {
                p1 as Product
                (p2 as Number).toInt()
            }
            17 -> {
                renderPreview(p1 as Composer?, (p2 as Number).toInt())
            }
            18 -> {
                p1 as Advertiser
                (p2 as Number).toInt()
            }
            19 -> {
                renderPreview(p1 as Composer?, (p2 as Number).toInt())
            }
            20 -> {
                p1 as Advertiser
                (p2 as Number).toInt()
            }
            21 -> {
                renderPreview(p1 as Composer?, (p2 as Number).toInt())
            }
            22 -> {
                p1 as Advertiser
                (p2 as Number).toInt()
            }
            23 -> {
                renderPreview(p1 as Composer?, (p2 as Number).toInt())
            }
            24 -> {
                renderPreview(p1 as Composer?, (p2 as Number).toInt())
            }
            25 -> {
                p1 as Advertiser
                (p2 as Number).toInt()
            }
            26 -> {
                renderPreview(p1 as Composer?, (p2 as Number).toInt())
            }
            27 -> {
                p1 as Advertiser
                (p2 as Number).toInt()
            }
            else -> {
                // A slot outside 0 to 27, such as 30 or -1, also renders, and content then falls
                // to its own else branch, the failed AdvertiserDetails preview.
                renderPreview(p1 as Composer?, (p2 as Number).toInt())
            }
        }
    }

    // Runs the composable content in its compiled (Composer, changed) form.
    fun renderPreview(composer: Composer?, changed: Int) {
        // The cast of content to a two-argument function is unchecked. It succeeds only if the
        // composable lambda object accepts a Composer and an Int at runtime; otherwise invoke
        // throws ClassCastException.
        @Suppress("UNCHECKED_CAST")
        (content as Function2<Composer?, Int, Unit>).invoke(composer, changed)
    }

    /**
     * Switches on the same slot as invoke. Example: titlePreview (slot 13) invoked with a Composer
     * and 0 reaches the Column below, with a SectionTitle and a list of two sample products, each
     * drawn by productListPreview (slot 12).
     */
    private val content: @Composable () -> Unit = {
        when (slot) {
            1 -> {
                // Three sample coupons wrapped in Result.success feed the grid, and couponsPreview
                // (slot 0) is passed as the per-item function.
                Column {
                    SectionTitle(0, "Title")
                    ShoppingListComposable(
                        Result.success(listOf(
                            sampleCoupon(),
                            sampleCoupon(),
                            sampleCoupon()
                        )),
                        4,
                        rememberLazyGridState(),
                        couponsPreview
                    )
                }
            }
            4 -> {
                // ShopFavouriteItem is built from Coupon's class name and serves as the Throwable
                // of a failed Result, so this slot shows CouponsSection's failure path.
                CouponsSection(
                    Result.failure(ShopFavouriteItem(Coupon::class.java.name)),
                    0,
                    itemComposable = couponNamePreview
                )
            }
            6 -> {
                // Slots 6, 8, 11, 14 and 24 each wrap a screen lambda from ScreenPreviews,
                // ProductScreenPreviews or AdvertiserScreenPreviews in a Surface coloured by
                // localColors.current.primary.
                Surface(
                    color = localColors.current.primary,
                    content = ScreenPreviews.couponScreen
                )
            }
            8 -> {
                Surface(
                    color = localColors.current.primary,
                    content = ScreenPreviews.advertiserCardScreen
                )
            }
            10 -> {
                // Slot 10 is the slot held by productBarPreview, yet it shows ShoppingPager's
                // failure path with advertiserNamePreview (slot 9) as the item function.
                ShoppingPager(
                    Result.failure(ShopFavouriteItem(Advertiser::class.java.name)),
                    0,
                    itemComposable = advertiserNamePreview
                )
            }
            11 -> {
                Surface(
                    color = localColors.current.primary,
                    content = ScreenPreviews.advertiserScreen
                )
            }
            13 -> {
                Column {
                    // Unlike slot 1, this SectionTitle call also passes two nulls and a trailing
                    // content lambda taken from TitleContents.
                    SectionTitle(0, "Title", null, null, TitleContents.trailingContent)
                    shoppingCardsAdapter(
                        Result.success(listOf(
                            sampleProduct(),
                            sampleProduct()
                        )),
                        3,
                        rememberLazyListState(),
                        productListPreview
                    )
                }
            }
            14 -> {
                Surface(
                    color = localColors.current.primary,
                    content = ProductScreenPreviews.productScreen
                )
            }
            17 -> {
                // Failure path for a product card, using a ShopFavouriteItem built from Product's
                // class name, with productNamePreview (slot 16) passed positionally.
                ShoppingCardComposable(
                    Result.failure(ShopFavouriteItem(Product::class.java.name)),
                    0,
                    productNamePreview
                )
            }
            19 -> {
                // Slot 19 is also exposed as advertiserListHandler, so invoking that field with a
                // Composer draws this list of two sample advertisers.
                advertiserCardsAdapter(
                    Result.success(listOf(
                        sampleAdvertiser(),
                        sampleAdvertiser()
                    )),
                    3,
                    rememberLazyListState(),
                    advertiserListPreview
                )
            }
            21 -> {
                // Success path with one sample advertiser. Modifier here is the empty companion
                // Modifier, so it adds no layout change.
                AdvertiserShopCard(
                    Result.success(sampleAdvertiser()),
                    0,
                    "Shop",
                    Modifier,
                    shopTitlePreview
                )
            }
            23 -> {
                AdvertiserPager(
                    Result.failure(ShopFavouriteItem(Advertiser::class.java.name)),
                    0,
                    itemComposable = advertiserTitlePreview
                )
            }
            24 -> {
                Surface(
                    color = localColors.current.primary,
                    content = AdvertiserScreenPreviews.advertiserScreen
                )
            }
            26 -> {
                AdvertiserDetails(
                    Result.success(sampleAdvertiser()),
                    0,
                    itemComposable = advertiserSubtitlePreview
                )
            }
            else -> {
                // Fallback for every slot without its own case. renderPreview is public, so
                // calling it on an item-slot instance such as couponsPreview also lands here.
                AdvertiserDetails(
                    Result.failure(ShopFavouriteItem(Advertiser::class.java.name)),
                    0,
                    itemComposable = defaultAdvertiserPreview
                )
            }
        }
    }

    /**
     * Shared instances that content uses as item functions. Each is built once when the companion
     * initialises, and content reads them only when it runs, not when an instance is constructed.
     */
    companion object {
        @JvmField val couponsPreview = PreviewLambda(slot = 0)
        @JvmField val couponNamePreview = PreviewLambda(slot = 3)
        @JvmField val advertiserCallback = PreviewLambda(slot = 5)
        @JvmField val advertiserHandler = PreviewLambda(slot = 7)
        @JvmField val advertiserNamePreview = PreviewLambda(slot = 9)
        /**
         * productBarPreview, titlePreview and advertiserListHandler hold render slots (10, 13,
         * 19). The other fields hold item slots, whose invoke only casts its arguments.
         */
        @JvmField val productBarPreview = PreviewLambda(slot = 10)
        @JvmField val productListPreview = PreviewLambda(slot = 12)
        @JvmField val titlePreview = PreviewLambda(slot = 13)
        @JvmField val productNamePreview = PreviewLambda(slot = 16)
        @JvmField val advertiserListPreview = PreviewLambda(slot = 18)
        @JvmField val advertiserListHandler = PreviewLambda(slot = 19)
        @JvmField val shopTitlePreview = PreviewLambda(slot = 20)
        @JvmField val advertiserTitlePreview = PreviewLambda(slot = 22)
        @JvmField val advertiserSubtitlePreview = PreviewLambda(slot = 25)
        @JvmField val defaultAdvertiserPreview = PreviewLambda(slot = 27)
    }

}
