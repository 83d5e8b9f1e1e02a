/*
 * UrlValue is a SettingValue wrapping a URL string. It has equality and hashing on that string,
 * and a toString made of a decoded prefix, the url and a closing parenthesis. Members update the
 * shared companion counters flowCounter and flowParity modulo 128. Its decryptString uses a
 * different scheme from the other decoders. Each character is shifted by an offset and mapped
 * through a reflected method with cipherKey, the array is optionally rotated left by rotation, and
 * it is optionally reversed.
 */
package com.miraria.capture

import android.graphics.Color
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method

class UrlValue(private val url: String) : SettingValue() {

    override fun equals(other: Any?): Boolean {
        var counter = flowParity
        flowCounter = (counter + 37) % 128
        // Identity is checked first, and two UrlValue objects are equal exactly when their url
        // strings are equal.
        if (this === other) {
            return true
        }
        if (other is UrlValue) {
            return url == other.url
        }
        counter += 103
        flowCounter = counter % 128
        return counter % 2 != 0
    }

    /**
     * The url is captured before the counters are advanced and returned unchanged.
     */
    fun getUrl(): String {
        val step = (flowParity + 115) % 128
        flowCounter = step
        val value = url
        val next = step + 79
        flowParity = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return value
    }

    /**
     * The hash comes only from url, consistent with equals comparing only url.
     */
    override fun hashCode(): Int {
        val step = flowCounter + 71
        flowParity = step % 128
        val hash: Int
        if (step % 2 == 0) {
            hash = url.hashCode()
            val trap = 93 / 0
        } else {
            hash = url.hashCode()
        }
        return hash
    }

    override fun toString(): String {
        val builder = StringBuilder()
        // With a zero measure spec, getDefaultSize returns its size argument 0, so length is 15;
        // alpha of 0 is 0, so offset is 158.
        val length = 15 - View.getDefaultSize(0, 0)
        val offset = 158 - Color.alpha(0)
        val rotation = 12 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
        val out = arrayOfNulls<Any>(1)
        // reverse is false, so the prefix is only shifted, mapped and possibly rotated.
        decryptString("", length, false, offset, rotation, out)
        val text = builder.append((out[0] as String).intern()).append(url).append(')').toString()
        val step = flowCounter + 17
        flowParity = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return text
    }

    companion object {
        private var decodeCounter = 0
        private var decodeParity = 1
        private var flowCounter = 0
        private var cipherKey = -982813471
        private var flowParity = 1

        // Decodes an encrypted string literal (shift, rotation, optional reversal) into out[0]
        private fun decryptString(s: String?, length: Int, reverse: Boolean, offset: Int, rotation: Int, out: Array<Any?>) {
            val step = decodeCounter + 21
            decodeParity = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            val chars = s?.toCharArray()
            val state = ShiftCipherState()
            var result = CharArray(length)
            state.position = 0
            while (true) {
                val pos = state.position
                if (pos >= length) {
                    break
                }
                // The current character is stored in the state, where the reflected state method
                // can see it.
                state.current = chars!![pos]
                // For example, with offset 158 a character of code 10 becomes code 168 before the
                // key mapping.
                val shifted = (offset + state.current.code).toChar()
                result[pos] = shifted
                val key = cipherKey
                val value = try {
                    var method = MethodCache.lookup(1093107797)
                    if (method == null) {
                        val i3 = ViewConfiguration.getLongPressTimeout() shr 16
                        val c1 = ((ViewConfiguration.getTapTimeout() shr 16) + 16516).toChar()
                        val i4 = 33 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                        val intType = Int::class.javaPrimitiveType
                        method = MethodCache.resolve(i3, c1, i4, -939198576, false, "", arrayOf<Class<*>?>(intType, intType))
                    }
                    (method as Method).invoke(null, shifted.code, key) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The shifted value written just above is replaced by the key-mapped character.
                result[pos] = value
                // Only this call can advance state.position, so the loop ends only once it moves
                // position to length.
                try {
                    var method = MethodCache.lookup(-1798066663)
                    if (method == null) {
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        method = MethodCache.resolve(1 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1),
                                (16516 - TextUtils.getOffsetAfter("", 0)).toChar(), TextUtils.indexOf("", '0', 0, 0) + 34,
                                502323676, false, "", arrayOf<Class<*>?>(Any::class.java, Any::class.java))
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The rotation reads from a copy so source cells are not overwritten mid-move. For
            // example, "abcde" with rotation 2 becomes "cdeab", because cells 2..4 move to the
            // front and cells 0..1 to the end. rotation must not exceed length, or arraycopy
            // throws.
            if (rotation > 0) {
                state.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                val tail = state.rotation
                System.arraycopy(copy, 0, result, length - tail, tail)
                val head = state.rotation
                System.arraycopy(copy, head, result, 0, length - head)
            }
            if (reverse) {
                val reverseStep = decodeParity + 25
                decodeCounter = reverseStep % 128
                val reversed: CharArray
                if (reverseStep % 2 != 0) {
                    reversed = CharArray(length)
                    state.position = 1
                } else {
                    reversed = CharArray(length)
                    state.position = 0
                }
                while (true) {
                    val pos = state.position
                    if (pos >= length) {
                        // The reversed array replaces result only once position reaches length.
                        result = reversed
                        break
                    }
                    decodeCounter = (decodeParity + 119) % 128
                    // Each output cell takes its mirror from the end, so for length 5 cell 1
                    // receives result[3].
                    reversed[pos] = result[length - pos - 1]
                    try {
                        var method = MethodCache.lookup(-1798066663)
                        if (method == null) {
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            method = MethodCache.resolve((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 1,
                                    (AndroidCharacter.getMirror('0').code + 16468).toChar(), Color.red(0) + 33,
                                    502323676, false, "", arrayOf<Class<*>?>(Any::class.java, Any::class.java))
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            // The output string has exactly length characters.
            out[0] = String(result)
        }
    }
}
