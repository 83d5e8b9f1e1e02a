package com.miraria.capture

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method

// Lightweight container for a pair of strings.
class Cipher2(private val label: String, private val rawValue: String) {

    /**
     * Throws NullPointerException when cursorC + 53 is odd, so whether the call succeeds depends
     * on the shared counters and not on this instance.
     */
    fun getValue(): String {
        val i = cursorC + 53
        cursorA = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
        return rawValue
    }

    /**
     * Fails like getValue when cursorC + 117 is odd. Otherwise it advances cursorC before
     * returning.
     */
    fun getLabel(): String {
        val i = cursorC + 117
        cursorA = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
        cursorC = (cursorA + 73) % 128
        return label
    }

    /**
     * The result depends only on label and rawValue. The counter updates on some paths change no
     * result except the label-mismatch branch, which returns true when cursorC + 107 is odd.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            cursorC = (cursorA + 119) % 128
            return true
        }
        if (other !is Cipher2) {
            return false
        }
        if (label != other.label) {
            val i = cursorC + 107
            cursorA = i % 128
            return i % 2 != 0
        }
        if (rawValue != other.rawValue) {
            cursorA = (cursorC + 79) % 128
            return false
        }
        return true
    }

    /**
     * Two formulas are chosen by the parity of cursorA + 105, so equal objects do not always hash
     * alike across calls.
     */
    override fun hashCode(): Int {
        val i = cursorA + 105
        cursorC = i % 128
        return if (i % 2 == 0) {
            // Kotlin reads this as (label.hashCode() + 73) shl rawValue.hashCode(). Only the low
            // five bits of the shift count are used.
            label.hashCode() + 73 shl rawValue.hashCode()
        } else {
            label.hashCode() * 31 + rawValue.hashCode()
        }
    }

