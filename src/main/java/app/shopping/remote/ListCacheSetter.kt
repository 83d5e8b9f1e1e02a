/*
 * Wraps a DataUpdateState of categories as a function, so calling it with a list passes that list
 * to update.
 */
package app.shopping.remote

import app.repository.DataUpdateState
import com.garvatec.uk.shopping.models.Category

private class ListCacheSetter(private val receiver: DataUpdateState<List<Category>>) : (List<Category>) -> Unit {
    override fun invoke(p0: List<Category>) {
        receiver.update(p0)
    }
}
