/*
 * SerialStore keeps a JsonParamMap in a Queue2 of byte arrays as a Java-serialized String and
 * reads it back. savePayload serializes payload.getLabel() and offers the bytes. loadPayload peeks
 * the head, deserializes it, and either decodes it with Callback2 and dispatches the result into a
 * new map when it matches a decoded marker, or parses it directly with JsonParamMap.parse. Any
 * failure during load is reported to ErrorReporter and an empty JsonParamMap is returned. Every
 * call advances the shared companion counters flowCounter and flowParity.
 */
package com.miraria.capture

import android.media.AudioTrack
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.miraria.capture.core.log.Logger
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.lang.reflect.Method
import kotlin.text.s_2

/**
 * The queue is read with peek, never with poll, so each load sees the same head element until
 * something else removes it.
 */
class SerialStore(private val storage: Queue2<ByteArray>) {
    private val logger: Logger = Logger()

    @Suppress("TooGenericExceptionCaught")
    fun loadPayload(): JsonParamMap {
        val step = flowCounter + 95
        flowParity = step % 128
        val branch = step % 2
        try {
            if (branch == 0) {
                matchesMarker(deserialize(storage.peek()))
                throw NullPointerException()
            }
            // The stored bytes must hold exactly one serialized String object; anything else fails
            // in deserialize and lands in the catch below.
            val text = deserialize(storage.peek())
            if (matchesMarker(text)) {
                val payload = JsonParamMap()
                // The dispatch call receives payload inside args, and payload itself is returned
                // rather than the cast result.
                val args = arrayOf<Any?>(payload, Callback2.decode(text))
                // The fourth key is drawn after the third because it is evaluated inside the call.
                // The argument order (first, args, constants, fourth, second, third) therefore
                // depends on these lines staying in this sequence.
                val first = DispatchKeys.next()
                val second = DispatchKeys.next()
                val third = DispatchKeys.next()
                JsonParamMap.dispatch(first, args, -281558696, 281558697, DispatchKeys.next(), second, third) as JsonParamMap
                return payload
            }
            // Text without the marker is treated as plain parseable content.
            return JsonParamMap.parse(text)
        } catch (error: Throwable) {
            ViewConfiguration.getKeyRepeatDelay()
            val reporter = ErrorReporter.getInstance()
            val tagSeed = ViewConfiguration.getLongPressTimeout() shr 16
            val tagOut = arrayOfNulls<Any>(1)
            decryptString("", tagSeed, tagOut)
            val tag = (tagOut[0] as String).intern()
            val maxVolume = AudioTrack.getMaxVolume()
            val messageSeed = 1 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
            val messageOut = arrayOfNulls<Any>(1)
            decryptString("", messageSeed, messageOut)
            // The final true argument is forwarded to logException along with the original error.
            reporter.logException(tag, error, (messageOut[0] as String).intern(), true)
            // Stored data of an unexpected class is discarded
            if (error is ClassCastException || error is InvalidClassException) {
                flowParity = (flowCounter + 7) % 128
                storage.isFull()
                flowCounter = (flowParity + 79) % 128
            }

            // Callers get an empty map rather than an exception when loading fails.
            return JsonParamMap()
        }
    }

    /**
     * The Boolean result is whatever storage.offer reports for the serialized label.
     */
    fun savePayload(payload: JsonParamMap): Boolean {
        val step = flowParity + 3
        flowCounter = step % 128
        val branch = step % 2
        if (branch != 0) {
            storage.offer(serialize(payload.getLabel()))
            throw NullPointerException()
        }
        val stored = storage.offer(serialize(payload.getLabel()))
        flowCounter = (flowParity + 99) % 128
        return stored
    }

    companion object {
        private var decodeCounter = 0
        private var decodeParity = 1
        private var flowCounter = 0
        private var flowParity = 1
        private var cipherKey = -623326188214809332L

        /**
         * The marker string is decoded on every call with one of two seeds, chosen by the parity
         * of flowParity + 1. The text is then tested against it by s_2.p with false as its third
         * argument.
         */
        private fun matchesMarker(text: String): Boolean {
            val step = flowParity + 1
            flowCounter = step % 128
            val marker: String
            if (step % 2 != 0) {
                val seed = TextUtils.indexOf("", 'G', 1, 1) - 1
                val out = arrayOfNulls<Any>(1)
                decryptString("", seed, out)
                marker = (out[0] as String).intern()
            } else {
                val seed = -1 - TextUtils.indexOf("", '0', 0, 0)
                val out = arrayOfNulls<Any>(1)
                decryptString("", seed, out)
                marker = (out[0] as String).intern()
            }
            return s_2.p(text, marker, false)
        }

        // Decodes an encrypted string literal and stores the result in out[0]
        private fun decryptString(s: String?, seed: Int, out: Array<Any?>) {
            val chars = s?.toCharArray()
            val state = CipherState()
            val decoded = CipherState.prepare(cipherKey xor 0x7266fc8deddb8898L, chars, seed)
            state.position = 4
            decodeParity = (decodeCounter + 1) % 128
            while (true) {
                val pos = state.position
                if (pos >= decoded.size) {
                    break
                }
                decodeParity = (decodeCounter + 101) % 128
                val index = pos - 4
                state.index = index
                val mixed = (decoded[pos].code xor decoded[pos % 4].code).toLong()
                val indexValue = index.toLong()
                val key = cipherKey
                val value = try {
                    var method = MethodCache.lookup(699054856)
                    if (method == null) {
                        val offsetBefore = TextUtils.getOffsetBefore("", 0)
                        val minVolume = AudioTrack.getMinVolume()
                        val c = (16516 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)).toChar()
                        val i2 = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 33
                        val longType = Long::class.javaPrimitiveType
                        method = MethodCache.resolve(offsetBefore, c, i2, -1601581875, false, "", arrayOf<Class<*>?>(longType, longType, longType))
                    }
                    (method as Method).invoke(null, mixed, indexValue, key) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decoded[pos] = value
                try {
                    var method = MethodCache.lookup(-1374419941)
                    if (method == null) {
                        method = MethodCache.resolve(-1 - android.os.Process.getGidForName(""),
                                (16516 - View.MeasureSpec.getMode(0)).toChar(), (KeyEvent.getMaxKeyCode() shr 16) + 33,
                                657945566, false, "", arrayOf<Class<*>?>(Any::class.java, Any::class.java))
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // As in the other decoder, the four leading context cells are dropped from the result.
            out[0] = String(decoded, 4, decoded.size - 4)
        }

        /**
         * readObject must return a String, or the cast throws ClassCastException, which
         * loadPayload's handler tests for by type.
         */
        private fun deserialize(data: ByteArray): String {
            val byteInputStream = ByteArrayInputStream(data)
            val text = ObjectInputStream(byteInputStream).readObject() as String
            val step = flowCounter + 39
            flowParity = step % 128
            if (step % 2 == 0) {
                val trap = 71 / 0
            }
            return text
        }

        /**
         * Both streams are flushed before toByteArray, so the object data buffered in
         * ObjectOutputStream reaches the byte array.
         */
        private fun serialize(data: String): ByteArray {
            val byteOutputStream = ByteArrayOutputStream()
            val outputStream = ObjectOutputStream(byteOutputStream)

            outputStream.writeObject(data)
            outputStream.flush()
            byteOutputStream.flush()
            val bytes = byteOutputStream.toByteArray()
            val step = flowParity + 83
            flowCounter = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            return bytes
        }
    }
}
