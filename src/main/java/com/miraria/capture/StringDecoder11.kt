/*
 * Filters and merges lists stored in a nested request-body map, and builds this extractor's name
 * from a shared character table. process takes four keys from paramsMap and reads two lists under
 * endpointKey, a source list and an ignore list. It writes their combined, deduplicated result and
 * the source items absent from the ignore list back into the same map, under the third and fourth
 * keys. getName relies on decodeString, which reads the companion's table. decodeString
 * substitutes each character through methods found by ReflectionHelper, then optionally rotates,
 * reverses and shifts the result. All counters and the table live in the companion object, so
 * every instance shares them.
 */
package com.miraria.capture

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method
import utils.ArrayUtils

class StringDecoder11 : AbstractExtractor<Any>() {
    /**
     * Returns true only when both output lists were written into reqBodyJson. Every false path
     * leaves the map unchanged.
     */
    override fun process(
        reqBodyJson: Map<Any, Any>,
        ignoreKeys: List<ConfigItem>,
        reqContext: RequestContext,
        endpointKey: String,
        paramsMap: Array<out Any>
    ): Boolean {
        slotIndex = (slotBase + 71) % 128
        // Any key count other than four ends the call through the logger's onFinish, with no
        // lookup and no write.
        if (paramsMap.size != 4) {
            val _logger = logger
            val message = decodeString("", intArrayOf(), false)
            _logger.onFinish()
            return false
        }

        val key0 = paramsMap[0]
        val key1 = paramsMap[1]
        val key2 = paramsMap[2]
        val key3 = paramsMap[3]

        // Writes go into the same map that was passed in
        val updatedMap = reqBodyJson as MutableMap<Any, Any>
        // A missing value at either nested path is treated as an empty list, so a caller need not
        // create the ignore list in advance.
        val ignoreList = MapOps.getNested(reqBodyJson, endpointKey, key0) as ArrayList<Map<Any, Any>>? ?: ArrayList()
        val srcList = MapOps.getNested(reqBodyJson, endpointKey, key1) as ArrayList<Map<Any, Any>>? ?: ArrayList()

        // With no source items there is nothing to compare, so the call returns false before
        // either output is computed.
        if (srcList.isEmpty()) {
            val check = slotBase + 67
            slotIndex = check % 128
            if (check % 2 != 0) {
                throw NullPointerException()
            }
            return false
        }

        // The deduplicated result of ArrayUtils combining the source and ignore lists becomes the
        // value stored under the third key.
        val sortedIgnore = ArrayUtils.combine(srcList, ignoreList)
        val uniqueIgnore = ArrayUtils.toList(ArrayUtils.toDistinct(sortedIgnore))

        val remaining = ArrayList<Map<Any, Any>>()
        // Keeps the source order. contains relies on Map.equals, so entries match by content.
        // Example: source [A, B, C] and ignore [B] give remaining [A, C].
        for (item in srcList) {
            slotIndex = (slotBase + 41) % 128
            if (!ignoreList.contains(item)) {
                val check = slotIndex + 19
                slotBase = check % 128
                val parity = check % 2
                remaining.add(item)
                if (parity == 0) {
                    throw NullPointerException()
                }
            }
        }

        // Both writes need a non-empty combined list and a non-empty remainder. Example: source
        // [A] and ignore [A] leave remaining empty, so the call returns false and the map is not
        // touched.
        if (!uniqueIgnore.isEmpty()) {
            val check = slotIndex + 113
            slotBase = check % 128
            if (check % 2 == 0) {
                val empty = remaining.isEmpty()
                val quotient = 59 / 0
                if (empty) {
                    return false
                }
            } else if (remaining.isEmpty()) {
                return false
            }
            // Both outputs go under endpointKey next to their inputs. If the third or fourth key
            // equals the first or second, the input list is overwritten.
            MapOps.putNested(updatedMap, endpointKey, key2, uniqueIgnore)
            MapOps.putNested(updatedMap, endpointKey, key3, remaining)
            return true
        }
        return false
    }

