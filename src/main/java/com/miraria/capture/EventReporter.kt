/*
 * EventReporter is a BaseBinder built from a TokenRequest over the context's store, the context
 * itself, and an interned string that the companion's decryptString produces at construction time.
 * setEventListener hands the listener to registerListener. onAttach refreshes the model, logs a
 * decoded tag and message through ErrorReporter, and only then runs the superclass attach. Every
 * method reads and rewrites the companion counters flowCounter and flowParity modulo 128, and
 * branches on the parity of a step derived from them.
 */
package com.miraria.capture

import android.graphics.Color
import android.graphics.PointF
import android.util.TypedValue
import android.view.ViewConfiguration
import java.lang.reflect.Method

/**
 * The third superclass argument is decoded before the instance exists, with a seed taken from the
 * tap timeout shifted right by 16, plus 1.
 */
class EventReporter constructor(context: EventContext) : BaseBinder(
    TokenRequest(context.getStore()), context,
    (arrayOfNulls<Any>(1).also { decryptString("", (ViewConfiguration.getTapTimeout() shr 16) + 1, it) }[0] as String).intern()
    ) {

    // Worked trace with flowParity at 1: step is 58, flowCounter becomes 58 and branch is 0;
    // registerListener runs before the branch is tested.
    fun setEventListener(listener: ManagerEventsListener.IManagerEventsListener) {
        val step = flowParity + 57
        flowCounter = step % 128
        val branch = step % 2
        registerListener(listener)
        if (branch != 0) {
            throw NullPointerException()
        }
    }

    // The order matters: model.refresh runs first, the log entry follows, and super.onAttach comes
    // last, so the superclass sees a refreshed model.
    override fun onAttach() {
        flowCounter = (flowParity + 107) % 128
        model.refresh()
        val reporter = ErrorReporter.getInstance()
        val complexToFloat = TypedValue.complexToFloat(0)
        // tagSeed is 1 minus the sign of complexToFloat(0), where the sign is mapped to 1, 0 or
        // -1.
        val tagSeed = 1 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
        val tagOut = arrayOfNulls<Any>(1)
        decryptString("", tagSeed, tagOut)
        val tag = (tagOut[0] as String).intern()
        // The length of the zero vector is 0, so the sign term is 0 and messageSeed is 1.
        val length = PointF.length(0.0f, 0.0f)
        val messageSeed = (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 1
        val messageOut = arrayOfNulls<Any>(1)
        decryptString("", messageSeed, messageOut)
        reporter.log(tag, (messageOut[0] as String).intern())
        super.onAttach()
        val step = flowCounter + 47
        flowParity = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
    }

    // All mutable state lives in the companion, so every EventReporter instance and every call
    // reads and advances the same counters and key.
    companion object {
        private var decodeCounter = 0
        private var decodeParity = 1
        /**
         * cipherKey is XORed with a fixed constant before it seeds CipherState.prepare. The
         * unmodified value is passed to the per-character method.
         */
        private var cipherKey = 4132107238900440345L
        private var flowParity = 1
        private var flowCounter = 0

        // Decodes an encrypted string literal and stores the result in out[0]
        private fun decryptString(s: String?, seed: Int, out: Array<Any?>) {
            val step = decodeCounter + 63
            decodeParity = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            // A null input passes a null char array into prepare instead of failing here.
            val chars: CharArray?
            if (s != null) {
                chars = s.toCharArray()
                decodeParity = (decodeCounter + 103) % 128
            } else {
                chars = null
            }
            val state = CipherState()
            val decoded = CipherState.prepare(cipherKey xor 0x7266fc8deddb8898L, chars, seed)
            // Decoding starts past the four context cells, and index counts from 0 at that point.
            state.position = 4
            // Nothing in this loop body increments position itself. Only the second reflected
            // call, which receives the state twice, can move it forward, so termination depends on
            // that call.
            while (true) {
                val pos = state.position
                if (pos >= decoded.size) {
                    break
                }
                decodeCounter = (decodeParity + 55) % 128
                val index = pos - 4
                state.index = index
                // For example, if decoded[5] has code 0x41 and decoded[1] has code 0x20, mixed is
                // 0x61, and it is passed together with index 1 and cipherKey.
                val mixed = (decoded[pos].code xor decoded[pos % 4].code).toLong()
                val indexValue = index.toLong()
                val key = cipherKey
                val value = try {
                    // The method is looked up by a numeric id and is resolved and cached only on a
                    // miss. Later characters reuse the cached Method.
                    var method = MethodCache.lookup(699054856)
                    if (method == null) {
                        val i3 = ViewConfiguration.getDoubleTapTimeout() shr 16
                        val c = ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 16516).toChar()
                        val i4 = 33 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                        val longType = Long::class.javaPrimitiveType
                        method = MethodCache.resolve(i3, c, i4, -1601581875, false, "", arrayOf<Class<*>?>(longType, longType, longType))
                    }
                    (method as Method).invoke(null, mixed, indexValue, key) as Char
                } catch (e: Throwable) {
                    // Unwrapping the cause lets the callee's own exception propagate instead of
                    // the reflection wrapper. A failed cast is rethrown as is.
                    throw e.cause ?: e
                }
                decoded[pos] = value
                try {
                    var method = MethodCache.lookup(-1374419941)
                    if (method == null) {
                        method = MethodCache.resolve(ViewConfiguration.getScrollDefaultDelay() shr 16,
                                (16516 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toChar(),
                                33 - Color.blue(0), 657945566, false, "", arrayOf<Class<*>?>(Any::class.java, Any::class.java))
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the decoded cells after the four context cells make up the result.
            out[0] = String(decoded, 4, decoded.size - 4)
        }
    }
}
