/*
 * Evaluates an XPath expression against an XML string stored in a nested data map, and writes the
 * string result back into the same map under a second key. evaluateXPath reads its source key,
 * target key and expression from the argument array, can substitute scope values into the
 * expression, and reports each failure through the logger and, for exceptions, through
 * ErrorReporter. Log text comes from the two companion decoders. decryptInts turns pairs of ints
 * into characters with a keyed 16-round network, and decodeChars slices and reshapes a character
 * table. All instances share the companion's counters and tables.
 */
package com.miraria.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.io.StringReader
import java.lang.reflect.Method
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathFactory
import kotlin.jvm.internal.TypeIntrinsics
import org.xml.sax.InputSource

/**
 * Reads an XML string from the data map, evaluates an XPath expression on it and stores the
 * result under another key.
 */
internal class StringDecoder5 : AbstractExtractor<Any>() {

    /**
     * Expects map[0] as the source key, map[1] as the target key and map[2] as the XPath
     * expression, with an optional map[3] listing scope keys to substitute. It returns true only
     * when a non-empty string result has been written. Every other path logs and returns false.
     * Exceptions thrown by the XPath engine are caught and reported; they are not rethrown.
     */
    override fun evaluateXPath(
        data: MutableMap<Any, Any>,
        actions: List<ConfigItem>,
        actionCallback: RequestContext,
        prefix: String,
        map: Array<Any>
    ): Boolean {
        // The callStep counters are kept in 0..127 by the modulo. Here they only feed later
        // counter updates and parity checks, never the map data.
        callStepB = (callStepA + 11) % 128
        // With fewer than three arguments, control skips to the logging path at the bottom of the
        // method.
        if (map.size >= 3) {
            callStepA = (callStepB + 125) % 128
            var keyPrefix = map[0]
            val regexp = map[1]
            // This cast runs before the key type checks, so a non-String expression throws
            // ClassCastException even when the keys are valid.
            var pattern = map[2] as String
            // Both keys must be Strings. If either is not, control falls through to the logging
            // path after this block.
            if (keyPrefix is String) {
                callStepA = (callStepB + 17) % 128
                if (regexp is String) {
                    // Viewing data as a mutable map is what lets putNested write the result back
                    // into the caller's map.
                    val flatMap = TypeIntrinsics.asMutableMap(data)
                    val fullMapKey = MapOps.getNested(flatMap, prefix, keyPrefix)
                    // A missing value, a non-String value or an empty string all count as no
                    // input: the method logs and returns false without evaluating anything.
                    return if (fullMapKey !is String || fullMapKey.isEmpty()) {
                        val logger = getLogger()
                        // The decoded text is written into a throwaway array and never read. Only
                        // the logger call that follows has an effect.
                        decryptInts(intArrayOf(), TextUtils.indexOf("", '0') + 22, arrayOfNulls(1))
                        logger.onFinish()
                        false
                    } else {
                        // Substitution happens only with exactly four arguments. Any other size
                        // above three uses the expression unchanged.
                        if (map.size == 4) {
                            val replacements = map[3] as ArrayList<String>
                            // The value stored under prefix must be a Map. Each listed key must
                            // map to a String there, or the casts below throw before evaluation
                            // starts.
                            val currentMap = flatMap[prefix] as Map<*, *>
                            for (key in replacements) {
                                val replacement = currentMap[key] as String
                                val placeholder = arrayOfNulls<Any>(1)
                                // The placeholder text is decoded again on every pass.
                                // getPackedPositionType(0L) is 0, so decryptInts is asked for 3
                                // characters out of the 4 that two ints yield.
                                decryptInts(
                                    intArrayOf(-278800443, 2048963909),
                                    3 - ExpandableListView.getPackedPositionType(0L),
                                    placeholder
                                )
                                // String.replace swaps every literal occurrence of the
                                // placeholder, not just the first one.
                                pattern = pattern.replace((placeholder[0] as String).intern(), replacement)
                            }
                        }
                        // XML parsing and XPath evaluation both run inside this try, so malformed
                        // XML or a bad expression ends in the catch block rather than propagating.
                        try {
                            val result = XPathFactory.newInstance()
                                .newXPath()
                                .evaluate(pattern, InputSource(StringReader(fullMapKey)), XPathConstants.STRING)
                            // With XPathConstants.STRING the engine returns the string value of
                            // the expression. An empty result is treated as a miss, so the target
                            // key is left untouched.
                            if (result !is String) {
                                return false
                            }
                            if (result.isEmpty()) {
                                return false
                            }
                            callStepA = (callStepB + 85) % 128
                            callStepB = (callStepA + 27) % 128
                            // This is the only write to the map. It stores the result under the
                            // target key in the prefix scope.
                            MapOps.putNested(flatMap, prefix, regexp, result)
                            true
                        } catch (e: Exception) {
                            // Failure path: logs, then builds a tag and a message with the
                            // decoders and passes them to ErrorReporter together with the caught
                            // exception.
                            val logger = getLogger()
                            decryptInts(intArrayOf(), 47 - Drawable.resolveOpacity(0, 0), arrayOfNulls(1))
                            decodeChars("", intArrayOf(), false, arrayOfNulls(1))
                            logger.onFinish()
                            val tagOut = arrayOfNulls<Any>(1)
                            decodeChars("", intArrayOf(), true, tagOut)
                            val tag = (tagOut[0] as String).intern()
                            val messageOut = arrayOfNulls<Any>(1)
                            // getLongPressTimeout returns milliseconds, a value far below 65536.
                            // Shifting it right by 16 therefore gives 0, and decryptInts is asked
                            // for 7 characters. For example, 500 shr 16 = 0 and 0 + 7 = 7.
                            decryptInts(intArrayOf(), (ViewConfiguration.getLongPressTimeout() shr 16) + 7, messageOut)
                            ErrorReporter.report(tag, e, (messageOut[0] as String).intern(), true)
                            false
                        }
                    }
                }
            }
            // Reached when a key is not a String. Unlike the other failure paths, this one calls
            // onResume on the logger instead of onFinish.
            val logger = getLogger()
            // The maximum fling velocity in pixels per second stays well under 65536, so the shift
            // yields 0 and the requested length is 31.
            decryptInts(intArrayOf(), 31 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), arrayOfNulls(1))
            logger.onResume()
            val step = callStepB + 113
            callStepA = step % 128
            if (step % 2 == 0) {
                val trap = 75 / 0
            }
            return false
        }

