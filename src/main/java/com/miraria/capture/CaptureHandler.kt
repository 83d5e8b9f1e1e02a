package com.miraria.capture

import android.graphics.Color
import android.graphics.ImageFormat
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

class CaptureHandler : AbstractExtractor<Any>() {
    companion object {
        private val bufferIndex: Int
        private var cursor: Int = 0
        private var nextIndexA: Int = 0
        private var nextIndexB: Int = 1
        private var keyChar: Char = '\u0000'
        private var keyInt: Int = 0
        private var keyLongA: Long = 0L
        private var keyLongB: Long = 0L
        private var lastIndex: Int = 1
        private var baseIndex: Int = 1

        init {
            initConstants()
            SystemClock.elapsedRealtimeNanos()
            ExpandableListView.getPackedPositionType(0L)
            bufferIndex = (baseIndex + 7) % 128
        }

        @JvmStatic
        fun initConstants() {
            keyLongA = -7996500961243453297L
            keyInt = 922986639
            keyChar = '\u4a3a'
            keyLongB = 3800360963427781568L
        }

        @JvmStatic
        private fun decodeLongs(input: String?, flags: Int, params: Array<Any?>) {
            var step = nextIndexA
            nextIndexB = (step + 3) % 128
            val inputChars: CharArray?
            if (input != null) {
                step += 85
                nextIndexB = step % 128
                inputChars = input.toCharArray()
            } else {
                inputChars = null
            }
            val state = LongDecodeState()
            state.seed = flags
            val length = inputChars!!.size
            val encodedValues = LongArray(length)
            state.index = 0
            while (state.index < inputChars.size) {
                val index = state.index
                val current = inputChars[index]
                val longValue: Long
                try {
                    var method = ReflectionCache.get(1148129654)
                    if (method == null) {
                        method = ReflectionCache.resolve(
                            -1 - TextUtils.indexOf("", '0', 0, 0),
                            (16516 - View.resolveSize(0, 0)).toChar(),
                            ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 33,
                            -850630989,
                            false,
                            "",
                            arrayOf<Class<*>>(Int::class.java, Any::class.java, Any::class.java)
                        )
                    }
                    longValue = (method as Method).invoke(null, current.code, state, state) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                encodedValues[index] = longValue xor (keyLongB xor 0xD6A8D53A6153AEF0uL.toLong())
                try {
                    var method = ReflectionCache.get(-1980639986)
                    if (method == null) {
                        method = ReflectionCache.resolve(
                            TextUtils.getOffsetBefore("", 0),
                            (16515 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
                            Color.blue(0) + 33,
                            13804235,
                            false,
                            "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val resultChars = CharArray(length)
            state.index = 0
            while (state.index < inputChars.size) {
                val index = state.index
                resultChars[index] = encodedValues[index].toInt().toChar()
                try {
                    var method = ReflectionCache.get(-1980639986)
                    if (method == null) {
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        method = ReflectionCache.resolve(
                            threadTime.compareTo(-1L) - 1,
                            ((ViewConfiguration.getEdgeSlop() shr 16) + 16516).toChar(),
                            33 - Color.argb(0, 0, 0, 0),
                            13804235,
                            false,
                            "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            params[0] = String(resultChars)
        }

        @JvmStatic
        private fun decryptString(
            input: String?,
            seed: Char,
            key: String?,
            salt: String?,
            orderIndex: Int,
            params: Array<Any?>
        ) {
            val step = nextIndexB + 107
            nextIndexA = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            val orderedChars = salt?.toCharArray()
            val keyChars: CharArray?
            if (key != null) {
                val keyStep = nextIndexA + 19
                nextIndexB = keyStep % 128
                if (keyStep % 2 == 0) {
                    key.toCharArray()
                    throw NullPointerException()
                }
                keyChars = key.toCharArray()
            } else {
                keyChars = null
            }
            val encryptedChars: CharArray?
            if (input != null) {
                val inputStep = nextIndexB + 25
                nextIndexA = inputStep % 128
                if (inputStep % 2 != 0) {
                    encryptedChars = input.toCharArray()
                    @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                    val trap = 57 / 0
                } else {
                    encryptedChars = input.toCharArray()
                }
            } else {
                encryptedChars = null
            }
            val state = DecodeState()
            val orderedLength = orderedChars!!.size
            val decodedChars = CharArray(orderedLength)
            val keyLength = keyChars!!.size
            val saltChars = CharArray(keyLength)
            System.arraycopy(orderedChars, 0, decodedChars, 0, orderedLength)
            System.arraycopy(keyChars, 0, saltChars, 0, keyLength)
            decodedChars[0] = (decodedChars[0].code xor seed.code).toChar()
            saltChars[2] = (saltChars[2].code + orderIndex).toChar()
            val outputLength = encryptedChars!!.size
            val resultChars = CharArray(outputLength)
            state.index = 0
            while (state.index < outputLength) {
                val firstIndex: Int
                val secondIndex: Int
                try {
                    var method = ReflectionCache.get(-410807247)
                    if (method == null) {
                        val nanos = SystemClock.elapsedRealtimeNanos()
                        val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        method = ReflectionCache.resolve(
                            1 - nanos.compareTo(0L),
                            (timeout.compareTo(0L) + 16515).toChar(),
                            33 - TextUtils.indexOf("", "", 0, 0),
                            1856037876,
                            false,
                            "",
                            arrayOf<Class<*>>(Any::class.java)
                        )
                    }
                    firstIndex = (method as Method).invoke(null, state) as Int
                    var secondMethod = ReflectionCache.get(-199456334)
                    if (secondMethod == null) {
                        secondMethod = ReflectionCache.resolve(
                            ExpandableListView.getPackedPositionGroup(0L),
                            (ImageFormat.getBitsPerPixel(0) + 16517).toChar(),
                            33 - View.MeasureSpec.makeMeasureSpec(0, 0),
                            2101345911,
                            false,
                            "",
                            arrayOf<Class<*>>(Any::class.java)
                        )
                    }
                    secondIndex = (secondMethod as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val mixedIndex = decodedChars[state.index % 4].code * 32718
                val firstKeyChar = saltChars[firstIndex]
                try {
                    var method = ReflectionCache.get(350735504)
                    if (method == null) {
                        method = ReflectionCache.resolve(
                            TextUtils.indexOf("", "", 0),
                            (Color.blue(0) + 16516).toChar(),
                            33 - Color.red(0),
                            -1648051371,
                            false,
                            "",
                            arrayOf<Class<*>>(Any::class.java, Int::class.java, Int::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, mixedIndex, firstKeyChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val swapValue = decodedChars[secondIndex].code * 32718
                val swapChar = saltChars[firstIndex]
                val charValue: Char
                try {
                    var method = ReflectionCache.get(633257443)
                    if (method == null) {
                        method = ReflectionCache.resolve(
                            KeyEvent.getMaxKeyCode() shr 16,
                            ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 16516).toChar(),
                            32 - MotionEvent.axisFromString(""),
                            -1398945242,
                            false,
                            "",
                            arrayOf<Class<*>>(Int::class.java, Int::class.java)
                        )
                    }
                    charValue = (method as Method).invoke(null, swapValue, swapChar.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                saltChars[secondIndex] = charValue
                val currentChar = state.currentChar
                decodedChars[secondIndex] = currentChar
                val position = state.index
                resultChars[position] = ((currentChar.code xor encryptedChars[position].code).toLong()
                        xor (keyLongA xor 0x9106B8BE3703A88FuL.toLong())
                        xor (keyInt.toLong() xor 0x9106B8BE3703A88FuL.toLong()).toInt().toLong()
                        xor (keyChar.code.toLong() xor 0x9106B8BE3703A88FuL.toLong()).toInt().toChar().code.toLong())
                    .toInt().toChar()
                state.index = position + 1
            }
            params[0] = String(resultChars)
        }
    }

    override fun dispatch(
        context: Map<Any, Any>,
        parentKeys: List<KeyEntry>,
        value: ValueSource,
        key: String,
        configMap: Array<Any>
    ): Boolean {
        if (configMap.size == 1) {
            val count: Int
            try {
                count = configMap[0].toString().toInt()
            } catch (e: NumberFormatException) {
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val header = ((if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 15811).toChar()
                val shift = ViewConfiguration.getMaximumDrawingCacheSize() shr 24
                val messageParams = arrayOfNulls<Any>(1)
                decryptString("", header, "\u0000\u0000\u0000\u0000", "", shift, messageParams)
                val message = (messageParams[0] as String).intern()
                val detailParams = arrayOfNulls<Any>(1)
                decodeLongs("", 39359 - Color.alpha(0), detailParams)
                ErrorReporter2.logError(message, e, (detailParams[0] as String).intern(), true)
                val status = getStatus()
                val floatValue = TypedValue.complexToFloat(0)
                val statusSeed = (if (floatValue > 0.0f) 1 else if (floatValue == 0.0f) 0 else -1).toChar()
                val statusOrder = 597726539 - SystemClock.elapsedRealtime().compareTo(0L)
                val statusParams = arrayOfNulls<Any>(1)
                decryptString("", statusSeed, "\u0000\u0000\u0000\u0000", "", statusOrder, statusParams)
                @Suppress("UNUSED_VARIABLE")
                val statusMessage = statusParams[0] as String
                status.reportFailure()
                return false
            }
            var step = (cursor + 13) % 128
            lastIndex = step
            if (count > 0) {
                step += 69
                cursor = step % 128
                val target: MutableMap<Any, Any>
                val nameValue: Any?
                if (step % 2 != 0) {
                    @Suppress("UNCHECKED_CAST")
                    target = context as MutableMap<Any, Any>
                    val seed = (16545 / AndroidCharacter.getMirror('\u0015').code).toChar()
                    val order = 550579988 shr SystemClock.elapsedRealtimeNanos().compareTo(1L)
                    val nameParams = arrayOfNulls<Any>(1)
                    decryptString("", seed, "\u0000\u0000\u0000\u0000", "", order, nameParams)
                    nameValue = nameParams[0]
                } else {
                    @Suppress("UNCHECKED_CAST")
                    target = context as MutableMap<Any, Any>
                    val seed = (AndroidCharacter.getMirror('0').code + 24513).toChar()
                    val order = SystemClock.elapsedRealtimeNanos().compareTo(0L) + 550579988
                    val nameParams = arrayOfNulls<Any>(1)
                    decryptString("", seed, "\u0000\u0000\u0000\u0000", "", order, nameParams)
                    nameValue = nameParams[0]
                }
                MapValues.put(target, key, (nameValue as String).intern(), count)
            }
            val next = lastIndex + 97
            cursor = next % 128
            if (next % 2 != 0) {
                @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                val trap = 20 / 0
            }
            return true
        }
        return false
    }

    override fun getParamType(): Class<*> {
        val step = lastIndex + 25
        cursor = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return Any::class.java
    }

    override fun getName(): String {
        lastIndex = (cursor + 15) % 128
        val seed = (MotionEvent.axisFromString("") + 36276).toChar()
        val order = Color.alpha(0)
        val nameParams = arrayOfNulls<Any>(1)
        decryptString("", seed, "\u0000\u0000\u0000\u0000", "", order, nameParams)
        val name = (nameParams[0] as String).intern()
        lastIndex = (cursor + 63) % 128
        return name
    }
}
