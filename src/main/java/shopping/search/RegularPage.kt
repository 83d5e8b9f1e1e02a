/*
 * The regular feed page: its search sections in display order.
 */
package shopping.search

data class RegularPage(val sections: List<SearchSection>)
