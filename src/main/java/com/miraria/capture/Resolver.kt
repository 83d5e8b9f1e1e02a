package com.miraria.capture

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * Extractor whose handle and getParamType outcomes follow the shared counters rather than their
 * arguments.
 */
class Resolver(private var context: Context) : AbstractExtractor<Any?>() {

    /**
     * Throws NullPointerException when cursorB + 27 is odd. Otherwise it always returns
     * Any::class.java.
     */
    override fun getParamType(): Class<*> {
        val start = cursorB
        val i = start + 27
        cursorA = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
        cursorA = (start + 87) % 128
        return Any::class.java
    }

    /**
     * Ignores every argument. It returns true only when cursorA + 13 is even.
     */
    override fun handle(
        map: Map<Any?, Any?>,
        list: MutableList<ConfigItem?>,
        responseContext: RequestContext,
        tag: String,
        args: Array<Any?>
    ): Boolean {
        val i = cursorA + 13
        cursorB = i % 128
        return i % 2 == 0
    }

    /**
     * The packed position for child (0, 0) has the child-type top bit set, so it is negative.
     * compareTo then gives -1 and two characters are kept.
     */
    override fun getName(): String {
        cursorA = (cursorB + 101) % 128
        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
        val name = decrypt(intArrayOf(-665684429, -491379561), packedPosition.compareTo(0L) + 3).intern()
        val i = cursorA + 49
        cursorB = i % 128
        if (i % 2 == 0) {
            // Integer division by zero throws ArithmeticException here, so getName fails whenever
            // cursorA + 49 is even.
            2 / 0
        }
        return name
    }

