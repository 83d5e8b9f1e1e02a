/*
 * Product section with a load result and an optional query; getProducts2 maps a success to its
 * products.
 */
package shopping.search

import com.garvatec.uk.shopping.models.Product
import com.garvatec.uk.shopping.models.ProductSection

data class Products(val section: Result<ProductSection>, val query: String?) : SearchSection() {
    fun getProducts2(): Result<List<Product>> = section.map { it.products }
}
