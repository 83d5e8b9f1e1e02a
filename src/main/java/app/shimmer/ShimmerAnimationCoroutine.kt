/*
 * Suspends until cancelled, animating the effect's shared offset toward 1.0 using its infinite
 * repeatable spec.
 */
package app.shimmer

internal class ShimmerAnimationCoroutine(private val effect: ShimmerEffect) {
    suspend fun run() {
        effect.offsetAnimatable.animateTo(
            targetValue = 1.0f,
            animationSpec = effect.animationSpec,
        )
    }
}