        // Reached when fewer than three arguments are supplied.
        val logger = getLogger()
        decryptInts(
            intArrayOf(),
            48 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L),
            arrayOfNulls(1)
        )
        logger.onFinish()
        return false
    }

    /**
     * Declares Any as the parameter type. Apart from the shared counters, nothing here depends on
     * state.
     */
    override fun getParamType(): Class<*> {
        callStepA = (callStepB + 17) % 128
        val step = callStepA + 39
        callStepB = step % 128
        if (step % 2 != 0) {
            val trap = 29 / 0
        }
        return Any::class.java
    }

    /**
     * Returns a name decoded from a fixed pair of ints and interned. The character count passed to
     * decryptInts is derived by comparing the boot-time clock with a constant. On the odd-parity
     * path this is 4 / 1 = 4 once more than one nanosecond has passed since boot.
     */
    override fun getName(): String {
        val step = callStepA + 89
        callStepB = step % 128
        val decoded: Any?
        if (step % 2 != 0) {
            val data = intArrayOf(-656824290, 1085214554)
            val nanos = SystemClock.elapsedRealtimeNanos()
            val length = 4 / nanos.compareTo(1L)
            val out = arrayOfNulls<Any>(1)
            decryptInts(data, length, out)
            decoded = out[0]
        } else {
            val data = intArrayOf(-656824290, 1085214554)
            val nanos = SystemClock.elapsedRealtimeNanos()
            val length = 3 - nanos.compareTo(0L)
            val out = arrayOfNulls<Any>(1)
            decryptInts(data, length, out)
            decoded = out[0]
        }
        return (decoded as String).intern()
    }

    /**
     * Holds the state shared by every instance: the step counters, plus the two tables that both
     * decoders read.
     */
    companion object {
        /**
         * decoderStepA and decoderStepB are updated only inside the decoders. Each is reduced
         * modulo 128.
         */
        private var decoderStepA = 0

        private var decoderStepB = 1

        /**
         * callStepA and callStepB are updated by the instance methods. Each is reduced modulo 128.
         */
        private var callStepA = 1

        private var callStepB = 0

        /**
         * Used only by the init block: (1 + 41) % 128 stores 42 in initStep.
         */
        private var initSeed = 1

        private var initStep = 0

        /**
         * Key material for decryptInts. Each entry passes through a reflectively resolved
         * int-to-int method before use.
         */
        private var intTable: IntArray? = null

        /**
         * Source characters for decodeChars. Each character is mapped through a reflectively
         * resolved method before slicing.
         */
        private var charTable: CharArray? = null

        /**
         * initTables must run first, so both tables are assigned before either decoder can be
         * called. The Color and ExpandableListView results are discarded.
         */
        init {
            initTables()
            Color.green(0)
            ExpandableListView.getPackedPositionChild(0L)
            initStep = (initSeed + 41) % 128
        }

        /**
         * Assigns fresh arrays to both tables. Calling it again replaces whatever the tables held
         * before.
         */
        @JvmStatic
        fun initTables() {
            intTable = intArrayOf(
            )
            charTable = CharArray(0)
        }

        /**
         * Decodes [length] characters from pairs of ints with a 16-round Feistel network whose
         * round function is resolved at runtime.
         */
        private fun decryptInts(args: IntArray, length: Int, out: Array<Any?>) {
            // columnC and columnA hold the left and right 32-bit halves of the current block.
            // columnB holds the index of the block's first int in args.
            val state = BlockState()
            val block = CharArray(4)
            // Each int yields two chars, so length must not exceed args.size * 2, or the String
            // constructor at the end throws.
            val result = CharArray(args.size * 2)
            // This first mapping pass only fixes keyCount, because keyTable is read afterwards
            // just for its size. The keys themselves come from the second pass.
            var keyTable = intTable
            if (keyTable != null) {
                val size = keyTable.size
                val mapped = IntArray(size)
                for (i in 0 until size) {
                    val entry = keyTable[i]
                    mapped[i] = try {
                        // The Method is looked up in ReflectionCache by id and loaded only on a
                        // miss. It is invoked with a null receiver, so it must be static.
                        var method = ReflectionCache.find(1918888904)
                        if (method == null) {
                            method = ReflectionCache.load(
                                TextUtils.indexOf("", "", 0),
                                ((ViewConfiguration.getEdgeSlop() shr 16) + 16516).toChar(),
                                (android.os.Process.myPid() shr 22) + 33, -75719667, false, "",
                                arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                            )
                        }
                        (method as Method).invoke(null, entry) as Int
                    } catch (e: Throwable) {
                        // Method.invoke wraps the target's exceptions in
                        // InvocationTargetException. Rethrowing the cause surfaces the original
                        // exception to callers.
                        throw e.cause ?: e
                    }
                }
                keyTable = mapped
            }
            val keyCount = keyTable!!.size
            val keys = IntArray(keyCount)
            // The second pass maps every table entry through the same method id and produces the
            // subkeys actually used.
            var orderedTable = intTable
            if (orderedTable != null) {
                val size = orderedTable.size
                val mapped = IntArray(size)
                var i = 0
                while (i < size) {
                    val step = decoderStepB + 57
                    decoderStepA = step % 128
                    if (step % 2 != 0) {
                        val entry = orderedTable[i]
                        mapped[i] = try {
                            var method = ReflectionCache.find(1918888904)
                            if (method == null) {
                                method = ReflectionCache.load(
                                    ViewConfiguration.getTouchSlop() shr 8,
                                    (ImageFormat.getBitsPerPixel(0) + 16517).toChar(),
                                    (ViewConfiguration.getScrollDefaultDelay() shr 16) + 33, -75719667, false,
                                    "", arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                                )
                            }
                            (method as Method).invoke(null, entry) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        continue
                    }
                    val entry = orderedTable[i]
                    mapped[i] = try {
                        var method = ReflectionCache.find(1918888904)
                        if (method == null) {
                            val priority = (android.os.Process.getThreadPriority(0) + 20) shr 6
                            val distance = PointF.length(0.0f, 0.0f)
                            val uptime = SystemClock.elapsedRealtime()
                            method = ReflectionCache.load(
                                priority,
                                (16516 - (if (distance > 0.0f) 1 else if (distance == 0.0f) 0 else -1)).toChar(),
                                34 - uptime.compareTo(0L), -75719667,
                                false, "", arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                            )
                        }
                        (method as Method).invoke(null, entry) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    i++
                }
                orderedTable = mapped
            }
            // Every round reads keys[0] to keys[15], and the output step reads keys[16] and
            // keys[17]. The table therefore needs at least 18 entries.
            System.arraycopy(orderedTable, 0, keys, 0, keyCount)
            // Nothing else in this loop assigns columnB. Advancing it is left to the reflected
            // call at the end of each block.
            state.columnB = 0
            while (true) {
                val position = state.columnB
                // Finishing stops at the first position past args, then keeps only the first
                // length characters.
                if (position >= args.size) {
                    out[0] = String(result, 0, length)
                    return
                }
                decoderStepB = (decoderStepA + 27) % 128
                // args is read in pairs, so it must have an even size, or args[position + 1] runs
                // past the end.
                val word = args[position]
                block[0] = (word shr 16).toChar()
                block[1] = word.toChar()
                block[2] = (args[position + 1] shr 16).toChar()
                block[3] = args[position + 1].toChar()
                state.columnC = (block[0].code shl 16) + block[1].code
                state.columnA = (block[2].code shl 16) + block[3].code
                // This reversal and the one after the rounds pair up, so keys returns to its
                // original order before the next block.
                BlockState.reverse(keys)
                decoderStepB = (decoderStepA + 115) % 128
                // In each round the left half is XORed with a subkey and transformed. The
                // reflected method then combines the result with the block state, and the halves
                // are swapped.
                for (round in 0 until 16) {
                    state.columnC = state.columnC xor keys[round]
                    val mixed = BlockState.transformWord(state.columnC)
                    val next = try {
                        var method = ReflectionCache.find(1375784599)
                        if (method == null) {
                            val opacity = Drawable.resolveOpacity(0, 0)
                            val complex = TypedValue.complexToFloat(0)
                            method = ReflectionCache.load(
                                opacity,
                                ((if (complex > 0.0f) 1 else if (complex == 0.0f) 0 else -1) + 16516).toChar(),
                                (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 33, -618415790, false, "",
                                arrayOf<Class<*>?>(Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, state, mixed, state, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.columnC = state.columnA
                    state.columnA = next
                }
                // After the rounds, the old left half plus keys[16] becomes the right output, and
                // the old right half plus keys[17] becomes the left output.
                val left = state.columnC
                val right = state.columnA
                val outRight = left xor keys[16]
                state.columnA = outRight
                val outLeft = right xor keys[17]
                state.columnC = outLeft
                // ushr keeps the high half unsigned, and toChar keeps only the low 16 bits, so
                // each half splits cleanly into two chars.
                block[0] = (outLeft ushr 16).toChar()
                block[1] = outLeft.toChar()
                block[2] = (outRight ushr 16).toChar()
                block[3] = outRight.toChar()
                BlockState.reverse(keys)
                // columnB counts ints, and each int becomes two chars, so offset * 2 is where this
                // block's four chars start.
                val offset = state.columnB
                result[offset * 2] = block[0]
                result[offset * 2 + 1] = block[1]
                result[offset * 2 + 2] = block[2]
                result[offset * 2 + 3] = block[3]
                // This two-argument call receives the block state. Since no other line advances
                // columnB, the loop depends on this call to move on to the next pair.
                try {
                    var method = ReflectionCache.find(561240346)
                    if (method == null) {
                        method = ReflectionCache.load(
                            -1 - ExpandableListView.getPackedPositionChild(0L),
                            (16515 - TextUtils.indexOf("", '0')).toChar(), TextUtils.getCapsMode("", 0, 0) + 33,
                            -1471107361, false, "", arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decoderStepB = (decoderStepA + 125) % 128
            }
        }

        /**
         * Decodes a slice of the character table: optionally chained through runtime-resolved
         * methods, then rotated, reversed and shifted as [args] and [reverse] request.
         */
        private fun decodeChars(s: String?, args: IntArray, reverse: Boolean, out: Array<Any?>) {
            // When s is null, the byte-driven chaining step below is skipped. Otherwise each byte
            // acts as a flag for its position.
            val bArr = if (s != null) (s as java.lang.String).getBytes("") else null
            val uh = UrlHolder()
            // args must hold at least four values: start index, length, shift and rotation count.
            val startIndex = args[0]
            val length = args[1]
            val shift = args[2]
            val k = args[3]
            var cArr = charTable
            // Maps every table character through one reflected int-to-char method and reads the
            // slice from the mapped copy.
            if (cArr != null) {
                val length2 = cArr.size
                val cArr4 = CharArray(length2)
                var i = 0
                while (i < length2) {
                    val step = decoderStepB + 117
                    decoderStepA = step % 128
                    if (step % 2 != 0) {
                        val c = cArr[i]
                        cArr4[i] = try {
                            var method = ReflectionCache.find(1918948486)
                            if (method == null) {
                                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                val keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                method = ReflectionCache.load(
                                    if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1,
                                    (16517 - keyTimeout.compareTo(0L)).toChar(),
                                    33 - (ViewConfiguration.getEdgeSlop() shr 16), -79453373, false, "",
                                    arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                                )
                            }
                            (method as Method).invoke(null, c.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        continue
                    }
                    val c = cArr[i]
                    cArr4[i] = try {
                        var method = ReflectionCache.find(1918948486)
                        if (method == null) {
                            method = ReflectionCache.load(
                                View.resolveSize(0, 0),
                                (16516 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar(),
                                View.combineMeasuredStates(0, 0) + 33, -79453373, false, "",
                                arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                            )
                        }
                        (method as Method).invoke(null, c.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    i++
                }
                cArr = cArr4
            }
            var chars = CharArray(length)
            // startIndex + length must fit inside the table, or arraycopy throws.
            System.arraycopy(cArr, startIndex, chars, 0, length)
            if (bArr != null) {
                decoderStepA = (decoderStepB + 49) % 128
                val cArr5 = CharArray(length)
                uh.index = 0
                var c2 = '\u0000'
                while (true) {
                    val index = uh.index
                    if (index >= length) {
                        chars = cArr5
                        break
                    }
                    if (bArr[index] == 1.toByte()) {
                        val c1 = chars[index]
                        cArr5[index] = try {
                            var method = ReflectionCache.find(1520761124)
                            if (method == null) {
                                val priority = ViewConfiguration.getScrollBarFadeDuration() shr 16
                                val seed = (16564 - AndroidCharacter.getMirror('0').code).toChar()
                                val size = 33 - View.getDefaultSize(0, 0)
                                method = ReflectionCache.load(
                                    priority, seed, size, -746090783, false, "",
                                    arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                )
                            }
                            (method as Method).invoke(null, c1.code, c2.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        val c1 = chars[index]
                        cArr5[index] = try {
                            var method = ReflectionCache.find(-47301075)
                            if (method == null) {
                                val start = TextUtils.indexOf("", "", 0)
                                val seed = (View.getDefaultSize(0, 0) + 16516).toChar()
                                val size = (ViewConfiguration.getTapTimeout() shr 16) + 33
                                method = ReflectionCache.load(
                                    start, seed, size, 1947027944, false, "",
                                    arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                )
                            }
                            (method as Method).invoke(null, c1.code, c2.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoderStepA = (decoderStepB + 23) % 128
                    }
                    // Carries this output char into the next position's call.
                    c2 = cArr5[uh.index]
                    // Advancing uh.index is left to this reflected call. Nothing else in the loop
                    // changes it.
                    try {
                        var method = ReflectionCache.find(-592699668)
                        if (method == null) {
                            method = ReflectionCache.load(
                                (android.os.Process.getThreadPriority(0) + 20) shr 6,
                                (16516 - KeyEvent.normalizeMetaState(0)).toChar(),
                                (android.os.Process.myTid() shr 22) + 33, 1435461929, false, "",
                                arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, uh, uh)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            // Rotates left by k. For example, with length 5 and k 2, "abcde" becomes "cdeab". k
            // must not exceed length, or split goes negative and arraycopy throws.
            if (k > 0) {
                decoderStepA = (decoderStepB + 29) % 128
                val cArr6 = CharArray(length)
                System.arraycopy(chars, 0, cArr6, 0, length)
                val split = length - k
                System.arraycopy(cArr6, 0, chars, split, k)
                System.arraycopy(cArr6, k, chars, 0, split)
            }
            // Reverses into a new array, leaving the rotated array untouched.
            if (reverse) {
                val cArr7 = CharArray(length)
                uh.index = 0
                while (uh.index < length) {
                    cArr7[uh.index] = chars[length - uh.index - 1]
                    uh.index++
                }
                chars = cArr7
            }
            // Subtracting from a Char wraps modulo 65536. For example, 'd' - 3 gives 'a'. args[2]
            // is the same value as shift.
            if (shift > 0) {
                uh.index = 0
                decoderStepB = (decoderStepA + 71) % 128
                while (uh.index < length) {
                    chars[uh.index] = chars[uh.index] - args[2]
                    uh.index++
                }
            }
            val text = String(chars)
            decoderStepB = (decoderStepA + 125) % 128
            // Like decryptInts, this returns its result through the first slot of out.
            out[0] = text
        }
    }
}