    /**
     * Reports the parameter class for this extractor as Any.
     */
    override fun getParamType(): Class<*> {
        val check = slotBase + 25
        slotIndex = check % 128
        if (check % 2 != 0) {
            val quotient = 16 / 0
        }
        return Any::class.java
    }

    /**
     * Builds the name with reversal enabled and interns it, so repeated calls yield the same
     * String instance.
     */
    override fun getName(): String {
        slotBase = (slotIndex + 13) % 128
        val name = decodeString("", intArrayOf(), true).intern()
        val check = slotIndex + 59
        slotBase = check % 128
        if (check % 2 == 0) {
            throw NullPointerException()
        }
        return name
    }

    /**
     * This state is shared by every instance. The decode counters change on each decodeString
     * call, and encodedChars is the source table for every decode.
     */
    companion object {
        private var decodeCounterA: Int = 0
        private var decodeCounterB: Int = 1
        private var encodedChars: CharArray? = null
        private var initState: Int = 0
        private var slotBase: Int = 1
        private var slotIndex: Int = 0
        private var initCounter: Int = 1

        /**
         * Fills the table before anything can decode, so decodeString finds a non-null table on
         * its first call.
         */
        init {
            initEncodedChars()
            initCounter = (initState + 27) % 128
        }

        @JvmStatic
        fun initEncodedChars() {
            encodedChars = charArrayOf()
        }

        // Decodes an entry of the encoded character table: per-char substitution,
        // optional rotation, optional reversal and a final offset.
        private fun decodeString(
            str: String?,
            param: IntArray,
            reversed: Boolean
        ): String {
            // Without a byte string the chained substitution pass is skipped. Otherwise each
            // ISO-8859-1 byte selects the substitution method for the character at the same
            // position, so the string needs at least len bytes.
            var bytes: ByteArray? = null
            if (str != null) {
                decodeCounterB = (decodeCounterA + 13) % 128
                bytes = str.toByteArray(charset("ISO-8859-1"))
            }

            val holder = CounterHolder()
            // param must hold at least four values: start offset, length, shift amount and
            // rotation count. start plus len must lie within the table, or System.arraycopy throws
            // IndexOutOfBoundsException.
            val start = param[0]
            val len = param[1]
            val shiftRight = param[2]
            val rotate = param[3]

            var table = encodedChars
            if (table != null) {
                val check = decodeCounterB + 55
                decodeCounterA = check % 128
                val length: Int
                val substituted: CharArray
                var i: Int
                if (check % 2 != 0) {
                    length = table.size
                    substituted = CharArray(length)
                    i = 1
                } else {
                    length = table.size
                    substituted = CharArray(length)
                    i = 0
                }
                // First pass: each table character is passed through a one-argument reflected
                // method. The method is looked up by numeric id and loaded only when the lookup
                // misses.
                while (i < length) {
                    val c = table[i]
                    val charValue = try {
                        var method = ReflectionHelper.findMethod(1918948486)
                        if (method == null) {
                            val elapsedCpuTime = Process.getElapsedCpuTime()
                            val minVolume = AudioTrack.getMinVolume()
                            method = ReflectionHelper.loadMethod(
                                (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) - 1,
                                ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 16516).toChar(),
                                32 - TextUtils.lastIndexOf("", '0'),
                                -79453373,
                                false,
                                "",
                                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                            )
                        }
                        (method as Method).invoke(null, c.code) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps failures in InvocationTargetException. Rethrowing
                        // the cause surfaces the original exception to the caller.
                        throw e.cause ?: e
                    }
                    substituted[i] = charValue
                    i++
                }
                table = substituted
            }

            var slice = CharArray(len)
            // Works on a copy, so later passes never alter the shared table.
            System.arraycopy(table, start, slice, 0, len)

            if (bytes != null) {
                var counter = decodeCounterB
                val mode = counter + 63
                decodeCounterA = mode % 128
                val decoded: CharArray
                if (mode % 2 != 0) {
                    decoded = CharArray(len)
                    holder.value = 1
                } else {
                    decoded = CharArray(len)
                    holder.value = 0
                }
                counter += 99
                decodeCounterA = counter % 128
                var previous = '\u0000'
                while (true) {
                    val index = holder.value
                    if (index >= len) {
                        slice = decoded
                        break
                    }
                    // A byte equal to 1 selects the method with id 1520761124. Any other byte
                    // value selects -47301075. Both receive the current and previous character
                    // codes.
                    if (bytes[index] == 1.toByte()) {
                        val check = decodeCounterA + 117
                        decodeCounterB = check % 128
                        if (check % 2 == 0) {
                            val current = slice[index]
                            val charValue = try {
                                var method = ReflectionHelper.findMethod(1520761124)
                                if (method == null) {
                                    method = ReflectionHelper.loadMethod(
                                        Color.rgb(0, 0, 0) + 16777216,
                                        ((Process.myTid() shr 22) + 16516).toChar(),
                                        33 - (ViewConfiguration.getTouchSlop() shr 8),
                                        -746090783,
                                        false,
                                        "",
                                        arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                                    )
                                }
                                (method as Method).invoke(null, current.code, previous.code) as Char
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            decoded[index] = charValue
                            throw NullPointerException()
                        }
                        val current = slice[index]
                        val charValue = try {
                            var method = ReflectionHelper.findMethod(1520761124)
                            if (method == null) {
                                method = ReflectionHelper.loadMethod(
                                    KeyEvent.getMaxKeyCode() shr 16,
                                    (16516 - KeyEvent.keyCodeFromString("")).toChar(),
                                    (ViewConfiguration.getDoubleTapTimeout() shr 16) + 33,
                                    -746090783,
                                    false,
                                    "",
                                    arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                                )
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[index] = charValue
                    } else {
                        val current = slice[index]
                        val charValue = try {
                            var method = ReflectionHelper.findMethod(-47301075)
                            if (method == null) {
                                method = ReflectionHelper.loadMethod(
                                    View.MeasureSpec.getMode(0),
                                    (16516 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toChar(),
                                    (ViewConfiguration.getWindowTouchSlop() shr 8) + 33,
                                    1947027944,
                                    false,
                                    "",
                                    arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                                )
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[index] = charValue
                    }
                    // Reads the just-written character before the holder moves, so the next
                    // position chains from it.
                    previous = decoded[holder.value]
                    // Advances the holder's position
                    try {
                        var method = ReflectionHelper.findMethod(-592699668)
                        if (method == null) {
                            method = ReflectionHelper.loadMethod(
                                TextUtils.getCapsMode("", 0, 0),
                                (16516 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toChar(),
                                Color.argb(0, 0, 0, 0) + 33,
                                1435461929,
                                false,
                                "",
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, holder, holder)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }

            var index = 0
            // Rotates left by rotate places; rotate must not exceed len. Example: len 5, rotate 2,
            // "abcde" is copied to tmp, "ab" lands at positions 3 and 4 and "cde" at 0 to 2,
            // giving "cdeab".
            if (rotate > 0) {
                val tmp = CharArray(len)
                System.arraycopy(slice, 0, tmp, 0, len)
                val remaining = len - rotate
                System.arraycopy(tmp, 0, slice, remaining, rotate)
                System.arraycopy(tmp, rotate, slice, 0, remaining)
            }
            // Mirrors the slice into a new array. Example: "cdeab" becomes "baedc".
            if (reversed) {
                val tmp = CharArray(len)
                while (true) {
                    holder.value = index
                    val position = holder.value
                    if (position >= len) {
                        break
                    }
                    tmp[position] = slice[len - position - 1]
                    index = position + 1
                }
                slice = tmp
            }
            // Lowers each character code by the shift amount, which is applied last, after
            // rotation and reversal. Example: shift 3 turns 'd' into 'a'.
            if (shiftRight > 0) {
                var position = 0
                while (true) {
                    holder.value = position
                    val current = holder.value
                    if (current >= len) {
                        break
                    }
                    slice[current] -= param[2]
                    position = current + 1
                }
            }
            // The result is built from whichever array the last applied step produced.
            return String(slice)
        }
    }
}
