package app.sizing

import coil.request.ImageRequest

/**
 * Answers the size that an image request is loaded at (a [Size2]).
 */
interface SizeResolver {
    fun size(request: ImageRequest): Any
}
