/*
 * Rebuilds app models from an Android Parcel, with one creator instance per model chosen by an
 * integer kind; for example, OpenZendeskEvent's CREATOR is ModelParcelCreator(0). createFromParcel
 * reads each model's fields in a fixed order that must match how that model writes itself.
 * Nullable values are preceded by an int flag where 0 means null, booleans are ints where nonzero
 * is true, and lists and maps start with an element count. Nested models are read inline through
 * their own creators, and newArray allocates a typed array for the same kind.
 */
package app.onboarding3

import android.os.Parcel
import android.os.Parcelable

import com.garvatec.uk.rewards.models.RewardOption
import com.garvatec.uk.rewards.models.RewardProduct
import com.garvatec.uk.shopping.models.Advertiser
import com.garvatec.uk.shopping.models.Category
import com.garvatec.uk.shopping.models.CategorySuggestion
import com.garvatec.uk.shopping.models.ChangeShopsFavouriteRequest
import com.garvatec.uk.shopping.models.Coupon
import com.garvatec.uk.shopping.models.CouponSection
import com.garvatec.uk.shopping.models.Product
import com.garvatec.uk.shopping.models.ProductSection
import com.garvatec.uk.shopping.models.SearchProductsResponse
import com.garvatec.uk.shopping.models.ShoppingCommon
import com.garvatec.uk.shopping.models.ShoppingCommonType
import com.garvatec.uk.surveys.models.Survey
import com.garvatec.uk.surveys.models.SurveyCompletionReward
import com.garvatec.uk.surveys.ui.model.SurveyUiInfo

import kotlinx.parcelize.parcelableCreator
import notifications.RealtimePushSource
import sections.SectionType
import surveydata.SurveyData
import surveylist.SurveyItem
import nextaction.SurveyHolder
import support.AdTrackingInfo
import support.ChatMessage
import support.GenericParcelable
import support.SessionToken
import search.FavouritesViewModel
import search.PromoBannerLambda
import search.SearchFilter
import search.SearchOptions
import search.SearchQuery
import search.SearchResult
import search.SearchSort

