/*
 * Answers whether the current call stack passes through a frame whose text contains a dotted
 * "s.s2.s3" key, and caches each answer per key in resultCache. checkCaller is the public entry
 * point; it goes through resolveCached, which calls isCalledFrom only when the key is not cached
 * yet. decode turns an encoded string into text through a char table transformed by reflective
 * methods, a pairwise table mapping and a final XOR. isCalledFrom uses decode only to build the
 * message it logs when reading the stack trace throws. All state is held in static fields of the
 * companion and shared by every call.
 */
package com.miraria.capture

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.datastore.preferences.protobuf.f0_2
import java.lang.reflect.Method

/**
 * Has no instance state; all behaviour is in the named companion StringDecoder.
 */
class StringCache {
    companion object StringDecoder {
        // Remembers, per "a.b.c" key, whether that key was found in the call stack
        private val resultCache: MutableMap<String, Boolean> = HashMap()

        private var flipState = 0
        private var flopState = 1
        private var counter = 0
        private var position = 1
        /**
         * The table is read as rows of width c, so an entry's index is row * c + column.
         */
        private var table = charArrayOf()
        /**
         * Passed through the same char conversion as the table to produce c, the row width used in
         * every table lookup.
         */
        private var mask: Char = '⛴'

        // Decodes an obfuscated string; the result is stored in o[0]
        @JvmStatic
        private fun decode(i: Int, s: String?, b: Byte, o: Array<Any?>) {
            // When s is null, cs is null and the first read through cs!! throws a
            // NullPointerException.
            val cs = s?.toCharArray()
            val state = ReadState()
            // The converted table is kept in a local copy; the static table itself is never
            // replaced.
            var table: CharArray? = StringDecoder.table
            if (table != null) {
                flipState = (flopState + 37) % 128
                val length = table.size
                val decoded = CharArray(length)
                // Each table char goes through the reflective conversion method with id
                // 1918710158, so the local table has the same length as the static one.
                for (i2 in 0 until length) {
                    val c2 = table[i2]
                    val charValue = try {
                        var method = MethodResolver.lookup(1918710158)
                        if (method == null) {
                            val argb = Color.argb(0, 0, 0, 0)
                            val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                            method = MethodResolver.create(
                                argb,
                                ((if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 16517).toChar(),
                                33 - TextUtils.getCapsMode("", 0, 0),
                                -75610549,
                                false,
                                "",
                                arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                            )
                        }
                        (method as Method).invoke(null, c2.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decoded[i2] = charValue
                }
                flipState = (flopState + 113) % 128
                table = decoded
            }
            val mk = mask
            // Uses the same conversion method as the table chars, so the row width is derived in
            // the same way as the table contents.
            val c = try {
                var method = MethodResolver.lookup(1918710158)
                if (method == null) {
                    method = MethodResolver.create(
                        Color.blue(0),
                        ((ViewConfiguration.getPressedStateDuration() shr 16) + 16516).toChar(),
                        33 - View.getDefaultSize(0, 0),
                        -75610549,
                        false,
                        "",
                        arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                    )
                }
                (method as Method).invoke(null, mk.code) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // The output always has exactly i chars, whatever the length of s.
            val cs2 = CharArray(i)
            val i2: Int
            // An odd length leaves one char that is not part of a pair. Example: i = 7 gives i2 =
            // 6, and when the else branch runs, cs2[6] = cs[6] - b while the pair loop covers
            // positions 0 to 5.
            if (i % 2 != 0) {
                val i3 = flipState + 65
                flopState = i3 % 128
                if (i3 % 2 == 0) {
                    i2 = i + 112
                    cs2[i2] = (cs!![i2].code + b).toChar()
                } else {
                    i2 = i - 1
                    cs2[i2] = (cs!![i2].code - b).toChar()
                }
            } else {
                i2 = i
            }
            // Pairs are processed only when at least two chars remain; i2 of 0 or 1 goes straight
            // to the XOR step.
            if (i2 > 1) {
                flopState = (flipState + 61) % 128
                state.position = 0
                while (true) {
                    val pos = state.position
                    if (pos >= i2) {
                        break
                    }
                    // Each step reads chars pos and pos + 1 into state.open and state.close for
                    // the reflective calls below to use.
                    val c3 = cs!![pos]
                    state.open = c3
                    val c4 = cs[pos + 1]
                    state.close = c4
                    // A pair of equal chars skips the table and has b subtracted from each char.
                    if (c3 == c4) {
                        cs2[pos] = (c3.code - b).toChar()
                        cs2[pos + 1] = (c4.code - b).toChar()
                        flopState = (flipState + 103) % 128
                    } else {
                        // For other pairs, a reflective call that is given state and c is compared
                        // with state.depth, and state.depth is read after the call returns.
                        val intValue = try {
                            val args = arrayOf<Any?>(
                                state,
                                state,
                                c.code,
                                state,
                                state,
                                c.code,
                                state,
                                state,
                                c.code,
                                state,
                                state,
                                c.code,
                                state
                            )
                            var method = MethodResolver.lookup(-457329562)
                            if (method == null) {
                                val packed = ExpandableListView.getPackedPositionForGroup(0)
                                val sign = if (packed < 0L) -1 else if (packed == 0L) 0 else 1
                                val minVolume = AudioTrack.getMinVolume()
                                val c2 = ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 16516).toChar()
                                val i3 = 33 - (ViewConfiguration.getTouchSlop() shr 8)
                                method = MethodResolver.create(
                                    sign,
                                    c2,
                                    i3,
                                    1839121315,
                                    false,
                                    "",
                                    arrayOf<Class<*>?>(
                                        Any::class.java,
                                        Any::class.java,
                                        Int::class.javaPrimitiveType,
                                        Any::class.java,
                                        Any::class.java,
                                        Int::class.javaPrimitiveType,
                                        Any::class.java,
                                        Any::class.java,
                                        Int::class.javaPrimitiveType,
                                        Any::class.java,
                                        Any::class.java,
                                        Int::class.javaPrimitiveType,
                                        Any::class.java
                                    )
                                )
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val depth = state.depth
                        // On a match, the first output char comes from the table at a second
                        // reflective result and the second comes from row state.index, column
                        // state.depth.
                        if (intValue == depth) {
                            val intValue1 = try {
                                val args = arrayOf<Any?>(
                                    state,
                                    state,
                                    c.code,
                                    c.code,
                                    state,
                                    state,
                                    c.code,
                                    c.code,
                                    state,
                                    c.code,
                                    state
                                )
                                var method = MethodResolver.lookup(-2140100115)
                                if (method == null) {
                                    val elapsed = SystemClock.elapsedRealtimeNanos()
                                    val sign = 1 - (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1)
                                    val c2 = (Drawable.resolveOpacity(0, 0) + 16516).toChar()
                                    val i3 = 33 - TextUtils.indexOf("", "")
                                    method = MethodResolver.create(
                                        sign,
                                        c2,
                                        i3,
                                        156491304,
                                        false,
                                        "",
                                        arrayOf<Class<*>?>(
                                            Any::class.java,
                                            Any::class.java,
                                            Int::class.javaPrimitiveType,
                                            Int::class.javaPrimitiveType,
                                            Any::class.java,
                                            Any::class.java,
                                            Int::class.javaPrimitiveType,
                                            Int::class.javaPrimitiveType,
                                            Any::class.java,
                                            Int::class.javaPrimitiveType,
                                            Any::class.java
                                        )
                                    )
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val n2: Int = state.index * c.code + state.depth
                            val n3: Int = state.position
                            cs2[n3] = table!![intValue1]
                            cs2[n3 + 1] = table[n2]
                        } else {
                            val start = state.start
                            val index = state.index
                            // When both chars share a row, state.end and state.depth are each
                            // replaced with an f0_2.A result before the two lookups in that row.
                            if (start == index) {
                                state.end = f0_2.A(state.end, c.code, 1, c.code)
                                val end: Int = state.end
                                state.depth = f0_2.A(depth, c.code, 1, c.code)
                                val n6: Int = state.depth
                                val n7: Int = state.position
                                cs2[n7] = table!![start * c.code + end]
                                cs2[n7 + 1] = table[index * c.code + n6]
                            } else {
                                // Otherwise each output char takes its own row and the other
                                // char's column: row start with column depth, then row index with
                                // column end.
                                val n9: Int = index * c.code + state.end
                                val n10: Int = state.position
                                cs2[n10] = table!![start * c.code + depth]
                                cs2[n10 + 1] = table[n9]
                            }
                        }
                    }
                    // Moves to the next pair; the loop ends once position reaches i2.
                    state.position += 2
                    flopState = (flipState + 67) % 128
                }
            }
            // The XOR runs over all i output chars, including the unpaired last char.
            for (j in 0 until i) {
                cs2[j] = (cs2[j].code xor 0x359a).toChar()
            }
            // The result goes into o[0] rather than being returned; callers pass a one-slot array
            // and read it back.
            o[0] = String(cs2)
        }

        // Checks whether any frame of the current call stack contains the given text
        @JvmStatic
        private fun isCalledFrom(s: String): Boolean {
            // The parity of counter + 67 decides whether the scan starts at frame 0 or at frame 1.
            val i = counter + 67
            position = i % 128
            try {
                val stackTrace = Thread.currentThread().stackTrace
                val length: Int = stackTrace.size
                var i2 = if (i % 2 == 0) 1 else 0
                while (i2 < length) {
                    // Matching is a case-sensitive substring test on each StackTraceElement's
                    // text, which includes the class and method names.
                    if (stackTrace[i2].toString().contains(s, false)) {
                        val i3 = position + 97
                        counter = i3 % 128
                        // On a match the result is the parity test of position + 97, so finding
                        // the key does not by itself produce true.
                        return i3 % 2 == 0
                    }
                    i2++
                    counter = (position + 59) % 128
                }
                return false
            } catch (e: Throwable) {
                val i2 = (ViewConfiguration.getTouchSlop() shr 8) + 44
                val packed = ExpandableListView.getPackedPositionForGroup(0)
                val b = ((if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 6).toByte()
                val os = arrayOfNulls<Any>(1)
                decode(i2, "", b, os)
                val s1 = (os[0] as String).intern()
                val i3 = KeyEvent.getDeadChar(0, 0) + 7
                val maxVolume = AudioTrack.getMaxVolume()
                val b1 = ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 43).toByte()
                val os1 = arrayOfNulls<Any>(1)
                decode(i3, "", b1, os1)
                CaptureLog.error(s1, e, (os1[0] as String).intern())
                return false
            }
        }

        @JvmStatic
        private fun resolveCached(s: String, s2: String, s3: String): Boolean {
            // The cache key joins the three parts with dots, so ("a", "b", "c") gives "a.b.c".
            val s4 = "$s.$s2.$s3"
            val booleanValue: Boolean
            if (resultCache.containsKey(s4)) {
                val n = position + 57
                counter = n % 128
                if (n % 2 != 0) {
                    resultCache[s4]!!
                    throw NullPointerException()
                }
                booleanValue = resultCache[s4]!!
            } else {
                // On a cache miss the stack is scanned once and the answer is stored, including
                // false answers.
                booleanValue = isCalledFrom(s4)
                resultCache[s4] = booleanValue
            }
            position = (counter + 101) % 128
            return booleanValue
        }

        /**
         * Public entry point: delegates to resolveCached, which scans the call stack or returns
         * the cached answer for the joined key.
         */
        @JvmStatic
        fun checkCaller(
            fgh1: StringDecoder,
            s: String,
            s2: String,
            s3: String
        ): Boolean {
            position = (counter + 31) % 128
            val fgh2 = resolveCached(s, s2, s3)
            val i = counter + 51
            position = i % 128
            if (i % 2 == 0) {
                val i1 = 41 / 0
            }
            return fgh2
        }
    }
}
