/*
 * Holds a named configuration with two boolean flags and an integer level, compares and hashes it
 * by all four fields, and renders it as text whose field labels are built at runtime. toString
 * calls decode once per field, each time with a one-element array that decode fills with a label,
 * then interns that label and appends the field's value. decode maps each character through a
 * method fetched from ReflectCache, can rotate and reverse the buffer, and writes the final String
 * into out[0]. seedKey lives in the companion, so every decode call shares it.
 */
package com.miraria.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * name, enabled and flagged are private and readable only through nameText, isActive and
 * isFlagged; level is public.
 */
class CaptureConfig(
    private val name: String,
    private val enabled: Boolean,
    private val flagged: Boolean,
    val level: Int
) {
    val isActive: Boolean get() = enabled

    val isFlagged: Boolean get() = flagged

    fun nameText(): String = name

    /**
     * Equality covers every constructor field, matching the fields hashCode folds in, so equal
     * instances always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CaptureConfig) return false
        return name == other.name && enabled == other.enabled &&
                flagged == other.flagged && level == other.level
    }

    /**
     * Folds the fields in equals order with multiplier 31, booleans as 1 or 0, and lets Int
     * overflow wrap; e.g. name hash 0, enabled true, flagged false, level 2 gives
     * ((0*31+1)*31+0)*31+2 = 963.
     */
    override fun hashCode(): Int =
        (((name.hashCode() * 31 + (if (enabled) 1 else 0)) * 31 + (if (flagged) 1 else 0)) * 31 + level)

    override fun toString(): String {
        val builder = StringBuilder()
        // decode returns nothing, so each label comes back through this single slot; the String
        // cast below fails unless decode filled slot 0.
        val nameLabel = arrayOfNulls<Any>(1)
        decode(
            "",
            27 - Color.alpha(0), true, Drawable.resolveOpacity(0, 0) + 152,
            -TextUtils.lastIndexOf("", '0'), nameLabel
        )
        builder.append((nameLabel[0] as String).intern()).append(name)
        val enabledLabel = arrayOfNulls<Any>(1)
        decode(
            "", 12 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24), true,
            141 - Process.getElapsedCpuTime().compareTo(0L), 3 - Drawable.resolveOpacity(0, 0), enabledLabel
        )
        builder.append((enabledLabel[0] as String).intern()).append(enabled)
        val flaggedLabel = arrayOfNulls<Any>(1)
        decode(
            "", TextUtils.indexOf("", "", 0) + 14, false, 141 - View.resolveSize(0, 0),
            ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 3, flaggedLabel
        )
        builder.append((flaggedLabel[0] as String).intern()).append(flagged)
        val levelLabel = arrayOfNulls<Any>(1)
        decode(
            "", TextUtils.indexOf("", '0') + 10, true,
            SystemClock.elapsedRealtimeNanos().compareTo(0L) + 136, Color.red(0) + 9, levelLabel
        )
        return builder.append((levelLabel[0] as String).intern()).append(level).append(')').toString()
    }

    companion object {
        /**
         * Passed as the second argument to the mixer for every character; being a var in the
         * companion, it is shared by all instances.
         */
        private var seedKey: Int = -982813550

        // Decodes an obfuscated string and stores the result in out[0].
        private fun decode(s: String, length: Int, reverse: Boolean, offset: Int, rotation: Int, out: Array<Any?>) {
            val chars = s.toCharArray()
            val state = CipherState()
            // The output buffer is sized by length, not by the size of s.
            var result = CharArray(length)
            state.index = 0
            // The loop body never increments state.index itself, so it ends only if the advance
            // method invoked below changes it.
            while (state.index < length) {
                val idx = state.index
                state.current = chars[idx]
                // Each output character is first the input code plus offset, then replaced by the
                // mixer's result for that value and seedKey.
                result[idx] = (offset + state.current.code).toChar()
                try {
                    // The method is looked up in ReflectCache by key first and resolved only when
                    // that lookup returns null.
                    var mixer = ReflectCache.cached(1093107797)
                    if (mixer == null) {
                        mixer = ReflectCache.resolve(
                            TextUtils.indexOf("", "", 0, 0),
                            ((ViewConfiguration.getFadingEdgeLength() shr 16) + 16516).toChar(),
                            View.MeasureSpec.getSize(0) + 33, -939198576, false, "",
                            arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE)
                        )
                    }
                    result[idx] = (mixer as Method).invoke(null, result[idx].code, seedKey) as Char
                } catch (e: Throwable) {
                    // Unwraps the reflective wrapper so callers see the exception thrown inside
                    // the invoked method itself.
                    throw e.cause ?: e
                }
                try {
                    var advance = ReflectCache.cached(-1798066663)
                    if (advance == null) {
                        advance = ReflectCache.resolve(
                            -1 - TextUtils.indexOf("", '0'), (16516 - View.resolveSize(0, 0)).toChar(),
                            (ViewConfiguration.getKeyRepeatDelay() shr 16) + 33, 502323676, false, "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (advance as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Rotates left by rotation: with length 5 and shift 2, "abcde" becomes "cdeab"; a
            // rotation above length makes arraycopy throw.
            if (rotation > 0) {
                state.shift = rotation
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                System.arraycopy(copy, 0, result, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, result, 0, length - state.shift)
            }
            if (reverse) {
                val reversed = CharArray(length)
                // The index is reset because the same state and advance method drive this second
                // pass.
                state.index = 0
                while (state.index < length) {
                    val idx = state.index
                    reversed[idx] = result[length - idx - 1]
                    try {
                        var advance = ReflectCache.cached(-1798066663)
                        if (advance == null) {
                            advance = ReflectCache.resolve(
                                TextUtils.indexOf("", '0') + 1,
                                (16515 - ImageFormat.getBitsPerPixel(0)).toChar(),
                                33 - KeyEvent.getDeadChar(0, 0), 502323676, false, "",
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (advance as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                result = reversed
            }
            // The only write to out; it runs after the optional rotation and reversal, so both are
            // reflected in the stored String.
            out[0] = String(result)
        }
    }
}
