/*
 * Geometry helpers for text selection: a point-in-rect test, window-space bounds for a layout
 * node, and a search that places a cursor point on a text line near the current drag position.
 * `findCursorOffset` reads the text layout several times through the element's provider. It
 * returns OffsetMath.Unspecified when the selectable, either set of coordinates, a usable line or
 * the layout is missing, or when the drag lies too far from the line.
 */
package app.ui.brandbee

import app.geometry.OffsetMath
import app.geometry.Rect
import app.layout.LayoutCoordinates
import app.textlayout.TextLayout
import app.textlayout.TextLayoutRange
import app.textrange.RangePacking

public object SelectionUtils {
  /**
   * Inverted infinite bounds: left and top are +∞ and right and bottom are −∞, so `isOffsetInside`
   * returns false for every point against it.
   */
  public val EMPTY_RECT: Rect = Rect(
      Float.POSITIVE_INFINITY,
      Float.POSITIVE_INFINITY,
      Float.NEGATIVE_INFINITY,
      Float.NEGATIVE_INFINITY
  )

  /**
   * Edges are inclusive, so a point lying exactly on `rect.right` or `rect.bottom` counts as
   * inside.
   */
  public fun isOffsetInside(globalPosition: Long, rect: Rect): Boolean {
    val x = OffsetMath.x(globalPosition)
    if (rect.left <= x && x <= rect.right)
        {
      val y = OffsetMath.y(globalPosition)
      if (rect.top <= y && y <= rect.bottom) {
        return true
      }
    }
    return false
  }

  public fun findCursorOffset(
    coordinates: DeviceUtils,
    hitPoint: Long,
    editableText: SelectionAnchor,
  ): Long {
    val selectable = coordinates.selectableFor(editableText) ?: return OffsetMath.Unspecified
    val container = coordinates.layoutCoordinates ?: return OffsetMath.Unspecified
    val text = selectable as ElementHolder
    val textCoordinates = text.coordinates() ?: return OffsetMath.Unspecified
    val provider = text.layoutProvider
    val parsed = provider.invoke() as TextLayout?
    val length = if (parsed == null) 0 else text.lastVisibleOffset(parsed)
    val offset = editableText.offset
    // An offset past the last visible character cannot be placed. Example: offset 12 with 10
    // visible characters gives Unspecified.
    if (offset > length) {
      return OffsetMath.Unspecified
    }
    val drag = coordinates.dragPosition.value as OffsetMath?
    val horizontalOffset = OffsetMath.x(textCoordinates.localPositionOf(container, drag!!.packedValue))
    val layout = provider.invoke() as TextLayout?
    val lastOffset = if (layout != null) text.lastVisibleOffset(layout) else 0
    // With at least one visible character, the offset is clamped to 0..lastOffset−1 and that
    // line's start and end are packed together. Example: offset 10 with lastOffset 10 uses
    // character 9's line. With no layout or no visible characters, the range is ZERO.
    val mgParsed: Long = if (layout != null && lastOffset >= 1) {
      val line = layout.lineForOffset(offset.coerceIn(0, lastOffset - 1))
      RangePacking.pack(layout.lineStart(line), layout.lineEnd(line, true))
    } else {
      TextLayoutRange.ZERO
    }
    // A collapsed range snaps to the line start, otherwise the drag is clamped to the selected span.
    val value: Float
    if (TextLayoutRange.isCollapsed(mgParsed)) {
      val start = provider.invoke() as TextLayout?
      value = if (start != null) {
        val line = start.lineForOffset(offset)
        if (line < start.paragraphs.lineCount) start.lineLeft(line) else -1f
      } else {
        -1f
      }
    } else {
      val end = provider.invoke() as TextLayout?
      val withValue = if (end != null) {
        // The range start is read from the high 32 bits.
        val line = end.lineForOffset((mgParsed shr 32).toInt())
        if (line < end.paragraphs.lineCount) end.lineLeft(line) else -1f
      } else {
        -1f
      }
      val factory = provider.invoke() as TextLayout?
      val renderElement = if (factory != null) {
        // The end in the low 32 bits is exclusive, so 1 is subtracted to find the line of the last
        // character in the range.
        val line = factory.lineForOffset((mgParsed and 0xffffffffL).toInt() - 1)
        if (line < factory.paragraphs.lineCount) factory.lineRight(line) else -1f
      } else {
        -1f
      }
      // Min and max are taken first so coerceIn never gets a lower bound above the upper one,
      // whichever edge is larger.
      value = horizontalOffset.coerceIn(minOf(withValue, renderElement), maxOf(withValue, renderElement))
    }
    // −1 marks a missing layout or a line index beyond the layout's line count.
    if (value == -1f) {
      return OffsetMath.Unspecified
    }
    // The allowed gap is half the integer in hitPoint's high 32 bits, using integer division.
    // Example: 41 there allows a horizontal distance of up to 20.
    if (Math.abs(horizontalOffset - value) > (hitPoint shr 32).toInt() / 2) {
      return OffsetMath.Unspecified
    }
    // Vertical center of the line that holds the offset.
    val element = provider.invoke() as TextLayout?
    val updateOffset = if (element != null) {
      val line = element.lineForOffset(offset)
      if (line < element.paragraphs.lineCount) {
        val bottom = element.lineTop(line)
        (element.lineBottom(line) - bottom) / 2 + bottom
      } else {
        -1f
      }
    } else {
      -1f
    }
    if (updateOffset == -1f) {
      return OffsetMath.Unspecified
    }
    // The point is built in the text's own coordinates and mapped into the container's space.
    return container.localPositionOf(textCoordinates, kotlin.jvm.internal.l_2.f(value, updateOffset))
  }

  /**
   * Takes the rect that `a.c` returns for the coordinates and maps only its top-left and
   * bottom-right corners into window space. The result is built from those two mapped points.
   */
  public fun getBoundsInWindow(coordinates: LayoutCoordinates): Rect {
    val start = androidx.compose.ui.layout.a.c(coordinates)
    val create = kotlin.jvm.internal.l_2.f(start.left, start.top)
    val left = coordinates.localToWindow(create)
    val top = coordinates.localToWindow(kotlin.jvm.internal.l_2.f(start.right, start.bottom))
    return Rect(OffsetMath.x(left), OffsetMath.y(left), OffsetMath.x(top), OffsetMath.y(top))
  }
}