    /**
     * The two decoded pieces go around label and rawValue. The closing ')' is appended literally.
     */
    override fun toString(): String {
        return StringBuilder().apply {
            // Color.blue(0) is 0, so 22 characters are kept from the 24 that 12 words produce.
            append(decrypt(intArrayOf(-794522288, -1344652006, -1072765074, -452530534, 1851334766, 2130205297, -1411618035, 1482230779, 1023517807, -1536897781, 2134392019, -1610066790), Color.blue(0) + 22).intern())
            append(label)
            // Scroll friction is positive, so compareTo gives 1 and 10 of the 12 characters are
            // kept.
            append(decrypt(intArrayOf(-1108206998, 601089295, -1865750031, 991041152, -2047110418, -1656168583), 11 - ViewConfiguration.getScrollFriction().compareTo(0.0f)).intern())
            append(rawValue)
            append(')')
        }.toString().also {
            val i = cursorC + 77
            cursorA = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    /**
     * The counters are shared by every instance and mutated without synchronisation.
     */
    companion object {
        // Counters mixed into the control flow.
        private var cursorA = 0
        private var cursorB = 1
        private var cursorC = 1
        private var cursorD = 0
        private var decryptCursorA = 0
        private var decryptCursorB = 1
        private var keyTable: IntArray? = null

        init {
            // The key table must be set before any decrypt call. decrypt dereferences it with !!.
            initTable()
            cursorD = (cursorB + 95) % 128
        }

        // Decodes packed words into a string, using reflectively resolved round functions.
        private fun decrypt(words: IntArray, outLength: Int): String {
            // Each pair of input ints yields four chars, so result holds words.size * 2 chars.
            // outLength must not exceed that.
            val block = AesUtil()
            val buffer = CharArray(4)
            val result = CharArray(words.size * 2)

            var keys = keyTable
            if (keys != null) {
                val keysLength = keys.size
                val temp = IntArray(keysLength)
                for (offset in 0 until keysLength) {
                    temp[offset] = try {
                        // The Method is looked up by id and built only when the cache has none.
                        // The argument expressions evaluate to fixed values on a normal device.
                        var method = ReflectionCache.getMethod(1918888904)
                        if (method == null) {
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val threadTimeMillis = SystemClock.currentThreadTimeMillis()
                            method = ReflectionCache.createMethod(
                                uptimeMillis.compareTo(0L) - 1,
                                (16517 - threadTimeMillis.compareTo(-1L)).toChar(),
                                View.resolveSize(0, 0) + 33,
                                -75719667,
                                false,
                                "s",
                                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                            )
                        }
                        (method as Method).invoke(null, keys[offset]) as Int
                    } catch (t: Throwable) {
                        // Reflection wraps thrown exceptions in InvocationTargetException. This
                        // rethrows the inner cause so callers see the original exception.
                        throw t.cause ?: t
                    }
                }
                // The round keys are transformed element by element. The original keyTable is left
                // untouched.
                keys = temp
            }
            val length = keys!!.size
            val mirrored = IntArray(length)

            var reversed = keyTable
            if (reversed != null) {
                val n = reversed.size
                val decoded = IntArray(n)
                decryptCursorB = (decryptCursorA + 25) % 128
                for (k in 0 until n) {
                    decoded[k] = try {
                        var method = ReflectionCache.getMethod(1918888904)
                        if (method == null) {
                            val maxVolume = AudioTrack.getMaxVolume()
                            method = ReflectionCache.createMethod(
                                maxVolume.compareTo(0.0f) - 1,
                                (16515 - TextUtils.indexOf("", '0', 0, 0)).toChar(),
                                Color.alpha(0) + 33,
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
                reversed = decoded
            }

            // mirrored receives the transformed keys. The table has 18 entries: 16 round keys plus
            // two output whitening keys.
            System.arraycopy(reversed, 0, mirrored, 0, length)
            block.columnB = 0
            // The loop ends only when block.columnB reaches words.size. The index is advanced by
            // the reflective "p" call at the end of each pass, not here.
            while (true) {
                val position = block.columnB
                if (position >= words.size) {
                    break
                }
                val word = words[position]
                // Each int is split into its high and low 16-bit halves. For example, 0x00010002
                // gives chars 0x0001 and 0x0002, and line 171 rebuilds 0x00010002.
                buffer[0] = (word shr 16).toChar()
                buffer[1] = word.toChar()
                buffer[2] = (words[position + 1] shr 16).toChar()
                buffer[3] = words[position + 1].toChar()
                block.left = (buffer[0].code shl 16) + buffer[1].code
                block.columnA = (buffer[2].code shl 16) + buffer[3].code

                // The key order is reversed before the rounds and restored afterwards, so every
                // block starts from the same order.
                AesUtil.reverse(mirrored)
                // Sixteen rounds are run. Each one XORs a round key into the left half, mixes it
                // through the "t" function, and swaps the halves.
                for (l in 0 until 16) {
                    decryptCursorA = (decryptCursorB + 55) % 128
                    block.left = block.left xor mirrored[l]
                    val o = AesUtil.transformWord(block.left)
                    val next = try {
                        var method = ReflectionCache.getMethod(1375784599)
                        if (method == null) {
                            val start = TextUtils.lastIndexOf("", '0', 0, 0) + 1
                            val uptimeMillis = SystemClock.uptimeMillis()
                            method = ReflectionCache.createMethod(
                                start,
                                (uptimeMillis.compareTo(0L) + 16515).toChar(),
                                33 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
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
                }

                val t = block.left
                val u = block.columnA
                // After the last swap, keys 16 and 17 are XORed into the halves crosswise. The
                // output then lists w before v.
                val v = t xor mirrored[16]
                block.columnA = v
                val w = u xor mirrored[17]
                block.left = w
                // ushr keeps the sign bit out of the high char, so each char carries exactly 16
                // bits.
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

                try {
                    var method = ReflectionCache.getMethod(-1471107361)
                    if (method == null) {
                        method = ReflectionCache.createMethod(
                            ViewConfiguration.getScrollBarSize() shr 8,
                            (TextUtils.indexOf("", '0', 0) + 16517).toChar(),
                            -16777183 - Color.rgb(0, 0, 0),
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

            // The trailing chars beyond outLength are dropped. outLength greater than words.size *
            // 2 throws StringIndexOutOfBoundsException.
            return String(result, 0, outLength)
        }

        @JvmStatic
        fun initTable() {
            keyTable = intArrayOf(5876433, 1822940478, -682929107, 6048930, 75391607, -1025271563, -86129389, 1791227124, 563085081, 1661122594, -1715418230, 1263015446, -500841378, 1399811728, 844834188, -1582638465, 1182651984, -1302945178)
        }
    }
}
