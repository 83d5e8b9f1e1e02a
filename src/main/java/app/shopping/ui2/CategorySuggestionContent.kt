/*
 * Bundles the arguments of one of two composable calls so either can be replayed later as a
 * (Composer, Int) function. Each constructor fills the same untyped slots and fixes the tag in
 * discount. compose then casts the slots back by tag and repeats the matching call with the saved
 * flags.
 */
package app.shopping.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.garvatec.uk.shopping.models.CategorySuggestion
import progress.AsyncImageCard
import suggestions.CategorySuggestionViews

class CategorySuggestionContent : (Composer, Int) -> Unit {
    // 0 recomposes the progress column, 1 the category suggestion item
    val discount: Int
    /**
     * What each slot holds depends on discount: with tag 1, first is the suggestion, second the
     * modifier and third the click handler; with tag 0, third holds the horizontal alignment.
     */
    val first: Any?
    val index: Int
    val second: Any?
    val third: Any?
    val changed: Int
    val defaults: Int

    constructor(
        suggestion: CategorySuggestion,
        index: Int,
        modifier: Modifier?,
        onClick: () -> Unit,
        changed: Int,
        defaults: Int
    ) {
        this.discount = 1
        this.first = suggestion
        this.index = index
        this.second = modifier
        this.third = onClick
        this.changed = changed
        this.defaults = defaults
    }

    constructor(
        first: Any?,
        second: Any?,
        alignment: Alignment.Horizontal,
        index: Int,
        changed: Int,
        defaults: Int
    ) {
        this.discount = 0
        this.first = first
        this.second = second
        this.third = alignment
        this.index = index
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * Needed because the cast back to () -> Unit cannot be checked at run time, since function
     * types are erased.
     */
    @Suppress("UNCHECKED_CAST")
    fun compose(composer: Composer, force: Int) {
        // Any tag other than 0 takes the suggestion branch, and the two constructors only ever set
        // 0 or 1.
        when (discount) {
            0 -> {
                val alignment = third as Alignment.Horizontal
                // ORing 1 into the saved flags marks the replayed call as forced, so it runs again
                // rather than skipping because its arguments are unchanged.
                AsyncImageCard.ProgressColumn(first, second, alignment, index, composer, updateChangedFlags(changed or 1), defaults)
            }
            else -> {
                val suggestion = first as CategorySuggestion
                val modifier = second as Modifier?
                val onClick = third as () -> Unit
                CategorySuggestionViews.CategorySuggestionItem(suggestion, index, modifier, onClick, composer, updateChangedFlags(changed or 1), defaults)
            }
        }
    }

    override fun invoke(composer: Composer, force: Int) {
        compose(composer, force)
    }
}