/** Parcelable creator shared by several models; [kind] selects which model is read or allocated. */
class ModelParcelCreator(val kind: Int) : Parcelable.Creator<Any?> {
  /**
   * Any kind without its own branch, such as a negative number or 29, falls through to
   * GenericParcelable.
   */
  override fun createFromParcel(p: Parcel): Any? = when (kind) {
    // Both strings and the string list are required, so a null from the parcel throws
    // NullPointerException via !!. The error is read with readSerializable and cast to Throwable?.
    0 -> OpenZendeskEvent(p.readString()!!, p.createStringArrayList()!!, p.readSerializable() as Throwable?)
    1 -> RewardOption(p.readString().orEmpty(), p.readInt(), p.readInt(), p.readString().orEmpty(), p.readInt() != 0, p.readInt(), p.readInt())
    2 -> RewardProduct(p.readString().orEmpty(), p.readString().orEmpty(), List(p.readInt()) { parcelableCreator<RewardOption>().createFromParcel(p) }, p.readString().orEmpty(), p.readString().orEmpty())
    // For each optional float, a flag of 0 yields null, while flag 1 followed by 2.5 yields 2.5.
    // The final Boolean? has three states: flag 0 gives null, flag 1 then 0 gives false, and flag
    // 1 then 1 gives true.
    3 -> Advertiser(p.readInt(), p.readString().orEmpty(), p.readString().orEmpty(), p.readString().orEmpty(), p.readFloat(), if (p.readInt() == 0) null else p.readFloat(), p.readString().orEmpty(), p.readString().orEmpty(), p.readString().orEmpty(), p.readString().orEmpty(), p.createStringArrayList().orEmpty(), if (p.readInt() == 0) null else p.readInt() != 0)
    4 -> Category(p.readString().orEmpty(), p.readString().orEmpty())
    // The second value is stored as a signed long and reinterpreted as unsigned, so -1 in the
    // parcel becomes 18446744073709551615.
    5 -> CategorySuggestion(Category.CREATOR.createFromParcel(p), p.readLong().toULong())
    // Reads a count, then that many int key/value pairs into an insertion-ordered map; for
    // example, 2, 10, 1, 11, 0 yields {10=true, 11=false}. A duplicate key keeps the last value
    // read.
    6 -> ChangeShopsFavouriteRequest(p.readInt().let { n -> LinkedHashMap<Int, Boolean>(n).also { m -> repeat(n) { m[p.readInt()] = p.readInt() != 0 } } })
    7 -> Coupon(p.readString().orEmpty(), p.readString().orEmpty(), p.readInt(), p.readString().orEmpty(), p.readFloat(), if (p.readInt() == 0) null else p.readFloat(), p.readString().orEmpty(), p.readString().orEmpty(), p.readString().orEmpty())
    // The section type is optional and stored by enum name, so an unknown name makes valueOf throw
    // IllegalArgumentException.
    8 -> CouponSection(if (p.readInt() == 0) null else SectionType.valueOf(p.readString()!!), p.readString().orEmpty(), p.readString().orEmpty(), List(p.readInt()) { parcelableCreator<Coupon>().createFromParcel(p) })
    9 -> Product(p.readString().orEmpty(), p.readString().orEmpty(), p.readString().orEmpty(), p.readFloat(), if (p.readInt() == 0) null else p.readFloat(), p.readFloat(), if (p.readInt() == 0) null else p.readFloat(), p.readInt(), p.readString().orEmpty(), p.readInt(), p.readString().orEmpty(), p.readString().orEmpty(), p.readString().orEmpty())
    10 -> ProductSection(p.readString().orEmpty(), List(p.readInt()) { parcelableCreator<Product>().createFromParcel(p) })
    // Reads three lists in sequence, each prefixed by its own count: advertisers, then products,
    // then coupons.
    11 -> SearchProductsResponse(List(p.readInt()) { Advertiser.CREATOR.createFromParcel(p) }, List(p.readInt()) { parcelableCreator<Product>().createFromParcel(p) }, List(p.readInt()) { parcelableCreator<Coupon>().createFromParcel(p) })
    12 -> ShoppingCommon(p.readFloat(), if (p.readInt() == 0) null else p.readFloat(), p.readString().orEmpty(), p.readInt(), p.readString().orEmpty(), p.readString().orEmpty(), ShoppingCommonType.CREATOR.createFromParcel(p), if (p.readInt() == 0) null else RealtimePushSource.valueOf(p.readString()!!))
    13 -> ShoppingCommonType.valueOf(p.readString()!!)
    // Unlike the other branches, this reads a Parcelable that records its own class and resolves
    // it with SurveyItem's class loader; a null result throws.
    14 -> SurveyItem(p.readParcelable<SurveyData>(SurveyItem::class.java.classLoader)!!)
    15 -> SurveyHolder(Survey.CREATOR.createFromParcel(p), if (p.readInt() == 0) null else SurveyUiInfo.CREATOR.createFromParcel(p))
    16 -> Survey(p.readString().orEmpty(), p.readString().orEmpty(), p.readString().orEmpty(), p.readInt(), p.readInt(), if (p.readInt() == 0) null else p.readInt(), p.readDouble(), p.readString().orEmpty(), if (p.readInt() == 0) null else p.readInt(), p.readInt() != 0)
    17 -> SurveyCompletionReward(p.readString().orEmpty(), p.readString().orEmpty(), p.readString().orEmpty(), p.readString().orEmpty(), p.readString().orEmpty(), p.readString().orEmpty(), p.readString().orEmpty(), p.readString().orEmpty(), if (p.readInt() == 0) null else p.readInt())
    18 -> SurveyUiInfo(Survey.CREATOR.createFromParcel(p), p.readInt(), p.readInt() != 0, p.readString().orEmpty(), p.readString().orEmpty(), p.readInt() != 0)
    // These kinds pass the whole parcel to the model's own Parcel constructor, which decides what
    // to read.
    19 -> SearchFilter(p)
    20 -> SearchSort(p)
    21 -> SearchQuery(p)
    22 -> SearchResult(p)
    // Only seven values come from the parcel, and the last three arguments are fixed as null, null
    // and false.
    23 -> SearchOptions(p.readInt(), p.readInt(), p.readInt(), p.readString().orEmpty(), p.readString().orEmpty(), p.readString().orEmpty(), p.readString().orEmpty(), null, null, false)
    24 -> FavouritesViewModel(p)
    25 -> PromoBannerLambda(p)
    26 -> ChatMessage(p)
    // The object is built with the no-arg constructor and filled property by property, so the read
    // order of id, name, url, startTime and endTime must match the writer.
    27 -> AdTrackingInfo().also {
      it.id = p.readString()
      it.name = p.readString()
      it.url = p.readString()
      it.startTime = p.readLong()
      it.endTime = p.readLong()
    }
    28 -> SessionToken(p)
    else -> GenericParcelable<Any?>(p)
  }
  /**
   * Each branch allocates an array whose runtime element type is the kind's class; for example,
   * kind 4 with size 3 gives a Category array of three nulls. The final cast to Array<Any?> is
   * unchecked.
   */
  override fun newArray(size: Int): Array<Any?> = when (kind) {
    0 -> arrayOfNulls<OpenZendeskEvent>(size)
    1 -> arrayOfNulls<RewardOption>(size)
    2 -> arrayOfNulls<RewardProduct>(size)
    3 -> arrayOfNulls<Advertiser>(size)
    4 -> arrayOfNulls<Category>(size)
    5 -> arrayOfNulls<CategorySuggestion>(size)
    6 -> arrayOfNulls<ChangeShopsFavouriteRequest>(size)
    7 -> arrayOfNulls<Coupon>(size)
    8 -> arrayOfNulls<CouponSection>(size)
    9 -> arrayOfNulls<Product>(size)
    10 -> arrayOfNulls<ProductSection>(size)
    11 -> arrayOfNulls<SearchProductsResponse>(size)
    12 -> arrayOfNulls<ShoppingCommon>(size)
    13 -> arrayOfNulls<ShoppingCommonType>(size)
    14 -> arrayOfNulls<SurveyItem>(size)
    15 -> arrayOfNulls<SurveyHolder>(size)
    16 -> arrayOfNulls<Survey>(size)
    17 -> arrayOfNulls<SurveyCompletionReward>(size)
    18 -> arrayOfNulls<SurveyUiInfo>(size)
    19 -> arrayOfNulls<SearchFilter>(size)
    20 -> arrayOfNulls<SearchSort>(size)
    21 -> arrayOfNulls<SearchQuery>(size)
    22 -> arrayOfNulls<SearchResult>(size)
    23 -> arrayOfNulls<SearchOptions>(size)
    24 -> arrayOfNulls<FavouritesViewModel>(size)
    25 -> arrayOfNulls<PromoBannerLambda>(size)
    26 -> arrayOfNulls<ChatMessage>(size)
    27 -> arrayOfNulls<AdTrackingInfo>(size)
    28 -> arrayOfNulls<SessionToken>(size)
    else -> arrayOfNulls<GenericParcelable<Any?>>(size)
  } as Array<Any?>
}