    companion object {
        // Counters mixed into the control flow.
        private var cursorA = 0
        private var cursorB = 1
        private var cursorC = 0
        private var cursorD = 1
        private var decryptCursorA = 0
        private var decryptCursorB = 1
        private var keyTable: IntArray? = null

        /**
         * Runs once on class load. keyTable is filled before decrypt can first be used.
         */
        init {
            cursorD = 1
            initTable()
            TextUtils.getOffsetBefore("", 0)
            cursorD = (cursorC + 79) % 128
        }

        // Decodes packed words into a string, using reflectively resolved round functions.
        private fun decrypt(words: IntArray, outLength: Int): String {
            // Same block scheme as the other decrypt, but with this class's own key table and
            // counters.
            val block = AesUtil()
            val buffer = CharArray(4)
            val result = CharArray(words.size * 2)

            var keys = keyTable
            if (keys != null) {
                val counter = decryptCursorB
                val mixed = counter + 105
                decryptCursorA = mixed % 128
                val keysLength = keys.size
                val temp = IntArray(keysLength)
                // When counter + 105 is odd, the loop starts at 1 and temp[0] stays 0, so the
                // first round key differs from the transformed table entry.
                var offset = if (mixed % 2 != 0) 1 else 0
                decryptCursorA = (counter + 23) % 128
                while (offset < keysLength) {
                    decryptCursorB = (decryptCursorA + 27) % 128
                    temp[offset] = try {
                        var method = ReflectionCache.getMethod(1918888904)
                        if (method == null) {
                            method = ReflectionCache.createMethod(
                                View.MeasureSpec.makeMeasureSpec(0, 0),
                                (16516 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar(),
                                33 - Color.green(0),
                                -75719667,
                                false,
                                "s",
                                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                            )
                        }
                        (method as Method).invoke(null, keys[offset]) as Int
                    } catch (t: Throwable) {
                        // Unwraps the reflective wrapper so the original exception reaches the
                        // caller.
                        throw t.cause ?: t
                    }
                    offset++
                }
                keys = temp
            }
            val length = keys!!.size
            val mirrored = IntArray(length)

            var reversed = keyTable
            if (reversed != null) {
                val n = reversed.size
                val decoded = IntArray(n)
                // Builds the key copy in mirrored from a full transform of keyTable. The temp
                // array above is used only for its length.
                for (k in 0 until n) {
                    decoded[k] = try {
                        var method = ReflectionCache.getMethod(1918888904)
                        if (method == null) {
                            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            method = ReflectionCache.createMethod(
                                fraction.compareTo(0.0f),
                                (16516 - TextUtils.getOffsetAfter("", 0)).toChar(),
                                33 - Gravity.getAbsoluteGravity(0, 0),
                                -75719667,
                                false,
                                "s",
                                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                            )
                        }
                        (method as Method).invoke(null, reversed[k]) as Int
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                }
                decryptCursorA = (decryptCursorB + 25) % 128
                reversed = decoded
            }

            // mirrored needs 18 keys: indexes 0-15 for the rounds and 16-17 for the final XOR.
            System.arraycopy(reversed, 0, mirrored, 0, length)
            block.columnB = 0
            while (true) {
                val position = block.columnB
                if (position >= words.size) {
                    break
                }
                val word = words[position]
                // Each int becomes two 16-bit chars. For example, 0x00030004 gives 0x0003 and
                // 0x0004.
                buffer[0] = (word shr 16).toChar()
                buffer[1] = word.toChar()
                buffer[2] = (words[position + 1] shr 16).toChar()
                buffer[3] = words[position + 1].toChar()
                block.left = (buffer[0].code shl 16) + buffer[1].code
                block.columnA = (buffer[2].code shl 16) + buffer[3].code

                // Reversed here and again after the block, so the key order is restored for the
                // next pair of words.
                AesUtil.reverse(mirrored)
                var l = 0
                while (l < 16) {
                    block.left = block.left xor mirrored[l]
                    val o = AesUtil.transformWord(block.left)
                    val next = try {
                        var method = ReflectionCache.getMethod(1375784599)
                        if (method == null) {
                            val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                            method = ReflectionCache.createMethod(
                                packedPosition.compareTo(0L) + 1,
                                (16515 - TextUtils.indexOf("", '0', 0)).toChar(),
                                33 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                                -618415790,
                                false,
                                "t",
                                arrayOf<Class<*>>(
                                    Any::class.java,
                                    Int::class.javaPrimitiveType!!,
                                    Any::class.java,
                                    Any::class.java
                                )
                            )
                        }
                        (method as Method).invoke(null, block, o, block, block) as Int
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }

                    block.left = block.columnA
                    block.columnA = next
                    l++
                }

                val t = block.left
                val u = block.columnA
                // The final whitening XOR. The halves are written back swapped (w, then v).
                val v = t xor mirrored[16]
                block.columnA = v
                val w = u xor mirrored[17]
                block.left = w
                buffer[0] = (w ushr 16).toChar()
                buffer[1] = w.toChar()
                buffer[2] = (v ushr 16).toChar()
                buffer[3] = v.toChar()

                AesUtil.reverse(mirrored)

                val offset = block.columnB
                result[offset * 2] = buffer[0]
                result[offset * 2 + 1] = buffer[1]
                result[offset * 2 + 2] = buffer[2]
                result[offset * 2 + 3] = buffer[3]

                // The "p" call is what advances block.columnB. Without it the while loop would not
                // end.
                try {
                    var method = ReflectionCache.getMethod(-1471107361)
                    if (method == null) {
                        method = ReflectionCache.createMethod(
                            Color.green(0),
                            (16516 - View.MeasureSpec.getMode(0)).toChar(),
                            Gravity.getAbsoluteGravity(0, 0) + 33,
                            -1471107361,
                            false,
                            "p",
                            arrayOf<Class<*>>(
                                Any::class.java,
                                Any::class.java
                            )
                        )
                    }
                    (method as Method).invoke(null, block, block)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
            }

            // Only outLength chars are returned. The rest of result is discarded.
            return String(result, 0, outLength)
        }

        @JvmStatic
        fun initTable() {
            keyTable = intArrayOf(-1224785357, -1217629356, -876390856, 96247830, -1432673284, 1402956844, 1324782080, 15945300, -1918846601, 1798014647, -1488884153, -1416265202, -750066180, 201263708, 1411907239, -686066484, -123546843, -1631962988)
        }
    }
}
