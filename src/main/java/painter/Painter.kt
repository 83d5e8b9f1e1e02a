/*
 * Base for drawable content. draw caches the alpha, color filter and layout direction and calls
 * the subclass hooks only when one of them changes. It confines onDraw to the requested size at
 * the scope's top-left by insetting the canvas, then undoes the inset.
 */
package painter

import app.density.LayoutDirection
import drawing.PhonePermissionFragmentComponent
import geometry.ColorValue
import graphics.OfferwallCallback
import graphics.PaintDelegate

abstract class Painter {
    private var alpha: Float = 1.0f
    private var colorFilter: OfferwallCallback? = null
    private var layoutDirection: LayoutDirection = LayoutDirection.Ltr
    private var paint: PaintDelegate? = null
    open fun onLayoutDirectionChanged(layoutDirection: LayoutDirection) {}
    abstract fun setAlpha(alpha: Float)
    abstract fun setColorFilter(colorFilter: OfferwallCallback?)
    abstract fun getIntrinsicSize(): Long
    abstract fun onDraw(drawScope: PhonePermissionFragmentComponent)
    fun draw(
        drawScope: PhonePermissionFragmentComponent,
        size: Long,
        alpha: Float,
        colorFilter: OfferwallCallback?
    ) {
        // A first draw at alpha 1 with a null filter calls neither hook, so subclasses must start
        // from those values.
        if (this.alpha != alpha) {
            setAlpha(alpha)
            this.alpha = alpha
        }
        if (this.colorFilter != colorFilter) {
            setColorFilter(colorFilter)
            this.colorFilter = colorFilter
        }
        val layoutDirection = drawScope.getLayoutDirection()
        if (this.layoutDirection != layoutDirection) {
            onLayoutDirectionChanged(layoutDirection)
            this.layoutDirection = layoutDirection
        }
        // For a 200 × 100 scope and a 120 × 80 size, the right and bottom insets are 80 and 20.
        val targetWidth = ColorValue.getWidth(drawScope.getSize()) - ColorValue.getWidth(size)
        val targetHeight = ColorValue.getHeight(drawScope.getSize()) - ColorValue.getHeight(size)
        drawScope.getDrawContext().transform.inset(
            0f,
            0f,
            targetWidth,
            targetHeight
        )
        if (alpha > 0.0f && ColorValue.getWidth(size) > 0.0f && ColorValue.getHeight(size) > 0.0f) {
            onDraw(drawScope)
        }
        // Runs even when onDraw is skipped, so later drawing in the scope gets its full area back.
        drawScope.getDrawContext().transform.inset(
            -0.0f,
            -0.0f,
            -targetWidth,
            -targetHeight
        )
    }
}
