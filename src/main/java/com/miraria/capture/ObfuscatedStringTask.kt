/*
 * Computes an elapsed-time metric: execute hands the config map, global data key and exactly two
 * inputs to checkThrottle, which reads a stored Long timestamp and writes the milliseconds since
 * then under a second name. Log messages and the task name are not literals; they come from
 * decodeString, which turns char pairs into text using the four companion key chars and round
 * functions looked up through DynamicMethods. Every method also updates the shared companion
 * counters phase and phaseOffset and picks a branch by the parity of a counter sum, so results can
 * depend on earlier calls. The companion init must set the keys before any string is decoded.
 */
package com.miraria.capture

import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * Takes exactly two inputs: `[countMapName, metricName]`. Reads the timestamp stored under
 * `countMapName` and stores the time elapsed since then under `metricName`.
 */
class ObfuscatedStringTask : AbstractExtractor<String>() {
    /**
     * Both branches decode the name the same way and differ only in the requested length;
     * complexToFraction of data 0 yields 0, so the odd branch asks for 2 - (-1) = 3 chars and the
     * even branch for 2 - 0 = 2 chars. The result is interned.
     */
    override fun getName(): String {
        val a = phaseOffset + 21
        phase = a % 128
        val decoded: Any?
        if (a % 2 != 0) {
            val complexToFraction = TypedValue.complexToFraction(0, 1.0f, 1.0f)
            val length = 2 - (if (complexToFraction > 2.0f) 1 else if (complexToFraction == 2.0f) 0 else -1)
            val out = arrayOfNulls<Any>(1)
            decodeString("", length, out)
            decoded = out[0]
        } else {
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val length = 2 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)
            val out = arrayOfNulls<Any>(1)
            decodeString("", length, out)
            decoded = out[0]
        }
        return (decoded as String).intern()
    }

    /**
     * Returns false when the input count is wrong, true once an elapsed value is stored, and, when
     * no timestamp exists yet, true or false depending on counter parity. The map argument is cast
     * to MutableMap, so it must be mutable at runtime.
     */
    private fun checkThrottle(
        map: Map<Any?, Any?>,
        configs: List<ConfigItem>,
        context: RequestContext,
        globalDataKey: String,
        inputs: Array<out String>,
    ): Boolean {
        // Exactly two inputs are required; anything else is logged and rejected before any map
        // access.
        if (inputs.size != 2) {
            phaseOffset = (phase + 27) % 128
            val logger = getLogger()
            val length = TextUtils.getCapsMode("", 0, 0) + 57
            val out = arrayOfNulls<Any>(1)
            decodeString("", length, out)
            val message = out[0] as String
            logger.error()
            return false
        }
        val countMapName = inputs[0]
        val metricName = inputs[1]
        // The lookup descends globalDataKey and then countMapName; because of as? Long, a stored
        // value of any other type counts as missing.
        val previous = NestedMaps.getNested(
            map as MutableMap<Any?, Any?>,
            globalDataKey,
            countMapName,
        ) as? Long
        // A missing start time is only a warning; the parity of phaseOffset + 91 decides whether
        // the caller sees true or false.
        if (previous == null) {
            val a = phaseOffset + 91
            phase = a % 128
            if (a % 2 != 0) {
                val logger = getLogger()
                val length = 107 shr (ViewConfiguration.getTapTimeout() + 58)
                val out = arrayOfNulls<Any>(1)
                decodeString("", length, out)
                val message = out[0] as String
                val detailLength = KeyEvent.getDeadChar(0, 0) * 103
                val detailOut = arrayOfNulls<Any>(1)
                decodeString("", detailLength, detailOut)
                val detail = detailOut[0] as String
                logger.warn()
                return true
            }
            val logger = getLogger()
            // For tap timeouts below 65536 ms the shift gives 0, so the message length is 67.
            val length = (ViewConfiguration.getTapTimeout() shr 16) + 67
            val out = arrayOfNulls<Any>(1)
            decodeString("", length, out)
            val message = out[0] as String
            val detailLength = KeyEvent.getDeadChar(0, 0) + 15
            val detailOut = arrayOfNulls<Any>(1)
            decodeString("", detailLength, detailOut)
            val detail = detailOut[0] as String
            logger.warn()
            return false
        }
        // Elapsed time is now minus the stored start, for example a start of 1000 and a current
        // time of 4500 store 3500 under metricName.
        NestedMaps.putElapsed(
            map as MutableMap<Any?, Any?>,
            globalDataKey,
            metricName,
            System.currentTimeMillis() - previous,
        )
        phase = (phaseOffset + 41) % 128
        return true
    }

    /**
     * All arguments are forced non-null with !! and the seeds are cast to non-null strings, so a
     * null argument fails before checkThrottle runs.
     */
    override fun execute(
        map: Map<Any?, Any?>?,
        list: List<ConfigItem>?,
        requestContext: RequestContext?,
        str: String?,
        vararg seeds: String?,
    ): Boolean {
        val a = phaseOffset + 13
        phase = a % 128
        if (a % 2 != 0) {
            checkThrottle(map!!, list!!, requestContext!!, str!!, (seeds as Array<out String>))
            throw NullPointerException()
        }
        val throttledOrSpread =
            checkThrottle(map!!, list!!, requestContext!!, str!!, (seeds as Array<out String>))
        phase = (phaseOffset + 31) % 128
        return throttledOrSpread
    }

    /**
     * Always returns String's class when it returns, and advances both phase and phaseOffset on
     * the way.
     */
    override fun getParamType(): Class<*> {
        val a = phaseOffset + 103
        var i1 = a % 128
        phase = i1
        if (a % 2 != 0) {
            27 / 0
        }
        i1 += 43
        phaseOffset = i1 % 128
        return String::class.java
    }

    class Sentinel private constructor() {
        constructor(b: Byte) : this()
    }

    companion object {
        /**
         * Key chars stay zero until initConstants runs; decodeString reads keyA and keyB while
         * mixing and passes keyC and keyD to the round functions.
         */
        private var keyA: Char = '\u0000'
        private var keyB: Char = '\u0000'
        private var keyC: Char = '\u0000'
        private var keyD: Char = '\u0000'

        // Counters driving the control-flow obfuscation.
        private var phase = 0
        private var phaseOffset = 1
        private var previousSlot = 0
        private var currentSlot = 1
        private var baseCounter = 1
        private var derivedCounter = 0

        /**
         * Sets the keys first so that any decode during class use sees them; derivedCounter ends
         * as (1 + 125) % 128 = 126.
         */
        init {
            initConstants()
            android.os.Process.getElapsedCpuTime()
            Sentinel(0.toByte())
            derivedCounter = (baseCounter + 125) % 128
        }

        @JvmStatic
        fun initConstants() {
            keyA = '\ud0df'
            keyC = '\u6c66'
            keyB = '\u1433'
            keyD = '\u3c63'
        }

        /**
         * Decodes [encoded] two chars at a time with a 16-round Feistel cipher whose round
         * function is resolved reflectively, and stores the first [length] chars in `out[0]`.
         */
        @JvmStatic
        private fun decodeString(encoded: String?, length: Int, out: Array<Any?>) {
            val counter = currentSlot + 83
            previousSlot = counter % 128
            if (counter % 2 != 0) {
                30 / 0
            }
            // encoded must be non-null and is consumed two chars at a time, so it needs an even
            // length.
            val chars = encoded?.toCharArray() as CharArray
            val inputBuffer = Buffer()
            val decoded = CharArray(chars.size)
            inputBuffer.index = 0
            val pair = CharArray(2)
            currentSlot = (previousSlot + 71) % 128
            while (inputBuffer.index < chars.size) {
                val start = inputBuffer.index
                pair[0] = chars[start]
                pair[1] = chars[start + 1]
                // accumA starts at 58224 and drops by 40503 after each of the 16 rounds, giving
                // 58224, 17721, -22782 and so on, so every round mixes with a different value.
                var accumA = 58224
                var stepIdx = 0
                while (stepIdx < 16) {
                    val right = pair[1]
                    val left = pair[0]
                    // The left char is combined with the accumulator and a value derived from
                    // keyB, and the round function receives the right char, this mix, the left
                    // char shifted right by 5, and keyD to produce the new right char.
                    val mixedLeft = (left.code + accumA) xor
                        ((left.code shl 4) + (keyB.code.toLong() xor 0x42c2f97a51bd9babL).toInt().toChar().code)
                    val shiftedLeft = left.code ushr 5
                    val newRight: Char = try {
                        val args = arrayOf<Any?>(right.code, mixedLeft, shiftedLeft, keyD.code)
                        // The round method is looked up by a fixed id and loaded only on a cache
                        // miss, with four int parameter types.
                        var round = DynamicMethods.getCached(-1768946575)
                        if (round == null) {
                            val first = ViewConfiguration.getLongPressTimeout() shr 16
                            val second = ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 16516).toChar()
                            val third = 32 - TextUtils.lastIndexOf("", '0', 0)
                            round = DynamicMethods.load(
                                first, second, third, 531854260, false, "",
                                arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE),
                            )
                        }
                        (round as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // The reflective wrapper exception is unwrapped, so callers see the cause
                        // thrown inside the round method.
                        throw e.cause ?: e
                    }
                    pair[1] = newRight
                    val previousLeft = pair[0]
                    val mixedRight = (newRight.code + accumA) xor
                        ((newRight.code shl 4) + (keyA.code.toLong() xor 0x42c2f97a51bd9babL).toInt().toChar().code)
                    val shiftedRight = newRight.code ushr 5
                    // The second half-round mirrors the first, using the new right char, keyA in
                    // the mix and keyC as the last argument to produce the new left char.
                    val newLeft: Char = try {
                        val args = arrayOf<Any?>(previousLeft.code, mixedRight, shiftedRight, keyC.code)
                        var round = DynamicMethods.getCached(-1768946575)
                        if (round == null) {
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val first = if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1
                            val packed = ExpandableListView.getPackedPositionForGroup(0)
                            val second = (16516 - (if (packed < 0L) -1 else if (packed == 0L) 0 else 1)).toChar()
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val third = 34 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                            round = DynamicMethods.load(
                                first, second, third, 531854260, false, "",
                                arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE),
                            )
                        }
                        (round as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    pair[0] = newLeft
                    accumA -= 40503
                    stepIdx++
                }
                val index = inputBuffer.index
                // Each decoded pair lands at the same offset its encoded pair came from.
                decoded[index] = pair[0]
                decoded[index + 1] = pair[1]
                try {
                    // This reflective call receives the buffer twice and is the only step in the
                    // loop that can move inputBuffer.index, so the while loop relies on it to
                    // advance and end.
                    var advance = DynamicMethods.getCached(-1133346542)
                    if (advance == null) {
                        val first = (android.os.Process.getThreadPriority(0) + 20) shr 6
                        val second = (16515 - TextUtils.indexOf("", '0', 0)).toChar()
                        val complexToFloat = TypedValue.complexToFloat(0)
                        advance = DynamicMethods.load(
                            first, second,
                            (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 33,
                            894564055, false, "", arrayOf<Class<*>>(Any::class.java, Any::class.java),
                        )
                    }
                    (advance as Method).invoke(null, inputBuffer, inputBuffer)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length chars are kept, so length must not exceed the decoded size.
            out[0] = String(decoded, 0, length)
        }
    }
}
