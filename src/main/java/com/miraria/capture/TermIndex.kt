package com.miraria.capture

import android.graphics.ImageFormat
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * A class that holds a [HashMap] from Strings to [ValueHolder]s.
 *
 */
class TermIndex {

    /**
     * The keys of the last loaded [AccessibilityEventData]. While this set is empty, every term is
     * accepted by [containsTerm].
     */
    private var terms: Set<String> = emptySet()

    /**
     * A [HashMap] of words to [ValueHolder]s, filled by [load] and used to translate character
     * sequences into the data of their [ValueHolder]s.
     */
    private var entries = HashMap<String, ValueHolder>()

    /**
     *
     * Replaces the contents of this [TermIndex] with the [ValueHolder]s built from the records of
     * the provided [AccessibilityEventData].
     *
     * @param data
     *    [AccessibilityEventData] holding the keys and, per key, zero or more [TermRecord]s.
     */
    fun load(data: AccessibilityEventData) {
        callIndex = (callCounter + 109) % 128
        entries.clear()

        terms = data.keys
        terms.forEach { character ->
            data.recordsFor(character)?.let { stringList ->
                val step = callCounter + 83
                callIndex = step % 128
                if (step % 2 != 0) {
                    throw ArithmeticException("/ by zero")
                }
                stringList.forEach { string ->
                    val holder = ValueHolder.create(string)
                    if (holder != null) {
                        callIndex = (callCounter + 43) % 128
                        entries[character] = holder
                    } else {
                        callCounter = (callIndex + 31) % 128
                    }
                }
            }
        }
    }

    /**
     *
     * Returns the [TermDetails] of the [ValueHolder] that corresponds to the provided character
     * sequence, or null if no such [ValueHolder] exists.
     *
     * @param chars
     *    The character sequence to look up.
     *
     * @return
     *    The [TermDetails] of the matching [ValueHolder], or null if no such [ValueHolder] exists.
     *
     */
    fun getEntry(chars: CharSequence): TermDetails? {
        callCounter = (callIndex + 39) % 128
        val holder = entries[chars]
        if (holder != null) {
            val details = holder.details
            val step = callIndex + 47
            callCounter = step % 128
            if (step % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return details
        }
        return null
    }

    /**
     *
     * Returns true if no terms are loaded or if the provided character sequence is one of the
     * loaded terms, else false.
     *
     * @param chars
     *    The character sequence to check.
     *
     * @return
     *    true if no terms are loaded or the character sequence is a loaded term, else false.
     *
     */
    fun containsTerm(chars: CharSequence): Boolean {
        val step = callIndex + 107
        callCounter = step % 128
        if (step % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        if (terms.isEmpty()) {
            return true
        }
        callIndex = (callCounter + 109) % 128
        if (!terms.contains(chars)) {
            callCounter = (callIndex + 59) % 128
            return false
        }
        return true
    }

    /**
     *
     * Returns a list of integers representing the codes for the provided character sequence, or
     * null if no such [ValueHolder] exists for the character sequence.
     *
     * @param chars
     *    The character sequence to translate into an integer list of codes.
     *
     * @return
     *    A list of integers representing the codes for the provided character sequence, or null if
     *    no such [ValueHolder] exists for the character sequence.
     *
     */
    fun getPositions(chars: CharSequence): List<Int>? {
        val step = callCounter + 89
        callIndex = step % 128
        if (step % 2 != 0) {
            entries[chars]
            throw NullPointerException()
        }
        val holder = entries[chars]
        if (holder != null) {
            val codes = holder.codes
            callCounter = (callIndex + 77) % 128
            return codes
        }
        return null
    }

    /**
     *
     * Returns a list of tags corresponding to the [ValueHolder] representing the character
     * sequence, or null if no such [ValueHolder] exists.
     *
     * @param chars
     *    The character sequence to translate into a list of tags.
     *
     * @return
     *    A list of tags corresponding to the [ValueHolder] representing the character sequence, or
     *    null if no such [ValueHolder] exists.
     *
     */
    fun tagsFor(chars: CharSequence): List<String>? {
        val holder = entries[chars]
        if (holder != null) {
            val step = callCounter + 31
            callIndex = step % 128
            val tags = holder.tags
            if (step % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            return tags
        }
        callCounter = (callIndex + 59) % 128
        return null
    }

    /**
     *
     * Returns a string representation of this [TermIndex].
     *
     * @return
     *    A string representation of this [TermIndex].
     *
     */
    override fun toString(): String {
        val builder = StringBuilder()
        val complexToFloat = TypedValue.complexToFloat(0)
        val seed = 36497 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
        val out = arrayOfNulls<Any>(1)
        decode("", seed, out)
        val text = builder.append((out[0] as String).intern()).append(entries).append(')').toString()
        val step = callIndex + 9
        callCounter = step % 128
        if (step % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return text
    }

    companion object {
        private var decodeIndex = 0
        private var decodeCounter = 1
        private var callCounter = 1
        private var decodeKey = 1443888509320031934L
        private var callIndex = 0

        /**
         * Decodes an encoded string through reflectively loaded helpers and stores it in out[0].
         */
        private fun decode(input: String, seed: Int, out: Array<Any?>) {
            val step = decodeIndex + 21
            decodeCounter = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            val chars = input.toCharArray()
            val state = CharDecodeState()
            state.seed = seed
            val length = chars.size
            val values = LongArray(length)
            state.position = 0
            while (state.position < chars.size) {
                val index = state.position
                decodeIndex = (decodeCounter + 15) % 128
                val c = chars[index]
                val value = try {
                    var method = MethodCache.lookup(1148129654)
                    if (method == null) {
                        method = MethodCache.resolve(
                            ViewConfiguration.getPressedStateDuration() shr 16,
                            (16516 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar(),
                            TextUtils.indexOf("", "") + 33, -850630989, false, "",
                            arrayOf<Class<*>>(Integer.TYPE, Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, c.code, state, state) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                values[index] = value xor (decodeKey xor -0x29572ac59eac5110L)
                try {
                    var method = MethodCache.lookup(-1980639986)
                    if (method == null) {
                        method = MethodCache.resolve(
                            48 - AndroidCharacter.getMirror('0').code,
                            (TextUtils.indexOf("", "", 0) + 16516).toChar(),
                            (ViewConfiguration.getScrollBarSize() shr 8) + 33, 13804235, false, "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decodeCounter = (decodeIndex + 35) % 128
            }
            val result = CharArray(length)
            state.position = 0
            while (state.position < chars.size) {
                val index = state.position
                result[index] = values[index].toInt().toChar()
                try {
                    var method = MethodCache.lookup(-1980639986)
                    if (method == null) {
                        method = MethodCache.resolve(
                            ImageFormat.getBitsPerPixel(0) + 1,
                            (16515 - MotionEvent.axisFromString("")).toChar(),
                            33 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L),
                            13804235, false, "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decodeIndex = (decodeCounter + 95) % 128
            }
            out[0] = String(result)
        }
    }
}
