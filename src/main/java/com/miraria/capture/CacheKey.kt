package com.miraria.capture

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 *
 * A key made of an integer level, a text and a flag.
 *
 * @property level
 *    The integer part of the key.
 *
 * @property text
 *    The text part of the key.
 *
 * @property flag
 *    The flag part of the key.
 *
 */
class CacheKey(private val level: Int, private val text: CharSequence, private val flag: Boolean) {
    companion object {
        private var decodeIndex = 0
        private var decodeCounter = 1
        private var decodeBase = -1645572518
        private var callCounter = 1
        private var decodeSeed = 636701001
        private var decodeShift = -993780143
        private var decodeShorts: ShortArray? = null
        private var callIndex = 0
        private var decodeBytes: ByteArray? = byteArrayOf()

        /**
         * Decodes an encoded string through reflectively loaded helpers and stores it in out[0].
         */
        private fun decode(offset: Int, delta: Short, seed: Int, lengthKey: Int, mask: Byte, out: Array<Any?>) {
            val buffer = DecodeBuffer()
            val builder = StringBuilder()
            val base = decodeBase
            var count: Int = try {
                var method = MethodCache.lookup(205604116)
                if (method == null) {
                    method = MethodCache.resolve(
                        ViewConfiguration.getDoubleTapTimeout() shr 16,
                        (AndroidCharacter.getMirror('0').code + 16468).toChar(),
                        33 - (ViewConfiguration.getScrollBarSize() shr 8),
                        -2057162031, false, "",
                        arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE)
                    )
                }
                (method as Method).invoke(null, lengthKey, base) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // A count of -1 means the length is read from the byte or short table
            val usesBytes = count == -1
            if (usesBytes) {
                var bytes = decodeBytes
                if (bytes != null) {
                    val length = bytes.size
                    val decoded = ByteArray(length)
                    for (index in 0 until length) {
                        val value = bytes[index]
                        decoded[index] = try {
                            var method = MethodCache.lookup(1918590994)
                            if (method == null) {
                                method = MethodCache.resolve(
                                    KeyEvent.getMaxKeyCode() shr 16,
                                    (16517 - Process.getElapsedCpuTime().compareTo(0L)).toChar(),
                                    33 - (ViewConfiguration.getScrollBarSize() shr 8),
                                    -76015657, false, "",
                                    arrayOf<Class<*>>(Integer.TYPE)
                                )
                            }
                            (method as Method).invoke(null, value.toInt()) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    bytes = decoded
                }
                if (bytes != null) {
                    val step = decodeIndex + 95
                    decodeCounter = step % 128
                    val value: Byte
                    val addend: Long
                    if (step % 2 == 0) {
                        val source = decodeBytes
                        val shift = decodeShift
                        val index = try {
                            var method = MethodCache.lookup(205604116)
                            if (method == null) {
                                method = MethodCache.resolve(
                                    ExpandableListView.getPackedPositionType(0L),
                                    (Color.alpha(0) + 16516).toChar(),
                                    33 - TextUtils.indexOf("", "", 0),
                                    -2057162031, false, "",
                                    arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE)
                                )
                            }
                            (method as Method).invoke(null, offset, shift) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        value = (source!![index].toLong() and 0x694e104d9dea8e7fL).toInt().toByte()
                        addend = decodeBase.toLong() or 0x694e104d9dea8e7fL
                    } else {
                        val source = decodeBytes
                        val shift = decodeShift
                        val index = try {
                            var method = MethodCache.lookup(205604116)
                            if (method == null) {
                                val cpuSign = Process.getElapsedCpuTime().compareTo(0L) - 1
                                val minVolume = AudioTrack.getMinVolume()
                                method = MethodCache.resolve(
                                    cpuSign,
                                    (16516 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)).toChar(),
                                    TextUtils.indexOf("", '0', 0) + 34,
                                    -2057162031, false, "",
                                    arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE)
                                )
                            }
                            (method as Method).invoke(null, offset, shift) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        value = (source!![index].toLong() xor 0x694e104d9dea8e7fL).toInt().toByte()
                        addend = decodeBase.toLong() xor 0x694e104d9dea8e7fL
                    }
                    count = (value + addend.toInt()).toByte().toInt()
                    decodeCounter = (decodeIndex + 103) % 128
                } else {
                    count = ((decodeShorts!![offset + (decodeShift.toLong() xor 0x694e104d9dea8e7fL).toInt()].toLong()
                            xor 0x694e104d9dea8e7fL).toInt().toShort()
                            + (decodeBase.toLong() xor 0x694e104d9dea8e7fL).toInt()).toShort().toInt()
                }
            }
            if (count > 0) {
                val start = offset + count - 2 + (decodeShift.toLong() xor 0x694e104d9dea8e7fL).toInt()
                val extra: Int
                if (usesBytes) {
                    val step = decodeIndex + 71
                    decodeCounter = step % 128
                    extra = if (step % 2 != 0) 1 else 0
                } else {
                    extra = 0
                }
                buffer.blockIndex = start + extra
                val salt = decodeSeed
                val appended: Any? = try {
                    var method = MethodCache.lookup(1477309680)
                    if (method == null) {
                        method = MethodCache.resolve(
                            ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) - 1,
                            (TextUtils.getOffsetBefore("", 0) + 16516).toChar(),
                            MotionEvent.axisFromString("") + 34,
                            -785480907, false, "",
                            arrayOf<Class<*>>(Any::class.java, Integer.TYPE, Integer.TYPE, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, buffer, seed, salt, builder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (appended as StringBuilder).append(buffer.leftChar)
                buffer.previousChar = buffer.leftChar
                var bytes = decodeBytes
                if (bytes != null) {
                    decodeIndex = (decodeCounter + 95) % 128
                    val length = bytes.size
                    val decoded = ByteArray(length)
                    for (index in 0 until length) {
                        decoded[index] = (bytes[index].toLong() xor 0x694e104d9dea8e7fL).toInt().toByte()
                    }
                    bytes = decoded
                }
                val hasBytes = bytes != null
                buffer.wordIndex = 1
                while (buffer.wordIndex < count) {
                    if (hasBytes) {
                        val step = decodeCounter + 27
                        decodeIndex = step % 128
                        val value = (if (step % 2 != 0) decodeBytes!![buffer.blockIndex] / 7588020347713785471L
                        else decodeBytes!![buffer.blockIndex--].toLong() xor 0x694e104d9dea8e7fL).toInt().toByte()
                        buffer.leftChar = (buffer.previousChar.code + ((value + delta).toByte().toInt() xor mask.toInt())).toChar()
                    } else {
                        val value = (decodeShorts!![buffer.blockIndex--].toLong() xor 0x694e104d9dea8e7fL).toInt().toShort()
                        buffer.leftChar = (buffer.previousChar.code + ((value + delta).toShort().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(buffer.leftChar)
                    buffer.previousChar = buffer.leftChar
                    buffer.wordIndex++
                }
            }
            out[0] = builder.toString()
        }
    }

    /**
     *
     * Compares the level, the text and the flag of both keys.
     *
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            callIndex = (callCounter + 3) % 128
            return true
        }
        var otherClass: Class<*>? = null
        if (other != null) {
            val step = callCounter + 27
            callIndex = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            otherClass = other.javaClass
        }
        if (CacheKey::class.java != otherClass) return false
        other as CacheKey
        if (this.level != other.level) return false
        if (this.text != other.text) {
            val step = callCounter + 3
            callIndex = step % 128
            return step % 2 != 0
        }
        return this.flag == other.flag
    }

    /**
     *
     * Returns the [flag] of this [CacheKey].
     *
     * @return
     *    The [flag] of this [CacheKey].
     *
     */
    fun isFlag(): Boolean {
        val index = callIndex
        val value = this.flag
        callCounter = (index + 75) % 128
        return value
    }

    override fun hashCode(): Int {
        val step = callCounter + 7
        callIndex = step % 128
        return if (step % 2 != 0) {
            (level shl 39 shl text.hashCode() shl 44) * (if (flag) 1231 else 1237)
        } else {
            (text.hashCode() + level * 31) * 31 + (if (flag) 1231 else 1237)
        }
    }

    /**
     *
     * Returns the [text] of this [CacheKey].
     *
     */
    fun getText(): CharSequence {
        val counter = callCounter
        val value = this.text
        val step = counter + 9
        callIndex = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return value
    }

    /**
     *
     * Returns a string representation of this [CacheKey].
     *
     * @return
     *    A string representation of this [CacheKey].
     *
     */
    override fun toString(): String {
        val builder = StringBuilder()
        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        val offset = (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) - 1496223790
        val maxVolume = AudioTrack.getMaxVolume()
        val delta = ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 129).toShort()
        val seed = Process.getElapsedCpuTime().compareTo(0L) + 1206270240
        val lengthKey = -37 - SystemClock.uptimeMillis().compareTo(0L)
        val mask = (ViewConfiguration.getKeyRepeatDelay() shr 16).toByte()
        val out = arrayOfNulls<Any>(1)
        decode(offset, delta, seed, lengthKey, mask, out)
        val withLevel = builder.append((out[0] as String).intern()).append(this.level)

        val offset1 = ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) - 1496223769
        val delta1 = (94 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toShort()
        val seed1 = View.resolveSize(0, 0) + 1206270198
        val complexToFloat = TypedValue.complexToFloat(0)
        val lengthKey1 = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) - 38
        val mask1 = (1 - Process.getElapsedCpuTime().compareTo(0L)).toByte()
        val out1 = arrayOfNulls<Any>(1)
        decode(offset1, delta1, seed1, lengthKey1, mask1, out1)
        val withText = withLevel.append((out1[0] as String).intern()).append(this.text as Any)

        val offset2 = TextUtils.getOffsetBefore("", 0) - 1496223754
        val scrollFriction = ViewConfiguration.getScrollFriction()
        val delta2 = (18 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toShort()
        val seed2 = (Process.myPid() shr 22) + 1206270198
        val minVolume = AudioTrack.getMinVolume()
        val lengthKey2 = -38 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
        val mask2 = (-1 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L)).toByte()
        val out2 = arrayOfNulls<Any>(1)
        decode(offset2, delta2, seed2, lengthKey2, mask2, out2)
        val result = withText.append((out2[0] as String).intern()).append(this.flag).append(')').toString()

        val step = callCounter + 115
        callIndex = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }
}
