/*
 * Search-page section wrapping the category list load, success or failure.
 */
package shopping.search

import com.garvatec.uk.shopping.models.Category

data class Categories(val categories: Result<List<Category>>) : SearchSection()
