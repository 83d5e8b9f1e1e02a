/*
 * Builds a BaseBinder whose superclass arguments are a ConfigKeyProvider over the context's store,
 * the context itself and a string made by decodeString. initialize prepares the binder context,
 * records two decoded strings with the ErrorReporter2 singleton, and only then runs the superclass
 * initialize. decodeString makes two passes over the shared chars table: the first turns each
 * table char into a long through two methods fetched from MethodResolver, and the second narrows
 * each long back to a char. The companion counters are shared static state that both methods
 * update as they run.
 */
package com.miraria.capture

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

class CaptureSession(ctx: EventContext) : BaseBinder(
    ConfigKeyProvider(ctx.getStore()),
    ctx,
    decodeString(
        (32180 - TextUtils.getOffsetAfter("", 0)).toChar(),
        MotionEvent.axisFromString("") + 1,
        Gravity.getAbsoluteGravity(0, 0) + 4
    ).intern()
) {
    /**
     * Order matters here: the binder context is prepared and the reporter entry is recorded before
     * super.initialize runs, so the superclass sees a prepared context.
     */
    override fun initialize() {
        stateMask = (stateCounter + 65) % 128
        binderContext().prepare()
        val reporter = ErrorReporter2.Holder.getInstance()
        val c = (Color.rgb(0, 0, 0) + 16777216).toChar()
        val i = Drawable.resolveOpacity(0, 0) + 4
        val i1 = (ViewConfiguration.getWindowTouchSlop() shr 8) + 16
        // The decoded text is interned, so equal decoded strings share one instance.
        val s = decodeString(c, i, i1).intern()
        val c1 = (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
        val minVolume = AudioTrack.getMinVolume()
        // Maps the sign of the minimum track volume to -1, 0 or 1 and subtracts it from 20; a
        // minimum volume of 0.0f gives an i2 of 20.
        val i2 = 20 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
        val packed = ExpandableListView.getPackedPositionForGroup(0)
        // The sign of the packed group position, shifted by 21, sets how many chars are decoded
        // for the second argument.
        val i3 = (if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 21
        // The first decoded string is passed as the first record argument and the second as the
        // second; both are interned first.
        reporter.record(s, decodeString(c1, i2, i3).intern())
        super.initialize()
        // stateMask is refreshed from stateCounter after the superclass has run, and the value
        // stays within 0..127.
        val i4 = stateCounter + 53
        stateMask = i4 % 128
        if (i4 % 2 == 0) {
            throw NullPointerException()
        }
    }

    companion object {
        /**
         * flipState and flopState are rolling values kept within 0..127; decodeString writes
         * flipState as it loops.
         */
        private var flipState = 0
        private var flopState = 1
        private var stateMask = 1
        private var stateCounter = 0
        /**
         * Source table for decodeString; each call reads i2 consecutive entries starting at offset
         * i.
         */
        private var chars = charArrayOf()
        /**
         * Passed unchanged to the per-char conversion method as its third argument on every call.
         */
        private var key = -8888770929793667297

        // Decodes an obfuscated string of length i2 starting at offset i of the character table
        @JvmStatic
        private fun decodeString(c: Char, i: Int, i2: Int): String {
            // The loop position lives in an IndexCounter rather than a local, because a method
            // invoked by reflection advances it.
            val counter = IndexCounter()
            // Holds one converted long for each output char, filled in the first pass and read in
            // the second.
            val jArr = LongArray(i2)
            counter.value = 0
            while (true) {
                val index = counter.value
                // With i2 of 0 neither loop runs and an empty string is returned.
                if (index >= i2) {
                    break
                }
                flipState = (flopState + 101) % 128
                // Reads chars[i + index], so i + i2 must not exceed the table length or an
                // ArrayIndexOutOfBoundsException is thrown.
                val c1 = chars[i + index]
                val l = try {
                    // The method is fetched by numeric id and built through MethodResolver.create
                    // only when lookup returns null.
                    var method = MethodResolver.lookup(1918382457)
                    if (method == null) {
                        method = MethodResolver.create(
                            Color.argb(0, 0, 0, 0),
                            (16516 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar(),
                            KeyEvent.keyCodeFromString("") + 33,
                            -75807044,
                            false,
                            "",
                            arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                        )
                    }
                    (method as Method).invoke(null, c1.code) as Long
                } catch (e: Throwable) {
                    // Reflection wraps exceptions thrown by the target, so the cause is rethrown
                    // to let callers see the original exception.
                    throw e.cause ?: e
                }
                val longValue = try {
                    // Arguments are the converted table char, its position in the output, the
                    // shared key and the seed char's code, in that order.
                    val args = arrayOf<Any?>(l, index.toLong(), key, c.code)
                    var method = MethodResolver.lookup(-61746036)
                    if (method == null) {
                        val packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L)
                        val c2 = ((ViewConfiguration.getPressedStateDuration() shr 16) + 16516).toChar()
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val i3 = (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 32
                        method = MethodResolver.create(
                            packedPositionGroup,
                            c2,
                            i3,
                            1970447177,
                            false,
                            "",
                            arrayOf<Class<*>?>(
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                        )
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                jArr[index] = longValue
                // The loop relies on this call, which receives the same counter twice, to move
                // counter.value forward.
                try {
                    var method = MethodResolver.lookup(-44979699)
                    if (method == null) {
                        method = MethodResolver.create(
                            -1 - ExpandableListView.getPackedPositionChild(0L),
                            ((ViewConfiguration.getWindowTouchSlop() shr 8) + 16516).toChar(),
                            33 - Gravity.getAbsoluteGravity(0, 0),
                            1953684936,
                            false,
                            "",
                            arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, counter, counter)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Second pass: counter.value is reset so the same reflective step walks positions 0
            // until i2 again.
            val cs = CharArray(i2)
            counter.value = 0
            flipState = (flopState + 3) % 128
            while (true) {
                val index = counter.value
                if (index >= i2) {
                    val s = String(cs)
                    flipState = (flopState + 121) % 128
                    return s
                }
                // Only the low 16 bits of each long survive the conversion to Char.
                cs[index] = jArr[index].toInt().toChar()
                try {
                    // Same method id as the first pass, so both loops advance the counter in the
                    // same way.
                    var method = MethodResolver.lookup(-44979699)
                    if (method == null) {
                        method = MethodResolver.create(
                            TextUtils.getOffsetAfter("", 0),
                            (Color.alpha(0) + 16516).toChar(),
                            32 - android.os.Process.getGidForName(""),
                            1953684936,
                            false,
                            "",
                            arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, counter, counter)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }
    }
}
