package com.miraria.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.miraria.capture.core.log.Logger
import java.lang.reflect.Method
import java.util.concurrent.Semaphore

/**
 * Callback task that, once the stored expiry of the endpoint has passed, stores the next expiry,
 * reports the response and notifies the dispatcher.
 */
class RefreshTask(
    eventContext: EventContext,
    private val dispatcher: ConfigSnapshotProvider,
    semaphore: Semaphore
) : CallbackTask(eventContext, AppConfig.Endpoint.endpoint.descriptor(), { response ->
    val step = counter + 83
    index = step % 128
    runSync(response, semaphore, eventContext, dispatcher)
    if (step % 2 == 0) {
        throw NullPointerException()
    }
}) {

    override fun buildRequest(): Scheduler = dispatcher

    class StringDecoder(params: ParamStore) : HttpRequestFactory(
        params,
        AppConfig.Endpoint.endpoint.descriptor().key(),
        decodeStatic(intArrayOf(470379516, -1964785712), 4 - (ViewConfiguration.getWindowTouchSlop() shr 8)).intern()
    ) {
        companion object {
            private var decodeIndex: Int = 0
            private var decodeStep: Int = 1

            // Key table; every entry is unscrambled through a reflectively resolved method before use
            private var encodedKeys = intArrayOf()

            // Block-decodes the given words into a string of the given length
            private fun decodeStatic(data: IntArray, length: Int): String {
                val blk = AesUtil()
                val cs = CharArray(4)
                val cs1 = CharArray(data.size * 2)
                var rawKeys = encodedKeys
                val firstPass = IntArray(rawKeys.size)
                for (k in rawKeys.indices) {
                    firstPass[k] = try {
                        val method = MethodCache.find(1918888904) ?: run {
                            val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                            val elapsedNanos = SystemClock.elapsedRealtimeNanos()
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            MethodCache.resolve(
                                (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 1,
                                (16517 - (if (elapsedNanos < 0L) -1 else if (elapsedNanos == 0L) 0 else 1)).toChar(),
                                (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 33,
                                -75719667, false, "", arrayOf<Class<*>>(Int::class.java)
                            )
                        }
                        (method as Method).invoke(null, rawKeys[k]) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                rawKeys = firstPass
                val keys = IntArray(rawKeys.size)
                val tableCopy = encodedKeys
                decodeIndex = (decodeStep + 31) % 128
                val secondPass = IntArray(tableCopy.size)
                for (k in tableCopy.indices) {
                    secondPass[k] = try {
                        val method = MethodCache.find(1918888904) ?: run {
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            MethodCache.resolve(
                                if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1,
                                ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 16516).toChar(),
                                Color.rgb(0, 0, 0) + 16777249,
                                -75719667, false, "", arrayOf<Class<*>>(Int::class.java)
                            )
                        }
                        (method as Method).invoke(null, tableCopy[k]) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                System.arraycopy(secondPass, 0, keys, 0, rawKeys.size)
                blk.columnB = 0
                decodeStep = (decodeIndex + 11) % 128
                while (blk.columnB < data.size) {
                    decodeIndex = (decodeStep + 83) % 128
                    val word = data[blk.columnB]
                    cs[0] = (word shr 16).toChar()
                    cs[1] = word.toChar()
                    cs[2] = (data[blk.columnB + 1] shr 16).toChar()
                    cs[3] = data[blk.columnB + 1].toChar()
                    blk.columnC = (cs[0].toInt() shl 16) + cs[1].toInt()
                    blk.columnA = (cs[2].toInt() shl 16) + cs[3].toInt()
                    AesUtil.reverse(keys)
                    var round = 0
                    while (round < 16) {
                        decodeIndex = (decodeStep + 3) % 128
                        blk.columnC = blk.columnC xor keys[round]
                        val mixed = AesUtil.transformWord(blk.columnC)
                        val next = try {
                            val method = MethodCache.find(1375784599) ?: MethodCache.resolve(
                                TextUtils.indexOf("", "", 0),
                                ((ViewConfiguration.getTouchSlop() shr 8) + 16516).toChar(),
                                33 - (ViewConfiguration.getLongPressTimeout() shr 16),
                                -618415790, false, "",
                                arrayOf<Class<*>>(Any::class.java, Int::class.java, Any::class.java, Any::class.java)
                            )
                            (method as Method).invoke(null, blk, mixed, blk, blk) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        blk.columnC = blk.columnA
                        blk.columnA = next
                        round++
                    }
                    val left = blk.columnC
                    val right = blk.columnA
                    blk.columnA = left xor keys[16]
                    blk.columnC = right xor keys[17]
                    cs[0] = (blk.columnC ushr 16).toChar()
                    cs[1] = blk.columnC.toChar()
                    cs[2] = (blk.columnA ushr 16).toChar()
                    cs[3] = blk.columnA.toChar()
                    AesUtil.reverse(keys)
                    cs1[blk.columnB * 2] = cs[0]
                    cs1[blk.columnB * 2 + 1] = cs[1]
                    cs1[blk.columnB * 2 + 2] = cs[2]
                    cs1[blk.columnB * 2 + 3] = cs[3]
                    // Advances the block position
                    try {
                        val method = MethodCache.find(561240346) ?: MethodCache.resolve(
                            ViewConfiguration.getJumpTapTimeout() shr 16,
                            (((android.os.Process.getThreadPriority(0) + 20) shr 6) + 16516).toChar(),
                            TextUtils.getOffsetBefore("", 0) + 33,
                            -1471107361, false, "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                        (method as Method).invoke(null, blk, blk)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                return String(cs1, 0, length)
            }
        }
    }

    companion object {

        private var tempIndex: Int = 0
        private var stepIndex: Int = 1
        private var counter: Int = 0
        private var charKeyA: Char = '딯'
        private var charKeyB: Char = '\u18C7'
        private var index: Int = 1
        private var charKeyC: Char = '\uA6BC'
        private var charKeyD: Char = '\u5911'

        @JvmField
        var callCounter = 0

        @JvmField
        var maxMemoryCache = 0

        @JvmStatic
        fun queryMaxMemory(): Int {
            if (callCounter++ % 7602543 == 0) {
                maxMemoryCache = Runtime.getRuntime().maxMemory().toInt()
            }
            return maxMemoryCache
        }

        // Decodes the given character pairs into a string of the given length
        private fun decodeString(s: String, length: Int): String {
            val step = stepIndex + 3
            tempIndex = step % 128
            val chars = s.toCharArray()
            if (step % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            val cursor = CharCursor()
            val out = CharArray(chars.size)
            cursor.position = 0
            val pair = CharArray(2)
            while (cursor.position < chars.size) {
                tempIndex = (stepIndex + 91) % 128
                val start = cursor.position
                pair[0] = chars[start]
                pair[1] = chars[start + 1]
                var delta = 58224
                for (round in 0 until 16) {
                    stepIndex = (tempIndex + 85) % 128
                    val low = pair[1]
                    val high = pair[0]
                    val mixA = (high.code + delta) xor
                        ((high.code shl 4) + (charKeyC.code.toLong() xor 0x42c2f97a51bd9babL).toInt().toChar().code)
                    val shiftA = high.code ushr 5
                    val first = try {
                        val method = MethodCache.find(-1768946575) ?: run {
                            val pointLength = PointF.length(0.0f, 0.0f)
                            MethodCache.resolve(
                                if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1,
                                (16516 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar(),
                                View.getDefaultSize(0, 0) + 33,
                                531854260, false, "",
                                arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java, Int::class.java)
                            )
                        }
                        (method as Method).invoke(null, low.code, mixA, shiftA, charKeyA.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    pair[1] = first
                    val highAgain = pair[0]
                    val mixB = (first.code + delta) xor
                        ((first.code shl 4) + (charKeyB.code.toLong() xor 0x42c2f97a51bd9babL).toInt().toChar().code)
                    val shiftB = first.code ushr 5
                    val second = try {
                        val method = MethodCache.find(-1768946575) ?: MethodCache.resolve(
                            Drawable.resolveOpacity(0, 0),
                            (TextUtils.lastIndexOf("", '0', 0) + 16517).toChar(),
                            (ViewConfiguration.getJumpTapTimeout() shr 16) + 33,
                            531854260, false, "",
                            arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java, Int::class.java)
                        )
                        (method as Method).invoke(null, highAgain.code, mixB, shiftB, charKeyD.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    pair[0] = second
                    delta -= 40503
                }
                val end = cursor.position
                out[end] = pair[0]
                out[end + 1] = pair[1]
                // Advances the cursor
                try {
                    val method = MethodCache.find(-1133346542) ?: run {
                        val pressed = ViewConfiguration.getPressedStateDuration() shr 16
                        val pointLength = PointF.length(0.0f, 0.0f)
                        MethodCache.resolve(
                            pressed,
                            (16516 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)).toChar(),
                            33 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                            894564055, false, "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            return String(out, 0, length)
        }

        private fun runSync(s: String, semaphore: Semaphore, eventContext: EventContext, owner: ConfigSnapshotProvider) {
            counter = (index + 47) % 128
            val tasksUrl = AppConfig.Endpoint.endpoint
            try {
                if (!semaphore.tryAcquire()) {
                    Logger()
                    TextUtils.lastIndexOf("", '0', 0)
                    return
                }
                val prefs = PreferenceStore.init(eventContext.getContext())
                val dispatchArgs = arrayOf<Any?>(prefs, tasksUrl.descriptor().payload())
                val firstCode = ReadCodes.next()
                val secondCode = ReadCodes.next()
                val thirdCode = ReadCodes.next()
                val storedExpiry = PreferenceStore.dispatch(secondCode, firstCode, ReadCodes.next(), dispatchArgs,
                    thirdCode, 1045513561, -1045513559) as Long
                if (System.currentTimeMillis() >= storedExpiry) {
                    index = (counter + 85) % 128
                    val delay = TimingHelper.nextDelay(eventContext, tasksUrl.descriptor().payload(),
                        eventContext.getSink().configFor(tasksUrl.descriptor()))
                    val interval = eventContext.getSink().intervalFor(tasksUrl.descriptor())
                    val cacheExpiry: Long
                    if (delay != 0L) {
                        cacheExpiry = delay + System.currentTimeMillis()
                    } else {
                        cacheExpiry = System.currentTimeMillis() + interval
                        index = (counter + 11) % 128
                    }
                    val store = PreferenceStore.init(eventContext.getContext())
                    store.putLong(tasksUrl.descriptor().payload(),
                        cacheExpiry)
                    val client = CaptureManager2.from(eventContext.getContext()).getClient()
                    val firstEventCode = EventCodes.next()
                    val secondEventCode = EventCodes.next()
                    val thirdEventCode = EventCodes.next()
                    EventLogger.log(-1562779987, secondEventCode, EventCodes.next(), 1562779991, firstEventCode,
                        thirdEventCode, arrayOf<Any?>(client, s))
                    val reporter = ErrorReporter2.Holder.getInstance()
                    val tag = decodeString("", ImageFormat.getBitsPerPixel(0) + 27).intern()
                    val builder = StringBuilder()
                    val prefix = decodeString("", (ViewConfiguration.getWindowTouchSlop() shr 8) + 61).intern()
                    reporter.write(tag, builder.append(prefix).append(s).toString())
                    owner.initialize()
                }
                semaphore.release()
            } catch (e: InterruptedException) {
                val reporter = ErrorReporter2.Holder.getInstance()
                val tag = decodeString("", 33 - Gravity.getAbsoluteGravity(0, 0)).intern()
                val detail = decodeString("", 6 - Gravity.getAbsoluteGravity(0, 0)).intern()
                ErrorReporter2.log(reporter, tag, e, detail)
                Logger()
                TextUtils.getCapsMode("", 0, 0)
                semaphore.release()
            } catch (e: Exception) {
                val reporter = ErrorReporter2.Holder.getInstance()
                val tag = decodeString("", 27 - TextUtils.lastIndexOf("", '0', 0, 0)).intern()
                val detail = decodeString("", 6 - TextUtils.indexOf("", "", 0, 0)).intern()
                ErrorReporter2.log(reporter, tag, e, detail)
                Logger()
                MotionEvent.axisFromString("")
                semaphore.release()
            }
        }
    }
}
